// Stand-in for SegmentedControlView's SegmentedControlItem (com.dld.view), not served by any registry: one segment's title.
package com.dld.view;

public class SegmentedControlItem {
    private final String name;

    public SegmentedControlItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
