/*
 * Android activity that hosts the whole game. onCreate loads the saved tools, user data and sound
 * setting, and starts looping background music. It then loads the level packs and builds the five
 * screens, four of which share one TopBarData, and shows them through a ScreenFlipper.
 * flipToScreen and startGame send their work to the UI thread. Errors go to onException, which
 * logs them and finishes the activity. Pause and resume are forwarded to the game screen and the
 * sound manager, and onDestroy releases the sound and saves the sound setting.
 */
package com.example.julian.endlessroll.main;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.example.julian.endlessroll.levels.Level;
import com.example.julian.endlessroll.levels.LevelManager;
import com.example.julian.endlessroll.levels.LevelPack;
import com.example.julian.endlessroll.main.game.User;
import com.example.julian.endlessroll.main.screens.GameScreen;
import com.example.julian.endlessroll.main.screens.LevelsScreen;
import com.example.julian.endlessroll.main.screens.Screen;
import com.example.julian.endlessroll.main.screens.ScreenFlipper;
import com.example.julian.endlessroll.main.screens.StartScreen;
import com.example.julian.endlessroll.main.screens.ToolShopScreen;
import com.example.julian.endlessroll.main.screens.WorldsScreen;
import com.example.julian.endlessroll.sounds.SoundManager;
import com.example.julian.endlessroll.views.TopBarData;

public class GameActivity extends Activity implements ExceptionHandler {
    private StartScreen startScreen;
    private WorldsScreen worldsScreen;
    private LevelsScreen levelsScreen;
    private GameScreen gameScreen;
    private ToolShopScreen toolShopScreen;

    private ScreenFlipper flipper;
    private LevelManager levelManager;
    private User user;
    private SoundManager soundManager;

    private DataStorageHandler dataStorageHandler;

    /**
     * Erstellt das Layout und die Levels und setzt das Layout als content View.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception during setup finishes the activity, and fields not yet assigned stay null.
        try {
            GameLog.d("OnCreate");
            super.onCreate(savedInstanceState);
            // On Android, requestWindowFeature has to be called before setContentView, which
            // happens at the end of this block.
            super.requestWindowFeature(Window.FEATURE_NO_TITLE);
            super.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);

            dataStorageHandler = new DataStorageHandler(this);
            dataStorageHandler.readBoughtTools();
            user = dataStorageHandler.readUserData();

            soundManager = new SoundManager(this);
            soundManager.setSoundOn(dataStorageHandler.readIsSoundOn());
            soundManager.backgroundMusic.getPlayer().setLooping(true);
            soundManager.backgroundMusic.start();

            // The constructor throws if the levelpacks folder cannot be listed, which ends up in
            // onException.
            levelManager = new LevelManager(this, dataStorageHandler);
            Typeface font = Typeface.createFromAsset(getAssets(), "fontBaron.ttf");
            // This one TopBarData instance is passed to the worlds, levels, tool shop and game
            // screens.
            TopBarData topBarData = new TopBarData(this, dataStorageHandler, soundManager, levelManager, user, font);

            startScreen = new StartScreen(this, soundManager, font);
            worldsScreen = new WorldsScreen(topBarData);
            levelsScreen = new LevelsScreen(topBarData);
            toolShopScreen = new ToolShopScreen(topBarData);
            gameScreen = new GameScreen(topBarData);

            flipper = new ScreenFlipper(this, startScreen, worldsScreen, levelsScreen, gameScreen, toolShopScreen);
            setContentView(flipper);
        } catch (Exception e) {
            onException(e);
        }
    }
    //Flips the ScreenFlipper to the given screen on the UI thread
    public void flipToScreen(final Screen.ScreenType screen) {
        // runOnUiThread runs the action at once when already on the UI thread and otherwise posts
        // it, so this may be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                flipper.showScreen(screen);
            }
        });
    }

    public void setToolshopCaller(Screen.ScreenType screen) {
        toolShopScreen.setCaller(screen);
    }

    /**
     * This only rebuilds the levels list and does not change the visible screen.
     */
    public void selectWorld(LevelPack levelPack) {
        levelsScreen.createList(levelPack);
    }

    //This method flips to the game screen and starts the chosen level
    public void startGame(final LevelPack levelPack, final Level level) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both steps run in one Runnable on the UI thread, so the game screen is shown
                // before the level is started.
                flipper.showScreen(Screen.ScreenType.GAME);
                gameScreen.startGame(levelPack, level);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The current screen handles the back key and true consumes the event. If the handler
        // throws, the activity finishes and the event falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                flipper.getCurrentScreen().onBackKeyDown();
                return true;
            } catch (Exception e) {
                onException(e);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onException(Exception e) {
        GameLog.e(e);
        // finish ends the activity, and Android then calls onDestroy.
        super.finish();
    }

    /**
     * Pauses/resumes the game screen and the sound.
     */
    @Override
    protected void onPause() {
        GameLog.d("OnPause");
        gameScreen.onPause();
        soundManager.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        GameLog.d("OnResume");
        gameScreen.onResume();
        soundManager.resume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        GameLog.d("OnDestroy");
        // The sound manager is null when setup failed before creating it.
        if (soundManager != null) {
            soundManager.destroy();
            // Saving here keeps the sound setting across launches, where onCreate reads it back
            // through readIsSoundOn.
            dataStorageHandler.writeSoundOn(soundManager.isSoundOn());
        }
        super.onDestroy();
    }
}
