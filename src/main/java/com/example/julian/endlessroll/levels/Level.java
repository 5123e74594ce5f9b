/*
 * Holds one level read by the Simple XML framework from its pack: number and goal x as attributes,
 * a required terrain element, and inline obstacle and star lists that may be absent. The unlocked,
 * completed and collected-star fields carry no annotations, so they are not read from the file and
 * start false.
 */
package com.example.julian.endlessroll.levels;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

import java.util.ArrayList;
import java.util.List;

/**
 * One level as its pack file describes it, and the player's progress in it (not in the file).
 */
public class Level {

    @Attribute
    private int number;

    @Attribute
    private float goalX;

    @Element
    private TerrainData terrain;

    /**
     * required = false lets a level file leave out obstacle entries; stars below work the same
     * way.
     */
    @ElementList(inline = true, entry = "obstacle", required = false)
    private List<ObstacleData> obstacles = new ArrayList<>();

    @ElementList(inline = true, entry = "star", required = false)
    private List<StarData> stars = new ArrayList<>();

    private boolean unlocked = false;
    private boolean completed = false;
    /** Index 0 holds star 1. */
    private boolean[] collectedStars = new boolean[3];

    public int getNumber() {
        return this.number;
    }

    public float getGoalX() {
        return this.goalX;
    }

    public TerrainData getTerrain() {
        return this.terrain;
    }

    public List<ObstacleData> getObstacles() {
        return this.obstacles;
    }

    public List<StarData> getStars() {
        return this.stars;
    }

    public boolean isUnlocked() {
        return this.unlocked;
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }

    public boolean isCompleted() {
        return this.completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    /**
     * @param index the star's index, 1 to 3
     */
    public void setStarCollected(int index, boolean collected) {
        // Maps index 1 to 3 onto slots 0 to 2, so star 3 sets collectedStars[2], while 0 or 4
        // throws ArrayIndexOutOfBoundsException.
        this.collectedStars[index - 1] = collected;
    }

    public boolean isFirstStarCollected() {
        return this.collectedStars[0];
    }

    public boolean isSecondStarCollected() {
        return this.collectedStars[1];
    }

    public boolean isThirdStarCollected() {
        return this.collectedStars[2];
    }
}
