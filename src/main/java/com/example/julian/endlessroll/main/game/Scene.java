package com.example.julian.endlessroll.main.game;

import android.content.Context;

import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.entities.DestroyEffect;
import com.example.julian.endlessroll.entities.Entity;
import com.example.julian.endlessroll.entities.Goal;
import com.example.julian.endlessroll.entities.Obstacle;
import com.example.julian.endlessroll.entities.Player;
import com.example.julian.endlessroll.entities.Star;
import com.example.julian.endlessroll.entities.Terrain;
import com.example.julian.endlessroll.entities.TerrainTile;
import com.example.julian.endlessroll.entities.collision.CollisionDetector;
import com.example.julian.endlessroll.entities.particles.ParticleSystem;
import com.example.julian.endlessroll.entities.textures.TexturePack;
import com.example.julian.endlessroll.entities.tools.Bomb;
import com.example.julian.endlessroll.entities.tools.Tool;
import com.example.julian.endlessroll.entities.tools.ToolType;
import com.example.julian.endlessroll.levels.Level;
import com.example.julian.endlessroll.levels.ObstacleData;
import com.example.julian.endlessroll.levels.StarData;
import com.example.julian.endlessroll.main.GameLog;
import com.example.julian.endlessroll.rendering.Lock;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This is the "main world", all entities must be located.
 */
public class Scene extends ArrayList<Entity> {

    private Context context;

    /**
     * The scene list itself holds every entity. These typed lists are subsets of it, and additions
     * and removals must reach both.
     */
    private List<Obstacle> obstacles = new ArrayList<>();
    private List<Star> stars = new ArrayList<>();
    private List<Tool> tools = new ArrayList<>();

    private Terrain terrain;

    // needed for tool placement:
    public float cameraX;
    private Vector screenSize;

    /** Used for being able to modify all the entity and the entity lists */
    private Lock lock;

    private CollisionDetector collisionDetector;

    /** Needed to create particle effects for selected Entities */
    private ParticleSystem particleSystem;

    private Entity background;
    private TexturePack textures;

    private Player player;
    private Entity playerArrow;
    private Goal goal;
    private float goalX;

    /**
     * Creates entities for every reachable object in the scene.
     * @param context The game activity
     * @param particleSystem The particle system
     * @throws Exception when there is a problem getting all textures, etc
     */
    public Scene(Context context, ParticleSystem particleSystem) throws Exception {

        // The lock guards changes to the scene list itself. The typed lists are changed outside
        // it.
        this.lock = new Lock();
        this.context = context;
        this.particleSystem = particleSystem;

        this.collisionDetector = new CollisionDetector();
        this.textures = new TexturePack(context);
        this.background = new Entity(this.textures.background, new Vector(), 5f, 2f);
        this.goal = new Goal(this.textures.goal);
        this.terrain = new Terrain(this.textures.terrain);
        this.player = new Player(this.textures.player);
        // Fixed at y 0.9, just under the top edge, and only in the list while the player is above
        // the view.
        this.playerArrow = new Entity(this.textures.playerArrow, new Vector(0, 0.9f), 0.2f, 0.2f);
    }

    /**
     * Recreates the texture pack.
     */
    public void recreateTextures() {
        // Only the pack is replaced. Entities created afterwards use the new textures.
        this.textures = new TexturePack(context);
    }

