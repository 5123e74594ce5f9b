/*
 * Creates every game texture at construction by decoding a drawable resource and uploading it to a
 * fresh OpenGL texture, each as a one-picture atlas. Since every load issues GLES20 calls on the
 * current context, the pack must be built on the thread that holds that context. The fields load
 * in order, and tool textures load last through ToolType.
 */
package com.example.julian.endlessroll.entities.textures;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.example.julian.endlessroll.R;
import com.example.julian.endlessroll.entities.tools.ToolType;

/**
 * Loads every texture of the game into OpenGL; needs the GL thread.
 */
public class TexturePack {

    private Context context;

    public final Texture background;
    public final Texture goal;
    public final Texture terrain;
    public final Texture player;
    public final Texture playerArrow;
    public final Texture obstacle;
    public final Texture star;
    public final Texture explosion;
    public final Texture magnetParticle;

    public TexturePack(Context context) {
        this.context = context;
        this.background = loadAtlas(R.drawable.background, 1, 1);
        this.goal = loadAtlas(R.drawable.goal, 1, 1);
        this.terrain = loadAtlas(R.drawable.terrain, 1, 1);
        this.player = loadAtlas(R.drawable.player, 1, 1);
        this.playerArrow = loadAtlas(R.drawable.player_arrow, 1, 1);
        this.obstacle = loadAtlas(R.drawable.obstacle, 1, 1);
        this.star = loadAtlas(R.drawable.star, 1, 1);
        this.explosion = loadAtlas(R.drawable.explosion, 1, 1);
        this.magnetParticle = loadAtlas(R.drawable.magnet_particle, 1, 1);
        // Runs after every field above is set, passing this pack to ToolType so tool texture
        // loading sees a finished pack.
        ToolType.RAMP.loadAllToolTextures(this);
    }

    /**
     * Loads the drawable as a repeating texture holding rows x cols pictures.
     */
    public Texture loadAtlas(int resId, int rows, int cols) {
        int[] id = new int[1];
        GLES20.glGenTextures(1, id, 0);
        // Binding makes the new id the target of the parameter and image calls that follow, so it
        // must come before them.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, id[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // Repeat wrapping makes texture coordinates beyond 0 to 1 tile the picture instead of
        // stretching its edge.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_REPEAT);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_REPEAT);

        Bitmap bitmap = BitmapFactory.decodeResource(this.context.getResources(), resId);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        // After texImage2D has uploaded the pixels the bitmap is no longer needed, so its memory
        // is freed at once.
        bitmap.recycle();
        return new Texture(id[0], rows, cols);
    }
}
