/*
 * A company forum's sections: the section's name over its entries, in a column (style 1) or a
 * row (other styles); pinned entries are marked. A tap on an entry goes to the inner listener.
 */
package com.normetix.business.companyregion.view.adapter;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.normetix.business.R;
import com.normetix.business.companyregion.model.CompanyForumContentModel;
import com.normetix.business.companyregion.model.ICompanyItem;
import com.normetix.business.companyregion.model.viewmodel.CompanySectionItemViewModel;

import java.util.List;

/**
 * Rebuilds each row's entry views on every bind, since the holder may come from another section.
 */
public class CompanySectionAdapter extends BaseQuickAdapter<ICompanyItem, BaseViewHolder> {
    /**
     * Optional and read at tap time, so taps do nothing while it is null, and a listener set after
     * binding still works.
     */
    private OnInnerAdapterItemClickListener innerListener;

    public CompanySectionAdapter(List<ICompanyItem> data) {
        super(R.layout.item_company_section, data);
    }

    public void setOnInnerAdapterItemClickListener(OnInnerAdapterItemClickListener listener) {
        this.innerListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ICompanyItem item) {
        // Every item must be a CompanySectionItemViewModel; any other ICompanyItem throws
        // ClassCastException here.
        CompanySectionItemViewModel section = (CompanySectionItemViewModel) item;
        helper.setText(R.id.txt_section_name, section.getName());
        LinearLayout entries = helper.getView(R.id.llayout_section_items);
        // Mode 1 stacks entries; any other mode, such as 0 or 2, lays them side by side.
        entries.setOrientation(section.getItemType() == 1 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        // Without this, a recycled row would keep the previous section's entries.
        entries.removeAllViews();
        if (section.getList() == null) {
            return;
        }
        for (CompanyForumContentModel content : section.getList()) {
            // Inflated against the container without attaching, so it gets LinearLayout params and
            // is added only once, below.
            TextView entry = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_company_section_entry, entries, false);
            // The content type and the content are the two format arguments; pinned entries use
            // the top label.
            entry.setText(mContext.getString(content.isTop() ? R.string.label_company_entry_top : R.string.label_company_entry,
                    content.getContentType(), content.getContent()));
            // Captures this entry's model, so the listener receives the content of the entry that
            // was tapped.
            entry.setOnClickListener(v -> {
                if (innerListener != null) {
                    innerListener.onInnerItemClick(content);
                }
            });
            entries.addView(entry);
        }
    }

    public interface OnInnerAdapterItemClickListener {
        void onInnerItemClick(CompanyForumContentModel model);
    }
}
