/*
 * Bundles the four results of one player collision check: terrain and star as single entity
 * results, obstacles and tools as lists. Each isXCollision method asks its part whether anything
 * was hit, so every part passed to the constructor must be non-null before it is queried.
 */
package com.example.julian.endlessroll.entities.collision.collisionData;

/**
 * All the player collides with in one update.
 */
public class PlayerCollisionData {

    private EntityCollisionData terrainCollisionData;
    private ObstacleCollisionData obstacleCollisionData;
    private ToolCollisionData toolCollisionData;
    private EntityCollisionData starCollisionData;

    public PlayerCollisionData(EntityCollisionData terrainCollisionData, ObstacleCollisionData obstacleCollisionData,
                               ToolCollisionData toolCollisionData, EntityCollisionData starCollisionData) {
        this.terrainCollisionData = terrainCollisionData;
        this.obstacleCollisionData = obstacleCollisionData;
        this.toolCollisionData = toolCollisionData;
        this.starCollisionData = starCollisionData;
    }

    /**
     * True only when the terrain data holds an entity; data built with a null entity counts as no
     * collision.
     */
    public boolean isTerrainCollision() {
        return this.terrainCollisionData.isCollision();
    }

    /**
     * An obstacle collision exists when the list has at least one entry, however many obstacles
     * are in it.
     */
    public boolean isObstacleCollision() {
        return !this.obstacleCollisionData.getCollisions().isEmpty();
    }

    public boolean isToolCollision() {
        return !this.toolCollisionData.getTools().isEmpty();
    }

    public boolean isStarCollision() {
        return this.starCollisionData.isCollision();
    }

    public EntityCollisionData getTerrainCollisionData() {
        return this.terrainCollisionData;
    }

    public ObstacleCollisionData getObstacleCollisionData() {
        return this.obstacleCollisionData;
    }

    public ToolCollisionData getToolCollisionData() {
        return this.toolCollisionData;
    }

    public EntityCollisionData getStarCollisionData() {
        return this.starCollisionData;
    }
}
