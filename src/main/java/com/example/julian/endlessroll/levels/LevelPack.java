package com.example.julian.endlessroll.levels;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

/**
 * A world: a named series of levels, read from a file in assets/levelpacks.
 */
@Root(name = "levelPack")
public class LevelPack {

    @Attribute
    private int id;

    @Attribute
    private String name;

    @ElementList(inline = true, entry = "level")
    private List<Level> levels;

    /**
     * The first level of a pack can always be played.
     */
    public void tryToUnlockFirstLevel() {
        this.levels.get(0).setUnlocked(true);
    }

    /**
     * Forgets the progress of every level.
     */
    public void reset() {
        for (Level level : this.levels) {
            level.setUnlocked(false);
            level.setCompleted(false);
            for (int star = 1; star <= 3; star++) {
                level.setStarCollected(star, false);
            }
        }
        tryToUnlockFirstLevel();
    }

    /**
     * @return the level after the given one, or null after the last
     */
    public Level getNextLevel(Level level) {
        int next = this.levels.indexOf(level) + 1;
        return next < this.levels.size() ? this.levels.get(next) : null;
    }

    public boolean isLastLevel(Level level) {
        return getNextLevel(level) == null;
    }

    public List<Level> getLevels() {
        return this.levels;
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }
}
