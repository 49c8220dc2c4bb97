/*
 * Binds seven views of the bean-exchange layout: exchange-rate, bonus, bean and money texts, a
 * number picker, an exchange-all text and an exchange button, each found by id beneath root when
 * the binding is built.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_bean_exchange.
 */
public class ActivityBeanExchangeBinding extends LayoutBinding {
    public final android.widget.TextView txtExchangeRate;
    /**
     * NormetixNumberPickerView is a custom view. The id view_number_picker must name a view of
     * that class, or the implicit cast throws ClassCastException.
     */
    public final com.normetix.common.view.NormetixNumberPickerView viewNumberPicker;
    public final android.widget.TextView btnExchangeAll;
    public final android.widget.TextView txtBonusEnable;
    public final android.widget.TextView txtExchangeBean;
    public final android.widget.TextView txtExchangeMoney;
    public final android.widget.Button btnExchange;

    public ActivityBeanExchangeBinding(DataBindingComponent component, View root) {
        super(component, root);
        txtExchangeRate = root.findViewById(R.id.txt_exchange_rate);
        viewNumberPicker = root.findViewById(R.id.view_number_picker);
        btnExchangeAll = root.findViewById(R.id.btn_exchange_all);
        txtBonusEnable = root.findViewById(R.id.txt_bonus_enable);
        txtExchangeBean = root.findViewById(R.id.txt_exchange_bean);
        txtExchangeMoney = root.findViewById(R.id.txt_exchange_money);
        btnExchange = root.findViewById(R.id.btn_exchange);
    }
}
