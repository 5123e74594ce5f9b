/*
 * Controls an end-of-level overlay. setMessageType fills the title, its colour and the left
 * button's label from a MessageType. fadeIn shows the overlay with an animation. Clicks hide it,
 * then tell the game what to do next.
 */
package com.example.julian.endlessroll.views;

import android.graphics.Typeface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.julian.endlessroll.R;
import com.example.julian.endlessroll.main.game.Game;

public class Message implements View.OnClickListener {

	/**
	 * Must be set through setMessageType before the left button is clicked, because onClick
	 * dereferences it.
	 */
	private MessageType messageType;

	// layout-specific
	private Game game;
	private RelativeLayout layout;
	private TextView title;
	private Button leftButton, exitButton;
	private Animation fadeIn;

	public Message(Game game, Typeface typeFont, RelativeLayout layout) {
		this.game = game;
		this.layout = layout;
		fadeIn = AnimationUtils.loadAnimation(game.getContext(), R.anim.fade_in);
		title = (TextView) layout.findViewById(R.id.message_title);
		title.setTypeface(typeFont);
		leftButton = (Button) layout.findViewById(R.id.message_leftbutton);
		leftButton.setOnClickListener(this);
		leftButton.setTypeface(typeFont);
		exitButton = (Button) layout.findViewById(R.id.message_exitbutton);
		exitButton.setOnClickListener(this);
		exitButton.setTypeface(typeFont);
	}

	public void setMessageType(MessageType newMessageType) {
		this.messageType = newMessageType;
		title.setText(messageType.getMessage());
		title.setTextColor(game.getContext().getResources().getColor(messageType.getColor()));
		leftButton.setText(messageType.getLeftButtonText());
	}

	public void fadeIn(boolean wasLastLevel) {
		// When wasLastLevel is true the left button is disabled, so neither a restart nor a next
		// level can start from it.
		leftButton.setEnabled(!wasLastLevel);
		layout.setVisibility(View.VISIBLE);
		layout.startAnimation(fadeIn);
	}

	public void setInvisible() {
		// Clearing first stops a fade-in that is still running before the layout is hidden.
		layout.clearAnimation();
		layout.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		if (v.equals(leftButton)) {
			setInvisible();
			// One button, two actions: GAME_OVER restarts the level, and any other type starts the
			// next one.
			if (messageType.equals(MessageType.GAME_OVER)) {
				game.restartLevel();
			} else {
				game.startNextLevel();
			}
		} else if (v.equals(exitButton)) {
			setInvisible();
			game.toLevelsScreen();
		}
	}

}
