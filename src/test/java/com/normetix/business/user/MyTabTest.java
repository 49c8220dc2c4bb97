package com.normetix.business.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.normetix.business.R;
import com.normetix.business.maintab.MainTabActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import io.flutter.embedding.android.FlutterActivity;

/**
 * The launcher's "my" tab (NgUserInfoFragment): the signed-in user's header and counts, the
 * classes, and the menu, whose rows of experts, administrators and teachers a farmer doesn't get;
 * its 职业农民申报 row opens the declaration.
 */
public class MyTabTest extends UserTestCase {

    @Test
    public void myPageShowsTheUserTheClassesAndTheMenuOfAFarmer() {
        signIn(1, "13800138001");
        MainTabActivity main = launchTab("我的");
        View root = tabPage(main);
        waitFor(() -> root.findViewById(R.id.llayout_user_class).getVisibility() == View.VISIBLE);
        assertEquals("老王种粮", ((TextView) root.findViewById(R.id.txt_user_name)).getText().toString());
        assertEquals("138****8001", ((TextView) root.findViewById(R.id.txt_phone_number)).getText().toString());
        // the user's own posts: 2 in the community's data
        waitFor(() -> "2".contentEquals(((TextView) root.findViewById(R.id.txt_dynamics_count)).getText()));
        assertTrue(((TextView) root.findViewById(R.id.txt_class_count)).getText().toString().matches("共[1-9][0-9]*个"));
        List<String> menu = texts(root.findViewById(R.id.recycler_system_menu));
        assertEquals(Arrays.asList("职业农民申报", "我的培训班", "专家评价", "学习时长", "设置"), menu);
        assertFalse(texts(root).contains("管理中心"));

        assertTrue(openRow(main, "职业农民申报") instanceof FlutterActivity);
    }
}
