/*
 * Reacts to the player's collisions once per update. It asks Physics for a PlayerCollisionData,
 * then for terrain and obstacle hits it pushes the player back out of the entity. Any terrain or
 * obstacle contact other than a top landing ends the game. Tool hits are handed to each tool, and
 * star hits go to the Game. The player field is refreshed from the scene at the start of update,
 * so the helper methods rely on being called only from there.
 */
package com.example.julian.endlessroll.entities.collision;

import com.example.julian.endlessroll.entities.Player;
import com.example.julian.endlessroll.entities.Star;
import com.example.julian.endlessroll.entities.collision.collisionData.EntityCollisionData;
import com.example.julian.endlessroll.entities.collision.collisionData.ObstacleCollisionData;
import com.example.julian.endlessroll.entities.collision.collisionData.PlayerCollisionData;
import com.example.julian.endlessroll.entities.collision.collisionData.ToolCollisionData;
import com.example.julian.endlessroll.entities.tools.Tool;
import com.example.julian.endlessroll.main.game.Game;
import com.example.julian.endlessroll.main.game.Physics;
import com.example.julian.endlessroll.main.game.Scene;

public class CollisionManager {
    private Game game;
    private Player player;

    public CollisionManager(Game game) {
        this.game = game;
    }

    public void update(Physics physics, Scene scene) {
        player = scene.getPlayer();
        PlayerCollisionData data = physics.getPlayerCollisionData(scene);

        if (data.isTerrainCollision())
            checkTerrainCollision(data.getTerrainCollisionData());
        if (data.isObstacleCollision())
            checkObstacleCollision(data.getObstacleCollisionData());
        if (data.isToolCollision())
            checkToolCollision(data.getToolCollisionData());
        if (data.isStarCollision())
            game.onStarCollision((Star) data.getStarCollisionData().getEntity());
    }

    private void checkTerrainCollision(EntityCollisionData data) {
        // The factor -0.01 reverses horizontal speed and almost stops it on a side hit with
        // terrain, while obstacles pass 0 and stop it fully.
        checkEntityCollision(data, -0.01f);

        // The game ends on every edge other than TOP, after the player has already been pushed out
        // of the entity.
        if (data.getEdge() != Edge.TOP)
            game.onGameOver(true);
    }

    private void checkToolCollision(ToolCollisionData data) {
        for (Tool tool: data.getTools()) {
            tool.onPlayerCollision(player);
        }
    }

    private void checkObstacleCollision(ObstacleCollisionData data) {
        for (EntityCollisionData entityData: data.getCollisions()) {
            checkEntityCollision(entityData, 0);

            if (entityData.getEdge() != Edge.TOP)
                game.onGameOver(true);
        }
    }

    /**
     * On TOP it clears vertical speed and snaps the player onto the entity's top edge. On LEFT or
     * RIGHT it scales horizontal speed and places the player 0.1 outside that side. Any other edge
     * changes nothing.
     */
    private void checkEntityCollision(EntityCollisionData data, float xBounceFactor) {
        switch(data.getEdge()) {
            case TOP:
                player.getMovement().y = 0;
                player.setToTerrain(data.getEntity().getTopEdge());
                break;
            case LEFT:
                // For example, a horizontal speed of 2 with factor -0.01 becomes -0.02.
                player.getMovement().x *= xBounceFactor;
                player.getPosition().x = data.getEntity().getLeftEdge() - 0.1f;
                break;
            case RIGHT:
                player.getMovement().x *= xBounceFactor;
                player.getPosition().x = data.getEntity().getRightEdge() + 0.1f;
                break;
            default: break;
        }
    }
}