    /**
     * Call this after the scene has been initialized but before it gets used.
     * @param level The data loaded from a level that has to be added to the scene
     */
    public void loadLevel(Level level) throws Exception {
        // reset takes and releases the lock itself, so it runs before the lock is taken here.
        this.reset();

        this.lock.lock();

        // The background goes in first, ahead of every other entity in the list.
        super.add(this.background);

        terrain.loadData(level.getTerrain());
        super.addAll(terrain);
        super.add(goal);

        // The terrain has to be loaded first, because the player starts on its height.
        player.init(terrain.getHeight());
        super.add(player);

        // Released before adding obstacles and stars, because addObstacle and addStar take the
        // lock themselves.
        this.lock.unlock();

        for (ObstacleData data : level.getObstacles()) {
            this.addObstacle(data);
        }

        // only stars that have not been collected yet are added
        for (StarData data : level.getStars()) {
            // A star with index 1, 2 or 3 is skipped once collected. Any other index is always
            // added.
            if ((data.getIndex() != 1 || !level.isFirstStarCollected())
             && (data.getIndex() != 2 || !level.isSecondStarCollected())
             && (data.getIndex() != 3 || !level.isThirdStarCollected())) {

                this.addStar(data);
            }
        }

        this.goalX = level.getGoalX();
        // Game compares the player's x against goalX to detect the finish.
        this.goal.setGoalX(this.goalX);

        GameLog.d("Level " + level.getNumber() + " successfully loaded");
    }

    /**
     * After the scene is completely initialized, this method restores it to the state it was
     * initialized with.
     */
    private void reset() {
        this.lock.lock();
        super.clear();
        this.lock.unlock();

        this.obstacles.clear();
        this.stars.clear();
        this.tools.clear();

        // The camera and the background return to the origin for the new level.
        this.cameraX = 0;
        this.background.setPosition(new Vector());
    }

    /**
     * The given star is destroyed with the corresponding effect.
     * @param collisionStar the star we collided with
     */
    public void onStarCollision(Star collisionStar) {
        Iterator<Star> iter = this.stars.iterator();
        while (iter.hasNext()) {
            Star star = iter.next();
            // Every matching star is destroyed and removed, not only the first.
            if (star.equals(collisionStar)) {
                star.destroy(DestroyEffect.STAR_EXPLOSION);
                iter.remove();
            }
        }
    }

    /**
     * Adds an obstacle according to the given obstacle data
     * @param data The data containing x position and width
     */
    public void addObstacle(ObstacleData data) {
        Obstacle obs = new Obstacle(this.textures.obstacle, data, this.terrain.getHeight());
        this.lock.lock();
        super.add(obs);
        this.lock.unlock();
        this.obstacles.add(obs);
    }

    /**
     * Adds a star according to the given star data
     * @param data The data containing x position and index
     */
    public void addStar(StarData data) {
        Star star = new Star(this.textures.star, data);
        this.lock.lock();
        super.add(star);
        this.lock.unlock();
        this.stars.add(star);
    }

    /**
     * Lets the scene know what the screen size is. This is getting important when the scene has to
     * handle user input, e.g. place tools.
     */
    public void setScreenSize(Vector size) {
        this.screenSize = size;
    }

    /**
     * Creates a tool entity at the given type and position
     * @param type the type of tool to add
     * @param screenX x position of where the tool has to be added
     * @param screenY y position of where the tool has to be added
     */
    public void addTool(ToolType type, float screenX, float screenY) throws Exception {
        // The screen size is needed for the coordinate conversion. Game passes the exception to
        // onException.
        if (this.screenSize == null) {
            throw new Exception("ScreenSize not set");
        } else {
            Vector pos = this.calcWorldFromScreenCoords(screenX, screenY);
            Tool tool = type.newInstance(pos, this.particleSystem, this.textures);

            if (tool == null) {
                throw new Exception("Current ToolType(" + type + ") returns null at method newInstance()");
            } else {
                this.lock.lock();
                super.add(tool);
                this.lock.unlock();
                this.tools.add(tool);
            }
        }
    }

    private Vector calcWorldFromScreenCoords(float screenX, float screenY) {
        // The view is 2 GL units high. For 1920x1080 the width is 3.56, so screen x 1920 gives
        // 1.78 + cameraX and screen y 0 gives 1, the top.
        float glCoordWidth = this.screenSize.x * 2 / this.screenSize.y; // glCoordWidth = width of the screen in GL units

        float x = screenX / this.screenSize.x * 2 - 1; // 0 ... screen width -> -1 ... 1
        x = x * (glCoordWidth / 2); // -1 ... 1 -> -glCoordWidth / 2 ... glCoordWidth / 2
        x += this.cameraX;

        float y = screenY / this.screenSize.y * 2 - 1; // 0 ... screen height -> -1 ... 1
        y *= -1; // screen y points down, GL y points up

        return new Vector(x, y);
    }

