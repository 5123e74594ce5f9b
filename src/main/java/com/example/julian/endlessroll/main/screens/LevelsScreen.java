/*
 * Shows the levels of one pack as a column of buttons, each labelled with its number and three
 * filled or empty stars, and disabled while locked. createList must run with a pack before the
 * list has any content. After that, prepareToBeShown rebuilds the list from the same pack each
 * time the screen appears, so progress from a game is visible. A tap reads the Level stored in the
 * button's tag and asks the activity to start it.
 */
package com.example.julian.endlessroll.main.screens;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.example.julian.endlessroll.R;
import com.example.julian.endlessroll.levels.Level;
import com.example.julian.endlessroll.levels.LevelPack;
import com.example.julian.endlessroll.main.GameActivity;
import com.example.julian.endlessroll.views.TopBarData;

/**
 * Lists the levels of the chosen pack, locked or not, with their collected stars; an unlocked one
 * starts on tap.
 */
public class LevelsScreen extends Screen<LinearLayout> implements View.OnClickListener {

    private GameActivity activity;
    private TopBarData topBarData;
    private LevelPack levelPack;

    public LevelsScreen(TopBarData topBarData) {
        super(ScreenType.LEVELS, topBarData.getGameActivity(), R.layout.levels_screen);
        this.activity = topBarData.getGameActivity();
        this.topBarData = topBarData;
        topBarData.bindTopBar(layout, ScreenType.LEVELS);
    }

    public void createList(LevelPack levelPack) {
        this.levelPack = levelPack;
        LinearLayout list = (LinearLayout) layout.findViewById(R.id.levels_list);
        // Old buttons are removed so that a rebuild does not append a second copy of the list.
        list.removeAllViews();
        for (Level level : levelPack.getLevels()) {
            Button button = new Button(this.activity);
            // For example, with the first and third stars collected the text is ★☆★.
            String stars = (level.isFirstStarCollected() ? "★" : "☆") + (level.isSecondStarCollected() ? "★" : "☆")
                    + (level.isThirdStarCollected() ? "★" : "☆");
            button.setText(this.activity.getString(level.isUnlocked() ? R.string.level_unlocked : R.string.level_locked,
                    level.getNumber(), stars));
            button.setEnabled(level.isUnlocked());
            button.setTypeface(this.topBarData.getFont());
            // The tag carries the level to onClick, which all buttons share.
            button.setTag(level);
            button.setOnClickListener(this);
            list.addView(button);
        }
    }

    /**
     * Lists the levels again, since a game may have changed them.
     */
    @Override
    public void prepareToBeShown() {
        this.topBarData.updateTopBar(layout);
        if (this.levelPack != null) {
            createList(this.levelPack);
        }
    }

    @Override
    public void onBackKeyDown() {
        this.activity.flipToScreen(ScreenType.WORLDS);
    }

    @Override
    public void onClick(View v) {
        Level level = (Level) v.getTag();
        // Only an unlocked level starts a game.
        if (level.isUnlocked()) {
            this.activity.startGame(this.levelPack, level);
        }
    }
}
