/*
 * Checks whole journeys through the app, each test starting from the fresh launch AppTest makes
 * before it. Tests tap screens, press back, draw renderer frames and read views, the scene and the
 * user. To start from a given user state, a test writes SharedPreferences keys such as level,
 * stars and packN_levelM_unlocked, then relaunches so the activity reads them. Several numbers
 * rest on what one finish of Meadow Level 1 gives: two stars and 38 level progress.
 */
package com.example.julian.endlessroll;

import android.media.SoundPool;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.example.julian.endlessroll.entities.Player;
import com.example.julian.endlessroll.entities.tools.Ramp;
import com.example.julian.endlessroll.entities.tools.ToolType;
import com.example.julian.endlessroll.levels.Level;
import com.example.julian.endlessroll.main.game.GameState;
import com.example.julian.endlessroll.main.screens.Screen.ScreenType;
import com.example.julian.endlessroll.views.ToolButton;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a player does, one test each, from the start.
 */
public class GameFlowTest extends AppTest {

    @Test
    public void launchShowsStartScreenAndMusic() {
        assertScreen(ScreenType.START);
        Button play = view(R.id.startscreen_play);
        assertEquals("Play", play.getText().toString());
        assertNotNull(play.getAnimation());
        assertNotNull(play.getTypeface());
        assertTrue(((ToggleButton) view(R.id.startscreen_sound)).isChecked());
        assertTrue(music().isPlaying());
    }

    @Test
    public void soundToggleIsSavedOnDestroy() {
        // Turning sound off stops the music at once; relaunch destroys the activity, and the new
        // one must read the setting back as off.
        tap(R.id.startscreen_sound);
        assertFalse(music().isPlaying());
        relaunch();
        assertFalse(((ToggleButton) view(R.id.startscreen_sound)).isChecked());
        assertFalse(music().isPlaying());
        tap(R.id.startscreen_sound);
        assertTrue(music().isPlaying());
    }

