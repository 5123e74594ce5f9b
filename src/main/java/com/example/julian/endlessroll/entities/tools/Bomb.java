/*
 * A falling tool that adds up frame time and reports exploding once 1000 ms have passed. explode
 * then destroys every obstacle touching a 0.8 by 0.8 square centred on the bomb, and the bomb
 * itself, all with the explosion effect. isExploding only reports the state, so the caller must
 * call explode.
 */
package com.example.julian.endlessroll.entities.tools;

import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.entities.DestroyEffect;
import com.example.julian.endlessroll.entities.Entity;
import com.example.julian.endlessroll.entities.Obstacle;
import com.example.julian.endlessroll.entities.collision.CollisionDetector;
import com.example.julian.endlessroll.main.game.Timer;

import java.util.List;

/**
 * Falls, and after its fuse explodes, destroying the obstacles within its blast.
 */
public class Bomb extends Tool {

    private static final long FUSE_TIME = 1000; // ms
    private static final float BLAST_SIZE = 0.8f;

    private long burnedTime = 0;

    public Bomb(Vector position) {
        super(ToolType.BOMB, position, 0.15f, 0.15f, false, false);
    }

    @Override
    public void update(Timer timer) {
        this.burnedTime += timer.getFrameTime();
    }

    public boolean isExploding() {
        return this.burnedTime >= FUSE_TIME;
    }

    /**
     * Destroys the bomb and every obstacle its blast reaches.
     */
    public void explode(List<Obstacle> obstacles, CollisionDetector detector) {
        // The blast is a throwaway entity sharing the bomb's position, used only for the rectangle
        // test; a bomb at x 2 reaches obstacles with edges from 1.6 to 2.4.
        Entity blast = new Entity(null, getPosition(), BLAST_SIZE, BLAST_SIZE);
        for (Obstacle obstacle : obstacles) {
            if (detector.quadQuadCollision(blast, obstacle)) {
                obstacle.destroy(DestroyEffect.EXPLOSION);
            }
        }
        destroy(DestroyEffect.EXPLOSION);
    }
}
