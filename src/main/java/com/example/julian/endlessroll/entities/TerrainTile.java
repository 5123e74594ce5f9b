/*
 * A plain entity for one stretch of ground; the constructor passes texture, centre position and
 * size unchanged to Entity.
 */
package com.example.julian.endlessroll.entities;

import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.entities.textures.Texture;

/**
 * One stretch of ground between two gaps.
 */
public class TerrainTile extends Entity {

    public TerrainTile(Texture texture, Vector position, float width, float height) {
        super(texture, position, width, height);
    }
}
