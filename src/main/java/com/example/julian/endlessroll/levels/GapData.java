package com.example.julian.endlessroll.levels;

import org.simpleframework.xml.Attribute;

/**
 * A gap in the terrain between two x positions.
 */
public class GapData {

    @Attribute
    private float leftEdge;

    @Attribute
    private float rightEdge;

    public float getLeftEdge() {
        return this.leftEdge;
    }

    public float getRightEdge() {
        return this.rightEdge;
    }
}
