package com.example.julian.endlessroll.main.game;

import android.support.annotation.Nullable;

import com.example.julian.endlessroll.entities.Entity;
import com.example.julian.endlessroll.entities.Obstacle;
import com.example.julian.endlessroll.entities.Star;
import com.example.julian.endlessroll.entities.Terrain;
import com.example.julian.endlessroll.entities.TerrainTile;
import com.example.julian.endlessroll.entities.collision.CollisionDetector;
import com.example.julian.endlessroll.entities.collision.collisionData.EntityCollisionData;
import com.example.julian.endlessroll.entities.collision.collisionData.ObstacleCollisionData;
import com.example.julian.endlessroll.entities.collision.collisionData.PlayerCollisionData;
import com.example.julian.endlessroll.entities.collision.collisionData.ToolCollisionData;
import com.example.julian.endlessroll.entities.collision.geometry.Circle;
import com.example.julian.endlessroll.entities.tools.Bomb;
import com.example.julian.endlessroll.entities.tools.Tool;
import com.example.julian.endlessroll.main.GameLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Moves tools according to gravity
 */

public class Physics {

    /**
     * Subtracted once per update, not scaled by frame time. Tools fall with twice this value.
     */
    public final float GRAVITY_FORCE = 0.00004f; // per square ms

    private CollisionDetector detector;

    public Physics() {
        this.detector = new CollisionDetector();
    }

    /**
     * Applies movement which is reduced by the gravity force to each entity that can fall. Tools
     * will stop when hitting the land.
     * @param scene The scene containing the player and the tools.
     */
    public void applyGravity(Scene scene) {
        // The player always gets gravity. Standing on terrain or obstacles is left to the
        // collision handling that follows.
        scene.getPlayer().getMovement().y -= GRAVITY_FORCE;

        for (Tool entity : scene.getTools()) {
            // Tools marked floating are skipped entirely. A bomb that touches an obstacle is
            // marked so and never falls again.
            if (!entity.isFloating()) {
                if (entity instanceof Bomb) {
                    // This local is true while no obstacle touches the bomb, which is the opposite
                    // sense of the entity's floating flag.
                    boolean floating = true;
                    for (Obstacle obstacle : scene.getObstacles()) {
                        if (this.detector.quadQuadCollision(obstacle, entity)) {
                            GameLog.i("collision");
                            entity.setFloating(true);

                            entity.getMovement().y = 0f;
                            floating = false;
                            break;
                        }
                    }

                    if (!floating) {
                        continue;
                    }
                }

                // An obstacle under the tool takes precedence over terrain. Without a tile below,
                // the terrain height is -10, so the tool falls through gaps.
                float terrainHeight = getTerrainHeight(entity, scene.getTerrain());
                Obstacle obstacle = getObstacleToolIsOver(entity, scene.getObstacles());
                float orientingHeight = obstacle != null ? obstacle.getTopEdge() : terrainHeight;

                // Once at or below the support, the tool is put back onto it, so overshooting in
                // one frame never leaves it sunk in.
                if (entity.getBottomEdge() > orientingHeight) { // if not on ground yet
                    entity.getMovement().y -= GRAVITY_FORCE * 2;
                } else {
                    entity.getMovement().y = 0;
                    entity.setToTerrain(orientingHeight);
                }
            }
        }
    }

    /**
     * Finds the topmost obstacle that the tool is currently located over, i.e. whose range on the
     * x-axis contains the left or the right edge of the tool.
     * @param entity The (tool-)entity which will be checked.
     * @param obstacles A list of obstacles that will be checked.
     * @return The topmost obstacle, or null if the entity is not over any obstacle.
     */
    @Nullable
    private Obstacle getObstacleToolIsOver(Entity entity, List<Obstacle> obstacles) {
        // Keyed by top edge. Obstacles of equal height overwrite each other, and any one of them
        // gives the same support height.
        Map<Float, Obstacle> obs = new HashMap<>();

        for (Obstacle obstacle : obstacles) {
            if ((entity.getLeftEdge() >= obstacle.getLeftEdge() && entity.getLeftEdge() <= obstacle.getRightEdge())
             || (entity.getRightEdge() <= obstacle.getRightEdge() && entity.getRightEdge() >= obstacle.getLeftEdge())) {

                obs.put(obstacle.getTopEdge(), obstacle);
            }
        }


        Float highest = null;
        for (float h : obs.keySet()) {
            if (highest == null) {
                highest = h;
            } else {
                highest = Math.max(highest, h);
            }
        }

        // null when no obstacle matched.
        return highest != null ? obs.get(highest) : null;
    }

