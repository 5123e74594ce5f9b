package com.example.julian.endlessroll.entities.tools;

import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.entities.Player;
import com.example.julian.endlessroll.entities.collision.geometry.Rectangle;
import com.example.julian.endlessroll.entities.particles.ParticleSystem;
import com.example.julian.endlessroll.entities.textures.TexturePack;

/**
 * Floats where it is placed and pulls the player up while it is below the magnet.
 */
public class Magnet extends Tool {

    /** Upward change of the player's movement per update, more than gravity. */
    private static final float FORCE = 0.0001f;

    public Magnet(Vector position, ParticleSystem particleSystem, TexturePack texturePack) {
        super(ToolType.MAGNET, position, 0.2f, 0.2f, true, false);
        particleSystem.addSource(texturePack.magnetParticle, this);
    }

    /**
     * @return the field below the magnet, down to the bottom of the view
     */
    @Override
    public Rectangle getCollisionBounds() {
        return new Rectangle(getLeftEdge(), getRightEdge(), -1, getTopEdge());
    }

    @Override
    public void onPlayerCollision(Player player) {
        player.getMovement().y += FORCE;
    }
}
