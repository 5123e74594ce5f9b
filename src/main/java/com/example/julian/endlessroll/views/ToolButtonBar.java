package com.example.julian.endlessroll.views;

import android.view.View;
import android.widget.LinearLayout;

import com.example.julian.endlessroll.entities.tools.ToolSlotSettings;
import com.example.julian.endlessroll.entities.tools.ToolType;
import com.example.julian.endlessroll.main.game.Game;
import com.example.julian.endlessroll.main.game.Timer;

import java.util.ArrayList;
import java.util.List;

/**
 * One tool button per slot of the user's tool slot settings. Tapping a button with a tool makes it
 * the active one, whose tool the game places.
 */
public class ToolButtonBar implements View.OnClickListener {

    private Game game;
    private ToolSlotSettings toolSlotSettings;
    private List<ToolButton> buttons = new ArrayList<>();
    private ToolButton activeButton;

    public ToolButtonBar(Game game, ToolSlotSettings toolSlotSettings, LinearLayout layout) {
        this.game = game;
        this.toolSlotSettings = toolSlotSettings;
        for (int i = 0; i < ToolSlotSettings.SLOT_COUNT; i++) {
            ToolButton button = new ToolButton(layout.getContext());
            button.setOnClickListener(this);
            layout.addView(button);
            this.buttons.add(button);
        }
        reset();
    }

    /**
     * Shows the tools of the slots, all loaded, and makes the first button with a tool active.
     */
    public void reset() {
        ToolButton firstUsable = null;
        for (int i = 0; i < ToolSlotSettings.SLOT_COUNT; i++) {
            ToolButton button = this.buttons.get(i);
            button.setToolType(this.toolSlotSettings.getToolType(i));
            if (firstUsable == null && button.getToolType() != ToolType.NONE) {
                firstUsable = button;
            }
        }
        activate(firstUsable);
    }

    /**
     * Makes the button the active one and its tool the game's current tool.
     */
    private void activate(ToolButton activeButton) {
        this.activeButton = activeButton;
        for (ToolButton button : this.buttons) {
            button.setActive(button == activeButton);
        }
        this.game.setCurrentTool(activeButton.getToolType());
    }

    public void setButtonSize(int size) {
        for (ToolButton button : this.buttons) {
            button.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        }
    }

    /**
     * Reloads the buttons.
     */
    public void update(Timer timer) {
        for (ToolButton button : this.buttons) {
            button.update(timer);
        }
    }

    public ToolButton getActiveButton() {
        return this.activeButton;
    }

    /**
     * @return the first button of the given tool type, or null
     */
    public ToolButton getByToolType(ToolType toolType) {
        for (ToolButton button : this.buttons) {
            if (button.getToolType() == toolType) {
                return button;
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        ToolButton button = (ToolButton) v;
        if (button.getToolType() != ToolType.NONE) {
            activate(button);
        }
    }
}
