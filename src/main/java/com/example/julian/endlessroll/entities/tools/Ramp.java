package com.example.julian.endlessroll.entities.tools;

import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.entities.Player;

/**
 * A slope rising to the right. The player rolls up on it and leaves it upwards.
 */
public class Ramp extends Tool {

    public Ramp(Vector position) {
        super(ToolType.RAMP, position, 0.4f, 0.3f, false, true);
    }

    /**
     * Lifts the player onto the slope and gives it the slope's direction.
     */
    @Override
    public void onPlayerCollision(Player player) {
        float along = Math.min(1, Math.max(0, (player.getPosition().x - getLeftEdge()) / getWidth()));
        float slopeHeight = getBottomEdge() + along * getHeight();
        if (player.getBottomEdge() < slopeHeight) {
            player.setToTerrain(slopeHeight);
            player.getMovement().y = player.getMovement().x * getHeight() / getWidth();
        }
    }
}
