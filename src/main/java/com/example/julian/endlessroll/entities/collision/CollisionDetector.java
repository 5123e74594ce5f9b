package com.example.julian.endlessroll.entities.collision;

import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.entities.Entity;
import com.example.julian.endlessroll.entities.Player;
import com.example.julian.endlessroll.entities.collision.collisionData.EntityCollisionData;
import com.example.julian.endlessroll.entities.collision.geometry.Circle;
import com.example.julian.endlessroll.entities.collision.geometry.Rectangle;

/**
 * Tells whether shapes overlap.
 */
public class CollisionDetector {

    /**
     * @return whether the rectangles of both entities overlap or touch
     */
    public boolean quadQuadCollision(Entity a, Entity b) {
        return a.getLeftEdge() <= b.getRightEdge() && a.getRightEdge() >= b.getLeftEdge()
            && a.getBottomEdge() <= b.getTopEdge() && a.getTopEdge() >= b.getBottomEdge();
    }

    /**
     * The edge the player touches is the one it reaches least deep into.
     * @return the entity and its touched edge, or empty data without a collision
     */
    public EntityCollisionData playerEntityCollision(Player player, Entity entity) {
        if (!quadQuadCollision(player, entity)) {
            return new EntityCollisionData(null, null);
        }
        float top = entity.getTopEdge() - player.getBottomEdge();
        float left = player.getRightEdge() - entity.getLeftEdge();
        float right = entity.getRightEdge() - player.getLeftEdge();
        float bottom = player.getTopEdge() - entity.getBottomEdge();
        float min = Math.min(Math.min(top, left), Math.min(right, bottom));

        Edge edge = min == top ? Edge.TOP : min == left ? Edge.LEFT : min == right ? Edge.RIGHT : Edge.BOTTOM;
        return new EntityCollisionData(entity, edge);
    }

    /**
     * @return whether the circle overlaps or touches the rectangle
     */
    public boolean circleToolCollision(Circle circle, Rectangle bounds) {
        Vector center = circle.getCenter();
        float dx = center.x - Math.max(bounds.getLeft(), Math.min(center.x, bounds.getRight()));
        float dy = center.y - Math.max(bounds.getBottom(), Math.min(center.y, bounds.getTop()));
        return dx * dx + dy * dy <= circle.getRadius() * circle.getRadius();
    }
}
