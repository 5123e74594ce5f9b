package com.example.julian.endlessroll.levels;

import org.simpleframework.xml.Attribute;

/**
 * A star to collect: its index (1 to 3) and position.
 */
public class StarData {

    @Attribute
    private int index;

    @Attribute
    private float x;

    @Attribute
    private float y;

    public int getIndex() {
        return this.index;
    }

    public float getX() {
        return this.x;
    }

    public float getY() {
        return this.y;
    }
}