    /**
     * Also moves the background and destroys all out of sight obstacles (and their terrain tiles) and Tools.
     * @param timer  Supplies delta time values.
     */
    public void update(Timer timer) {
        this.lock.lock();
        Iterator<Entity> iterator = super.iterator();
        while (iterator.hasNext()) {
            Entity entity = iterator.next();
            // apply movement of entity:
            Vector move = entity.getMovement();
            // A copy is scaled, so the entity's stored movement stays per millisecond and
            // displacement is movement × frame time.
            move = new Vector(move).mul(timer.getFrameTime());
            entity.move(move);

            // The effect is created only here; a destroyed entity other than the player is removed
            // later in this same pass.
            if (entity.isDestroyed() && entity.getDestroyEffect() != null) {
                entity.getDestroyEffect().createEffect(this.particleSystem, this.textures, new Vector(entity.getPosition()));
            }

            // The player is never removed here. The camera moves by the player's x displacement.
            if (entity.equals(player)) { // the camera follows the player
                this.moveEnviroment(move.x);
            } else if (entity.getRightEdge() - this.cameraX < -3 || entity.isDestroyed()) {
                iterator.remove();
                this.removeEntityFromLists(entity);
            }
        }
        this.lock.unlock();

        // bombs must explode:
        for (Tool tool : this.tools) {
            tool.update(timer);
            if (tool instanceof Bomb) {
                Bomb bomb = (Bomb) tool;

                if (bomb.isExploding()) {
                    bomb.explode(this.obstacles, this.collisionDetector);
                }
            }
        }

        // add or remove player arrow
        this.lock.lock();
        // The view top is y 1, so the player is entirely out of sight above it. The arrow then
        // tracks the player's x.
        if (this.player.getPosition().y >= 1f + this.player.HEIGHT) {
            this.playerArrow.getPosition().x = this.player.getPosition().x;
            // The contains check keeps the arrow from being added twice.
            if (!super.contains(this.playerArrow)) {
                super.add(this.playerArrow);
            }
        } else {
            super.remove(this.playerArrow);
        }
        this.lock.unlock();
    }

    /**
     * Movement of the environment. The camera ({@link #cameraX}) is moved along with the player,
     * and the background as well.
     * @param moveX distance of movement
     */
    private void moveEnviroment(float moveX) {
        this.cameraX += moveX;
        this.background.move(new Vector(moveX, 0));
    }

    /**
     * Removes any occurence of the given entity in the entity lists.
     * @param entity the entity to remove from lists
     */
    private void removeEntityFromLists(Entity entity) {
        // destroy(null) marks off-screen entities destroyed without an effect.
        if (!entity.isDestroyed()) {
            entity.destroy(null);
        }

        if (entity instanceof Tool) {
            this.tools.remove(entity);
        }
        if (entity instanceof Obstacle) {
            this.obstacles.remove(entity);
        }
        if (entity instanceof Star) {
            this.stars.remove(entity);
        }
        if (entity instanceof TerrainTile) {
            // Removing tiles from the terrain keeps getTerrainHeight and the terrain collision
            // checks from seeing them.
            this.terrain.remove(entity);
        }
    }

    public TexturePack getTextures() {
        return textures;
    }

    public Player getPlayer() {
        return player;
    }

    public Terrain getTerrain() {
        return terrain;
    }

    public List<Tool> getTools() {
        return tools;
    }

    public List<Obstacle> getObstacles() {
        return obstacles;
    }

    public List<Star> getStars() {
        return stars;
    }

    public float getGoalX() {
        return this.goalX;
    }

    public Lock getLock() {
        return this.lock;
    }
}
