package com.example.julian.endlessroll.views;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageButton;

import com.example.julian.endlessroll.R;
import com.example.julian.endlessroll.entities.tools.ToolType;
import com.example.julian.endlessroll.main.game.Timer;

/**
 * A button of the tool bar. After its tool has been placed, it reloads for the tool's
 * regeneration time, shown faded.
 */
public class ToolButton extends ImageButton {

    private ToolType toolType = ToolType.NONE;
    /** 0 just after placing, 1 when loaded. */
    private float progress = 1;
    private boolean active = false;

    public ToolButton(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    /**
     * Shows the tool type, loaded.
     */
    public void setToolType(ToolType toolType) {
        this.toolType = toolType;
        setProgress(1);
    }

    public void setActive(boolean active) {
        this.active = active;
        refresh();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        refresh();
    }

    public void update(Timer timer) {
        if (!finishedLoading()) {
            setProgress(Math.min(1, this.progress + timer.getFrameTime() / (this.toolType.getRegenerationTime() * 1000)));
        }
    }

    public boolean finishedLoading() {
        return this.progress >= 1;
    }

    public ToolType getToolType() {
        return this.toolType;
    }

    /**
     * Shows the state on the UI thread, since the game changes it from the render thread.
     */
    private void refresh() {
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setImageResource(toolType.getButtonDrawable());
                setImageAlpha(finishedLoading() ? 255 : 60 + (int) (progress * 120));
                setBackgroundResource(active ? R.color.button_active : R.color.button_inactive);
            }
        });
    }
}
