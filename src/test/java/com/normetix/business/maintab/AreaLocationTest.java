package com.normetix.business.maintab;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.api.ServerUrlUtil;
import com.normetix.base.application.NormetixApp;
import com.normetix.base.model.LocationModel;
import com.normetix.base.model.UserInfoModel;
import com.normetix.business.R;
import com.normetix.business.community.model.CommunityArticleRecyclerViewModel;
import com.normetix.business.location.model.LocationInfoEventModel;
import com.normetix.business.user.view.UserSettingActivity;
import com.normetix.common.RxBus;

import org.junit.After;
import org.junit.Test;

import java.util.List;

/**
 * Content for my area: the device's fix (the location stand-in) is looked up in the local
 * regions (the whole country's) and told to the pages on #rx_location_info with its codes, and the
 * home tab's hot feed reloads for it, its recommended page with the posts from there first; an app
 * with a fixed region keeps the user's place inside it; no fix is told as a failure.
 */
public class AreaLocationTest extends MainTabTestCase {

    public static class Listener {
        LocationInfoEventModel event;

        @Subscribe(tags = @Tag("rx_location_info"), thread = EventThread.MAIN_THREAD)
        public void location(LocationInfoEventModel event) {
            this.event = event;
        }
    }

    private final Listener listener = new Listener();

    @After
    public void noFix() {
        System.clearProperty("location.fixed");
        ServerUrlUtil.defaultLocation = null;
        RxBus.getDefault().unregister(listener);
    }

    @Test
    public void theFixIsToldWithItsCodesAndKeptInsideTheAppRegion() {
        System.setProperty("location.fixed", "30.26,120.13,中国,浙江省,杭州市,西湖区,龙井路");
        LocationModel region = new LocationModel();
        region.setProvince(new LocationModel.AreaItem(620000, "620000", "甘肃省", ""));
        region.setCity(new LocationModel.AreaItem());
        region.setCounty(new LocationModel.AreaItem());
        ServerUrlUtil.defaultLocation = region;
        RxBus.getDefault().register(listener);
        launch();
        waitFor(() -> listener.event != null);
        LocationInfoEventModel event = listener.event;
        assertEquals("location_gps_change", event.message);
        assertEquals("浙江省 330000 杭州市 330100 西湖区 330106", String.join(" ", event.proviceName, event.proviceCode,
                event.cityName, event.cityCode, event.countyName, event.countyCode));
        UserInfoModel user = NormetixApp.getAppComponent().getUserInfo();
        assertEquals("甘肃省", user.getUserDeviceProvinceName());
        assertEquals("", user.getUserDeviceCityName());
    }

    @Test
    public void aFixInZhengzhouIsFoundAndTheHotFeedReloadsForIt() {
        System.setProperty("location.fixed", "34.77,113.66,中国,河南省,郑州市,金水区,花园路");
        RxBus.getDefault().register(listener);
        MainTabActivity main = launch();
        waitFor(() -> listener.event != null);
        LocationInfoEventModel event = listener.event;
        assertEquals("location_gps_change", event.message);
        assertEquals("410000 410100 410105", String.join(" ", event.proviceCode, event.cityCode, event.countyCode));
        // the first page of 10 posts with the expert card, and a batch of 8 on top for the place
        RecyclerView feed = main.findViewById(R.id.recycler_list);
        assertEquals(10 + 1 + 8, ((BaseQuickAdapter<?, ?>) feed.getAdapter()).getData().size());
    }

    @Test
    public void afterAFixInHangzhouTheRecommendedPageHasThePostsFromZhejiangFirst() {
        System.setProperty("location.fixed", "30.26,120.13,中国,浙江省,杭州市,西湖区,龙井路");
        RxBus.getDefault().register(listener);
        MainTabActivity main = launch();
        signIn(main, 1, "13800138001");
        waitFor(() -> listener.event != null);
        RecyclerView feed = main.findViewById(R.id.recycler_list);
        // logging out reloads the recommended page, asked for the place: 秀英's (宁波) post, then the newest
        tapTab(main, "我的");
        UserSettingActivity settings = openRow(main, "设置");
        settings.findViewById(R.id.txt_logout).performClick();
        dialogWith(R.id.txt_confirm).findViewById(R.id.txt_confirm).performClick();
        waitFor(() -> NormetixApp.getAppComponent().getUserInfo().isGuest());
        List<CommunityArticleRecyclerViewModel> posts = rows(feed);
        assertEquals("6 1", posts.get(0).articleId + " " + posts.get(1).articleId);
    }

    @Test
    public void noFixIsToldAsAFailure() {
        RxBus.getDefault().register(listener);
        launch();
        waitFor(() -> listener.event != null);
        assertEquals("location_gps_fail", listener.event.message);
    }
}
