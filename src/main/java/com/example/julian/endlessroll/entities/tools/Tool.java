package com.example.julian.endlessroll.entities.tools;

import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.entities.Entity;
import com.example.julian.endlessroll.entities.Player;
import com.example.julian.endlessroll.entities.collision.geometry.Rectangle;
import com.example.julian.endlessroll.main.game.Timer;

/**
 * A tool the player places in the scene. Tools that are not floating fall onto the ground.
 */
public abstract class Tool extends Entity {

    private boolean floating;
    private boolean placedByRightEdge;

    public Tool(ToolType type, Vector position, float width, float height, boolean floating, boolean placedByRightEdge) {
        super(type.getToolTexture(), position, width, height);
        this.floating = floating;
        this.placedByRightEdge = placedByRightEdge;
    }

    /**
     * @return the area in which the tool touches the player
     */
    public Rectangle getCollisionBounds() {
        return new Rectangle(getLeftEdge(), getRightEdge(), getBottomEdge(), getTopEdge());
    }

    public void update(Timer timer) {
    }

    public void onPlayerCollision(Player player) {
    }

    public boolean isFloating() {
        return this.floating;
    }

    public void setFloating(boolean floating) {
        this.floating = floating;
    }

    public boolean isPlacedByRightEdge() {
        return this.placedByRightEdge;
    }
}
