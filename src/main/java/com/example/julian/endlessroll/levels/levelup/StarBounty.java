/*
 * Stars that a level up gives, as a bounty; its message shows a star picture with the count filled
 * into the bounty_stars text.
 */
package com.example.julian.endlessroll.levels.levelup;

import android.content.Context;

import com.example.julian.endlessroll.R;
import com.example.julian.endlessroll.views.BountyMessage;

/**
 * Stars given at a level up.
 */
public class StarBounty implements LevelUpBounties.Bounty {

    private int starCount;

    public StarBounty(int starCount) {
        this.starCount = starCount;
    }

    public int getStarCount() {
        return this.starCount;
    }

    @Override
    public BountyMessage createMessage(Context context) {
        // The star count is the format argument of the string resource, so for 3 stars the text
        // carries 3.
        return new BountyMessage(context, R.drawable.star, context.getString(R.string.bounty_stars, this.starCount));
    }
}
