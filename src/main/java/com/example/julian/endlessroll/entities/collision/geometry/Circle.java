/*
 * Makes the player's collision circle: the centre is a new vector with the player's coordinates,
 * so later moves of the player leave it unchanged, and the radius is half the width.
 */
package com.example.julian.endlessroll.entities.collision.geometry;

import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.entities.Player;

/**
 * The round shape of the player.
 */
public class Circle {

    private Vector center;
    private float radius;

    public Circle(Player player) {
        this.center = new Vector(player.getPosition());
        this.radius = player.getWidth() / 2;
    }

    public Vector getCenter() {
        return this.center;
    }

    public float getRadius() {
        return this.radius;
    }
}
