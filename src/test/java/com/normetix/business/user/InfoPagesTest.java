/*
 * Exercises several pages reached from the "my" tab or started directly. These are identity rows
 * for a signed-in user, the privacy page's recommendation switch and cache clearing, the learning
 * summary with total time and masked phone, my classes with progress, and certificates that are
 * downloaded, saved and paged. Server data is read from or added to server.store() before the page
 * opens, and each asynchronous load is awaited with waitFor before asserting.
 */
package com.normetix.business.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.google.gson.JsonObject;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.normetix.business.R;
import com.normetix.business.user.view.CertificationDetailActivity;
import com.normetix.business.user.view.CertificationListActivity;
import com.normetix.business.user.view.MyStudyActivity;
import com.normetix.business.user.view.PrivacyManagementActivity;
import com.normetix.business.user.view.UserLearningClassActivity;
import com.normetix.business.user.view.UserIdentityInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Identity info, privacy settings, learning summary (a learner's learning-time row of
 * the launcher's "my" tab), my classes, certificates (the "my" tab's 我的下载); a
 * class's study rules: ClassEntryTest, from the class page.
 */
public class InfoPagesTest extends UserTestCase {

    @Test
    public void identityInfoShowsTheSignedInUsersRows() {
        signIn(5, "13800138005");
        UserIdentityInfoActivity info = start(UserIdentityInfoActivity.class);
        // Waits until at least 14 texts are shown, so the server's rows have loaded. The list
        // alternates label and value, hence the first four are two pairs.
        waitFor(() -> texts(info.findViewById(R.id.recycler_view)).size() >= 14);
        assertEquals(java.util.Arrays.asList("姓名", "陈明", "性别", "男"), texts(info.findViewById(R.id.recycler_view)).subList(0, 4));
        assertTrue(texts(info.findViewById(R.id.recycler_view)).contains("110105199003071239"));
    }

    @Test
    public void theRecommendationSwitchIsStoredAndTheCacheCleared() {
        signIn(1, "13800138001");
        PrivacyManagementActivity privacy = start(PrivacyManagementActivity.class);
        SwitchCompat recommend = privacy.findViewById(R.id.switch_recommend);
        // The switch starts checked from the stored setting. Tapping it turns it off, and
        // stored(1, "shareDeviceId") then reads "false" for user 1.
        waitFor(recommend::isChecked);
        recommend.performClick();
        waitFor(() -> "false".equals(stored(1, "shareDeviceId")));

        privacy.findViewById(R.id.llayout_cache).performClick();
        dialogWith(R.id.txt_confirm).findViewById(R.id.txt_confirm).performClick();
        // After the confirm dialog the cache size text reads "0K".
        assertEquals("0K", ((TextView) privacy.findViewById(R.id.txt_cache)).getText().toString());
    }

    @Test
    public void guestsGetNoRecommendationSwitch() {
        PrivacyManagementActivity privacy = start(PrivacyManagementActivity.class);
        // With no one signed in, the whole recommendation row is hidden.
        assertEquals(View.GONE, privacy.findViewById(R.id.llayout_sns_recommend).getVisibility());
    }

    @Test
    public void learningSummaryShowsTheTotalLessonTime() {
        signIn(1, "13800138001");
        MyStudyActivity study = openRow(launchTab("我的"), "学习时长");
        TextView total = study.findViewById(R.id.txt_total_learn_time);
        waitFor(() -> total.getText().length() > 0);
        assertEquals("2小时15分钟", total.getText().toString());
        // The phone is shown with its middle four digits masked.
        assertEquals("138****8001", ((TextView) study.findViewById(R.id.txt_phone_number)).getText().toString());
    }

    @Test
    public void aCertificateIsDownloadedShownAndSaved() {
        signIn(1, "13800138001");
        CertificationListActivity list = openRow(launchTab("我的"), "我的下载");
        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        waitFor(() -> texts(recycler).contains("绿色蔬菜种植技术培训证书"));
        assertEquals("绿色蔬菜种植技术培训证书", texts(recycler).get(0));
        recycler.getChildAt(0).performClick();
        CertificationDetailActivity detail = nextAfterAnswer(list);
        // detail.url is a local file that must already hold the downloaded certificate before it
        // is saved.
        assertTrue(new File(detail.url).length() > 0);
        detail.findViewById(R.id.txt_save).performClick();
        // Two seconds of main-looper time let the save run and post its result view.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        waitFor(() -> detail.findViewById(R.id.llayout_save_result).getVisibility() == View.VISIBLE);
        assertEquals(string(R.string.label_save_success), ((TextView) detail.findViewById(R.id.txt_save_result)).getText().toString());
        // Once the save succeeds, no file remains at detail.url.
        assertFalse(new File(detail.url).exists());
    }

    @Test
    public void certificatesPastTheFirstPageLoadOnScrolling() {
        signIn(1, "13800138001");
        // Ten extra certificates are added to user 1's existing ones. The first page shows 10
        // rows, and scrolling to position 10 loads the next page, bringing the count to 12.
        // Scrolling to 11 then brings a certificate that was already in the store into view.
        for (int i = 1; i <= 10; i++) {
            JsonObject certificate = new JsonObject();
            certificate.addProperty("userId", 1);
            certificate.addProperty("title", "农机操作培训证书" + i);
            certificate.addProperty("typeName", "培训证书");
            certificate.addProperty("filePath", "certification/2.pdf");
            certificate.addProperty("publishTime", "2025-05-" + (10 + i));
            server.store().add("certification", certificate);
        }
        CertificationListActivity list = openRow(launchTab("我的"), "我的下载");
        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        waitFor(() -> rows(recycler).size() == 10);
        recycler.scrollToPosition(10);
        waitFor(() -> rows(recycler).size() == 12);
        recycler.scrollToPosition(11);
        waitFor(() -> texts(recycler).contains("2024年高素质农民培育结业证书"));
    }

    @Test
    public void myClassesListTheClassesILearnInWithMyProgress() {
        signIn(1, "13800138001");
        JsonObject studied = new JsonObject();
        studied.addProperty("userId", 1);
        studied.addProperty("courseId", 101);
        studied.addProperty("lessonId", 1001);
        // A study record for a lesson of course 101 gives user 1 progress above zero in at least
        // one class.
        server.store().add("studyBehavior", studied);
        MyStudyActivity study = openRow(launchTab("我的"), "学习时长");
        study.findViewById(R.id.llayout_class).performClick();
        UserLearningClassActivity classes = next(study);
        RecyclerView list = classes.findViewById(R.id.recycler_list);
        waitFor(() -> texts(list).contains("2024年高素质农民培育示范班"));
        java.util.List<String> shown = texts(list);
        // At least one row must start with the progress label and show something other than 0%.
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.startsWith("学习进度 ") && !t.equals("学习进度 0%")));
    }
}
