/*
 * Builds equal-width tabs from an XML resource and keeps the index of the selected one. Each tab's
 * click listener either selects its position or, if that tab is already selected, tells the
 * reselect listener. Selecting unmarks the old tab, marks the new one and passes the new tab's
 * view id to the select listener. setItems selects the first tab before any listener may be set,
 * so setOnTabSelectListener reports the current tab at once.
 */
package com.normetix.common.view.bottombar;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's bottom navigation: equal tabs read from an XML resource
 * ({@code <tabs><tab id="@+id/x" icon="@drawable/y" title="@string/z"/></tabs>}), one selected at a
 * time. Selecting tells the select listener the tab's id; tapping the selected tab again tells the
 * reselect listener.
 */
public class BottomBar extends LinearLayout {
    /**
     * A null namespace, so the unprefixed attributes in the tabs XML are read.
     */
    private static final String ANDROID_NS = null;
    private final List<BottomBarTab> tabs = new ArrayList<>();
    private int selectedPosition = -1;
    private OnTabSelectListener onTabSelectListener;
    private OnTabReselectListener onTabReselectListener;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Replaces the tabs by those of the XML resource and selects the first.
     */
    public void setItems(int xmlRes) {
        removeAllViews();
        tabs.clear();
        // Reset to -1 so that selecting position 0 below is not skipped as already selected.
        selectedPosition = -1;
        try (XmlResourceParser parser = getResources().getXml(xmlRes)) {
            int event;
            while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
                // Only tab elements count; the root and any other tags are passed over.
                if (event == XmlPullParser.START_TAG && "tab".equals(parser.getName())) {
                    // A tab with no id keeps NO_ID, and several such tabs cannot be told apart by
                    // id.
                    int id = parser.getAttributeResourceValue(ANDROID_NS, "id", NO_ID);
                    int icon = parser.getAttributeResourceValue(ANDROID_NS, "icon", 0);
                    int titleRes = parser.getAttributeResourceValue(ANDROID_NS, "title", 0);
                    // A @string reference is resolved, a plain value is used as written, and a
                    // missing one leaves null.
                    String title = titleRes != 0 ? getResources().getString(titleRes) : parser.getAttributeValue(ANDROID_NS, "title");
                    addTab(new BottomBarTab(getContext(), id, icon == 0 ? null : ContextCompat.getDrawable(getContext(), icon), title));
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // Unchecked, so a broken resource makes the setItems call fail.
            throw new IllegalArgumentException("bad bottom bar tabs", e);
        }
        if (!tabs.isEmpty()) {
            selectTabAtPosition(0);
        }
    }

    private void addTab(BottomBarTab tab) {
        // The tab's index in the list, fixed at this point for its click listener.
        int position = tabs.size();
        tabs.add(tab);
        tab.setOnClickListener(v -> {
            if (position == selectedPosition) {
                if (onTabReselectListener != null) {
                    onTabReselectListener.onTabReSelected(tab.getId());
                }
            } else {
                selectTabAtPosition(position);
            }
        });
        // A width of 0 with weight 1 gives every tab an equal share of the bar.
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * The listener hears the tab selected now, and every later selection.
     */
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.onTabSelectListener = listener;
        if (listener != null && selectedPosition >= 0) {
            listener.onTabSelected(tabs.get(selectedPosition).getId());
        }
    }

    public void setOnTabReselectListener(OnTabReselectListener listener) {
        this.onTabReselectListener = listener;
    }

    public BottomBarTab getTabAtPosition(int position) {
        // Throws for positions outside 0 to getTabCount() - 1.
        return tabs.get(position);
    }

    public BottomBarTab getTabWithId(int id) {
        // The first match wins when ids repeat; returns null when none matches.
        for (BottomBarTab tab : tabs) {
            if (tab.getId() == id) {
                return tab;
            }
        }
        return null;
    }

    public int getTabCount() {
        return tabs.size();
    }

    public void selectTabAtPosition(int position) {
        selectTabAtPosition(position, true);
    }

    /**
     * animate is taken for the tab's own change; there is no bar animation.
     */
    public void selectTabAtPosition(int position, boolean animate) {
        // Out-of-range positions and the current one are ignored, so the select listener never
        // hears the same tab twice in a row.
        if (position < 0 || position >= tabs.size() || position == selectedPosition) {
            return;
        }
        if (selectedPosition >= 0) {
            tabs.get(selectedPosition).setSelectedState(false);
        }
        selectedPosition = position;
        BottomBarTab tab = tabs.get(position);
        tab.setSelectedState(true);
        if (onTabSelectListener != null) {
            onTabSelectListener.onTabSelected(tab.getId());
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }
}
