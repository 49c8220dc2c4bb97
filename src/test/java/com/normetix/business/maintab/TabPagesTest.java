package com.normetix.business.maintab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.normetix.business.R;
import com.normetix.common.RxBus;
import com.normetix.common.adapter.FragmentPagerAdapter;
import com.normetix.common.view.bottombar.BottomBar;
import com.normetix.common.view.bottombar.BottomBarTab;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/**
 * Each tab of the launcher shows its first screen from the stand-in server, for the app types
 * with their own tabs: the online-course home, the agriculture-service tab and the "my"
 * tab with its unread-message badge, cleared by tapping the tab again (NgOnline); the community home feed, the Gansu course tab and its "my" page; the old
 * course tab with its bar in the host's title bar (Lanmei).
 */
public class TabPagesTest extends MainTabTestCase {

    @After
    public void defaultAppType() {
        System.clearProperty("app.type");
    }

    /**
     * The texts of the tab's page once they include the text.
     */
    private static List<String> tab(MainTabActivity main, String title, String shown) {
        tapTab(main, title);
        ViewPager pager = main.findViewById(R.id.pager_main_tab);
        waitFor(() -> texts(((FragmentPagerAdapter) pager.getAdapter()).getCurrentFragment().getView()).contains(shown));
        return texts(((FragmentPagerAdapter) pager.getAdapter()).getCurrentFragment().getView());
    }

    @Test
    public void ngOnlineCourseHomeAgricultureServiceAndMyTab() {
        signIn(RuntimeEnvironment.getApplication(), 1, "13800138001");
        MainTabActivity main = launch();
        List<String> course = tab(main, "课堂", "小麦高产栽培技术");
        assertTrue(course.contains("春耕备耕技术专题"));
        assertTrue(course.contains("农产品直播带货入门"));
        assertTrue(tab(main, "农技服务", "快速提问").contains("@张专家 小麦叶尖发黄需要追肥吗？"));
        BottomBarTab myTab = ((BottomBar) main.findViewById(R.id.bottom_bar)).getTabWithId(R.id.tab_bar_item_user);
        RxBus.getDefault().post("refresh_message_box", "3");
        waitFor(() -> texts(myTab).contains("1"));
        List<String> mine = tab(main, "我的", "老王种粮");
        assertTrue(mine.contains("138****8001"));
        assertTrue(mine.contains("学习时长"));
        tapTab(main, "我的");
        assertEquals(Collections.singletonList("我的"), texts(myTab));
    }

    @Test
    public void gansuCommunityFeedCourseTabAndMyPage() {
        System.setProperty("app.type", "gansu");
        signIn(RuntimeEnvironment.getApplication(), 1, "13800138001");
        MainTabActivity main = launch();
        // the posts from the user's place (北京) first
        List<String> community = tab(main, "社区", "今年的麦子长势不错，大家看看我家的麦田。");
        assertTrue(community.contains("小麦种植"));
        assertEquals(View.VISIBLE, main.getFAB().getVisibility());
        assertTrue(tab(main, "学习", "种植技术").contains("玉米病虫害绿色防控"));
        assertTrue(tab(main, "我的", "王建国").contains("编辑资料"));
    }

    @Test
    public void olderTypesOldCourseTabUsesTheHostTitleBar() {
        System.setProperty("app.type", "lanmei");
        MainTabActivity main = launch();
        assertEquals("社区 学习 发现 我的", String.join(" ", texts(main.findViewById(R.id.bottom_bar))));
        assertTrue(tab(main, "学习", "小麦高产栽培技术").contains("粮食作物"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.toolbar).getVisibility());
        assertTrue(texts(main.findViewById(R.id.toolbar)).contains("搜索课程"));
    }
}
