package com.example.julian.endlessroll.entities;

import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.entities.textures.Texture;

/**
 * The ball that rolls through the level.
 */
public class Player extends Entity {

    public static final float HEIGHT = 0.2f;
    /** Rolling speed per millisecond. */
    private static final float SPEED = 0.001f;

    public Player(Texture texture) {
        super(texture, new Vector(), HEIGHT, HEIGHT);
    }

    /**
     * Puts the ball at the start, on the terrain, rolling to the right.
     */
    public void init(float terrainHeight) {
        setPosition(new Vector(0, 0));
        setToTerrain(terrainHeight);
        getMovement().x = SPEED;
        getMovement().y = 0;
    }

    /**
     * @return the distance rolled since the start
     */
    public float getProgress() {
        return getPosition().x;
    }
}
