package com.normetix.common.view.dialog;

/**
 * Marks one of the start-up dialogs by its level: the order in which they are shown.
 */
public class DialogTag {
    private final int level;

    public DialogTag(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
