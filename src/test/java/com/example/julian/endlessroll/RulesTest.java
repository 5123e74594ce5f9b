/*
 * Checks the game's rules one piece at a time, outside the screens: level order and reset, which
 * edge the ball hits, how tools push the ball, how tools fall and bombs clear obstacles, and when
 * slots unlock. The collision and tool tests build players, blocks and tools directly. The scene
 * test loads a level and steps it with the same order as a frame: clock, timer, gravity, then
 * scene update. place turns a game position into the screen pixels that Scene.addTool takes.
 */
package com.example.julian.endlessroll;

import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.entities.Entity;
import com.example.julian.endlessroll.entities.Player;
import com.example.julian.endlessroll.entities.collision.CollisionDetector;
import com.example.julian.endlessroll.entities.collision.Edge;
import com.example.julian.endlessroll.entities.collision.geometry.Circle;
import com.example.julian.endlessroll.entities.particles.ParticleSystem;
import com.example.julian.endlessroll.entities.textures.TexturePack;
import com.example.julian.endlessroll.entities.tools.Magnet;
import com.example.julian.endlessroll.entities.tools.Ramp;
import com.example.julian.endlessroll.entities.tools.Spring;
import com.example.julian.endlessroll.entities.tools.Tool;
import com.example.julian.endlessroll.entities.tools.ToolSlotSettings;
import com.example.julian.endlessroll.entities.tools.ToolType;
import com.example.julian.endlessroll.levels.Level;
import com.example.julian.endlessroll.levels.LevelPack;
import com.example.julian.endlessroll.levels.levelup.LevelUpBounties;
import com.example.julian.endlessroll.main.game.Physics;
import com.example.julian.endlessroll.main.game.Scene;
import com.example.julian.endlessroll.main.game.Timer;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules the game rests on: level order, collisions, gravity, the tools and the slots.
 */
public class RulesTest extends AppTest {

    @Test
    public void levelPackOrderAndReset() {
        LevelPack pack = levelPack("Meadow");
        Level first = pack.getLevels().get(0);
        Level last = pack.getLevels().get(2);
        assertTrue(first.isUnlocked());
        // Each level leads to the next, and the last has none.
        assertEquals(pack.getLevels().get(1), pack.getNextLevel(first));
        assertNull(pack.getNextLevel(last));
        assertTrue(pack.isLastLevel(last));
        assertFalse(pack.isLastLevel(first));

        last.setUnlocked(true);
        last.setStarCollected(3, true);
        // Reset relocks every level but the first and clears their stars.
        pack.reset();
        assertFalse(last.isUnlocked() || last.isThirdStarCollected());
        assertTrue(first.isUnlocked());
    }

    @Test
    public void playerTouchesTheEdgeItReachesLeast() {
        CollisionDetector detector = new CollisionDetector();
        Player player = new Player(null);
        player.init(0); // spans -0.1 to 0.1 and 0 to 0.2
        // Each block overlaps the ball by 0.01 on one side only. For example, a block of height 1
        // at y -0.49 reaches up to 0.01, just above the ball's bottom at 0, so the ball meets its
        // TOP edge. A block spanning x 1.5 to 2.5 misses.
        assertEquals(Edge.TOP, detector.playerEntityCollision(player, block(0, -0.49f, 2, 1)).getEdge());
        assertEquals(Edge.LEFT, detector.playerEntityCollision(player, block(0.59f, 0, 1, 1)).getEdge());
        assertEquals(Edge.RIGHT, detector.playerEntityCollision(player, block(-0.59f, 0, 1, 1)).getEdge());
        assertEquals(Edge.BOTTOM, detector.playerEntityCollision(player, block(0, 0.69f, 2, 1)).getEdge());
        assertFalse(detector.playerEntityCollision(player, block(2, 0, 1, 1)).isCollision());

        // the ball misses a tool whose corner only its bounding square reaches
        Tool corner = new Spring(new Vector(0.18f, 0.27f));
        // The spring's box overlaps the ball's box, but its bounds do not reach the ball's circle,
        // so only the box test reports a hit.
        assertTrue(detector.quadQuadCollision(player, corner));
        assertFalse(detector.circleToolCollision(new Circle(player), corner.getCollisionBounds()));
    }

