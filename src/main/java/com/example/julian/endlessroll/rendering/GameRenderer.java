/*
 * Draws the game through GLSurfaceView callbacks and takes its state from a Rendering. Surface
 * creation sets up blending and the shader, then calls init. Resize updates the viewport and
 * projection size. Each frame updates the game, then draws scene entities and then active
 * particles as textured quads, holding each collection's lock while iterating it.
 */
package com.example.julian.endlessroll.rendering;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.example.julian.endlessroll.entities.Entity;
import com.example.julian.endlessroll.entities.TerrainTile;
import com.example.julian.endlessroll.main.GameLog;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GameRenderer implements GLSurfaceView.Renderer {

	private Rendering rendering;
	private Context context;
	private ShaderProgram shaderProgram;
	private MatrixCreator matrixCreator;
	private Quad quad;

	public GameRenderer(Context context, Rendering rendering) {
		this.context = context;
		this.rendering = rendering;
		this.matrixCreator = new MatrixCreator();
		this.quad = new Quad();
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		GameLog.d("onSurfaceCreated");
		// enable transparency
		GLES20.glClearColor(1f, 0f, 0f, 1f);
		// Alpha blending: a fragment with alpha 0.25 contributes 25% of its colour and keeps 75%
		// of what is already drawn there.
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		try {
			shaderProgram = new ShaderProgram(context);
		} catch (Exception e) {
			// A shader failure is handed to the Rendering, and init still runs afterwards.
			rendering.onException(e);
		}
		rendering.init();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		GameLog.d("onSurfaceChanged: width=" + width + ", height=" + height);
		GLES20.glViewport(0, 0, width, height);
		matrixCreator.setMVPMSize(width, height);
		rendering.setScreenSize(width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		rendering.update();
		// refresh
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

		shaderProgram.start();
		// The view projection depends only on the camera's x position, so it is loaded once per
		// frame rather than once per entity.
		shaderProgram.loadMVPMatrix(matrixCreator, rendering.getScene().cameraX);

		// normal entities
		rendering.getScene().getLock().lock();
		for (Entity entity : rendering.getScene()) {
			renderEntity(gl, entity);
		}
		rendering.getScene().getLock().unlock();

		// particles
		rendering.getParticleSystem().getActiveParticleLock().lock();
		for (Entity entity : rendering.getParticleSystem().getActiveParticles()) {
			renderEntity(gl, entity);
		}
		rendering.getParticleSystem().getActiveParticleLock().unlock();

		shaderProgram.stop();
	}

	private void renderEntity(GL10 gl, Entity entity) {
		gl.glActiveTexture(GL10.GL_TEXTURE0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, entity.getTexture().getId());

		// load data to shader
		shaderProgram.loadTransformationMatrix(matrixCreator, entity);
		shaderProgram.loadAlpha(entity.getAlpha());
		shaderProgram.loadTextureAtlasInfos(entity.getTexture());
		// Terrain tiles are marked through their own uniform.
		shaderProgram.loadIsTerrain(entity instanceof TerrainTile);

		// actual draw
		quad.draw();
	}

}
