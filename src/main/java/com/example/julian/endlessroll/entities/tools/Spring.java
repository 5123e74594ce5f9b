package com.example.julian.endlessroll.entities.tools;

import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.entities.Player;

/**
 * Throws the player up.
 */
public class Spring extends Tool {

    /** Upward movement per millisecond given to the player. */
    private static final float FORCE = 0.002f;

    public Spring(Vector position) {
        super(ToolType.SPRING, position, 0.2f, 0.15f, false, false);
    }

    @Override
    public void onPlayerCollision(Player player) {
        player.getMovement().y = FORCE;
    }
}
