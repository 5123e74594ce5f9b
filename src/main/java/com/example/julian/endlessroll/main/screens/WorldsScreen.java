/*
 * Lists every level pack from the level manager as a button, sorted by pack id. The buttons are
 * built once, in the constructor. A tap passes the pack in the button's tag to the activity and
 * flips to the levels screen, and back goes to the start screen. prepareToBeShown refreshes only
 * the top bar, because the list of packs is never rebuilt.
 */
package com.example.julian.endlessroll.main.screens;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.example.julian.endlessroll.R;
import com.example.julian.endlessroll.levels.LevelPack;
import com.example.julian.endlessroll.main.GameActivity;
import com.example.julian.endlessroll.views.TopBarData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lists the level packs; choosing one shows its levels.
 */
public class WorldsScreen extends Screen<LinearLayout> implements View.OnClickListener {

    private GameActivity activity;
    private TopBarData topBarData;

    public WorldsScreen(TopBarData topBarData) {
        super(ScreenType.WORLDS, topBarData.getGameActivity(), R.layout.worlds_screen);
        this.activity = topBarData.getGameActivity();
        this.topBarData = topBarData;
        topBarData.bindTopBar(layout, ScreenType.WORLDS);

        // The packs are copied into a new list so they can be sorted without changing the manager.
        List<LevelPack> levelPacks = new ArrayList<>(topBarData.getLevelManager().values());
        Collections.sort(levelPacks, new Comparator<LevelPack>() {
            @Override
            public int compare(LevelPack a, LevelPack b) {
                // Sorts ascending by id, so ids 3, 1, 2 give buttons in the order 1, 2, 3.
                return a.getId() - b.getId();
            }
        });
        LinearLayout list = (LinearLayout) layout.findViewById(R.id.worlds_list);
        for (LevelPack levelPack : levelPacks) {
            Button button = new Button(this.activity);
            button.setText(levelPack.getName());
            button.setTypeface(topBarData.getFont());
            // The tag carries the pack to onClick, which all buttons share.
            button.setTag(levelPack);
            button.setOnClickListener(this);
            list.addView(button);
        }
    }

    @Override
    public void prepareToBeShown() {
        this.topBarData.updateTopBar(layout);
    }

    @Override
    public void onBackKeyDown() {
        this.activity.flipToScreen(ScreenType.START);
    }

    @Override
    public void onClick(View v) {
        // The pack is chosen before the flip, so it is already set when the levels screen is
        // shown.
        this.activity.selectWorld((LevelPack) v.getTag());
        this.activity.flipToScreen(ScreenType.LEVELS);
    }
}
