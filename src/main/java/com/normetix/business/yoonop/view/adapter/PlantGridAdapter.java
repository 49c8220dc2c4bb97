/*
 * One cell of the plant (or insect pest) grid: its Chinese name.
 */
package com.normetix.business.yoonop.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.normetix.business.R;
import com.normetix.business.yoonop.model.viewmodel.PlantItemViewModel;

public class PlantGridAdapter extends BaseQuickAdapter<PlantItemViewModel, BaseViewHolder> {
    public PlantGridAdapter() {
        // Each cell is inflated from item_plant_grid. convert fills its name view each time a cell
        // is bound or recycled.
        super(R.layout.item_plant_grid);
    }

    @Override
    protected void convert(BaseViewHolder holder, PlantItemViewModel item) {
        // A null nameCN leaves the cell's text empty.
        holder.setText(R.id.txt_plant_name, item.nameCN);
    }
}
