/*
 * Keeps what must outlast a restart in the activity's private shared preferences: which tools are
 * bought, the user's stars, level, level progress and slot contents, the sound switch, and each
 * level's unlock, completion and star flags. Read methods either fill existing objects or build a
 * User from the saved keys, and fall back to a default when a key is missing. Write methods put
 * the same keys through one editor and apply it. Reads and writes must build identical keys, so
 * renaming a key leaves earlier saves unread.
 */
package com.example.julian.endlessroll.main;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.example.julian.endlessroll.entities.tools.ToolSlotSettings;
import com.example.julian.endlessroll.entities.tools.ToolType;
import com.example.julian.endlessroll.levels.Level;
import com.example.julian.endlessroll.levels.LevelPack;
import com.example.julian.endlessroll.levels.levelup.LevelUpBounties;
import com.example.julian.endlessroll.main.game.User;

/**
 * Saves and reads what has to survive a restart of the game, in the activity's shared preferences.
 */
public class DataStorageHandler {

    /**
     * Prefixes followed by the tool type's enum name or the slot index, for example bought_RAMP or
     * slot_0.
     */
    private static final String BOUGHT = "bought_";
    private static final String SLOT = "slot_";
    private static final String STARS = "stars";
    private static final String LEVEL = "level";
    private static final String LEVEL_PROGRESS = "levelProgress";
    private static final String SOUND_ON = "soundOn";

    private SharedPreferences preferences;

    public DataStorageHandler(Activity activity) {
        this.preferences = activity.getPreferences(Context.MODE_PRIVATE);
    }

    /**
     * Tools that cost nothing count as bought until something else is saved.
     */
    public void readBoughtTools() {
        for (ToolType type : ToolType.values()) {
            type.setBought(this.preferences.getBoolean(BOUGHT + type.name(), type.getCosts() == 0));
        }
    }

    public void writeBoughtTools() {
        SharedPreferences.Editor editor = this.preferences.edit();
        for (ToolType type : ToolType.values()) {
            editor.putBoolean(BOUGHT + type.name(), type.isBought());
        }
        // apply() stores all tool flags in memory as one change and writes them to disk in the
        // background.
        editor.apply();
    }

    /**
     * The slots that the user's level has unlocked are unlocked again.
     */
    public User readUserData() {
        ToolSlotSettings slots = new ToolSlotSettings();
        for (int i = 0; i < ToolSlotSettings.SLOT_COUNT; i++) {
            // Each slot defaults to what a new ToolSlotSettings holds there. A saved name that
            // matches no ToolType constant makes valueOf throw IllegalArgumentException.
            slots.setToolType(i, ToolType.valueOf(this.preferences.getString(SLOT + i, slots.getToolType(i).name())));
        }
        // A first start begins at level 1 with 0 stars and 0 progress.
        int level = this.preferences.getInt(LEVEL, 1);
        // Slot locks are never saved, so they are rebuilt from the saved level with the unlocks
        // that LevelUpBounties defines.
        slots.unlockSlotsIfLevelReached(level, new LevelUpBounties());
        return new User(this.preferences.getInt(STARS, 0), level, this.preferences.getInt(LEVEL_PROGRESS, 0), slots);
    }

    public void writeUserData(User user) {
        SharedPreferences.Editor editor = this.preferences.edit();
        for (int i = 0; i < ToolSlotSettings.SLOT_COUNT; i++) {
            editor.putString(SLOT + i, user.getToolSlotSettings().getToolType(i).name());
        }
        editor.putInt(STARS, user.getStarCount());
        editor.putInt(LEVEL, user.getLevel());
        editor.putInt(LEVEL_PROGRESS, user.getLevelProgress());
        editor.apply();
    }

    public boolean readIsSoundOn() {
        return this.preferences.getBoolean(SOUND_ON, true);
    }

    public void writeSoundOn(boolean soundOn) {
        this.preferences.edit().putBoolean(SOUND_ON, soundOn).apply();
    }

    /**
     * Restores whether each level of the pack is unlocked and completed and which stars are taken.
     */
    public void readLevelProgress(LevelPack levelPack) {
        for (Level level : levelPack.getLevels()) {
            // For pack 2, level 5 the prefix is pack2_level5_, read with the suffixes unlocked,
            // completed and star1 to star3.
            String key = levelKey(levelPack.getId(), level);
            level.setUnlocked(this.preferences.getBoolean(key + "unlocked", false));
            level.setCompleted(this.preferences.getBoolean(key + "completed", false));
            // Stars are numbered 1 to 3 to match the star1 to star3 keys written by
            // writeLevelProgress.
            for (int star = 1; star <= 3; star++) {
                level.setStarCollected(star, this.preferences.getBoolean(key + "star" + star, false));
            }
        }
    }

    /**
     * Saves one level only. packId must equal the id that readLevelProgress later gets from
     * levelPack.getId(), or the flags are not found.
     */
    public void writeLevelProgress(int packId, Level level) {
        String key = levelKey(packId, level);
        this.preferences.edit()
                .putBoolean(key + "unlocked", level.isUnlocked())
                .putBoolean(key + "completed", level.isCompleted())
                .putBoolean(key + "star1", level.isFirstStarCollected())
                .putBoolean(key + "star2", level.isSecondStarCollected())
                .putBoolean(key + "star3", level.isThirdStarCollected())
                .apply();
    }

    private String levelKey(int packId, Level level) {
        // For example pack 1, level 12 gives pack1_level12_.
        return "pack" + packId + "_level" + level.getNumber() + "_";
    }
}
