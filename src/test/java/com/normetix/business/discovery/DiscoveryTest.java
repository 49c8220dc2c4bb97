/*
 * Opens the launcher on the discovery tab and waits until its menu shows exactly eleven entries,
 * in the asserted order. It then checks where three taps lead: the pest-query entry starts
 * PlantSearchActivity, and the premium-course entry opens a course page that loads its course. The
 * toolbar's search bar starts CommunitySearchActivity with a CommunitySearchModel extra.
 */
package com.normetix.business.discovery;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.normetix.business.R;
import com.normetix.business.community.model.CommunitySearchModel;
import com.normetix.business.community.view.CommunitySearchActivity;
import com.normetix.business.course.view.foronline.CourseDetail2020Activity;
import com.normetix.business.maintab.MainTabActivity;
import com.normetix.business.maintab.MainTabTestCase;
import com.normetix.business.yoonop.view.PlantSearchActivity;

import org.junit.Test;
import org.robolectric.Shadows;

/**
 * The discovery tab's menu (bison.discoveryMenu.list) opens an entry (the course it names on
 * its page); its search bar starts a community search.
 */
public class DiscoveryTest extends MainTabTestCase {

    @Test
    public void theMenuOpensAnEntryAndTheBarACommunitySearch() {
        MainTabActivity main = launch();
        tapTab(main, "发现");
        RecyclerView menu = main.findViewById(R.id.recycler_discovery);
        waitFor(() -> texts(menu).size() == 11);
        assertEquals("农技百科 精品课程 企业专区 植物图鉴 我的短视频 春耕专题 联系我们 意见建议 病虫害查询 作物 资讯栏目", String.join(" ", texts(menu)));
        // getNextStartedActivity removes the plant-search intent from the shadow's queue, so that
        // intent is not what next(main) takes below.
        tapRow(menu, "病虫害查询");
        assertEquals(PlantSearchActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        tapRow(menu, "精品课程");
        CourseDetail2020Activity course = next(main);
        waitFor(() -> texts(course.getWindow().getDecorView()).contains("小麦高产栽培技术"));

        main.findViewById(R.id.toolbar).findViewById(R.id.view_searchbar).performClick();
        Intent search = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(CommunitySearchActivity.class.getName(), search.getComponent().getClassName());
        // The search model travels as a Serializable under extra_data, and the discovery bar must
        // set its searchType to 2.
        assertEquals(2, ((CommunitySearchModel) search.getSerializableExtra("extra_data")).searchType);
    }
}
