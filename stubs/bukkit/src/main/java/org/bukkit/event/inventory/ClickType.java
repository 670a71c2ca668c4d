// Stand-in for the Bukkit API (not the real server): how a slot was clicked.
package org.bukkit.event.inventory;

public enum ClickType {
    LEFT,
    SHIFT_LEFT,
    NUMBER_KEY;

    public boolean isShiftClick() {
        return this == SHIFT_LEFT;
    }

    public boolean isKeyboardClick() {
        return this == NUMBER_KEY;
    }
}
