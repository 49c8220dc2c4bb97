/*
 * Company pages are opened as a company user's page through userPage from ExpertTestCase. For a
 * guest, the menu has one entry and follow starts the login screen. For farmer 305, the test
 * checks the header, the menu and the tabs. Follow stores a 305→321 subscription. Share, with the
 * com.tencent.mm package installed first, yields an intent whose text ends with the company's
 * share URL. The 专题 tab's subject and the menu's first entry each open a CompanyDefinedActivity
 * titled 产品中心. That section's first item opens post 11's detail screen.
 */
package com.normetix.business.companyregion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.normetix.business.R;
import com.normetix.business.community.view.ArticleDetailActivity;
import com.normetix.business.companyregion.view.CompanyDefinedActivity;
import com.normetix.business.companyregion.view.CompanyDetailInfoActivity;
import com.normetix.business.serviceskill.ExpertTestCase;
import com.normetix.common.adapter.FragmentPagerAdapter;

import com.normetix.business.user.view.UserLoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * A company's page (header, menu, follow, share; guests log in to follow), reached from the
 * launcher as a company user's page, and a forum section that its menu or its 专题 tab opens,
 * whose entries open what they name (here a community post).
 */
public class CompanyDetailInfoTest extends ExpertTestCase {

    /**
     * Builds a PackageInfo for com.tencent.mm with matching applicationInfo; it is installed
     * below, so the package manager reports it before the share menu is built.
     */
    private static PackageInfo wechat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.tencent.mm";
        return info;
    }

    @Test
    public void aGuestIsSentToLogInToFollow() {
        CompanyDetailInfoActivity page = userPage("陇上种业");
        assertEquals(List.of("良种推荐"), texts(page.findViewById(R.id.recycler_menu)));
        page.findViewById(R.id.llayout_follow_button).performClick();
        // No wait is needed, because the click records the login start at once.
        assertEquals(UserLoginActivity.class.getName(), Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFarmerSeesTheCompanyFollowsSharesAndOpensAForumSection() {
        loginAs(305);
        CompanyDetailInfoActivity page = userPage("绿源农业");
        List<String> header = texts(page.findViewById(R.id.llayout_company_info_header));
        assertTrue(header.containsAll(List.of("绿源农业科技有限公司", "专注果树苗木繁育与生物农药，服务浙江果农二十年。")));
        RecyclerView menu = page.findViewById(R.id.recycler_menu);
        assertEquals(List.of("产品中心", "技术课堂", "企业应用"), texts(menu));
        assertEquals(List.of("全部动态", "专题"), texts(page.findViewById(R.id.tab_hot_info_section)));

        page.findViewById(R.id.llayout_follow_button).performClick();
        // The status text changes only after the follow request returns.
        waitFor(() -> texts(page.findViewById(R.id.txt_follow_status)).contains("已关注"));
        JsonObject follow = new JsonObject();
        follow.addProperty("userId", 305);
        follow.addProperty("subscribeUserId", 321);
        // 321 is the company user behind this page; the share URL below ends with the same id.
        assertEquals(1, server.store().count("userSubscribe", follow));

        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat());
        page.findViewById(R.id.img_share_icon).performClick();
        RecyclerView shareMenu = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_items);
        // The share menu's rows appear after layout, so one is awaited before the first is tapped.
        waitFor(() -> shareMenu.getChildCount() > 0);
        shareMenu.getChildAt(0).performClick();
        // The started intent wraps the share intent in EXTRA_INTENT, and its text is checked
        // there.
        Intent shared = Shadows.shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("share/company?userId=321"));

        ViewPager pages = page.findViewById(R.id.pager_hot_info);
        // Index 1 is the 专题 tab; the adapter's current fragment holds the subjects list, which
        // laidOut binds.
        pages.setCurrentItem(1);
        RecyclerView subjects = laidOut(((FragmentPagerAdapter) pages.getAdapter()).getCurrentFragment().getView()
                .findViewById(R.id.recycler_service_log));
        assertEquals(List.of("春季修剪专题"), texts(subjects));
        subjects.getChildAt(0).performClick();
        CompanyDefinedActivity subject = next(page);
        // The subject opens the same section that the menu's first entry names.
        waitFor(() -> "产品中心".equals(String.valueOf(subject.getTitle())));

        menu.getChildAt(0).performClick();
        CompanyDefinedActivity section = next(page);
        waitFor(() -> "产品中心".equals(String.valueOf(section.getTitle())));
        RecyclerView modules = section.findViewById(R.id.recycler_activity);
        // Two modules: 明星产品 and 用户案例, with the pinned "[THREAD] 11" item among them.
        waitFor(() -> modules.getChildCount() == 2);
        assertTrue(texts(modules).containsAll(List.of("明星产品", "用户案例", "置顶 [THREAD] 11")));
        ((android.view.ViewGroup) modules.getChildAt(0).findViewById(R.id.llayout_section_items)).getChildAt(0).performClick();
        // The item's start is awaited with peek, so getNextStartedActivity can still take it.
        waitFor(() -> Shadows.shadowOf(section).peekNextStartedActivity() != null);
        Intent thread = Shadows.shadowOf(section).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), thread.getComponent().getClassName());
        // The id "11" matches the pinned thread's label.
        assertEquals("11", thread.getStringExtra("extra_id"));
    }
}
