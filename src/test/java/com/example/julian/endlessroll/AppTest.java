package com.example.julian.endlessroll;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.example.julian.endlessroll.levels.LevelManager;
import com.example.julian.endlessroll.levels.LevelPack;
import com.example.julian.endlessroll.main.GameActivity;
import com.example.julian.endlessroll.main.game.Game;
import com.example.julian.endlessroll.main.game.GameState;
import com.example.julian.endlessroll.main.game.User;
import com.example.julian.endlessroll.main.screens.Screen.ScreenType;
import com.example.julian.endlessroll.sounds.SoundManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

import static org.junit.Assert.assertEquals;

/**
 * Drives the game from its start as a user and the device would: taps, back keys, and the render
 * thread's calls of the renderer (with a GL10 that does nothing, as Robolectric has no driver).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected ActivityController<GameActivity> controller;
    protected GameActivity activity;
    protected GLSurfaceView.Renderer renderer;
    protected Game game;
    private GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class[]{GL10.class}, (p, m, a) -> null);

    @Before
    public void launch() {
        controller = Start.launch();
        activity = controller.get();
    }

    /** Closes the activity and launches it again, as after leaving the game. */
    protected void relaunch() {
        controller.pause().stop().destroy();
        launch();
    }

    protected SharedPreferences prefs() {
        return activity.getPreferences(0);
    }

    protected User user() {
        return ReflectionHelpers.getField(activity, "user");
    }

    protected LevelPack levelPack(String world) {
        return ((LevelManager) ReflectionHelpers.getField(activity, "levelManager")).get(world);
    }

    protected MediaPlayer music() {
        return ((SoundManager) ReflectionHelpers.getField(activity, "soundManager")).backgroundMusic.getPlayer();
    }

    protected View screen() {
        return Start.flipper(activity).getCurrentView();
    }

    protected void assertScreen(ScreenType type) {
        assertEquals(type.getInFlipperPosition(), ((ViewGroup) screen().getParent()).indexOfChild(screen()));
    }

    protected <V extends View> V view(int id) {
        return screen().findViewById(id);
    }

    protected void tap(int id) {
        view(id).performClick();
    }

    /** Taps the button of the current screen whose text starts with the given text. */
    protected void tap(String text) {
        find((ViewGroup) screen(), text).performClick();
    }

    protected View find(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            View found = child instanceof ViewGroup ? find((ViewGroup) child, text)
                    : child instanceof Button && ((Button) child).getText().toString().startsWith(text) ? child : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** Chooses the world and the level and lets the render thread set the game up. */
    protected void play(String world, String level) {
        tap(R.id.startscreen_play);
        tap(world);
        tap(level);
        renderer = ReflectionHelpers.getField(view(R.id.game_surface), "mRenderer");
        game = ReflectionHelpers.getField(renderer, "rendering");
        renderer.onSurfaceCreated(gl, null);
        renderer.onSurfaceChanged(gl, 1920, 1080);
    }

    /** Draws frames of 16 ms. */
    protected void frames(int count) {
        for (int i = 0; i < count; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            renderer.onDrawFrame(gl);
        }
    }

    /** Draws frames until the level is over. */
    protected void playToEnd() {
        for (int i = 0; i < 2000 && game.getGameState() == GameState.RUNNING; i++) {
            frames(1);
        }
    }

    /** Touches the game surface at the screen position. */
    protected void touch(float x, float y) {
        view(R.id.game_surface).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }
}
