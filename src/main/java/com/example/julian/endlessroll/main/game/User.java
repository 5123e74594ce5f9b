package com.example.julian.endlessroll.main.game;

import com.example.julian.endlessroll.entities.tools.ToolSlotSettings;

/**
 * The type of user and his data, which is how far he has come with the game (level data) etc.
 */

public class User {

    private int starCount;
    private int level; // has to start with 1
    private int levelProgress; // in %
    /**
     * With 34 per first completion, three completions give 102: one level up, 2 carried over.
     */
    private final int LV_UP_EXP = 34; // exp gained when completing a level for the first time

    private boolean showLevelUp = false;

    private ToolSlotSettings toolSlotSettings;

    public User(int starCount, int level, int levelProgress, ToolSlotSettings toolSlotSettings) {
        this.starCount = starCount;
        this.level = level;
        this.levelProgress = levelProgress;
        this.toolSlotSettings = toolSlotSettings;
    }

    /**
     * Reverts all variables to their default value
     */
    public void clearData() {
        this.starCount = 0;
        this.level = 1;
        this.levelProgress = 0;
        this.showLevelUp = false;

        this.toolSlotSettings.reset();
    }

    public void increaseStarCount() {
        this.increaseStarCount(1);
        // Each collected star gives 1 star and 2 exp. The amount overload adds stars without exp.
        this.gainExp(this.STAR_EXP);
    }

    public void increaseStarCount(int amount) {
        this.starCount += amount;
    }

    public void decreaseStarCount(int amount) {
        this.starCount -= amount;
    }

    private final int STAR_EXP = 2;

    /**
     * Increases the user's exp by the amount of lv up exp
     */
    public void gainLvUpExp() {
        this.gainExp(this.LV_UP_EXP);
    }

    /**
     * Gains exp and looks if we have gained a level
     * @param exp the amount of exp gained
     */
    private void gainExp(int exp) {
        this.levelProgress += exp;
        // A single subtraction, so each gain raises the level by at most one. The gains here are
        // 34 or less.
        if (this.levelProgress >= 100) {
            this.levelProgress -= 100;
            this.levelUp();
        }
    }

    private void levelUp() {
        this.level++;
        // The flag stays set until levelUpShown, so several level ups before that are reported as
        // one.
        this.showLevelUp = true;
    }

    public int getStarCount() {
        return starCount;
    }

    public int getLevel() {
        return level;
    }

    public int getLevelProgress() {
        return levelProgress;
    }

    public boolean isShowLevelUp() {
        return showLevelUp;
    }

    public void levelUpShown() {
        this.showLevelUp = false;
    }

    public ToolSlotSettings getToolSlotSettings() {
        return toolSlotSettings;
    }
}
