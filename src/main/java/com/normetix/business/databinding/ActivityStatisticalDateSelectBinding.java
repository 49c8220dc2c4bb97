/*
 * Exposes the date-selection layout's DatePicker and three day-level text views, resolved by id
 * under root in the constructor. The fields are final, so a different root needs a new binding
 * instance rather than reassignment.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_statistical_date_select.
 */
public class ActivityStatisticalDateSelectBinding extends LayoutBinding {
    public final android.widget.DatePicker datePicker;
    public final android.widget.TextView txtDayIncrease;
    public final android.widget.TextView txtDayOnline;
    public final android.widget.TextView txtDayTime;

    public ActivityStatisticalDateSelectBinding(DataBindingComponent component, View root) {
        super(component, root);
        datePicker = root.findViewById(R.id.date_picker);
        txtDayIncrease = root.findViewById(R.id.txt_day_increase);
        txtDayOnline = root.findViewById(R.id.txt_day_online);
        txtDayTime = root.findViewById(R.id.txt_day_time);
    }
}
