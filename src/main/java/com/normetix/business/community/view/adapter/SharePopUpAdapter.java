/*
 * The share targets of the bottom share grid: WeChat, Moments and QQ (and QQ Zone when asked),
 * each a labelled cell.
 */
package com.normetix.business.community.view.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.normetix.business.R;

/**
 * A plain list adapter for the share grid that holds string resource ids for the targets chosen in
 * the constructor. getCount and getItem come from that array, and getView builds or reuses a
 * centered TextView for each position. A position is the target's identity: 0 to 2, or 0 to 3 when
 * QQ Zone is included.
 */
public class SharePopUpAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The order is fixed. QQ Zone is only ever appended at index 3, so indexes 0 to 2 mean the
     * same target in both variants.
     */
    private final int[] names;

    public SharePopUpAdapter(Context context, boolean withQzone) {
        this.context = context;
        names = withQzone ? new int[]{R.string.label_share_wechat, R.string.label_share_moment, R.string.label_share_qq, R.string.label_share_qzone}
                : new int[]{R.string.label_share_wechat, R.string.label_share_moment, R.string.label_share_qq};
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the resolved label text, not the resource id.
        return context.getString(names[position]);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, which is what tells the targets apart.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is reused only when it is a TextView; otherwise a new one is made, so every
        // cell is plain centered text.
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        cell.setGravity(Gravity.CENTER);
        // View.setPadding takes pixels, so 32 above and below is not scaled for screen density.
        cell.setPadding(0, 32, 0, 32);
        cell.setText(names[position]);
        return cell;
    }
}
