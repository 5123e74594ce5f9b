package com.example.julian.endlessroll.entities;

import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.entities.textures.Texture;

/**
 * A band over the whole height of the view, marking the end of the level.
 */
public class Goal extends Entity {

    public Goal(Texture texture) {
        super(texture, new Vector(), 0.1f, 2f);
    }

    public void setGoalX(float goalX) {
        getPosition().x = goalX;
    }
}
