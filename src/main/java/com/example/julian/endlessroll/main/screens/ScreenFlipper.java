/*
 * Hosts the given screens as flipper children, each inserted at the index its type reports.
 * showScreen prepares the target screen and steps the flipper from the current index to the
 * target; getCurrentScreen finds the screen at that index.
 */
package com.example.julian.endlessroll.main.screens;

import android.content.Context;
import android.widget.ViewFlipper;

public class ScreenFlipper extends ViewFlipper {

	private Screen[] screens;
	/**
	 * Index of the displayed child; the flipper starts on child 0.
	 */
	private int activeView = 0;

	public ScreenFlipper(Context context, Screen... screens) {
		super(context);
		this.screens = screens;

		for (Screen screen : screens) {
			addView(screen);
		}
	}

	private void addView(Screen screen) {
		super.addView(screen.get(), screen.getType().getInFlipperPosition());
	}

	public Screen getCurrentScreen() throws Exception {
		for (Screen screen : screens) {
			if (screen.getType().getInFlipperPosition() == activeView) {
				return screen;
			}
		}
		throw new Exception("No Screen is set at position: " + activeView);
	}

	public void showScreen(Screen.ScreenType type) {
		for (Screen screen : screens) {
			if (screen.getType().equals(type)) {
				screen.prepareToBeShown();
				break;
			}
		}

		// Moves one child per call: from 0 to 2, dif is 2 and showNext runs twice.
		int dif = type.getInFlipperPosition() - activeView;
		if (dif < 0) {
			// previous
			while (dif != 0) {
				super.showPrevious();
				dif += 1;
			}
		} else if (dif > 0) {
			// next
			while (dif != 0) {
				super.showNext();
				dif -= 1;
			}
		}
		// else just do nothing
		activeView = type.getInFlipperPosition();
	}
}
