package com.example.julian.endlessroll.entities.textures;

/**
 * An OpenGL texture; as an atlas it holds rows x cols pictures of which the first is drawn.
 */
public class Texture {

    private int id;
    private int rows;
    private int cols;

    public Texture(int id, int rows, int cols) {
        this.id = id;
        this.rows = rows;
        this.cols = cols;
    }

    public int getId() {
        return this.id;
    }

    public int getRows() {
        return this.rows;
    }

    public int getCols() {
        return this.cols;
    }
}
