/*
 * Runs a multi-level choice in one inflated view: a row of tabs, one per opened level, above a
 * list backed by ItemAdapter. Each level's items come from the DataProvider, which is asked with
 * the level and the id of the item chosen one level up. choose records the item in selected, then
 * either opens the next level or calls finish, which hands a copy of selected to the listener. The
 * request counter drops provider answers that arrive after another level was opened.
 */
package com.normetix.common.view.jdselector;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.normetix.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A choice over several levels (province, city, county; a type and its items; …): one tab per
 * level, the list of the current level below. Choosing an item opens the next level, for that
 * item's id; choosing on the last level, or reaching a level with nothing in it, ends the choice
 * and tells the listener what was chosen. Tapping an earlier tab goes back to that level.
 */
public class Selector {
    private final Context context;
    private final int depth;
    private final View view;
    private final LinearLayout tabLayout;
    private final ListView listView;
    private final ItemAdapter adapter = new ItemAdapter();
    /**
     * One chosen item per level from the top. It holds at least currentLevel items, because a
     * level only opens after every level above it has a choice.
     */
    private final List<ISelectAble> selected = new ArrayList<>();
    private DataProvider dataProvider;
    private SelectedListener selectedListener;
    private int currentLevel;
    /**
     * Counts provider requests; only the answer to the latest one is shown.
     */
    private int request;

    public Selector(Context context, int depth, String title) {
        this.context = context;
        this.depth = depth;
        view = LayoutInflater.from(context).inflate(R.layout.view_jd_selector, null);
        ((TextView) view.findViewById(R.id.txt_selector_title)).setText(title);
        tabLayout = view.findViewById(R.id.llayout_selector_tabs);
        listView = view.findViewById(R.id.list_selector_items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, itemView, position, id) -> choose(adapter.items.get(position)));
    }

    public void setDataProvider(DataProvider dataProvider) {
        this.dataProvider = dataProvider;
        // Loading starts as soon as a provider is set, with level 0 asked for parentId 0.
        openLevel(0, 0);
    }

    public void setSelectedListener(SelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    public View getView() {
        return view;
    }

    private void choose(ISelectAble item) {
        // Drops the choices at and below this level, so choosing again after going back discards
        // them. With three items chosen and level 0 reopened, selected is emptied before the new
        // item is added.
        while (selected.size() > currentLevel) {
            selected.remove(selected.size() - 1);
        }
        selected.add(item);
        // With depth 3, a choice on level 2 gives 3 >= 3 and ends the choice; a choice on level 0
        // or 1 opens the next level.
        if (currentLevel + 1 >= depth) {
            finish();
        } else {
            openLevel(currentLevel + 1, item.getId());
        }
    }

    private void openLevel(int level, int parentId) {
        currentLevel = level;
        showTabs(false);
        // The old level's items are cleared at once, so they can't be tapped while the new ones
        // load.
        adapter.show(new ArrayList<>());
        if (dataProvider == null) {
            return;
        }
        int thisRequest = ++request;
        dataProvider.provideData(level, parentId, data -> {
            // A newer openLevel has run since this request, so this answer is stale.
            if (thisRequest != request) {
                return;
            }
            // An empty level below the top ends the choice with what has been chosen so far; an
            // empty level 0 only shows an empty list.
            if ((data == null || data.isEmpty()) && level > 0) {
                finish();
                return;
            }
            adapter.show(data == null ? new ArrayList<>() : data);
        });
    }

    private void finish() {
        showTabs(true);
        if (selectedListener != null) {
            selectedListener.onAddressSelected(new ArrayList<>(selected));
        }
    }

    private void showTabs(boolean done) {
        tabLayout.removeAllViews();
        for (int level = 0; level <= currentLevel && level < depth; level++) {
            TextView tab = (TextView) LayoutInflater.from(context).inflate(R.layout.item_jd_selector_tab, tabLayout, false);
            // The current level's tab shows the prompt until the choice ends, even after going
            // back to that level.
            boolean chosen = level < selected.size() && (done || level < currentLevel);
            tab.setText(chosen ? selected.get(level).getName() : context.getString(R.string.selector_please_choose));
            tab.setTextColor(ContextCompat.getColor(context, level == currentLevel ? R.color.colorPrimary : R.color.normetix_text_color_content));
            int target = level;
            // The id this tab's level was opened with: 0 for the top, otherwise the id chosen one
            // level up.
            int parentId = level == 0 ? 0 : selected.get(level - 1).getId();
            tab.setOnClickListener(v -> {
                if (target != currentLevel) {
                    openLevel(target, parentId);
                }
            });
            tabLayout.addView(tab);
        }
    }

    private class ItemAdapter extends BaseAdapter {
        private List<ISelectAble> items = new ArrayList<>();

        void show(List<ISelectAble> data) {
            items = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public ISelectAble getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return items.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView text = (TextView) (convertView != null ? convertView
                    : LayoutInflater.from(context).inflate(R.layout.item_jd_selector, parent, false));
            ISelectAble item = items.get(position);
            text.setText(item.getName());
            // Highlights the item still recorded for this level, as happens after going back
            // through a tab.
            boolean chosen = currentLevel < selected.size() && selected.get(currentLevel).getId() == item.getId();
            text.setTextColor(ContextCompat.getColor(context, chosen ? R.color.colorPrimary : R.color.normetix_text_color_content));
            return text;
        }
    }
}
