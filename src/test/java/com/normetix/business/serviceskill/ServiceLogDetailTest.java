/*
 * Opens the detail screen by route, with the record id given as text and a boolean that chooses a
 * situation record over a service log, then checks what a reader and the author each see. The
 * detail helper waits until the content text is filled, which marks the record as loaded. The
 * delete path goes through the operations menu, the delete entry and the confirm dialog, then
 * checks the store and waits for the page to close.
 */
package com.normetix.business.serviceskill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.normetix.business.R;
import com.normetix.business.serviceskill.view.ServiceLogDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Read a service log or a situation record; the expert who wrote it deletes it (confirmed).
 */
public class ServiceLogDetailTest extends ExpertTestCase {

    private static ServiceLogDetailActivity detail(String id, boolean situation) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("extra_data_service_id", id);
        // true selects a situation record and false a service log; this also sets the title and
        // type labels.
        extras.put("extra_type", situation);
        ServiceLogDetailActivity page = route("service_log_detail", extras);
        waitFor(() -> texts(page.findViewById(R.id.txt_content)).size() > 0);
        return page;
    }

    @Test
    public void aReaderSeesTheServiceLogAndItsTargetsButNoDelete() {
        loginAs(305);
        // User 305 only reads log 2, so the operations bar stays hidden.
        ServiceLogDetailActivity page = detail("2", false);
        assertEquals("服务日志详情", page.getTitle().toString());
        List<String> shown = texts(page.findViewById(R.id.llayout_root));
        // The targets appear joined on one line, separated by 、.
        assertTrue(shown.containsAll(List.of("刘果农技", "诊断梨园黑星病，建议发病初期喷施苯醚甲环唑。", "服务类型：", "病虫害诊断",
                "服务地点：", "萧山区梨园", "赵有田、孙桂花")));
        assertEquals(View.GONE, page.findViewById(R.id.llayout_user_operation).getVisibility());
    }

    @Test
    public void theExpertDeletesHisSituationAfterConfirming() {
        loginAs(301);
        ServiceLogDetailActivity page = detail("4", true);
        assertEquals("余杭区梨园发现梨小食心虫", texts(page.findViewById(R.id.txt_title)).get(0));
        // In situation mode the type label reads 农情类型 instead of 服务类型.
        assertEquals("农情类型：", texts(page.findViewById(R.id.txt_type)).get(0));
        page.findViewById(R.id.image_operation).performClick();
        page.findViewById(R.id.txt_operation_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_confirm).performClick();
        // The store lookup returns null once the server has deleted the record.
        waitFor(() -> server.store().get("agriculturalSituation", 4) == null);
        // the page closes a second after the deletion
        waitFor(() -> {
            // Each poll advances the main looper by a second; without that, the delayed close
            // would never run while the test waits.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return page.isFinishing();
        });
    }

    @Test
    public void aRecordThatIsGoneIsReported() {
        loginAs(305);
        Map<String, Object> extras = new HashMap<>();
        extras.put("extra_data_service_id", "99");
        extras.put("extra_type", false);
        route("service_log_detail", extras);
        // A missing id produces a toast instead of a filled page, and the store confirms there is
        // no log 99.
        waitFor(() -> "服务日志不存在".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertNull(server.store().get("serviceLog", 99));
    }
}
