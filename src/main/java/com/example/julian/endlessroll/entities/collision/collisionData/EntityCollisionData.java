package com.example.julian.endlessroll.entities.collision.collisionData;

import com.example.julian.endlessroll.entities.Entity;
import com.example.julian.endlessroll.entities.collision.Edge;

/**
 * The entity the player collides with and the edge it touches; both null without a collision.
 */
public class EntityCollisionData {

    private Entity entity;
    private Edge edge;

    public EntityCollisionData(Entity entity, Edge edge) {
        this.entity = entity;
        this.edge = edge;
    }

    public boolean isCollision() {
        return this.entity != null;
    }

    public Entity getEntity() {
        return this.entity;
    }

    public Edge getEdge() {
        return this.edge;
    }
}
