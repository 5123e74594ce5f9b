/*
 * Picks the particle burst for a destroyed entity: EXPLOSION sends 30 explosion-texture particles
 * from the position, and every other constant sends 10 star-texture particles.
 */
package com.example.julian.endlessroll.entities;

import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.entities.particles.ParticleSystem;
import com.example.julian.endlessroll.entities.textures.TexturePack;

/**
 * The particle burst shown where an entity is destroyed.
 */
public enum DestroyEffect {
    EXPLOSION, STAR_EXPLOSION;

    public void createEffect(ParticleSystem particleSystem, TexturePack textures, Vector position) {
        // Any constant other than EXPLOSION, which today is only STAR_EXPLOSION, takes the star
        // branch.
        if (this == EXPLOSION) {
            particleSystem.burst(textures.explosion, position, 30);
        } else {
            particleSystem.burst(textures.star, position, 10);
        }
    }
}
