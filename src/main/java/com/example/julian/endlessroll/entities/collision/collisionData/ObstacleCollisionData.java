/*
 * Holds the obstacle collisions found in one check; PlayerCollisionData reads an empty list, not
 * null, as no obstacle being hit.
 */
package com.example.julian.endlessroll.entities.collision.collisionData;

import java.util.List;

/**
 * Every obstacle the player collides with.
 */
public class ObstacleCollisionData {

    private List<EntityCollisionData> collisions;

    public ObstacleCollisionData(List<EntityCollisionData> collisions) {
        this.collisions = collisions;
    }

    public List<EntityCollisionData> getCollisions() {
        return this.collisions;
    }
}
