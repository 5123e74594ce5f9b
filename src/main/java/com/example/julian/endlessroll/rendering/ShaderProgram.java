/*
 * Compiles the vertex and fragment shaders from raw resources, links them into one program and
 * looks up its uniform locations once. If compiling or linking fails, it throws an Exception
 * carrying GL's info log. All of this uses GL calls, so the program must be built on a thread
 * whose GL context is current. Between start and stop, the load methods set the uniforms: the
 * projection for the camera's x, each entity's transformation, alpha, the texture atlas's columns
 * and rows, and a terrain flag.
 */
package com.example.julian.endlessroll.rendering;

import android.content.Context;
import android.opengl.GLES20;

import com.example.julian.endlessroll.R;
import com.example.julian.endlessroll.entities.Entity;
import com.example.julian.endlessroll.entities.textures.Texture;

import java.io.InputStream;
import java.util.Scanner;

/**
 * The shaders from res/raw, compiled and linked, with their uniforms.
 */
public class ShaderProgram {

    /**
     * A fixed attribute index shared with Quad, which feeds its vertices into it.
     */
    public static final int POSITION_ATTRIBUTE = 0;

    private int programId;
    private int mvpMatrixLocation;
    private int transformationMatrixLocation;
    private int alphaLocation;
    private int atlasSizeLocation;
    private int isTerrainLocation;

    public ShaderProgram(Context context) throws Exception {
        this.programId = GLES20.glCreateProgram();
        GLES20.glAttachShader(this.programId, loadShader(context, GLES20.GL_VERTEX_SHADER, R.raw.vertex_shader));
        GLES20.glAttachShader(this.programId, loadShader(context, GLES20.GL_FRAGMENT_SHADER, R.raw.fragment_shader));
        // The binding takes effect only if it comes before glLinkProgram, which is why it is
        // placed here.
        GLES20.glBindAttribLocation(this.programId, POSITION_ATTRIBUTE, "position");
        GLES20.glLinkProgram(this.programId);

        // A status of 0 means linking failed; the info log says why.
        int[] status = new int[1];
        GLES20.glGetProgramiv(this.programId, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] == 0) {
            throw new Exception("Could not link shader program: " + GLES20.glGetProgramInfoLog(this.programId));
        }

        // A uniform that the linked shaders do not use gets location -1, and GL ignores values set
        // at -1.
        this.mvpMatrixLocation = GLES20.glGetUniformLocation(this.programId, "mvpMatrix");
        this.transformationMatrixLocation = GLES20.glGetUniformLocation(this.programId, "transformationMatrix");
        this.alphaLocation = GLES20.glGetUniformLocation(this.programId, "alpha");
        this.atlasSizeLocation = GLES20.glGetUniformLocation(this.programId, "atlasSize");
        this.isTerrainLocation = GLES20.glGetUniformLocation(this.programId, "isTerrain");
    }

    private int loadShader(Context context, int type, int resId) throws Exception {
        InputStream source = context.getResources().openRawResource(resId);
        // With the \A delimiter, next() returns the whole resource as one string. An empty
        // resource makes next() throw NoSuchElementException.
        Scanner scanner = new Scanner(source).useDelimiter("\\A");
        int shaderId = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shaderId, scanner.next());
        scanner.close();
        GLES20.glCompileShader(shaderId);

        int[] status = new int[1];
        GLES20.glGetShaderiv(shaderId, GLES20.GL_COMPILE_STATUS, status, 0);
        // A compile status of 0 means the source did not compile; the info log gives the
        // compiler's messages.
        if (status[0] == 0) {
            throw new Exception("Could not compile shader: " + GLES20.glGetShaderInfoLog(shaderId));
        }
        return shaderId;
    }

    public void start() {
        GLES20.glUseProgram(this.programId);
    }

    public void stop() {
        // Program 0 unbinds the program, so later draw calls do not use these shaders.
        GLES20.glUseProgram(0);
    }

    public void loadMVPMatrix(MatrixCreator matrixCreator, float cameraX) {
        GLES20.glUniformMatrix4fv(this.mvpMatrixLocation, 1, false, matrixCreator.createMVPMatrix(cameraX), 0);
    }

    public void loadTransformationMatrix(MatrixCreator matrixCreator, Entity entity) {
        GLES20.glUniformMatrix4fv(this.transformationMatrixLocation, 1, false, matrixCreator.createTransformationMatrix(entity), 0);
    }

    public void loadAlpha(float alpha) {
        GLES20.glUniform1f(this.alphaLocation, alpha);
    }

    public void loadTextureAtlasInfos(Texture texture) {
        // The columns go into the first component of the uniform and the rows into the second.
        GLES20.glUniform2f(this.atlasSizeLocation, texture.getCols(), texture.getRows());
    }

    public void loadIsTerrain(boolean isTerrain) {
        // GLSL ES 2 booleans are set through integers: 1 for true and 0 for false.
        GLES20.glUniform1i(this.isTerrainLocation, isTerrain ? 1 : 0);
    }
}
