package com.example.julian.endlessroll.views;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One line of the level-up view: a picture and what the level gives.
 */
public class BountyMessage extends TextView {

    public BountyMessage(Context context, int drawableId, String text) {
        super(context);
        setText(text);
        setGravity(Gravity.CENTER_VERTICAL);
        setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
    }
}
