package com.example.julian.endlessroll.levels;

import org.simpleframework.xml.Attribute;

/**
 * An obstacle standing on the terrain: the x position of its centre and its size.
 */
public class ObstacleData {

    @Attribute
    private float x;

    @Attribute
    private float width;

    @Attribute
    private float height;

    public float getX() {
        return this.x;
    }

    public float getWidth() {
        return this.width;
    }

    public float getHeight() {
        return this.height;
    }
}