    @Test
    public void toolsActOnThePlayer() {
        Player player = new Player(null);
        player.init(-0.6f);
        // The ramp lifts the ball's bottom to its own height of -0.45 and gives it an upward
        // movement of 0.00075.
        new Ramp(new Vector(0, -0.45f)).onPlayerCollision(player);
        assertEquals(-0.45f, player.getBottomEdge(), 0.001f);
        assertEquals(0.00075f, player.getMovement().y, 0.000001f);

        // The spring sets the upward movement to 0.002, and the magnet at height 0.8 still reaches
        // the ball and raises it by 0.0001 to 0.0021.
        new Spring(new Vector()).onPlayerCollision(player);
        assertEquals(0.002f, player.getMovement().y, 0.000001f);

        Magnet magnet = new Magnet(new Vector(0, 0.8f), new ParticleSystem(), new TexturePack(activity));
        assertTrue(new CollisionDetector().circleToolCollision(new Circle(player), magnet.getCollisionBounds()));
        magnet.onPlayerCollision(player);
        assertEquals(0.0021f, player.getMovement().y, 0.000001f);
    }

    @Test
    public void toolsFallOntoGroundAndBombsBlastObstacles() throws Exception {
        Scene scene = new Scene(activity, new ParticleSystem());
        scene.loadLevel(levelPack("Mountains").getLevels().get(0));
        scene.setScreenSize(new Vector(1920, 1080));
        // Camera at x 2 on a 1920 by 1080 screen; each tool is placed at height 0.8.
        scene.cameraX = 2;
        place(scene, ToolType.SPRING, 2);
        place(scene, ToolType.SPRING, 3);
        place(scene, ToolType.MAGNET, 2.5f);
        place(scene, ToolType.BOMB, 1.5f);
        update(scene, 70);
        // After 70 frames the spring at x 2 rests on the ground at -0.6, the one at x 3 stops
        // higher at -0.1, and the magnet stays at 0.8.
        assertEquals(-0.6f, scene.getTools().get(0).getBottomEdge(), 0.001f);
        assertEquals(-0.1f, scene.getTools().get(1).getBottomEdge(), 0.001f);
        assertEquals(0.8f, scene.getTools().get(2).getPosition().y, 0.001f);
        // The bomb at x 1.5 leaves one obstacle; a second bomb at x 3 clears it.
        assertEquals(1, scene.getObstacles().size());

        place(scene, ToolType.BOMB, 3);
        update(scene, 70);
        assertTrue(scene.getObstacles().isEmpty());
    }

    @Test
    public void slotsUnlockAtTheBountyLevels() {
        ToolSlotSettings slots = new ToolSlotSettings();
        // Reaching level 4 unlocks slot 2 but not slot 3; reset locks slot 1 again and puts the
        // ramp back in slot 0.
        slots.unlockSlotsIfLevelReached(4, new LevelUpBounties());
        assertFalse(slots.isLocked(2));
        assertTrue(slots.isLocked(3));
        slots.reset();
        assertTrue(slots.isLocked(1));
        assertEquals(ToolType.RAMP, slots.getToolType(0));
    }

    private static Entity block(float x, float y, float width, float height) {
        return new Entity(null, new Vector(x, y), width, height);
    }

    private static void place(Scene scene, ToolType type, float x) throws Exception {
        // Inverts the view mapping for a 1920 by 1080 screen: game x is divided by the 16/9 aspect
        // relative to the camera and scaled to 960 pixels per half width, and game height 0.8
        // becomes (1 - 0.8) * 540 = 108 pixels from the top. For example, x 2.5 with the camera at
        // 2 gives (0.5 / 1.78 + 1) * 960 = 1230.
        scene.addTool(type, ((x - scene.cameraX) / (16f / 9) + 1) * 960, (1 - 0.8f) * 540);
    }

    private static void update(Scene scene, int frames) {
        Physics physics = new Physics();
        Timer timer = new Timer();
        // Each step advances the clock by 16 ms before the timer reads it, then applies gravity
        // before the scene moves, so 70 steps are 1.12 seconds of game time.
        for (int i = 0; i < frames; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            timer.update();
            physics.applyGravity(scene);
            scene.update(timer);
        }
    }
}
