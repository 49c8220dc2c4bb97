/*
 * The region selector (route location_selector): from the province level (or, with searchType 1
 * and a searchID, from the cities of that province) down to a county, one level per list. With
 * showAllRegionItem each level begins with an "all" entry that ends the choice at the level above.
 * The choice goes to the config's selectedListener as a LocationModel (a level not chosen has an
 * empty area code) and the screen closes.
 */
package com.normetix.business.location.view;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.normetix.annotation.apt.Extra;
import com.normetix.aop.RouterConfig;
import com.normetix.base.model.LocationModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityLocationSelectorBinding;
import com.normetix.business.location.model.LocationSelectConfigModel;
import com.normetix.common.view.jdselector.ISelectAble;
import com.normetix.dbutil.LocationDBFactory;

import java.util.ArrayList;
import java.util.List;

public class LocationSelectorActivity extends BaseActivity<ActivityLocationSelectorBinding> {
    /**
     * Filled from the "extra_data" extra by RouterConfig.bindLPRouter, which onCreateSubView calls
     * before it reads config anywhere.
     */
    @Extra("extra_data")
    public LocationSelectConfigModel config;

    /**
     * The picked area for each level, indexed like level (0 province, 1 city, 2 county); slots at
     * or below the level on screen are still null.
     */
    private final LocationModel.AreaItem[] chosen = new LocationModel.AreaItem[3];
    private final List<ISelectAble> items = new ArrayList<>();
    private int level;

    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        // Must run first: every later step reads config.
        RouterConfig.bindLPRouter(this);
        setTitle(R.string.title_location_selector);
        viewBinding.listLocation.setOnItemClickListener((parent, view, position, id) -> choose(position));
        // Preselects the province whose id equals searchID so the list opens at its cities. If no
        // province matches, chosen[0] stays null and the list opens at provinces.
        if (config.searchType == 1 && config.searchID > 0) {
            for (ISelectAble province : LocationDBFactory.getAllProvince()) {
                if (province.getId() == config.searchID) {
                    chosen[0] = area(province, "");
                }
            }
        }
        showLevel(chosen[0] == null ? 0 : 1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_location_selector;
    }

    private void showLevel(int newLevel) {
        level = newLevel;
        items.clear();
        if (level == 0) {
            items.addAll(LocationDBFactory.getAllProvince());
        } else if (level == 1) {
            // Relies on chosen[level - 1] being set, which holds because a level is shown only
            // after the level above was picked or preselected.
            items.addAll(LocationDBFactory.getCityList(chosen[0].areaId));
        } else {
            items.addAll(LocationDBFactory.getRegionListByCiyId(chosen[1].areaId));
        }
        // A city or county level with nothing in it ends the choice at once with what was picked
        // so far; e.g. a city without counties returns an empty county. An empty province level
        // shows an empty list instead.
        if (level > 0 && items.isEmpty()) {
            finishChoice();
            return;
        }
        List<String> names = new ArrayList<>();
        // The "all" entry moves every item down one row, which choose undoes.
        if (config.showAllRegionItem) {
            names.add(getString(R.string.label_all_region_item));
        }
        for (ISelectAble item : items) {
            names.add(item.getName());
        }
        viewBinding.listLocation.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    /**
     * With the "all" entry, row 0 finishes at the level above and row n maps to items[n - 1]; e.g.
     * row 3 picks items[2].
     */
    private void choose(int position) {
        if (config.showAllRegionItem) {
            if (position == 0) {
                finishChoice();
                return;
            }
            position--;
        }
        ISelectAble item = items.get(position);
        // The parent code is the code of the area one level up; e.g. a province with id 12 gets
        // code "12", and its cities get parent code "12".
        chosen[level] = area(item, level == 0 ? "" : chosen[level - 1].areaCode);
        if (level == 2) {
            finishChoice();
        } else {
            showLevel(level + 1);
        }
    }

    private static LocationModel.AreaItem area(ISelectAble item, String parentCode) {
        // The area code is the item's id as text, not a code read from the region data.
        return new LocationModel.AreaItem(item.getId(), String.valueOf(item.getId()), item.getName(), parentCode);
    }

    /**
     * Levels not picked become an AreaItem with id 0 and blank strings. The listener is optional,
     * and the screen closes either way.
     */
    private void finishChoice() {
        LocationModel location = new LocationModel();
        location.setProvince(chosen[0] != null ? chosen[0] : new LocationModel.AreaItem(0, "", "", ""));
        location.setCity(chosen[1] != null ? chosen[1] : new LocationModel.AreaItem(0, "", "", ""));
        location.setCounty(chosen[2] != null ? chosen[2] : new LocationModel.AreaItem(0, "", "", ""));
        if (config.selectedListener != null) {
            config.selectedListener.onLocationSelected(location);
        }
        finish();
    }
}
