/*
 * Builds the game screen by inflating its layout, creating a Game bound to this screen, and
 * hooking a GLSurfaceView with an OpenGL ES 2.0 context to a GameRenderer that draws that game.
 * Touches on the surface go straight to the Game. Pause and resume pass the activity lifecycle on
 * to the game and the surface. As the Game's GameHandler, it turns requests to leave the game into
 * screen flips on the GameActivity and passes exceptions on to it.
 */
package com.example.julian.endlessroll.main.screens;

import android.opengl.GLSurfaceView;
import android.widget.RelativeLayout;

import com.example.julian.endlessroll.R;
import com.example.julian.endlessroll.levels.Level;
import com.example.julian.endlessroll.levels.LevelPack;
import com.example.julian.endlessroll.main.GameActivity;
import com.example.julian.endlessroll.main.GameHandler;
import com.example.julian.endlessroll.main.game.Game;
import com.example.julian.endlessroll.rendering.GameRenderer;
import com.example.julian.endlessroll.views.TopBarData;

/**
 * The running game: an OpenGL ES 2 surface drawn by the GameRenderer, with the game's views over
 * it. It leads the game to the other screens.
 */
public class GameScreen extends Screen<RelativeLayout> implements GameHandler {

    private GameActivity activity;
    private Game game;
    private GLSurfaceView surfaceView;

    public GameScreen(TopBarData topBarData) {
        super(ScreenType.GAME, topBarData.getGameActivity(), R.layout.game_screen);
        this.activity = topBarData.getGameActivity();
        this.game = new Game(this, topBarData);

        this.surfaceView = (GLSurfaceView) layout.findViewById(R.id.game_surface);
        // GLSurfaceView requires the client version to be set before setRenderer. Version 2
        // matches the GLES20 calls of the rendering code.
        this.surfaceView.setEGLContextClientVersion(2);
        this.surfaceView.setRenderer(new GameRenderer(this.activity, this.game));
        this.surfaceView.setOnTouchListener(this.game);
    }

    public void startGame(LevelPack levelPack, Level level) {
        this.game.startGame(levelPack, level);
    }

    public void onPause() {
        // The game is paused together with the surface. onResume only resumes the surface, so the
        // game stays paused when the activity returns.
        this.game.pause();
        this.surfaceView.onPause();
    }

    public void onResume() {
        this.surfaceView.onResume();
    }

    /**
     * The tool slots may have changed in the tool shop.
     */
    @Override
    public void prepareToBeShown() {
        this.game.resetViews();
    }

    @Override
    public void onBackKeyDown() {
        this.game.pause();
    }

    @Override
    public void toToolShop() {
        // Recording the caller lets the shop's back key lead to the game again.
        this.activity.setToolshopCaller(ScreenType.GAME);
        this.activity.flipToScreen(ScreenType.TOOLSHOP);
    }

    @Override
    public void toLevelsScreen() {
        this.activity.flipToScreen(ScreenType.LEVELS);
    }

    @Override
    public void onException(Exception e) {
        this.activity.onException(e);
    }
}
