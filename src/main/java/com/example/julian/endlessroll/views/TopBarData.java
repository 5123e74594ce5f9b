package com.example.julian.endlessroll.views;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.julian.endlessroll.R;
import com.example.julian.endlessroll.levels.Level;
import com.example.julian.endlessroll.levels.LevelManager;
import com.example.julian.endlessroll.levels.LevelPack;
import com.example.julian.endlessroll.main.DataStorageHandler;
import com.example.julian.endlessroll.main.GameActivity;
import com.example.julian.endlessroll.main.game.User;
import com.example.julian.endlessroll.main.screens.Screen;
import com.example.julian.endlessroll.sounds.SoundManager;

/**
 * The data shared by the screens after the start screen, shown in the top bar each of them holds:
 * the user's stars, level and level progress, a button to the tool shop and one to reset all data.
 */
public class TopBarData {

    private GameActivity gameActivity;
    private DataStorageHandler dataStorageHandler;
    private SoundManager soundManager;
    private LevelManager levelManager;
    private User user;
    private Typeface font;

    public TopBarData(GameActivity gameActivity, DataStorageHandler dataStorageHandler, SoundManager soundManager,
                      LevelManager levelManager, User user, Typeface font) {
        this.gameActivity = gameActivity;
        this.dataStorageHandler = dataStorageHandler;
        this.soundManager = soundManager;
        this.levelManager = levelManager;
        this.user = user;
        this.font = font;
    }

    /**
     * Lets the buttons of the top bar inside the layout act for the screen it belongs to.
     */
    public void bindTopBar(View layout, final Screen.ScreenType screen) {
        final Button toolShop = (Button) layout.findViewById(R.id.topbar_toolshop);
        Button reset = (Button) layout.findViewById(R.id.topbar_reset);
        toolShop.setTypeface(this.font);
        reset.setTypeface(this.font);
        ((TextView) layout.findViewById(R.id.topbar_stars)).setTypeface(this.font);
        ((TextView) layout.findViewById(R.id.topbar_level)).setTypeface(this.font);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.equals(toolShop)) {
                    gameActivity.setToolshopCaller(screen);
                    gameActivity.flipToScreen(Screen.ScreenType.TOOLSHOP);
                } else {
                    resetData();
                    // shows the screen again, so it shows the reset data
                    gameActivity.flipToScreen(screen);
                }
            }
        };
        toolShop.setOnClickListener(listener);
        reset.setOnClickListener(listener);
        // the tool shop does not open itself
        if (screen == Screen.ScreenType.TOOLSHOP) {
            toolShop.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the user's current data in the top bar inside the layout.
     */
    public void updateTopBar(View layout) {
        ((TextView) layout.findViewById(R.id.topbar_stars)).setText(this.gameActivity.getString(R.string.topbar_stars, this.user.getStarCount()));
        ((TextView) layout.findViewById(R.id.topbar_level)).setText(this.gameActivity.getString(R.string.topbar_level, this.user.getLevel()));
        ((ProgressBar) layout.findViewById(R.id.topbar_progress)).setProgress(this.user.getLevelProgress());
    }

    /**
     * Clears the user's data and the progress of every level pack, and saves both.
     */
    private void resetData() {
        this.user.clearData();
        this.levelManager.reset();
        this.dataStorageHandler.writeUserData(this.user);
        for (LevelPack levelPack : this.levelManager.values()) {
            for (Level level : levelPack.getLevels()) {
                this.dataStorageHandler.writeLevelProgress(levelPack.getId(), level);
            }
        }
    }

    public GameActivity getGameActivity() {
        return this.gameActivity;
    }

    public DataStorageHandler getDataStorageHandler() {
        return this.dataStorageHandler;
    }

    public SoundManager getSoundManager() {
        return this.soundManager;
    }

    public LevelManager getLevelManager() {
        return this.levelManager;
    }

    public User getUser() {
        return this.user;
    }

    public Typeface getFont() {
        return this.font;
    }
}
