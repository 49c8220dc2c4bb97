package com.normetix.business.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.normetix.AppTestCase;
import com.normetix.apt.LPRouter;
import com.normetix.base.application.NormetixApp;
import com.normetix.business.R;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * Base of the mall tests: logs a user in through the login screens, and reads what the stand-in
 * server stored.
 */
public abstract class MallTestCase extends AppTestCase {
    /** User 1 of the starting data: 3600 beans, 35.50 yuan in the wallet, real-name and WeChat done. */
    protected static final String RICH = "13800138001";
    /** User 5: 150 beans, 0.60 yuan, neither real-name nor WeChat. */
    protected static final String POOR = "13800138005";

    protected static void login(String phone) {
        phoneLogin(phone, phone.equals(RICH) ? "Farm2024pass" : "IdCard2024");
        waitFor(() -> NormetixApp.getAppComponent().getUserInfo().getNickName() != null);
        ShadowToast.reset();
        ShadowDialog.reset();
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the login started is behind us
        }
    }

    /** The screen the route opens from outside a screen (as the Flutter bridge does), created and resumed. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T route(String name) {
        LPRouter.go(RuntimeEnvironment.getApplication(), name);
        return fromApp();
    }

    /** The screen last started from the application context, created and resumed. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T fromApp() {
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static int userId() {
        return NormetixApp.getAppComponent().getUserInfo().getUserId();
    }

    /** The user's bean balance: the sum of the stored bean log. */
    protected static int beans() {
        int sum = 0;
        for (JsonObject entry : server.store().find("coinLog", by("userId", userId()))) {
            sum += entry.get("coinNumber").getAsInt();
        }
        return sum;
    }

    protected static int stock(int itemId) {
        return server.store().get("productItem", itemId).get("stock").getAsInt();
    }

    protected static List<JsonObject> orders() {
        return server.store().find("mallOrder", by("userId", userId()));
    }

    protected static JsonObject by(String field, Object value) {
        JsonObject filter = new JsonObject();
        filter.addProperty(field, String.valueOf(value));
        return filter;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Lets the notice shown now run its time, so the next one shows (notices queue one after another).
     */
    protected static void noticeShown() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** The notice queue outlives a test's looper: end each test with none showing. */
    @After
    public void drainNotices() {
        noticeShown();
    }

    /** The texts of the dialog shown last, joined; "" when there is none. */
    protected static String dialogText() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : String.join("\n", texts(dialog.getWindow().getDecorView()));
    }

    /** Taps the confirm button of the simple dialog in front. */
    protected static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_confirm).performClick();
    }

    /** Taps the row at the adapter position of the list. */
    protected static void clickItem(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
