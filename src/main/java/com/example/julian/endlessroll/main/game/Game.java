package com.example.julian.endlessroll.main.game;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.entities.DestroyEffect;
import com.example.julian.endlessroll.entities.Player;
import com.example.julian.endlessroll.entities.Star;
import com.example.julian.endlessroll.entities.collision.CollisionManager;
import com.example.julian.endlessroll.entities.particles.ParticleSystem;
import com.example.julian.endlessroll.entities.tools.ToolType;
import com.example.julian.endlessroll.levels.Level;
import com.example.julian.endlessroll.levels.LevelPack;
import com.example.julian.endlessroll.levels.levelup.LevelUpBounties;
import com.example.julian.endlessroll.main.DataStorageHandler;
import com.example.julian.endlessroll.main.GameHandler;
import com.example.julian.endlessroll.main.GameLog;
import com.example.julian.endlessroll.rendering.Rendering;
import com.example.julian.endlessroll.sounds.SoundManager;
import com.example.julian.endlessroll.views.MessageType;
import com.example.julian.endlessroll.views.ToolButton;
import com.example.julian.endlessroll.views.ToolButtonBar;
import com.example.julian.endlessroll.views.TopBarData;
import com.example.julian.endlessroll.views.ViewManager;

import java.util.HashMap;
import java.util.Map;

/**
 * This class includes the logic of the running game (variable update, touch inputs, game states etc.)
 */

public class Game implements Rendering {

    private Context context;

    private GameHandler handler;
    /** The timer manages the timing of the update method(s) */
    private Timer timer;
    /** The current game state */
    private GameState gameState = GameState.PAUSED;


    /**
     * init() can run more than once on the same Game. Only the first call builds the scene. Later
     * calls only rebuild its textures.
     */
    private boolean alreadyInitiated = false;

    private ParticleSystem particleSystem;

    /** Selected by user to place */
    private ToolType currentTool;
    /** Holds all the entities etc. */
    private Scene scene;

    // Managers:
    private CollisionManager collisionManager;
    private ViewManager viewManager;
    private SoundManager sounds;
    private DataStorageHandler dataStorageHandler;

    // User data:
    private User user;
    private LevelUpBounties levelUpBounties;

    // Variables changing due to game progress:
    private Level level;
    private Player player;
    private LevelPack levelPack;

    /** Applying physics to the entities */
    private Physics physics;

    /**
     * Keyed by star index; only the presence of a key is read. It is cleared on every startGame,
     * so it holds only the stars taken in the current attempt.
     */
    private Map<Integer, Boolean> collectedStars = new HashMap<>();

    /**
     * Creates the manager instances
     */
    public Game(GameHandler handler, TopBarData topBarData) {
        this.context = topBarData.getGameActivity();
        this.handler = handler;
        this.user = topBarData.getUser();

        this.sounds = topBarData.getSoundManager();
        this.levelUpBounties = new LevelUpBounties();

        this.physics = new Physics();
        this.collisionManager = new CollisionManager(this);
        this.particleSystem = new ParticleSystem();
        this.dataStorageHandler = topBarData.getDataStorageHandler();
        this.viewManager = new ViewManager(this, handler, topBarData);
    }

    /**
     * Initializes the game if it's not already done, otherwise it will recreate the textures of
     * the scene. Will load the current level if it was loaded before, too.
     */
    @Override
    public void init() {
        GameLog.d("initGame");
        try {
            // A new Timer on every init, so frame timing starts over after each re-init.
            timer = new Timer();

            if (!alreadyInitiated) {
                alreadyInitiated = true;
                scene = new Scene(context, particleSystem);

                // startGame may run before the first init. It then only stores the pack and level,
                // because the scene is still null, and the level is actually started here.
                if (level != null) {
                    startGame(levelPack, level);
                }
            } else {
                scene.recreateTextures();
            }

        } catch (Exception e) {
            onException(e);
        }
    }

