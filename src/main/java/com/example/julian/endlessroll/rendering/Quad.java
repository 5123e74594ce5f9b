/*
 * Holds the corners of a square of size 1 centred on the origin in a direct, native-order buffer.
 * It draws them as a triangle strip through the shader's position attribute, and MatrixCreator's
 * transformation moves and scales the square onto each entity.
 */
package com.example.julian.endlessroll.rendering;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * A square of size 1 around the origin, drawn as a triangle strip.
 */
public class Quad {

    /**
     * The corners run top-left, bottom-left, top-right, bottom-right, so the strip's two triangles
     * cover the square.
     */
    private static final float[] VERTICES = {-0.5f, 0.5f, -0.5f, -0.5f, 0.5f, 0.5f, 0.5f, -0.5f};

    private FloatBuffer vertices;

    public Quad() {
        // Each float takes 4 bytes. glVertexAttribPointer reads client memory, which needs a
        // direct buffer in native byte order.
        this.vertices = ByteBuffer.allocateDirect(VERTICES.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // The position is reset to 0 so that GL reads from the first vertex.
        this.vertices.put(VERTICES).position(0);
    }

    public void draw() {
        GLES20.glEnableVertexAttribArray(ShaderProgram.POSITION_ATTRIBUTE);
        GLES20.glVertexAttribPointer(ShaderProgram.POSITION_ATTRIBUTE, 2, GLES20.GL_FLOAT, false, 0, this.vertices);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(ShaderProgram.POSITION_ATTRIBUTE);
    }
}
