package com.example.julian.endlessroll.rendering;

import android.opengl.Matrix;

import com.example.julian.endlessroll.entities.Entity;

/**
 * Creates the matrices of the shader: the view is 2 units high and as wide as the screen's
 * aspect ratio makes it, centred on the camera.
 */
public class MatrixCreator {

    private float ratio = 1;
    private float[] mvpMatrix = new float[16];
    private float[] transformationMatrix = new float[16];

    public void setMVPMSize(int width, int height) {
        this.ratio = (float) width / height;
    }

    public float[] createMVPMatrix(float cameraX) {
        Matrix.orthoM(this.mvpMatrix, 0, cameraX - this.ratio, cameraX + this.ratio, -1, 1, -1, 1);
        return this.mvpMatrix;
    }

    /**
     * Moves and scales the unit quad onto the entity.
     */
    public float[] createTransformationMatrix(Entity entity) {
        Matrix.setIdentityM(this.transformationMatrix, 0);
        Matrix.translateM(this.transformationMatrix, 0, entity.getPosition().x, entity.getPosition().y, 0);
        Matrix.scaleM(this.transformationMatrix, 0, entity.getWidth(), entity.getHeight(), 1);
        return this.transformationMatrix;
    }
}