    /**
     * Starts the level in principle: Registers the game, sets the scene, ... Will reload the level
     * if it was started before (like a level restart).
     * @param levelPack the pack the started level series belongs to
     * @param level the level we want to play
     */
    public void startGame(LevelPack levelPack, Level level) {
        GameLog.d("Start game");

        try {
            this.level = level;
            this.levelPack = levelPack;

            // Without a scene, only level and pack are recorded and the game state stays
            // unchanged.
            if (scene != null) {
                this.collectedStars.clear();

                this.particleSystem.deleteAllSources();
                this.particleSystem.deactivateAllParticles();

                // Load the current level into the scene:
                this.scene.loadLevel(level);
                this.player = this.scene.getPlayer();

                // The tool bar can only be rebuilt once the screen size is known.
                if (viewManager.isScreenSizeSet()) {
                    viewManager.resetToolButtonBar();
                }

                // The active button's tool becomes the current tool, so onTouch finds a matching
                // button.
                this.currentTool = viewManager.toolButtonBar.getActiveButton().getToolType();

                // start game
                this.gameState = GameState.RUNNING;
            }
        } catch (Exception e) {
            onException(e);
        }
    }

    /**
     * Sets the screen size where it is used.
     */
    @Override
    public void setScreenSize(int width, int height) {
        Vector screenSize = new Vector(width, height);
        // Requires init to have run, because the scene is null before that.
        this.scene.setScreenSize(screenSize);
        this.viewManager.setScreenSize(screenSize);
    }

    /**
     * Updates the timer, the particles, the views and, while running, the scene.
     */
    @Override
    public void update() {
        this.timer.update();

        particleSystem.update(timer);

        // Requires a started level, because player is null until startGame has run with a scene.
        viewManager.update(gameState == GameState.RUNNING, timer, player.getProgress());

        switch (gameState) {
            case RUNNING:
                // The visible area spans y -1 to 1, so -1.1 is just below the bottom edge. Falling
                // is checked before the goal, so it wins when both hold.
                if (player.getPosition().y < -1.1f) { // player must have dropped down
                    onGameOver(false);
                } else if (player.getPosition().x >= scene.getGoalX()) {
                    onGoalReached();
                } else {
                    // Gravity changes movement before the scene applies it, and collisions are
                    // resolved on the moved positions.
                    this.physics.applyGravity(this.scene);

                    this.scene.update(this.timer);

                    // check for collision
                    this.collisionManager.update(this.physics, this.scene);
                }
                break;
        }
    }

    /**
     * Places the current tool on touch down while the game is running.
     * @return Whether the touch event was consumed, which is only the case while the game is running
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (this.gameState == GameState.RUNNING) {
            ToolButtonBar bar = viewManager.toolButtonBar;
            ToolButton button = bar.getByToolType(this.currentTool);

            // Only ACTION_DOWN places a tool. Setting progress to 0 starts the button's reload,
            // and until it finishes touches are swallowed without effect.
            if (button != null && button.finishedLoading() && event.getAction() == MotionEvent.ACTION_DOWN) {
                button.setProgress(0);
                addTool(event.getX(), event.getY());
            }
            // Every event is consumed while running, including the ignored ones.
            return true;
        }
        return false;
    }

    /**
     * Initializes / Resets the views after a layout change, e.g. when a new screen size has been set.
     */
    public void resetViews() {
        this.viewManager.resetToolButtonBar();
    }

    public void continueGame() {
        this.viewManager.hideShortMenu();
        this.gameState = GameState.RUNNING;
    }

    public void startNextLevel() {
        // The level field is advanced first, so a later restartLevel replays the new level.
        this.level = this.levelPack.getNextLevel(this.level);
        this.startGame(this.levelPack, this.level);
    }

    public void toToolShop() {
        this.handler.toToolShop();
    }

    public void restartLevel() {
        this.startGame(this.levelPack, this.level);
    }

    public void toLevelsScreen() {
        this.handler.toLevelsScreen();
    }

    /**
     * @param type the tool type we selected to place next
     */
    public void setCurrentTool(ToolType type) {
        this.currentTool = type;
    }

