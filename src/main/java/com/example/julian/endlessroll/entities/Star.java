/*
 * Builds a collectable star at the data's x and y with a fixed 0.15 by 0.15 size, keeping the
 * data's index to tell which star was taken.
 */
package com.example.julian.endlessroll.entities;

import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.entities.textures.Texture;
import com.example.julian.endlessroll.levels.StarData;

/**
 * A star the player can take.
 */
public class Star extends Entity {

    /**
     * Copied from StarData, so 1 to 3 as Level.setStarCollected expects.
     */
    private int index;

    public Star(Texture texture, StarData data) {
        super(texture, new Vector(data.getX(), data.getY()), 0.15f, 0.15f);
        this.index = data.getIndex();
    }

    public int getIndex() {
        return this.index;
    }
}
