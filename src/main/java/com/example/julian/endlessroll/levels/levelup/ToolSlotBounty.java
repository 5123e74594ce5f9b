package com.example.julian.endlessroll.levels.levelup;

import android.content.Context;

import com.example.julian.endlessroll.R;
import com.example.julian.endlessroll.views.BountyMessage;

/**
 * One more tool slot, unlocked at a level up.
 */
public class ToolSlotBounty implements LevelUpBounties.Bounty {

    @Override
    public BountyMessage createMessage(Context context) {
        return new BountyMessage(context, R.drawable.emptybutton, context.getString(R.string.bounty_slot));
    }
}
