package com.normetix.business.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.normetix.business.R;
import com.normetix.business.user.view.MyStudyActivity;
import com.normetix.business.user.view.NgUserInfoFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The "my" tab's page (NgUserInfoFragment; the main screen that hosts it is the main tab's): the
 * signed-in user's header and counts, the classes, and a menu row opening its page.
 */
public class MyTabTest extends UserTestCase {

    /**
     * A bare screen that shows one page, as the main screen's pager does.
     */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(android.R.id.content + 1);
            setContentView(frame);
        }
    }

    @Test
    public void myPageShowsTheUserTheClassesAndOpensAMenuRow() {
        signIn(1, "13800138001");
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        NgUserInfoFragment page = NgUserInfoFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content + 1, page).commitNow();
        View root = page.getView();
        waitFor(() -> root.findViewById(R.id.llayout_user_class).getVisibility() == View.VISIBLE);
        assertEquals("老王种粮", ((TextView) root.findViewById(R.id.txt_user_name)).getText().toString());
        assertEquals("138****8001", ((TextView) root.findViewById(R.id.txt_phone_number)).getText().toString());
        assertTrue(((TextView) root.findViewById(R.id.txt_class_count)).getText().toString().matches("共[1-9][0-9]*个"));
        RecyclerView menu = root.findViewById(R.id.recycler_system_menu);
        waitFor(() -> texts(menu).contains("学习时长"));
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (texts(menu.getChildAt(i)).contains("学习时长")) {
                menu.getChildAt(i).performClick();
            }
        }
        assertTrue(next(host) instanceof MyStudyActivity);
    }
}
