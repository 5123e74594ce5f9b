package com.example.julian.endlessroll.levels;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

import java.util.ArrayList;
import java.util.List;

/**
 * The ground of a level: its height, where it ends and the gaps in it (ordered from left to right).
 */
public class TerrainData {

    @Attribute
    private float height;

    @Attribute
    private float endX;

    @ElementList(inline = true, entry = "gap", required = false)
    private List<GapData> gaps = new ArrayList<>();

    public float getHeight() {
        return this.height;
    }

    public float getEndX() {
        return this.endX;
    }

    public List<GapData> getGaps() {
        return this.gaps;
    }
}
