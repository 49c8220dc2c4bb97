/*
 * A company's menu as icon cells (an icon over the menu's name).
 */
package com.normetix.business.companyregion.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.normetix.business.R;
import com.normetix.business.companyregion.model.viewmodel.CompanyMenuItemViewModel;

/**
 * One item_company_menu cell per CompanyMenuItemViewModel; only the name is bound per item, so any
 * icon comes from the layout rather than the data.
 */
public class CompanyDetailMenuAdapter extends BaseQuickAdapter<CompanyMenuItemViewModel, BaseViewHolder> {
    public CompanyDetailMenuAdapter() {
        super(R.layout.item_company_menu);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyMenuItemViewModel item) {
        // Fills txt_menu_name, which the cell layout must contain.
        helper.setText(R.id.txt_menu_name, item.name);
    }
}
