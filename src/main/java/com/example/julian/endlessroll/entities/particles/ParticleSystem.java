package com.example.julian.endlessroll.entities.particles;

import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.entities.Entity;
import com.example.julian.endlessroll.entities.textures.Texture;
import com.example.julian.endlessroll.main.game.Timer;
import com.example.julian.endlessroll.rendering.Lock;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Small fading entities: bursts where something is destroyed, and sources that emit as long as
 * the entity they sit on is not destroyed.
 */
public class ParticleSystem {

    private static final long LIFETIME = 600; // ms
    private static final float SPEED = 0.001f; // per ms
    private static final long SOURCE_INTERVAL = 100; // ms between two particles of a source

    private List<Particle> activeParticles = new ArrayList<>();
    private Lock activeParticleLock = new Lock();
    private List<Source> sources = new ArrayList<>();
    private Random random = new Random();

    /**
     * Moves and ages the particles, removes the faded ones and lets the sources emit.
     */
    public void update(Timer timer) {
        this.activeParticleLock.lock();
        Iterator<Particle> iterator = this.activeParticles.iterator();
        while (iterator.hasNext()) {
            Particle particle = iterator.next();
            particle.age += timer.getFrameTime();
            particle.move(new Vector(particle.getMovement()).mul(timer.getFrameTime()));
            if (particle.age >= LIFETIME) {
                iterator.remove();
            }
        }
        this.activeParticleLock.unlock();

        Iterator<Source> sourceIterator = this.sources.iterator();
        while (sourceIterator.hasNext()) {
            Source source = sourceIterator.next();
            source.time += timer.getFrameTime();
            if (source.entity.isDestroyed()) {
                sourceIterator.remove();
            } else if (source.time >= SOURCE_INTERVAL) {
                source.time = 0;
                burst(source.texture, source.entity.getPosition(), 1);
            }
        }
    }

    /**
     * Sends the given number of particles from the position in all directions.
     */
    public void burst(Texture texture, Vector position, int count) {
        this.activeParticleLock.lock();
        for (int i = 0; i < count; i++) {
            Particle particle = new Particle(texture, new Vector(position));
            double angle = this.random.nextDouble() * 2 * Math.PI;
            float speed = SPEED * this.random.nextFloat();
            particle.getMovement().x = (float) Math.cos(angle) * speed;
            particle.getMovement().y = (float) Math.sin(angle) * speed;
            this.activeParticles.add(particle);
        }
        this.activeParticleLock.unlock();
    }

    /**
     * Emits particles at the entity as long as it is not destroyed.
     */
    public void addSource(Texture texture, Entity entity) {
        this.sources.add(new Source(texture, entity));
    }

    public void deleteAllSources() {
        this.sources.clear();
    }

    public void deactivateAllParticles() {
        this.activeParticleLock.lock();
        this.activeParticles.clear();
        this.activeParticleLock.unlock();
    }

    public List<Particle> getActiveParticles() {
        return this.activeParticles;
    }

    public Lock getActiveParticleLock() {
        return this.activeParticleLock;
    }

    /**
     * A particle fades out over its lifetime.
     */
    public static class Particle extends Entity {

        private long age = 0;

        private Particle(Texture texture, Vector position) {
            super(texture, position, 0.05f, 0.05f);
        }

        @Override
        public float getAlpha() {
            return 1 - (float) this.age / LIFETIME;
        }
    }

    private static class Source {

        private Texture texture;
        private Entity entity;
        private long time = 0;

        private Source(Texture texture, Entity entity) {
            this.texture = texture;
            this.entity = entity;
        }
    }
}
