package com.example.julian.endlessroll.entities.tools;

import com.example.julian.endlessroll.levels.levelup.LevelUpBounties;

import java.util.Arrays;

/**
 * The user's tool slots: each holds a tool type and is locked until the user's level unlocks it.
 */
public class ToolSlotSettings {

    public static final int SLOT_COUNT = 4;

    private ToolType[] toolTypes = new ToolType[SLOT_COUNT];
    private boolean[] locked = new boolean[SLOT_COUNT];

    public ToolSlotSettings() {
        reset();
    }

    /**
     * Back to the start: only the first slot is unlocked, holding the ramp.
     */
    public void reset() {
        Arrays.fill(this.toolTypes, ToolType.NONE);
        Arrays.fill(this.locked, true);
        this.toolTypes[0] = ToolType.RAMP;
        this.locked[0] = false;
    }

    public void unlockSlotsIfLevelReached(int level, LevelUpBounties levelUpBounties) {
        for (int i = 0; i < SLOT_COUNT; i++) {
            if (levelUpBounties.isToolSlotUnlockedAtLevel(i, level)) {
                this.locked[i] = false;
            }
        }
    }

    public ToolType getToolType(int slot) {
        return this.toolTypes[slot];
    }

    public void setToolType(int slot, ToolType toolType) {
        this.toolTypes[slot] = toolType;
    }

    public boolean isLocked(int slot) {
        return this.locked[slot];
    }
}