    @Test
    public void backKeyLeadsBack() {
        // Back leads from the levels screen to the worlds, and from the tool shop to the screen
        // that opened it, here the worlds screen.
        tap(R.id.startscreen_play);
        tap("Meadow");
        back();
        assertScreen(ScreenType.WORLDS);
        tap(R.id.topbar_toolshop);
        assertScreen(ScreenType.TOOLSHOP);
        back();
        assertScreen(ScreenType.WORLDS);
        back();
        assertScreen(ScreenType.START);
        // Back on the start screen leaves the app, so the activity is finishing.
        back();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void worldsListEveryLevelPack() {
        tap(R.id.startscreen_play);
        // Two worlds, Meadow and Mountains, and three levels in Meadow.
        assertEquals(2, ((LinearLayout) view(R.id.worlds_list)).getChildCount());
        assertNotNull(find((LinearLayout) view(R.id.worlds_list), "Mountains"));
        tap("Meadow");
        assertScreen(ScreenType.LEVELS);
        assertEquals(3, ((LinearLayout) view(R.id.levels_list)).getChildCount());
    }

    @Test
    public void onlyUnlockedLevelsStart() {
        tap(R.id.startscreen_play);
        tap("Meadow");
        // A locked level shows that on its button, and tapping it keeps the levels screen.
        assertEquals("Level 2\nlocked", ((Button) find((LinearLayout) view(R.id.levels_list), "Level 2")).getText().toString());
        tap("Level 2");
        assertScreen(ScreenType.LEVELS);
        tap("Level 1");
        assertScreen(ScreenType.GAME);
    }

    @Test
    public void ballRollsFallsAndExplodes() {
        play("Meadow", "Level 1");
        Player player = game.getScene().getPlayer();
        // 100 frames of 16 ms are 1.6 seconds, and the ball has reached x 1.6 at height -0.5 with
        // the camera following it.
        frames(100);
        assertEquals(1.6f, player.getPosition().x, 0.01f);
        assertEquals(-0.5f, player.getPosition().y, 0.01f);
        assertEquals(player.getPosition().x, game.getScene().cameraX, 0.01f);

        // Unlocks Mountains Level 2 through storage; relaunch makes the activity load it. There
        // the ball falls below -1.1 and the game is over.
        prefs().edit().putBoolean("pack2_level2_unlocked", true).commit();
        relaunch();
        play("Mountains", "Level 2");
        playToEnd();
        assertEquals(GameState.GAME_OVER, game.getGameState());
        assertTrue(game.getScene().getPlayer().getPosition().y < -1.1f);

        tap(R.id.message_exitbutton);
        // Exit leads to the levels screen, and two backs reach the start screen, where play taps
        // Play again.
        back();
        back();
        play("Mountains", "Level 1");
        playToEnd();
        assertEquals(GameState.GAME_OVER, game.getGameState());
        // In Mountains Level 1 the game ends with the ball gone from the scene and particles still
        // active.
        assertFalse(game.getScene().contains(game.getScene().getPlayer()));
        assertFalse(game.getParticleSystem().getActiveParticles().isEmpty());
    }

    @Test
    public void toolIsPlacedWithSoundAndReloads() {
        play("Meadow", "Level 1");
        // The first slot of a new user holds the ramp.
        ToolButton ramp = (ToolButton) ((LinearLayout) view(R.id.game_toolbar)).getChildAt(0);
        assertEquals(ToolType.RAMP, ramp.getToolType());
        // Two touches leave a single ramp in the scene. With the camera at the start, touch x 1500
        // maps to game x 1.0 by the mapping RulesTest.place inverts, and the ramp's right edge
        // lands there.
        touch(1500, 300);
        touch(1600, 300);
        assertEquals(1, game.getScene().getTools().size());
        Ramp placed = (Ramp) game.getScene().getTools().get(0);
        assertEquals(1f, placed.getRightEdge(), 0.01f);
        SoundPool sounds = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "soundManager"), "soundPool");
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.ramp));
        // Right after placing, the button is still reloading.
        assertFalse(ramp.finishedLoading());

        float highest = -1;
        // Over 130 frames, about 2.1 seconds, the ramp drops to the ground at -0.6, the ball rises
        // above -0.3 on it and the button finishes reloading.
        for (int i = 0; i < 130; i++) {
            frames(1);
            highest = Math.max(highest, game.getScene().getPlayer().getPosition().y);
        }
        assertEquals(-0.6f, placed.getBottomEdge(), 0.001f);
        assertTrue(highest > -0.3f);
        assertTrue(ramp.finishedLoading());
    }

    @Test
    public void takenStarsAreCreditedOnce() {
        play("Meadow", "Level 1");
        playToEnd();
        Level level = levelOf("Meadow", 0);
        // The first run takes stars one and two, not three, and credits two stars.
        assertTrue(level.isFirstStarCollected() && level.isSecondStarCollected() && !level.isThirdStarCollected());
        assertEquals(2, user().getStarCount());

        tap(R.id.message_exitbutton);
        tap("Level 1");
        // Only the untaken third star is put back on the replay, and the count stays at 2.
        assertEquals(1, game.getScene().getStars().size());
        playToEnd();
        assertEquals(2, user().getStarCount());
    }

    @Test
    public void finishedLevelUnlocksTheNextOne() {
        play("Meadow", "Level 1");
        playToEnd();
        // A finished level shows the message, marks the level completed and unlocks the next one.
        assertEquals(GameState.LEVEL_FINISHED, game.getGameState());
        assertEquals(View.VISIBLE, view(R.id.game_message).getVisibility());
        assertEquals("Level complete!", ((TextView) view(R.id.message_title)).getText().toString());
        assertTrue(levelOf("Meadow", 0).isCompleted());
        assertTrue(levelOf("Meadow", 1).isUnlocked());

        // The left button of a finished level runs the game again with two terrain pieces and
        // hides the message; exit then shows Level 2 enabled.
        tap(R.id.message_leftbutton);
        assertEquals(GameState.RUNNING, game.getGameState());
        assertEquals(2, game.getScene().getTerrain().size());
        assertEquals(View.INVISIBLE, view(R.id.game_message).getVisibility());
        tap(R.id.message_exitbutton);
        assertScreen(ScreenType.LEVELS);
        assertTrue(find((LinearLayout) view(R.id.levels_list), "Level 2").isEnabled());
    }

    @Test
    public void gameOverOffersRestartAndExit() {
        play("Mountains", "Level 1");
        playToEnd();
        // Game over offers Restart on the left button, which puts the ball back in the scene at x
        // 0.
        assertEquals("Game over", ((TextView) view(R.id.message_title)).getText().toString());
        assertEquals("Restart", ((Button) view(R.id.message_leftbutton)).getText().toString());
        tap(R.id.message_leftbutton);
        assertEquals(GameState.RUNNING, game.getGameState());
        assertTrue(game.getScene().contains(game.getScene().getPlayer()));
        assertEquals(0, game.getScene().getPlayer().getPosition().x, 0.001f);
        playToEnd();
        // A second game over shows the message again, and exit leads to the levels screen.
        assertEquals(View.VISIBLE, view(R.id.game_message).getVisibility());
        tap(R.id.message_exitbutton);
        assertScreen(ScreenType.LEVELS);
    }

    @Test
    public void shortMenuContinuesOrLeaves() {
        play("Meadow", "Level 1");
        frames(10);
        // Back while running pauses the game and shows the short menu; further frames leave the
        // ball where it was.
        back();
        assertEquals(GameState.PAUSED, game.getGameState());
        assertEquals(View.VISIBLE, view(R.id.game_shortmenu).getVisibility());
        float x = game.getScene().getPlayer().getPosition().x;
        frames(10);
        assertEquals(x, game.getScene().getPlayer().getPosition().x, 0);
        // The tool shop opened from the short menu leads back to the game screen.
        tap(R.id.shortmenu_toolshop);
        assertScreen(ScreenType.TOOLSHOP);
        back();
        assertScreen(ScreenType.GAME);
        // Continue runs the game again and hides the menu.
        tap(R.id.shortmenu_continue);
        assertEquals(GameState.RUNNING, game.getGameState());
        assertEquals(View.GONE, view(R.id.game_shortmenu).getVisibility());
        back();
        tap(R.id.shortmenu_levels);
        assertScreen(ScreenType.LEVELS);
        tap("Level 1");
        playToEnd();
        // Back after the level is over does not show the short menu.
        back();
        assertEquals(View.GONE, view(R.id.game_shortmenu).getVisibility());
    }

    @Test
    public void levelUpShowsBountiesAndUnlocksSlot() {
        // Level 2 with 80 progress: one finish adds 38, giving 118, so the user reaches level 3
        // with 118 minus 100 = 18 left over.
        prefs().edit().putInt("level", 2).putInt("levelProgress", 80).commit();
        relaunch();
        play("Meadow", "Level 1");
        playToEnd();
        assertEquals(3, user().getLevel());
        assertEquals(18, user().getLevelProgress());
        // Two stars from the level plus eleven more, and slot 1 is unlocked.
        assertEquals(2 + 11, user().getStarCount());
        assertFalse(user().getToolSlotSettings().isLocked(1));
        LinearLayout levelUp = view(R.id.game_levelup);
        assertEquals(View.VISIBLE, levelUp.getVisibility());
        assertEquals("Level 3 reached!", ((TextView) levelUp.getChildAt(0)).getText().toString());
        // The title plus three bounty views; tapping the panel hides it.
        assertEquals(4, levelUp.getChildCount());
        levelUp.performClick();
        assertEquals(View.GONE, levelUp.getVisibility());
    }

    @Test
    public void toolShopSellsAndFillsSlots() {
        tap(R.id.startscreen_play);
        tap(R.id.topbar_toolshop);
        // A new user cannot buy the spring.
        tap("Spring");
        assertFalse(ToolType.SPRING.isBought());

        // With level 4 and 50 stars the bomb costs 45, leaving 5, which is not enough for the
        // magnet.
        prefs().edit().putInt("level", 4).putInt("stars", 50).commit();
        relaunch();
        tap(R.id.startscreen_play);
        tap(R.id.topbar_toolshop);
        assertEquals("Bomb\n45 ★\nbuy", ((Button) find((LinearLayout) view(R.id.toolshop_tools), "Bomb")).getText().toString());
        tap("Bomb");
        tap("Magnet");
        assertEquals(5, user().getStarCount());
        assertTrue(prefs().getBoolean("bought_BOMB", false));
        assertFalse(ToolType.MAGNET.isBought());
        ((LinearLayout) view(R.id.toolshop_slots)).getChildAt(2).performClick();
        back();
        assertScreen(ScreenType.WORLDS);
        tap("Meadow");
        tap("Level 1");
        assertEquals(ToolType.BOMB, ((ToolButton) ((LinearLayout) view(R.id.game_toolbar)).getChildAt(2)).getToolType());
        assertEquals("BOMB", prefs().getString("slot_2", null));
    }

    @Test
    public void topBarShowsUserAndResets() {
        // The top bar shows stars and level from storage; reset writes level 1 and 0 stars and
        // relocks every level but the first of each pack.
        prefs().edit().putInt("level", 2).putInt("stars", 7).putBoolean("pack1_level2_unlocked", true).commit();
        relaunch();
        tap(R.id.startscreen_play);
        assertEquals("7 ★", ((TextView) view(R.id.topbar_stars)).getText().toString());
        assertEquals("Level 2", ((TextView) view(R.id.topbar_level)).getText().toString());
        tap(R.id.topbar_reset);
        assertEquals("0 ★", ((TextView) view(R.id.topbar_stars)).getText().toString());
        assertEquals(1, prefs().getInt("level", 0));
        assertFalse(prefs().getBoolean("pack1_level2_unlocked", true));
        assertTrue(prefs().getBoolean("pack1_level1_unlocked", false));
    }

    @Test
    public void progressSurvivesRelaunch() {
        // Stars, progress, taken stars and unlocked levels must all come back from storage after
        // relaunch.
        play("Meadow", "Level 1");
        playToEnd();
        relaunch();
        assertEquals(2, user().getStarCount());
        assertEquals(38, user().getLevelProgress());
        assertTrue(levelOf("Meadow", 0).isSecondStarCollected());
        assertTrue(levelOf("Meadow", 1).isUnlocked());
    }

    @Test
    public void pauseReachesGameAndSound() {
        play("Meadow", "Level 1");
        // Pausing the activity pauses the game and the music, and resuming plays the music again.
        controller.pause();
        assertEquals(GameState.PAUSED, game.getGameState());
        assertFalse(music().isPlaying());
        controller.resume();
        assertTrue(music().isPlaying());
    }

    private Level levelOf(String world, int index) {
        return levelPack(world).getLevels().get(index);
    }
}
