package com.example.julian.endlessroll.main.screens;

import android.view.View;

import com.example.julian.endlessroll.main.GameActivity;

/**
 * A screen of the game: a layout shown by the ScreenFlipper.
 */
public abstract class Screen<V extends View> {

    /**
     * The screens in the order they are added to the ScreenFlipper.
     */
    public enum ScreenType {
        START, WORLDS, LEVELS, GAME, TOOLSHOP;

        public int getInFlipperPosition() {
            return ordinal();
        }
    }

    protected V layout;
    private ScreenType type;

    @SuppressWarnings("unchecked")
    public Screen(ScreenType type, GameActivity activity, int layoutId) {
        this.type = type;
        this.layout = (V) activity.getLayoutInflater().inflate(layoutId, null);
    }

    public V get() {
        return this.layout;
    }

    public ScreenType getType() {
        return this.type;
    }

    /**
     * Called each time before the screen is shown.
     */
    public abstract void prepareToBeShown();

    public abstract void onBackKeyDown();
}
