/*
 * Drives ProFarmerTool's selector dialogs inside a Robolectric activity and checks what each one
 * returns through the shared callback. The callback appends every selection to picked, so each
 * test clears it before opening another selector, and any failure message becomes an
 * AssertionError that fails the test at once. The names helpers turn the latest dialog's list
 * adapter, or a returned selection, into plain names for comparison. Lists that come from the
 * server are awaited before they are picked from; local lists are read immediately.
 */
package com.normetix.business.profarmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.normetix.AppTestCase;
import com.normetix.business.R;
import com.normetix.business.profarmer.model.IndustryInfoRespModel;
import com.normetix.business.profarmer.tool.ProFarmerTool;
import com.normetix.business.profarmer.tool.ProFarmerToolCallBack;
import com.normetix.common.view.jdselector.ISelectAble;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Pick region, industry, expert major, unit, sex and year from lists: the pickers of the
 * forms, with the server's lists.
 */
public class ProFarmerPickerTest extends AppTestCase {
    /**
     * Selections accumulate here across calls, because onSelect adds to the list rather than
     * replacing it.
     */
    private final List<ISelectAble> picked = new ArrayList<>();
    private final ProFarmerToolCallBack callBack = new ProFarmerToolCallBack() {
        @Override
        public void onSelect(List<ISelectAble> entity) {
            picked.addAll(entity);
        }

        @Override
        public void failure(String message) {
            // None of these paths should fail, so a failure is raised as an assertion error from
            // inside the callback.
            throw new AssertionError(message);
        }
    };

    /**
     * The dialog is looked up again on each call, because every selector creates its own dialog
     * and the latest one is the one being driven.
     */
    private static ListView items() {
        return ShadowDialog.getLatestDialog().findViewById(R.id.list_selector_items);
    }

    private static List<String> names() {
        List<String> names = new ArrayList<>();
        // The adapter count is whatever the dialog shows right now, for example the eleven cities
        // once 浙江省 has been picked.
        for (int i = 0; i < items().getAdapter().getCount(); i++) {
            names.add(((ISelectAble) items().getAdapter().getItem(i)).getName());
        }
        return names;
    }

    private static List<String> names(List<ISelectAble> selected) {
        List<String> names = new ArrayList<>();
        for (ISelectAble item : selected) {
            names.add(item.getName());
        }
        return names;
    }

    @Test
    public void serverListsCascadeByTheChoiceAbove() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ProFarmerTool.getDefault().showNGLocationList(activity, "选择地区", callBack);
        pickInSelector("浙江省");
        // The city list arrives from the server after the province tap, so the test waits for the
        // complete list before picking from it.
        waitFor(() -> names().equals(Arrays.asList("杭州市", "宁波市", "温州市", "嘉兴市", "湖州市", "绍兴市", "金华市", "衢州市", "舟山市", "台州市", "丽水市")));
        pickInSelector("杭州市");
        pickInSelector("余杭区");
        assertEquals(Arrays.asList("浙江省", "杭州市", "余杭区"), names(picked));
        // After the third level is chosen, the selector has closed itself; the latest dialog is
        // still the location one because nothing else was opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(dialog.isShowing());
        // a city without counties is its own county, so a pick has three levels
        picked.clear();
        ProFarmerTool.getDefault().showNGLocationList(activity, "选择地区", callBack);
        pickInSelector("甘肃省");
        pickInSelector("嘉峪关市");
        // This third list is also fetched after the tap, and here it holds a single entry.
        waitFor(() -> names().equals(Arrays.asList("嘉峪关市")));
        pickInSelector("嘉峪关市");
        assertEquals(Arrays.asList("甘肃省", "嘉峪关市", "嘉峪关市"), names(picked));

        picked.clear();
        ProFarmerTool.getDefault().showIndustyInfoList(activity, "从事产业", callBack);
        pickInSelector("养殖业");
        waitFor(() -> names().equals(Arrays.asList("生猪", "家禽")));
        pickInSelector("家禽");
        // Index 1 is the second-level pick; besides its name, the industry item carries the unit
        // of measure.
        assertEquals("只/羽/头", ((IndustryInfoRespModel.IndustryInfoBo) picked.get(1)).unit);

        picked.clear();
        ProFarmerTool.getDefault().showExpertMajorList(activity, "专家专业", callBack);
        pickInSelector("植物保护");
        waitFor(() -> names().equals(Arrays.asList("病虫害防治", "科学用药")));
        pickInSelector("科学用药");
        assertEquals(Arrays.asList("植物保护", "科学用药"), names(picked));
    }

    @Test
    public void localListsOfferSexUnitAndTheLastFourYears() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ProFarmerTool.getDefault().showSexSelector(activity, callBack);
        // Local lists are filled at once, so no wait is needed here.
        assertEquals(Arrays.asList("男", "女"), names());
        ProFarmerTool.getDefault().showIndustryUnitSelector(activity, callBack);
        assertEquals(Arrays.asList("亩", "只/羽/头", "公顷"), names());
        ProFarmerTool.getDefault().showDeclareYearSelector(activity, callBack);
        // For a current year Y, the list reads Y, Y-1, Y-2 and Y-3, newest first.
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        assertEquals(Arrays.asList("" + year, "" + (year - 1), "" + (year - 2), "" + (year - 3)), names());
        pickInSelector("" + (year - 1));
        // A single-level selector returns just the one item picked.
        assertEquals(Arrays.asList("" + (year - 1)), names(picked));
    }
}
