/*
 * The languages of the language page, by their own names.
 */
package com.normetix.business.user.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.business.R;
import com.normetix.business.user.model.ChangeLanguageItemViewModel;
import com.normetix.common.adapter.RecyclerViewBaseViewHolder;

/**
 * Binds only the language name; the page that owns the adapter handles selection through its item
 * click listener.
 */
public class ChangeLanguageAdapter extends BaseQuickAdapter<ChangeLanguageItemViewModel, RecyclerViewBaseViewHolder> {
    public ChangeLanguageAdapter() {
        super(R.layout.item_change_language);
    }

    @Override
    protected void convert(RecyclerViewBaseViewHolder helper, ChangeLanguageItemViewModel item) {
        // languageName is shown as given, with no lookup or translation.
        helper.setText(R.id.txt_language_name, item.languageName);
    }
}
