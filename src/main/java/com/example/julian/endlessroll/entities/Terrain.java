/*
 * Builds the ground as a list of tiles, one for each solid stretch between the level's gaps.
 * loadData clears the list and rebuilds it from a TerrainData: the first tile starts at x = -3,
 * each later tile starts at a gap's right edge, and the last tile ends at the level's end X.
 */
package com.example.julian.endlessroll.entities;

import com.example.julian.endlessroll.data.Vector;
import com.example.julian.endlessroll.entities.textures.Texture;
import com.example.julian.endlessroll.levels.TerrainData;

import java.util.ArrayList;

public class Terrain extends ArrayList<TerrainTile> {
    private float height;
    private Texture texture;

    public Terrain(Texture texture) {
        this.texture = texture;
    }

    public void loadData(TerrainData data) {
        super.clear();
        height = data.getHeight();
        float lastGapRightEdge = -3.0f;
        // Each tile is height + 1 tall and centred at y = height - (height + 1) / 2, so its top
        // sits at height; for example, height 0.5 gives y = -0.25, spanning -1 to 0.5.
        float y = calculateYPositionFromHeight();
        float h = height + 1;
        // Runs gaps + 1 times, and the final pass ends at getEndX(); for example, with one gap
        // from 2 to 3 and endX 10 it builds tiles of width 5 at x -0.5 and width 7 at x 6.5.
        for (int i = 0; i < data.getGaps().size() + 1; i++) {
            float width;
            float nextGapLeftEdge;
            if (i == data.getGaps().size()) {
                nextGapLeftEdge = data.getEndX();
            } else {
                nextGapLeftEdge = data.getGaps().get(i).getLeftEdge();
            }
            width = nextGapLeftEdge - lastGapRightEdge;
            float x = lastGapRightEdge + width/2;
            TerrainTile entity = new TerrainTile(texture, new Vector(x, y), width, h);
            super.add(entity);
            if (i != data.getGaps().size())
                lastGapRightEdge = data.getGaps().get(i).getRightEdge();
        }
    }

    private float calculateYPositionFromHeight() {
        return height - (height + 1) / 2.0f;
    }

    public float getHeight() {
        return height;
    }
}
