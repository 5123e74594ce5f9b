package com.example.julian.endlessroll.entities;

import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.entities.textures.Texture;

/**
 * Anything in the scene that is drawn as a textured rectangle. The position is its centre and the
 * movement is given per millisecond.
 */
public class Entity {

    private Texture texture;
    private Vector position;
    private Vector movement = new Vector();
    private float width;
    private float height;
    private boolean destroyed = false;
    private DestroyEffect destroyEffect;

    public Entity(Texture texture, Vector position, float width, float height) {
        this.texture = texture;
        this.position = position;
        this.width = width;
        this.height = height;
    }

    public void move(Vector move) {
        this.position.x += move.x;
        this.position.y += move.y;
    }

    /**
     * Puts the bottom edge onto the given height.
     */
    public void setToTerrain(float terrainHeight) {
        this.position.y = terrainHeight + this.height / 2;
    }

    /**
     * Marks the entity to be removed from the scene, which then shows the given effect (may be null).
     */
    public void destroy(DestroyEffect destroyEffect) {
        this.destroyed = true;
        this.destroyEffect = destroyEffect;
    }

    public boolean isDestroyed() {
        return this.destroyed;
    }

    public DestroyEffect getDestroyEffect() {
        return this.destroyEffect;
    }

    public Texture getTexture() {
        return this.texture;
    }

    public Vector getPosition() {
        return this.position;
    }

    public void setPosition(Vector position) {
        this.position = position;
    }

    public Vector getMovement() {
        return this.movement;
    }

    public float getWidth() {
        return this.width;
    }

    public float getHeight() {
        return this.height;
    }

    public float getAlpha() {
        return 1f;
    }

    public float getLeftEdge() {
        return this.position.x - this.width / 2;
    }

    public float getRightEdge() {
        return this.position.x + this.width / 2;
    }

    public float getTopEdge() {
        return this.position.y + this.height / 2;
    }

    public float getBottomEdge() {
        return this.position.y - this.height / 2;
    }
}
