/*
 * Builds the start menu from its layout: applies the font to each button, starts a rotation on
 * play, and keeps the sound toggle in step with the sound manager. Play flips to the worlds
 * screen, the toggle writes its state back to the manager, and back finishes the activity.
 */
package com.example.julian.endlessroll.main.screens;

import android.graphics.Typeface;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.example.julian.endlessroll.R;
import com.example.julian.endlessroll.main.GameActivity;
import com.example.julian.endlessroll.sounds.SoundManager;

public class StartScreen extends Screen<RelativeLayout> implements View.OnClickListener {

	private SoundManager soundManager;
	private GameActivity activity;

	private Button play, comingSoon;
	private ToggleButton soundToggle;

	public StartScreen(GameActivity activity, SoundManager soundManager, Typeface font) {
		super(ScreenType.START, activity, R.layout.start_screen);
		this.activity = activity;
		this.soundManager = soundManager;

		play = (Button) layout.findViewById(R.id.startscreen_play);
		play.setTypeface(font);
		play.setOnClickListener(this);
		play.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.rotate));
		comingSoon = (Button) layout.findViewById(R.id.startscreen_comingsoon);
		comingSoon.setTypeface(font);

		soundToggle = (ToggleButton) layout.findViewById(R.id.startscreen_sound);
		soundToggle.setTypeface(font);
		soundToggle.setOnClickListener(this);
		// The starting state comes from the manager, not from the layout.
		soundToggle.setChecked(soundManager.isSoundOn());
	}

	@Override
	public void prepareToBeShown() {
		if (soundToggle != null) {
			// Read again on each show so the toggle matches any change made to the sound setting
			// while this screen was hidden.
			soundToggle.setChecked(soundManager.isSoundOn());
		}
	}

	@Override
	public void onBackKeyDown() {
		activity.finish();
	}

	@Override
	public void onClick(View v) {
		if (v.equals(play)) {
			activity.flipToScreen(ScreenType.WORLDS);
		} else if (v.equals(comingSoon)) {

		} else if (v.equals(soundToggle)) {
			soundManager.setSoundOn(soundToggle.isChecked());
		}
	}

}
