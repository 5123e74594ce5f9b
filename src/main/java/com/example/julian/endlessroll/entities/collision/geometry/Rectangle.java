/*
 * Stores four edge coordinates for collision tests; the constructor takes them as left, right,
 * bottom, top, and CollisionDetector clamps a circle's centre between them.
 */
package com.example.julian.endlessroll.entities.collision.geometry;

/**
 * An axis-aligned rectangle given by its edges.
 */
public class Rectangle {

    private float left, right, bottom, top;

    public Rectangle(float left, float right, float bottom, float top) {
        this.left = left;
        this.right = right;
        this.bottom = bottom;
        this.top = top;
    }

    public float getLeft() {
        return this.left;
    }

    public float getRight() {
        return this.right;
    }

    public float getBottom() {
        return this.bottom;
    }

    public float getTop() {
        return this.top;
    }
}
