/*
 * Rows of the service-target list: the target's name and, when picking, a tick that a tap turns on
 * or off (the target's isSelected). Rows are grouped under sticky headers by their first letter.
 */
package com.normetix.business.serviceskill.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.normetix.business.R;
import com.normetix.business.serviceskill.model.ServiceTargetViewModel;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

public class ContactRecyclerAdapter extends BaseQuickAdapter<ServiceTargetViewModel, BaseViewHolder>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    /**
     * When true, the ticks are hidden and taps do nothing. Only the names are shown.
     */
    private final boolean readOnly;

    public ContactRecyclerAdapter(boolean readOnly) {
        super(R.layout.item_service_target);
        this.readOnly = readOnly;
        if (!readOnly) {
            // Registered only for picking lists; a read-only adapter never gets an item click
            // listener.
            setOnItemClickListener((adapter, view, position) -> {
                ServiceTargetViewModel target = getItem(position);
                // Flips the flag on the model itself, so the choice lives in the list data and
                // survives rebinding. notifyItemChanged redraws just this row.
                target.isSelected = !target.isSelected;
                notifyItemChanged(position);
            });
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceTargetViewModel item) {
        helper.setText(R.id.txt_user_name, item.userName);
        // setGone's second argument means visible, so the tick shows only when readOnly is false.
        helper.setGone(R.id.image_selected, !readOnly);
        helper.setImageResource(R.id.image_selected, item.isSelected ? R.drawable.ic_target_checked : R.drawable.ic_target_unchecked);
    }

    @Override
    public long getHeaderId(int position) {
        ServiceTargetViewModel item = getItem(position);
        // Uses the first letter's char code as the group id. For example, "Zhang" gives 'Z' = 90.
        // Rows share a header only while they sit next to each other with the same letter. A null
        // item or an empty letter gives -1, which the sticky-header library draws without a
        // header.
        return item == null || item.firstLetter == null || item.firstLetter.isEmpty() ? -1 : item.firstLetter.charAt(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_service_target_header, parent, false)) {
        };
    }

    /**
     * The cast needs the header layout's root to be a TextView.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(getItem(position).firstLetter);
    }
}
