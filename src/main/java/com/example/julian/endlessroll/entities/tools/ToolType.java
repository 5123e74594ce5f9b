/*
 * Lists the placeable tools with their texture, button image, placing sound, regeneration time and
 * shop cost, and creates tool instances at a position. The texture and sound handles start unset
 * and are filled in by loadAllToolTextures and loadAllPlacingSounds, which walk every constant.
 * getToolTexture and getPlacingSound only return usable values after those loaders have run. The
 * bought flag is mutable state held on the shared enum constant.
 */
package com.example.julian.endlessroll.entities.tools;

import android.support.annotation.Nullable;

import com.example.julian.endlessroll.R;
import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.entities.particles.ParticleSystem;
import com.example.julian.endlessroll.entities.textures.Texture;
import com.example.julian.endlessroll.entities.textures.TexturePack;
import com.example.julian.endlessroll.sounds.SoundManager;

public enum ToolType {
    RAMP("Ramp", R.drawable.ramp, R.drawable.rampbutton, R.raw.ramp, 2, 0),
    SPRING("Spring", R.drawable.spring, R.drawable.springbutton, R.raw.ramp, 3, 10),
    MAGNET("Magnet", R.drawable.magnet, R.drawable.magnetbutton, R.raw.ramp, 5, 30),
    BOMB("Bomb", R.drawable.bomb, R.drawable.bombbutton, R.raw.ramp, 5, 45),
    /**
     * NONE uses -1 as its texture and sound id, so both loaders skip it; its texture stays null
     * and its sound stays -1.
     */
    NONE("None", -1, R.drawable.emptybutton, -1, 0, 0);

    private String name;
    private int toolTextureId;
    private int buttonDrawable;
    private int placingSoundId;
    private float regenerationTime;
    private int costs;
    /**
     * This stays null until loadToolTexture runs, and it is never loaded for NONE.
     */
    private Texture toolTexture = null;
    private int placingSound = -1;
    private boolean bought = false;

    ToolType(String name, int toolTextureId, int buttonDrawable,
             int placingSoundId, float regenerationTime, int costs) {
        this.name = name;
        this.toolTextureId = toolTextureId;
        this.buttonDrawable = buttonDrawable;
        this.placingSoundId = placingSoundId;
        this.regenerationTime = regenerationTime;
        this.costs = costs;
    }

    /**
     * Returns null for NONE, because no switch case matches it.
     */
    @Nullable
    public Tool newInstance(Vector position, ParticleSystem particleSystem, TexturePack texturePack) {
        Tool tool = null;

        switch (this) {
            case RAMP:
                tool = new Ramp(position);
                break;
            case SPRING:
                tool = new Spring(position);
                break;
            case MAGNET:
                tool = new Magnet(position, particleSystem, texturePack);
                break;
            case BOMB:
                tool = new Bomb(position);
                break;
        }

        //tools placed by their right edge are shifted left by half their width
        if (tool != null && tool.isPlacedByRightEdge())
            tool.move(new Vector(-tool.getWidth()/2, 0));

        return tool;
    }

    /**
     * Although this is an instance method, it loads the sounds for all constants, so calling it on
     * any single constant covers every tool.
     */
    public void loadAllPlacingSounds(SoundManager soundManager) {
        for (ToolType toolType: values())
            toolType.loadPlacingSound(soundManager);
    }

    public void loadAllToolTextures(TexturePack texturePack) {
        for (ToolType toolType: values())
            toolType.loadToolTexture(texturePack);
    }

    private void loadPlacingSound(SoundManager soundManager) {
        if (placingSoundId != -1) {
            placingSound = soundManager.loadSound(placingSoundId);
        }
    }

    private void loadToolTexture(TexturePack texturePack) {
        // Each tool texture is loaded as a 2-by-2 atlas.
        if (toolTextureId != -1)
            toolTexture = texturePack.loadAtlas(toolTextureId, 2, 2);
    }

    public Texture getToolTexture() {
        return toolTexture;
    }

    public int getButtonDrawable() {
        return buttonDrawable;
    }

    public int getPlacingSound() {
        return placingSound;
    }

    public String getName() {
        return name;
    }

    public void setBought(boolean bought) {
        this.bought = bought;
    }

    public boolean isBought() {
        return bought;
    }

    public int getCosts() {
        return costs;
    }

    public float getRegenerationTime() {
        return regenerationTime;
    }
}