    /**
     * Look for the terrain we are falling onto so we can stop at it.
     * @param entity The entity which is falling.
     * @return The y position of the top of the terrain
     */
    private float getTerrainHeight(Entity entity, Terrain terrain) {
        // The four tests cover overlap from either side and either span containing the other. All
        // tiles share one height, so the first match is enough.
        for (TerrainTile tile : terrain) {
            if ((entity.getLeftEdge() >= tile.getLeftEdge() && entity.getLeftEdge() <= tile.getRightEdge())
             || (entity.getRightEdge() <= tile.getRightEdge() && entity.getRightEdge() >= tile.getLeftEdge())
             || (tile.getLeftEdge() >= entity.getLeftEdge() && tile.getLeftEdge() <= entity.getRightEdge())
             || (tile.getRightEdge() <= entity.getRightEdge() && tile.getRightEdge() >= entity.getLeftEdge())) {

                return terrain.getHeight();
            }
        }

        // return here if no terrain was found
        return -10f;
    }

    /**
     * Gives the data that allows to determine if the player is colliding to the surroundings.
     * @param scene The scene that have to be checked.
     */
    public PlayerCollisionData getPlayerCollisionData(Scene scene) {
        // All four checks run on every call, each independent of the others.
        EntityCollisionData terrainCollision = this.playerCollidesWithTerrain(scene);
        ObstacleCollisionData obstacleCollision = this.playerCollidesWithObstacle(scene);
        ToolCollisionData toolCollision = this.playerCollidesWithTool(scene);
        EntityCollisionData starCollision = this.playerCollidesWithStar(scene);

        return new PlayerCollisionData(terrainCollision, obstacleCollision, toolCollision, starCollision);
    }

    /**
     * Checks if the player currently collides with the terrain.
     * @param scene The scene containing the player and the terrain.
     * @return Data describing actually the collision.
     */
    private EntityCollisionData playerCollidesWithTerrain(Scene scene) {
        Terrain terrain = scene.getTerrain();

        // Only the first colliding tile is reported.
        for (TerrainTile entity : terrain) {
            EntityCollisionData data = this.detector.playerEntityCollision(scene.getPlayer(), entity);

            if (data.isCollision()) {
                return data;
            }
        }

        return new EntityCollisionData(null, null);
    }

    /**
     * Checks if the player currently collides with any obstacle from the given scene.
     * @param scene The scene containing the player and a list of obstacles.
     * @return Data describing actually the collision.
     */
    private ObstacleCollisionData playerCollidesWithObstacle(Scene scene) {
        // Every colliding obstacle is collected, since the player can touch several at once.
        List<EntityCollisionData> collisionData = new ArrayList<>();

        for (Obstacle entity : scene.getObstacles()) {
            EntityCollisionData data = this.detector.playerEntityCollision(scene.getPlayer(), entity);

            if (data.isCollision()) {
                collisionData.add(data);
            }
        }

        return new ObstacleCollisionData(collisionData);
    }

    /**
     * Checks if the player currently collides with any tool from the given scene.
     * @param scene The scene containing the player and a list of tools.
     * @return Data describing actually the collision.
     */
    private ToolCollisionData playerCollidesWithTool(Scene scene) {
        List<Tool> collidingTools = new ArrayList<>();
        // The player is tested as a circle against each tool's collision bounds.
        Circle playerCircle = new Circle(scene.getPlayer());

        for (Tool entity : scene.getTools()) {
            if (this.detector.circleToolCollision(playerCircle, entity.getCollisionBounds())) {
                collidingTools.add(entity);
            }
        }

        return new ToolCollisionData(collidingTools);
    }

    /**
     * Checks if the player currently collides with any star from the given scene.
     * @param scene The scene containing the player and a list of stars.
     * @return The collided star in the corresponding data instance, or empty data if there was no
     * collision detected at all.
     */
    private EntityCollisionData playerCollidesWithStar(Scene scene) {
        // At most one star is reported per call; another star is found on a later call.
        for (Star entity : scene.getStars()) {
            EntityCollisionData data = this.detector.playerEntityCollision(scene.getPlayer(), entity);

            if (data.isCollision()) {
                return data;
            }
        }

        return new EntityCollisionData(null, null);
    }
}
