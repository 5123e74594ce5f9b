/*
 * Builds the in-game overlay from the game screen's layout and routes its taps back into Game:
 * tool buttons, a progress bar, the short menu, end-of-level messages and the level-up panel. The
 * constructor looks up every view once, and all later methods work on those references. Changes
 * that can come from outside the UI thread, such as sizing, messages, the level-up panel and
 * visibility, are posted with runOnUiThread. onClick arrives on the UI thread and tells the
 * short-menu buttons apart by id. isScreenSizeSet lets a caller see whether setScreenSize has run
 * yet.
 */
package com.example.julian.endlessroll.views;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.julian.endlessroll.R;
import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.levels.levelup.LevelUpBounties;
import com.example.julian.endlessroll.main.GameActivity;
import com.example.julian.endlessroll.main.GameHandler;
import com.example.julian.endlessroll.main.game.Game;
import com.example.julian.endlessroll.main.game.Timer;
import com.example.julian.endlessroll.main.screens.GameScreen;

/**
 * The views over the game: the tool bar, the level progress, the short menu, the messages at the
 * end of a level and the level-up view. The game calls it from the render thread, so view changes
 * run on the UI thread.
 */
public class ViewManager implements View.OnClickListener {

    /**
     * Created last in the constructor from the user's tool slot settings, with its buttons added
     * to the game_toolbar layout.
     */
    public ToolButtonBar toolButtonBar;

    private Game game;
    private GameActivity activity;
    /**
     * Looked up by level in showLevelUp to list what each new level gives.
     */
    private LevelUpBounties levelUpBounties = new LevelUpBounties();
    /**
     * Set by setScreenSize and never cleared here, so isScreenSizeSet stays true for the rest of
     * this manager's life.
     */
    private boolean screenSizeSet = false;

    private ProgressBar progressBar;
    private View shortMenu;
    private Message message;
    private LinearLayout levelUpView;
    private TextView levelUpTitle;

    public ViewManager(Game game, GameHandler handler, TopBarData topBarData) {
        this.game = game;
        this.activity = topBarData.getGameActivity();
        // The handler must be a GameScreen, whose get() gives the inflated game layout; any other
        // handler fails this cast.
        View layout = ((GameScreen) handler).get();

        this.progressBar = (ProgressBar) layout.findViewById(R.id.game_progress);
        this.shortMenu = layout.findViewById(R.id.game_shortmenu);
        // All three short-menu buttons share this class as their listener, so onClick tells them
        // apart by view id.
        for (int id : new int[]{R.id.shortmenu_continue, R.id.shortmenu_levels, R.id.shortmenu_toolshop}) {
            Button button = (Button) layout.findViewById(id);
            button.setTypeface(topBarData.getFont());
            button.setOnClickListener(this);
        }
        this.message = new Message(game, topBarData.getFont(), (RelativeLayout) layout.findViewById(R.id.game_message));
        this.levelUpView = (LinearLayout) layout.findViewById(R.id.game_levelup);
        // The level-up panel uses the same listener, so a tap anywhere on it falls to the default
        // case of onClick and hides it.
        this.levelUpView.setOnClickListener(this);
        this.levelUpTitle = (TextView) layout.findViewById(R.id.levelup_title);
        this.levelUpTitle.setTypeface(topBarData.getFont());
        this.toolButtonBar = new ToolButtonBar(game, topBarData.getUser().getToolSlotSettings(),
                (LinearLayout) layout.findViewById(R.id.game_toolbar));
    }

    public boolean isScreenSizeSet() {
        return this.screenSizeSet;
    }

    /**
     * Sizes the tool buttons for the screen.
     */
    public void setScreenSize(Vector screenSize) {
        this.screenSizeSet = true;
        // One fifth of the screen height, e.g. a height of 1080 gives buttons of 216 by 216; it is
        // captured as final for the runnable.
        final int buttonSize = (int) (screenSize.y / 5);
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toolButtonBar.setButtonSize(buttonSize);
            }
        });
    }

    public void resetToolButtonBar() {
        this.toolButtonBar.reset();
    }

    /**
     * Reloads the tool buttons while the game runs and shows how far the player has come.
     * @param progress the player's distance from the start
     */
    public void update(boolean running, Timer timer, float progress) {
        // Tools reload only while the game runs, so a paused game does not refill its buttons, but
        // the bar below is set either way. It shows progress as a percentage of the scene's goal
        // x, e.g. 5 of 20 gives 25, cut to an int.
        if (running) {
            this.toolButtonBar.update(timer);
        }
        // ProgressBar takes progress from any thread.
        this.progressBar.setProgress((int) (100 * progress / this.game.getScene().getGoalX()));
    }

    public void showShortMenu() {
        setVisibility(this.shortMenu, View.VISIBLE);
    }

    public void hideShortMenu() {
        setVisibility(this.shortMenu, View.GONE);
    }

    /**
     * The type is set before fadeIn, so the message fades in already showing the new type.
     */
    public void showMessage(final boolean wasLastLevel, final MessageType messageType) {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                message.setMessageType(messageType);
                message.fadeIn(wasLastLevel);
            }
        });
    }

    /**
     * Shows the new level and what it gives, until the view is tapped.
     */
    public void showLevelUp(final int level) {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                levelUpTitle.setText(activity.getString(R.string.levelup_title, level));
                // Removes every child after the first, the title, so bounties from an earlier
                // level-up do not pile up; on a panel holding only the title the count is zero and
                // nothing is removed.
                levelUpView.removeViews(1, levelUpView.getChildCount() - 1);
                for (LevelUpBounties.Bounty bounty : levelUpBounties.get(level)) {
                    levelUpView.addView(bounty.createMessage(activity));
                }
                levelUpView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Used by the short menu and the level-up panel; when called from onClick, which is already on
     * the UI thread, runOnUiThread runs the change at once.
     */
    private void setVisibility(final View view, final int visibility) {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(visibility);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Besides the three short-menu buttons, only the level-up panel is registered, so the
        // default case stands for a tap on that panel.
        switch (v.getId()) {
            case R.id.shortmenu_continue:
                this.game.continueGame();
                break;
            case R.id.shortmenu_levels:
                // The menu is hidden before leaving for the levels screen; the continue and tool
                // shop cases leave its visibility to Game.
                hideShortMenu();
                this.game.toLevelsScreen();
                break;
            case R.id.shortmenu_toolshop:
                this.game.toToolShop();
                break;
            default:
                setVisibility(this.levelUpView, View.GONE);
                break;
        }
    }
}
