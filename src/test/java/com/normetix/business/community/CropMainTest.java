package com.normetix.business.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.normetix.business.R;
import com.normetix.business.community.view.CropMainActivity;
import com.normetix.business.community.view.PostArticleActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * A crop's page (the crop is a topic), from the discovery menu's crops: its recommended, all
 * and article sections, and the post button's menu of post types, which opens the post screen with
 * the crop as topic.
 */
public class CropMainTest extends CommunityTestCase {

    @After
    public void forgetLocation() {
        System.clearProperty("location.fixed");
    }

    @Test
    public void aCropsSectionsAndItsPostTypes() {
        login(1);
        System.setProperty("location.fixed", "39.92,116.46,中国,北京市,北京市,朝阳区,建国路");
        // the discovery menu's crops, one of which opens its page
        Activity crops = openDiscoveryEntry("作物");
        RecyclerView list = crops.findViewById(R.id.recycler_view);
        waitFor(() -> rowWith(laidOut(list), "小麦种植") != null);
        rowWith(list, "小麦种植").performClick();
        CropMainActivity crop = started(crops);
        assertEquals("小麦种植", crop.getTitle().toString());
        ViewPager sections = crop.findViewById(R.id.pager_section);
        assertEquals(3, sections.getAdapter().getCount());
        assertEquals(string(R.string.label_all_dynamic), sections.getAdapter().getPageTitle(1).toString());

        sections.setCurrentItem(1);
        RecyclerView all = ((androidx.fragment.app.Fragment) sections.getAdapter().instantiateItem(sections, 1)).getView().findViewById(R.id.recycler_view);
        waitFor(() -> rows(all).size() == 4);
        laidOut(all);
        assertTrue(shows(all, "小麦返青期田间管理要点"));

        waitFor(() -> withText(crop.getWindow().getDecorView(), string(R.string.txt_post_article)) != null);
        ((android.view.View) withText(crop.getWindow().getDecorView(), string(R.string.txt_post_article)).getParent()).performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        RecyclerView items = laidOut(types.findViewById(R.id.recycler_items));
        assertEquals(3, items.getAdapter().getItemCount());
        rowWith(items, "发贴").performClick();

        // the post screen starts with the crop as its topic, and the post goes to the crop
        PostArticleActivity editor = started(crop);
        assertEquals("小麦种植", ((TextView) editor.findViewById(R.id.txt_topic)).getText().toString());
        editor.findViewById(R.id.txt_choose_column).performClick();
        pickInSelector("种植业", "粮食作物");
        ((EditText) ((ViewGroup) ((ViewGroup) editor.findViewById(R.id.edt_post_content)).getChildAt(0)).getChildAt(0))
                .setText("今年小麦返青早，大家注意提前追肥");
        int threads = stored("thread").size();
        editor.findViewById(R.id.btn_post).performClick();
        waitFor(() -> stored("thread").size() == threads + 1);
        assertEquals(1, stored("thread", "content", "今年小麦返青早，大家注意提前追肥", "subjectID", 1, "userID", 1).size());
    }
}
