/*
 * Covers the experts' record lists and the farmers' evaluation flow, reached through the
 * launcher's my tab via launchTab and openRow, and through the service_evaluate route for the
 * direct cases. Evaluations are counted in the store by serviceId and userId. The server is
 * expected to refuse a second evaluation and an evaluation from a user who was not served.
 * evaluateTab searches the guide-expert page's fragments for the evaluation tab; it is called
 * again on each use instead of being kept.
 */
package com.normetix.business.serviceskill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.normetix.business.R;
import com.normetix.business.expertgroup.view.ExpertGroupEvaluateFragment;
import com.normetix.business.expertgroup.view.MyGuideExpertActivity;
import com.normetix.business.serviceskill.view.EvaluateServiceActivity;
import com.normetix.business.serviceskill.view.ServiceLogDetailActivity;
import com.normetix.business.serviceskill.view.ServiceLogListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/**
 * An expert browses his service logs and situations (the rows of the launcher's "my" tab
 * that experts get); a farmer evaluates a service he received (my tab → 专家评价, the evaluation tab
 * of his guide experts), once, with a score and a text.
 */
public class ServiceEvaluateTest extends ExpertTestCase {

    @Test
    public void anExpertsServiceLogsAndSituationsAreListedAndOpen() {
        loginAs(301);
        // As an expert, user 301 gets the service-log row; the list loads from the server, hence
        // the wait for a known log text.
        ServiceLogListActivity logs = openRow(launchTab("我的"), "服务日志");
        RecyclerView list = logs.findViewById(R.id.recycler_service_log);
        waitFor(() -> texts(list).contains("到赵有田家桃园指导春季修剪，讲解疏枝与短截的要点。"));
        // Tapping the first row opens that log's detail screen.
        list.getChildAt(0).performClick();
        assertTrue(next(logs) instanceof ServiceLogDetailActivity);

        // The situation row opens the same list screen class with the same recycler id, now
        // showing situation titles.
        ServiceLogListActivity situations = openRow(launchTab("我的"), "农情上报");
        RecyclerView situationList = situations.findViewById(R.id.recycler_service_log);
        waitFor(() -> texts(situationList).contains("余杭区梨园发现梨小食心虫"));
    }

    private static ExpertGroupEvaluateFragment evaluateTab(MyGuideExpertActivity page) {
        // Returns the first evaluation fragment found; if there is none, the test fails with an
        // assertion instead of getting null.
        for (androidx.fragment.app.Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ExpertGroupEvaluateFragment) {
                return (ExpertGroupEvaluateFragment) fragment;
            }
        }
        throw new AssertionError("no evaluation tab");
    }

    @Test
    public void aFarmerEvaluatesAServiceOnce() {
        loginAs(305);
        MyGuideExpertActivity page = openRow(launchTab("我的"), "专家评价");
        ((androidx.viewpager.widget.ViewPager) page.findViewById(R.id.pager_hot_info)).setCurrentItem(1);
        // The pager has moved to its second page, and the fragment's view may not exist yet, so
        // the wait comes before any lookup.
        waitFor(() -> evaluateTab(page).getView() != null);
        RecyclerView services = evaluateTab(page).getView().findViewById(R.id.recycler_service_log);
        // Both states must be shown: one service already rated 5.0 and one still offering 评价服务.
        waitFor(() -> texts(services).contains("已评价 5.0分") && texts(services).contains("评价服务"));
        // Row 0 is the service not yet evaluated, whose action is tapped next.
        assertTrue(texts(services.getChildAt(0)).contains("诊断梨园黑星病，建议发病初期喷施苯醚甲环唑。"));

        services.getChildAt(0).findViewById(R.id.txt_evaluate).performClick();
        EvaluateServiceActivity evaluate = next(page);
        evaluate.findViewById(R.id.btn_submit).performClick();
        // The score is checked before the content, so content is not demanded until a rating is
        // set.
        assertEquals("请为本次服务打分", ShadowToast.getTextOfLatestToast());
        ((RatingBar) evaluate.findViewById(R.id.rating_score)).setRating(4);
        evaluate.findViewById(R.id.btn_submit).performClick();
        assertEquals("请填写评价内容", ShadowToast.getTextOfLatestToast());
        ((TextView) evaluate.findViewById(R.id.edit_evaluate_content)).setText("诊断准，药到病除。");
        evaluate.findViewById(R.id.btn_submit).performClick();
        waitFor(evaluate::isFinishing);
        // Once the form closes, the row shows the new score of 4.0.
        waitFor(() -> texts(services).contains("已评价 4.0分"));
        JsonObject mine = new JsonObject();
        mine.addProperty("serviceId", 2);
        mine.addProperty("userId", 305);
        // Exactly one evaluation by user 305 for service 2 is stored.
        assertEquals(1, server.store().count("serviceEvaluate", mine));

        // Opening the form directly by route for the same service lets the test check that the
        // server refuses a second evaluation.
        EvaluateServiceActivity again = route("service_evaluate", Map.of("extra_id", 2, "extra_data", 302, "extra_type", 5));
        ((RatingBar) again.findViewById(R.id.rating_score)).setRating(1);
        ((TextView) again.findViewById(R.id.edit_evaluate_content)).setText("再评一次");
        again.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "您已评价过该服务".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void onlyAFarmerWhoWasServedMayEvaluate() {
        loginAs(307);
        // User 307 asks to evaluate service 1, and the server answers that only the service's
        // targets may evaluate it.
        EvaluateServiceActivity evaluate = route("service_evaluate", Map.of("extra_id", 1, "extra_data", 301, "extra_type", 5));
        ((RatingBar) evaluate.findViewById(R.id.rating_score)).setRating(5);
        ((TextView) evaluate.findViewById(R.id.edit_evaluate_content)).setText("好");
        evaluate.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "只有服务对象才能评价".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the form stays open.
        assertTrue(!evaluate.isFinishing());
    }
}