    /**
     * Stops the game and shows the short menu (continue button etc.)
     */
    public void pause() {
        // Only a running game pauses, so the short menu is never shown over game over or level
        // finished.
        if (this.gameState == GameState.RUNNING) {
            this.viewManager.showShortMenu();
            this.gameState = GameState.PAUSED;
        }
    }

    /**
     * Creates a tool at the given screen position in the scene.
     */
    private void addTool(float screenX, float screenY) {
        try {
            // The sound plays before placement, so it also plays when Scene.addTool throws.
            sounds.playSound(currentTool.getPlacingSound());
            this.scene.addTool(this.currentTool, screenX, screenY);
        } catch (Exception e) {
            this.onException(e);
        }
    }

    /**
     * React to game over depending on whether the player should explode.
     * @param playerExplode If the player should explode
     */
    public void onGameOver(boolean playerExplode) {
        // The player is taken out of the scene list, but the Player object still supplies the
        // explosion position.
        if (playerExplode) {
            scene.remove(player);
            DestroyEffect.EXPLOSION.createEffect(this.particleSystem, this.scene.getTextures(), this.player.getPosition());
        }
        this.gameState = GameState.GAME_OVER;
        viewManager.showMessage(false, MessageType.GAME_OVER);
    }

    private void onGoalReached() {
        // The state changes first, so the next update neither advances the scene nor reaches the
        // goal again.
        this.gameState = GameState.LEVEL_FINISHED;

        // add stars:
        if (!this.level.isCompleted()) {
            this.user.gainLvUpExp();
        }
        this.level.setCompleted(true);
        if (this.collectedStars.containsKey(1)) {
            this.level.setStarCollected(1, true);
            this.user.increaseStarCount();
        }
        if (this.collectedStars.containsKey(2)) {
            this.level.setStarCollected(2, true);
            this.user.increaseStarCount();
        }
        if (this.collectedStars.containsKey(3)) {
            this.level.setStarCollected(3, true);
            this.user.increaseStarCount();
        }

        // The flag is set by the exp gains above and cleared here, so the level-up screen and
        // bounty are handled once.
        if (this.user.isShowLevelUp()) {
            this.user.levelUpShown();

            viewManager.showLevelUp(this.user.getLevel());

            this.user.getToolSlotSettings().unlockSlotsIfLevelReached(this.user.getLevel(), this.levelUpBounties);
            // Bounty stars for the new level are added without exp.
            this.user.increaseStarCount(levelUpBounties.getBountyStarsAtLevel(this.user.getLevel()));
            viewManager.resetToolButtonBar();
        }
        // The first argument is true when this was the pack's last level.
        viewManager.showMessage(levelPack.isLastLevel(level), MessageType.WIN);

        this.dataStorageHandler.writeLevelProgress(this.levelPack.getId(), this.level);

        Level nextLevel = levelPack.getNextLevel(this.level);
        // The next level is unlocked and saved with its own progress, and user data is written
        // last.
        if (nextLevel != null) {
            nextLevel.setUnlocked(true);
            this.dataStorageHandler.writeLevelProgress(this.levelPack.getId(), nextLevel);
        }
        this.dataStorageHandler.writeUserData(this.user);
    }

    /**
     * Let the scene handle the collision and add the star to the right dictionary that recognizes
     * the corresponding star in the game data variable.
     * @param star The star we have collided with.
     */
    public void onStarCollision(Star star) {
        this.scene.onStarCollision(star);
        // Keyed by index, so colliding with the same star twice leaves a single entry.
        this.collectedStars.put(star.getIndex(), true);
    }

    /**
     * Lets the handler process the exception.
     * @param e The exception that occurred.
     */
    @Override
    public void onException(Exception e) {
        this.handler.onException(e);
    }

    /**
     * @return The scene instance
     */
    @Override
    public Scene getScene() { return this.scene; }

    /**
     * @return The particle system of the game.
     */
    @Override
    public ParticleSystem getParticleSystem() { return this.particleSystem; }

    /**
     * @return The current state of the game.
     */
    public GameState getGameState() {
        return gameState;
    }

    public Context getContext() {
        return context;
    }
}
