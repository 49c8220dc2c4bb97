/*
 * The launcher: the main tab screen of the app type in force. NgOnline types get home, the online
 * course tab, agriculture service, discovery and "my"; Gansu gets home, its course tab, community,
 * discovery and its "my" page; the other older types get community, the old course tab, discovery
 * and "my". The ZheNy type's whole main screen is its Flutter page, which opens instead. A cached
 * start-up ad is shown over the screen, and the server's current ad is cached for the next start.
 */
package com.normetix.business.maintab;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.normetix.api.ServerUrlUtil;
import com.normetix.base.model.AppTypeModel;
import com.normetix.business.R;
import com.normetix.business.cloudservice.tool.AdsInfoTool;
import com.normetix.business.cloudservice.tool.flutter.FlutterZheNyModuleTool;
import com.normetix.business.cloudservice.view.SplashAdActivity;
import com.normetix.business.community.view.CommunityMainFragment;
import com.normetix.business.community.view.agricultureservice.AgricultureServiceMainFragment;
import com.normetix.business.course.view.CourseMainFragment;
import com.normetix.business.course.view.foronline.NgCourseMainFragment;
import com.normetix.business.course.view.gansu.GansuCourseFragment;
import com.normetix.business.discovery.view.DiscoveryMainFragment;
import com.normetix.business.user.view.GannyUserFragment;
import com.normetix.business.user.view.NgUserInfoFragment;

import java.util.ArrayList;
import java.util.List;

public class MainTabActivity extends MainTabBaseActivity {

    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        if (AppTypeModel.getAppType().equals(AppTypeModel.TYPE_ZHENY)) {
            startActivity(FlutterZheNyModuleTool.getDefault().zheNYMainPageActivity(this));
            finish();
            return;
        }
        super.onCreateSubView(savedInstanceState);
        SplashAdActivity.showCachedAd(this);
        AdsInfoTool.newInstance().refreshAdsInfo(getApplicationContext());
    }

    @Override
    protected void setTabItems() {
        getBottomBar().setItems(AppTypeModel.getAppType().equals(AppTypeModel.TYPE_GANSU) ? R.xml.main_tabs_gansu
                : AppTypeModel.isNgOnlineType() ? R.xml.main_tabs_ngonline : R.xml.main_tabs_course);
    }

    @Override
    protected List<Fragment> initTabs() {
        boolean gansu = AppTypeModel.getAppType().equals(AppTypeModel.TYPE_GANSU);
        List<Fragment> tabs = new ArrayList<>();
        for (int i = 0; i < getBottomBar().getTabCount(); i++) {
            int id = getBottomBar().getTabAtPosition(i).getId();
            if (id == R.id.tab_bar_item_home) {
                tabs.add(new NgOnlineHomeFragment());
            } else if (id == R.id.tab_bar_item_study) {
                tabs.add(gansu ? GansuCourseFragment.newInstance()
                        : AppTypeModel.isNgOnlineType() ? NgCourseMainFragment.newInstance(ServerUrlUtil.APP_CODE, getString(R.string.app_name), false)
                        : CourseMainFragment.newInstance(getToolbar(), getTitleBehaviorLayout(), true, true));
            } else if (id == R.id.tab_bar_item_community) {
                tabs.add(CommunityMainFragment.newInstance());
            } else if (id == R.id.tab_bar_item_agriculture_service) {
                tabs.add(AgricultureServiceMainFragment.newInstance());
            } else if (id == R.id.tab_bar_item_discovery) {
                tabs.add(DiscoveryMainFragment.newInstance(getToolbar()));
            } else {
                tabs.add(gansu ? GannyUserFragment.newInstance() : NgUserInfoFragment.newInstance());
            }
        }
        return tabs;
    }

    /**
     * Moves to the tab's page ("my" behind the login gate); the host's title bar shows for the
     * pages that put their bar in it (discovery, the old course tab with its header), the post
     * button on the community tab.
     */
    @Override
    protected void selectTabItem(int menuItemId) {
        int index = 0;
        while (getBottomBar().getTabAtPosition(index).getId() != menuItemId) {
            index++;
        }
        boolean oldCourse = menuItemId == R.id.tab_bar_item_study && !AppTypeModel.isNgOnlineType()
                && !AppTypeModel.getAppType().equals(AppTypeModel.TYPE_GANSU);
        getToolbar().setVisibility(oldCourse || menuItemId == R.id.tab_bar_item_discovery ? View.VISIBLE : View.GONE);
        getTitleBehaviorLayout().setVisibility(oldCourse ? View.VISIBLE : View.GONE);
        getFAB().setVisibility(menuItemId == R.id.tab_bar_item_community ? View.VISIBLE : View.GONE);
        transToTab(index, menuItemId == R.id.tab_bar_item_user);
    }
}
