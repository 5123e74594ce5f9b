/*
 * Holds the tools the player touches in one check; PlayerCollisionData treats an empty list as no
 * tool collision.
 */
package com.example.julian.endlessroll.entities.collision.collisionData;

import com.example.julian.endlessroll.entities.tools.Tool;

import java.util.List;

/**
 * Every tool the player collides with.
 */
public class ToolCollisionData {

    private List<Tool> tools;

    public ToolCollisionData(List<Tool> tools) {
        this.tools = tools;
    }

    public List<Tool> getTools() {
        return this.tools;
    }
}
