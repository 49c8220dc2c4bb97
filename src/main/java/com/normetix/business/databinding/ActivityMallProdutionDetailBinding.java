/*
 * Binds a product detail page: image, name, bean-number label, introduction label, a custom number
 * picker and an exchange button, each fetched once from the given root.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_mall_prodution_detail.
 */
public class ActivityMallProdutionDetailBinding extends LayoutBinding {
    public final android.widget.ImageView imgProduction;
    public final android.widget.TextView txtProductionName;
    public final android.widget.TextView txtBeanNumber;
    public final android.widget.TextView txtProductsIntrodution;
    /**
     * Cast to the custom NumberPickerView, so the layout must use that class or a subclass under
     * this id, or construction throws ClassCastException.
     */
    public final com.normetix.common.view.NumberPickerView viewNumberPicker;
    public final android.widget.Button btnExchange;

    public ActivityMallProdutionDetailBinding(DataBindingComponent component, View root) {
        super(component, root);
        imgProduction = root.findViewById(R.id.img_production);
        txtProductionName = root.findViewById(R.id.txt_production_name);
        txtBeanNumber = root.findViewById(R.id.txt_bean_number);
        txtProductsIntrodution = root.findViewById(R.id.txt_products_introdution);
        viewNumberPicker = root.findViewById(R.id.view_number_picker);
        btnExchange = root.findViewById(R.id.btn_exchange);
    }
}
