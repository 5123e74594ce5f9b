package com.example.julian.endlessroll.data;

/**
 * A mutable two-dimensional vector, used for positions and movements.
 */
public class Vector {

    public float x;
    public float y;

    public Vector() {
        this(0, 0);
    }

    public Vector(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Vector(Vector other) {
        this(other.x, other.y);
    }

    /**
     * Multiplies both components by the factor.
     * @return this vector
     */
    public Vector mul(float factor) {
        this.x *= factor;
        this.y *= factor;
        return this;
    }
}
