/*
 * Checks the start-up ad across launches of the main tab. The first launch starts nothing further
 * and caches the server's ad, storing the local file path under the advertisement_path preference.
 * The next launch opens SplashAdActivity with the image and a three-second skip label. Tapping the
 * image starts WebViewActivity with the ad's URL in its WebViewParams. The second test deletes the
 * cached picture between launches and expects it to be downloaded again and shown.
 */
package com.normetix.business.cloudservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.normetix.business.R;
import com.normetix.business.cloudservice.model.viewmodel.WebViewParams;
import com.normetix.business.cloudservice.view.SplashAdActivity;
import com.normetix.business.cloudservice.view.WebViewActivity;
import com.normetix.business.maintab.MainTabActivity;
import com.normetix.business.maintab.MainTabTestCase;
import com.normetix.common.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;

/**
 * The start-up ad: the server's ad is cached at a start and shown over the main screen at the
 * next one, counting down; tapping it opens its target.
 */
public class SplashAdTest extends MainTabTestCase {

    @Test
    public void theAdCachedAtOneStartShowsAtTheNextAndOpensItsTarget() {
        MainTabActivity first = launch();
        // At the first launch no ad is cached yet, so the main tab starts no splash screen.
        assertNull(Shadows.shadowOf(first).getNextStartedActivity());
        // The ad is cached in the background, so the test polls until its path is stored.
        waitFor(() -> !SharedPreferencesUtil.getString(RuntimeEnvironment.getApplication(), "advertisement_path", "").isEmpty());

        MainTabActivity next = launch();
        SplashAdActivity splash = next(next);
        assertNotNull(((ImageView) splash.findViewById(R.id.img_ad)).getDrawable());
        assertEquals("跳过 3", ((TextView) splash.findViewById(R.id.txt_skip)).getText().toString());
        splash.findViewById(R.id.img_ad).performClick();
        Intent target = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8089/files/html/spring_sowing.html", ((WebViewParams) target.getSerializableExtra("extra_data")).url);
    }

    @Test
    public void anAdWhosePictureLeftTheCacheIsFetchedAgainAndShows() {
        launch();
        waitFor(() -> cachedAd().isFile());
        // the system clears the app's cache between two starts
        cachedAd().delete();

        // This launch only downloads the picture again; the splash shows at the following launch,
        // hence three launches in all.
        launch();
        waitFor(() -> cachedAd().isFile());
        SplashAdActivity splash = next(launch());
        assertNotNull(((ImageView) splash.findViewById(R.id.img_ad)).getDrawable());
    }

    private static File cachedAd() {
        // Turns the stored path into a File, so the tests can check it on disk or delete it.
        return new File(SharedPreferencesUtil.getString(RuntimeEnvironment.getApplication(), "advertisement_path", ""));
    }
}
