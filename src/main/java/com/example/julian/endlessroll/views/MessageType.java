package com.example.julian.endlessroll.views;

import com.example.julian.endlessroll.R;

/**
 * The messages shown at the end of a level: the title, its colour and the left button's text.
 */
public enum MessageType {
    GAME_OVER(R.string.message_game_over, R.color.game_over, R.string.message_restart),
    WIN(R.string.message_win, R.color.win, R.string.message_next_level);

    private int message;
    private int color;
    private int leftButtonText;

    MessageType(int message, int color, int leftButtonText) {
        this.message = message;
        this.color = color;
        this.leftButtonText = leftButtonText;
    }

    public int getMessage() {
        return this.message;
    }

    public int getColor() {
        return this.color;
    }

    public int getLeftButtonText() {
        return this.leftButtonText;
    }
}
