package com.example.julian.endlessroll;

import android.media.SoundPool;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.example.julian.endlessroll.entities.Player;
import com.example.julian.endlessroll.entities.tools.Ramp;
import com.example.julian.endlessroll.entities.tools.ToolType;
import com.example.julian.endlessroll.main.game.GameState;
import com.example.julian.endlessroll.main.screens.Screen.ScreenType;
import com.example.julian.endlessroll.views.ToolButton;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One test for each job of the game, from the start.
 */
public class JobsTest extends AppTest {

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
        back();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void worldsListEveryLevelPack() {
        tap(R.id.startscreen_play);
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
        frames(100);
        assertEquals(1.6f, player.getPosition().x, 0.01f);
        assertEquals(-0.5f, player.getPosition().y, 0.01f);
        assertEquals(player.getPosition().x, game.getScene().cameraX, 0.01f);

        prefs().edit().putBoolean("pack2_level2_unlocked", true).commit();
        relaunch();
        play("Mountains", "Level 2");
        playToEnd();
        assertEquals(GameState.GAME_OVER, game.getGameState());
        assertTrue(game.getScene().getPlayer().getPosition().y < -1.1f);

        tap(R.id.message_exitbutton);
        back();
        back();
        play("Mountains", "Level 1");
        playToEnd();
        assertEquals(GameState.GAME_OVER, game.getGameState());
        assertFalse(game.getScene().contains(game.getScene().getPlayer()));
        assertFalse(game.getParticleSystem().getActiveParticles().isEmpty());
    }

    @Test
    public void toolIsPlacedWithSoundAndReloads() {
        play("Meadow", "Level 1");
        ToolButton ramp = (ToolButton) ((LinearLayout) view(R.id.game_toolbar)).getChildAt(0);
        assertEquals(ToolType.RAMP, ramp.getToolType());
        touch(1500, 300);
        touch(1600, 300);
        assertEquals(1, game.getScene().getTools().size());
        Ramp placed = (Ramp) game.getScene().getTools().get(0);
        assertEquals(1f, placed.getRightEdge(), 0.01f);
        SoundPool sounds = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "soundManager"), "soundPool");
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.ramp));
        assertFalse(ramp.finishedLoading());

        float highest = -1;
        for (int i = 0; i < 130; i++) {
            frames(1);
            highest = Math.max(highest, game.getScene().getPlayer().getPosition().y);
        }
        assertEquals(-0.6f, placed.getBottomEdge(), 0.001f);
        assertTrue(highest > -0.3f);
        assertTrue(ramp.finishedLoading());
    }
}
