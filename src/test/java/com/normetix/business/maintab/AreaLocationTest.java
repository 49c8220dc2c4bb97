package com.normetix.business.maintab;

import static org.junit.Assert.assertEquals;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.api.ServerUrlUtil;
import com.normetix.base.application.NormetixApp;
import com.normetix.base.model.LocationModel;
import com.normetix.base.model.UserInfoModel;
import com.normetix.business.location.model.LocationInfoEventModel;
import com.normetix.common.RxBus;

import org.junit.After;
import org.junit.Test;

/**
 * MT-03 content for my area: the device's fix (the location stand-in) is looked up in the local
 * regions and told to the pages on #rx_location_info with its codes; an app with a fixed region
 * keeps the user's place inside it; no fix is told as a failure.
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
    public void noFixIsToldAsAFailure() {
        RxBus.getDefault().register(listener);
        launch();
        waitFor(() -> listener.event != null);
        assertEquals("location_gps_fail", listener.event.message);
    }
}
