package com.example.julian.endlessroll;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.example.julian.endlessroll.main.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the game as the launcher does, under Robolectric, which plays the device: its media player
 * gets media info for the sounds and its view flipper shows the first screen. Prints the screen
 * that shows and its controls.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        print(launch().get().getWindow().getDecorView(), "");
    }

    public static ActivityController<GameActivity> launch() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity activity = controller.get();
        // ViewAnimator.addView hands setDisplayedChild an index past the last child, which Android
        // wraps to the first; Robolectric's ShadowViewAnimator does not, and hides every screen.
        flipper(activity).setDisplayedChild(0);
        return controller;
    }

    /** The view flipper that the activity shows its screens in. */
    public static ViewFlipper flipper(GameActivity activity) {
        return (ViewFlipper) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String id = view.getId() != View.NO_ID ? " " + view.getResources().getResourceEntryName(view.getId()) : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
