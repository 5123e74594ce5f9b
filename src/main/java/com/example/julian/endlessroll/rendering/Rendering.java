/*
 * Supplies the renderer: init after shader setup, setScreenSize on resize, update once per frame,
 * scene and particles as draw sources, onException for setup errors.
 */
package com.example.julian.endlessroll.rendering;

import android.view.View;

import com.example.julian.endlessroll.entities.particles.ParticleSystem;
import com.example.julian.endlessroll.main.game.Scene;

public interface Rendering extends View.OnTouchListener {

	public void init();

	public void setScreenSize(int width, int height);

	public void update();

	public Scene getScene();

	public ParticleSystem getParticleSystem();

	/** something went wrong */
	public void onException(Exception e);

}
