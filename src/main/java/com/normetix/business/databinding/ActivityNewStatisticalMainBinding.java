/*
 * Binds the views of the activity_new_statistical_main layout: an avatar with user name and type
 * TextViews, a date selector, three LinearLayout containers, and TextViews for daily increase,
 * daily online, total user, daily time and total time. All twelve references are resolved once by
 * id from the root and stored in final fields.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_new_statistical_main.
 */
public class ActivityNewStatisticalMainBinding extends LayoutBinding {
    public final android.widget.ImageView imgAvatar;
    public final android.widget.TextView txtUserName;
    public final android.widget.TextView txtUserType;
    /**
     * Declared as a TextView although named btn, so the layout must put a TextView or subclass
     * under btn_select_date; a Button also satisfies this because Button extends TextView.
     */
    public final android.widget.TextView btnSelectDate;
    public final android.widget.LinearLayout layoutDailyIncrease;
    public final android.widget.TextView txtDailyIncrease;
    public final android.widget.LinearLayout layoutDailyOnline;
    public final android.widget.TextView txtDailyOnline;
    public final android.widget.LinearLayout layoutTotalUser;
    public final android.widget.TextView txtTotalUser;
    public final android.widget.TextView txtDailyTime;
    public final android.widget.TextView txtTotalTime;

    public ActivityNewStatisticalMainBinding(DataBindingComponent component, View root) {
        super(component, root);
        imgAvatar = root.findViewById(R.id.img_avatar);
        txtUserName = root.findViewById(R.id.txt_user_name);
        txtUserType = root.findViewById(R.id.txt_user_type);
        btnSelectDate = root.findViewById(R.id.btn_select_date);
        layoutDailyIncrease = root.findViewById(R.id.layout_daily_increase);
        txtDailyIncrease = root.findViewById(R.id.txt_daily_increase);
        layoutDailyOnline = root.findViewById(R.id.layout_daily_online);
        txtDailyOnline = root.findViewById(R.id.txt_daily_online);
        layoutTotalUser = root.findViewById(R.id.layout_total_user);
        txtTotalUser = root.findViewById(R.id.txt_total_user);
        txtDailyTime = root.findViewById(R.id.txt_daily_time);
        txtTotalTime = root.findViewById(R.id.txt_total_time);
    }
}
