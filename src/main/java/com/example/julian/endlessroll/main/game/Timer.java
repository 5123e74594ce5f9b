package com.example.julian.endlessroll.main.game;

import android.os.SystemClock;

/**
 * Measures the time between two updates.
 */
public class Timer {

    private long lastTime = SystemClock.uptimeMillis();
    private long frameTime = 0;

    public void update() {
        long now = SystemClock.uptimeMillis();
        this.frameTime = now - this.lastTime;
        this.lastTime = now;
    }

    /**
     * @return the milliseconds between the last two updates
     */
    public long getFrameTime() {
        return this.frameTime;
    }
}
