package com.example.julian.endlessroll.entities.collision;

/**
 * The edge of an entity that the player touches.
 */
public enum Edge {
    TOP, LEFT, RIGHT, BOTTOM
}
