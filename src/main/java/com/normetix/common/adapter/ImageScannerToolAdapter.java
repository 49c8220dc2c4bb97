/*
 * Fills the rows of an action sheet list from PopMenuItem entries. Each row is one title, drawn in
 * the delete colour when the item is marked as a warning and in the content colour otherwise.
 */
package com.normetix.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.normetix.common.R;
import com.normetix.common.view.popview.PopMenuItem;

import java.util.List;

/**
 * The rows of a bottom action sheet (save picture, delete, cancel …): one title per menu item,
 * a destructive one in the warning colour.
 */
public class ImageScannerToolAdapter extends BaseAdapter {
    private final Context context;
    private final List<PopMenuItem> items;

    public ImageScannerToolAdapter(Context context, List<PopMenuItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public PopMenuItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay stable when items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when the list offers one; a new row is inflated only when there
        // is none.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_image_scanner_tool, parent, false);
        TextView title = view.findViewById(R.id.txt_title);
        PopMenuItem item = items.get(position);
        title.setText(item.getTitle());
        // The colour is set on every call, not only for warning items: a reused row that showed a
        // warning item would otherwise keep the warning colour.
        title.setTextColor(ContextCompat.getColor(context, item.isWarning()
                ? R.color.normetix_action_sheet_delete : R.color.normetix_text_color_content));
        return view;
    }
}
