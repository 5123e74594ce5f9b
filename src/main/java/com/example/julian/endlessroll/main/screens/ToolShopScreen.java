/*
 * Builds one button for each tool type except NONE and one image button for each tool slot, and
 * sends all their taps to onClick, which tells them apart by the type of the tag. A tap on a tool
 * buys it when it is not bought, the user's level has unlocked it and the stars cover its costs,
 * and then selects it if it is bought. A tap on an unlocked slot puts the selected tool there.
 * Each purchase or slot change is saved at once through the DataStorageHandler, and every tap
 * redraws the buttons through prepareToBeShown. setCaller must run before the back key is used,
 * since back returns to that screen.
 */
package com.example.julian.endlessroll.main.screens;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.example.julian.endlessroll.R;
import com.example.julian.endlessroll.entities.tools.ToolSlotSettings;
import com.example.julian.endlessroll.entities.tools.ToolType;
import com.example.julian.endlessroll.levels.levelup.LevelUpBounties;
import com.example.julian.endlessroll.main.GameActivity;
import com.example.julian.endlessroll.main.game.User;
import com.example.julian.endlessroll.views.TopBarData;

import java.util.ArrayList;
import java.util.List;

/**
 * Sells the tools for stars once the user's level has unlocked them. Tapping a bought tool selects
 * it, and tapping an unlocked slot then puts it there.
 */
public class ToolShopScreen extends Screen<LinearLayout> implements View.OnClickListener {

    private GameActivity activity;
    private TopBarData topBarData;
    private User user;
    /**
     * Tells which tools the user's level has unlocked; it decides both the label and whether a
     * purchase is allowed.
     */
    private LevelUpBounties levelUpBounties = new LevelUpBounties();
    /**
     * The screen that back returns to; null until setCaller runs.
     */
    private ScreenType caller;

    private List<Button> toolButtons = new ArrayList<>();
    private List<ImageButton> slotButtons = new ArrayList<>();
    /**
     * Null until the first bought tool is tapped, so no slot can be filled before that.
     */
    private ToolType selectedTool;

    public ToolShopScreen(TopBarData topBarData) {
        super(ScreenType.TOOLSHOP, topBarData.getGameActivity(), R.layout.toolshop_screen);
        this.activity = topBarData.getGameActivity();
        this.topBarData = topBarData;
        this.user = topBarData.getUser();
        topBarData.bindTopBar(layout, ScreenType.TOOLSHOP);

        LinearLayout tools = (LinearLayout) layout.findViewById(R.id.toolshop_tools);
        for (ToolType type : ToolType.values()) {
            // NONE gets no shop button, so it can never be bought or selected here.
            if (type != ToolType.NONE) {
                Button button = new Button(this.activity);
                button.setTypeface(topBarData.getFont());
                button.setCompoundDrawablesWithIntrinsicBounds(0, type.getButtonDrawable(), 0, 0);
                button.setTag(type);
                button.setOnClickListener(this);
                tools.addView(button);
                this.toolButtons.add(button);
            }
        }
        LinearLayout slots = (LinearLayout) layout.findViewById(R.id.toolshop_slots);
        for (int i = 0; i < ToolSlotSettings.SLOT_COUNT; i++) {
            ImageButton button = new ImageButton(this.activity);
            // Slot buttons carry an Integer index and tool buttons a ToolType; onClick tells them
            // apart by this.
            button.setTag(i);
            button.setOnClickListener(this);
            slots.addView(button);
            this.slotButtons.add(button);
        }
    }

    public void setCaller(ScreenType caller) {
        this.caller = caller;
    }

    /**
     * Shows each tool with its costs and whether it is bought, can be bought or is still locked,
     * and what each slot holds.
     */
    @Override
    public void prepareToBeShown() {
        this.topBarData.updateTopBar(layout);
        for (Button button : this.toolButtons) {
            ToolType type = (ToolType) button.getTag();
            // Bought is checked first. A free tool that is bought shows shop_bought, an unlocked
            // tool not yet paid for shows shop_buy, and any other tool shows shop_locked.
            int state = type.isBought() ? R.string.shop_bought
                    : this.levelUpBounties.isToolAlreadyUnlockedAtLevel(this.user.getLevel(), type) ? R.string.shop_buy
                    : R.string.shop_locked;
            button.setText(this.activity.getString(R.string.shop_tool, type.getName(), type.getCosts(), this.activity.getString(state)));
            button.setBackgroundResource(type == this.selectedTool ? R.color.button_active : R.color.button_inactive);
        }
        ToolSlotSettings slots = this.user.getToolSlotSettings();
        for (int i = 0; i < ToolSlotSettings.SLOT_COUNT; i++) {
            ImageButton button = this.slotButtons.get(i);
            button.setImageResource(slots.getToolType(i).getButtonDrawable());
            button.setEnabled(!slots.isLocked(i));
            // Locked slots are disabled and drawn at alpha 60 of 255; unlocked slots are fully
            // opaque.
            button.setImageAlpha(slots.isLocked(i) ? 60 : 255);
        }
    }

    @Override
    public void onBackKeyDown() {
        this.activity.flipToScreen(this.caller);
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof ToolType) {
            ToolType type = (ToolType) v.getTag();
            // For example, with 10 stars and a tool costing 8, the stars drop to 2 and the tool is
            // marked bought. With 7 stars nothing changes.
            if (!type.isBought() && this.levelUpBounties.isToolAlreadyUnlockedAtLevel(this.user.getLevel(), type)
                    && this.user.getStarCount() >= type.getCosts()) {
                this.user.decreaseStarCount(type.getCosts());
                type.setBought(true);
                // Both the bought flag and the lower star count are saved, so neither is lost on a
                // restart.
                this.topBarData.getDataStorageHandler().writeBoughtTools();
                this.topBarData.getDataStorageHandler().writeUserData(this.user);
            }
            // This runs after the purchase, so a tool just bought is selected by the same tap. A
            // locked or unaffordable tool leaves the selection as it was.
            if (type.isBought()) {
                this.selectedTool = type;
            }
        } else {
            int slot = (Integer) v.getTag();
            // The selection stays after placing, so one tool can be put into several slots in a
            // row.
            if (this.selectedTool != null && !this.user.getToolSlotSettings().isLocked(slot)) {
                this.user.getToolSlotSettings().setToolType(slot, this.selectedTool);
                this.topBarData.getDataStorageHandler().writeUserData(this.user);
            }
        }
        // Every tap, even one that changes nothing, redraws all labels, highlights and slot
        // pictures.
        prepareToBeShown();
    }
}
