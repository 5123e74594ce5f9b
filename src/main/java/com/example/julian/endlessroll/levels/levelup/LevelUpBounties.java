/*
 * Maps each level-up number from 1 to 5 to the bounties granted there. While adding them, it
 * builds two indexes: the level at which each tool bounty is granted, and the levels of the tool
 * slot bounties in the order they were added. Queries use these to tell whether a tool or a slot
 * is unlocked at a given level-up count, and how many stars a level grants.
 */
package com.example.julian.endlessroll.levels.levelup;

import android.content.Context;

import com.example.julian.endlessroll.entities.tools.ToolType;
import com.example.julian.endlessroll.views.BountyMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LevelUpBounties extends HashMap<Integer, List<LevelUpBounties.Bounty>>{
    private Map<ToolBounty, Integer> allToolBounties = new HashMap<>();
    /**
     * This holds [1, 3, 4, 5], so slot index 0 unlocks at level 1 and index 3 at level 5.
     */
    private List<Integer> allToolSlotLevels = new ArrayList<>();

    public LevelUpBounties() {
        addBounties(1, new ToolBounty(ToolType.RAMP), new ToolSlotBounty());
        addBounties(2, new StarBounty(10), new ToolBounty(ToolType.SPRING));
        addBounties(3, new StarBounty(11), new ToolBounty(ToolType.MAGNET) , new ToolSlotBounty());
        addBounties(4, new StarBounty(12), new ToolBounty(ToolType.BOMB), new ToolSlotBounty());
        addBounties(5, new StarBounty(13), new ToolSlotBounty());
    }

    private void addBounties(int levelUpLevel, Bounty... bounties) {
        List<Bounty> bountyList = new ArrayList<>();
        for (Bounty bounty: bounties) {
            bountyList.add(bounty);
            if (bounty instanceof ToolBounty)
                allToolBounties.put((ToolBounty) bounty, levelUpLevel);
            else if (bounty instanceof ToolSlotBounty)
                allToolSlotLevels.add(levelUpLevel);
        }
        put(levelUpLevel, bountyList);
    }

    public boolean isToolAlreadyUnlockedAtLevel(int level, ToolType type) {
        // Scans every tool bounty; for example, MAGNET is granted at level 3, so this returns true
        // for level 3 or higher and false below that.
        for (ToolBounty toolBounty: allToolBounties.keySet()) {
            if (toolBounty.getToolType() == type)
                if (allToolBounties.get(toolBounty) <= level)
                    return true;
        }
        return false;
    }

    public boolean isToolSlotUnlockedAtLevel(int index,int levelUps) {
        // The list has four entries, so an index above 3 throws IndexOutOfBoundsException.
        return allToolSlotLevels.get(index) <= levelUps;
    }

    public int getBountyStarsAtLevel(int levelUpLevel) {
        // Returns the first star bounty's count. Level 1 has no star bounty, and an unknown level
        // yields an empty list, so both return 0.
        for (Bounty bounty: get(levelUpLevel)) {
            if (bounty instanceof StarBounty) {
                return ((StarBounty) bounty).getStarCount();
            }
        }
        return 0;
    }

    @Override
    public List<LevelUpBounties.Bounty> get(Object key) {
        List<LevelUpBounties.Bounty> levelUpBounties = super.get(key);
        if (levelUpBounties == null)
            return new ArrayList<>();
        return levelUpBounties;
    }

    public interface Bounty {
        BountyMessage createMessage(Context context);
    }
}
