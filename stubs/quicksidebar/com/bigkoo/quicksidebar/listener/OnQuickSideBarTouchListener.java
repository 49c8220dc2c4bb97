// Stand-in for QuickSideBar's OnQuickSideBarTouchListener (com.bigkoo.quicksidebar.listener), not served by any registry: hears the letter under the finger.
package com.bigkoo.quicksidebar.listener;

public interface OnQuickSideBarTouchListener {

    /**
     * position is the letter's index in the bar, y the finger's height in the bar.
     */
    void onLetterChanged(String letter, int position, float y);

    void onLetterTouching(boolean touching);
}
