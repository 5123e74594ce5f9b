/*
 * A level-up bounty that names one tool type; its message shows that tool's button picture and its
 * name inside the bounty_tool text.
 */
package com.example.julian.endlessroll.levels.levelup;

import android.content.Context;

import com.example.julian.endlessroll.R;
import com.example.julian.endlessroll.entities.tools.ToolType;
import com.example.julian.endlessroll.views.BountyMessage;

/**
 * A tool that can be bought from its level up on.
 */
public class ToolBounty implements LevelUpBounties.Bounty {

    private ToolType toolType;

    public ToolBounty(ToolType toolType) {
        this.toolType = toolType;
    }

    public ToolType getToolType() {
        return this.toolType;
    }

    @Override
    public BountyMessage createMessage(Context context) {
        // The same drawable the tool's buttons use in the shop, so the message shows the picture
        // the user will find there.
        return new BountyMessage(context, this.toolType.getButtonDrawable(), context.getString(R.string.bounty_tool, this.toolType.getName()));
    }
}
