/*
 * Finds the six views of activity_withdraw under the root: an amount input, the btnAll text view,
 * a tick image, a protocol text, the withdraw button and a RecyclerView. Each is resolved once
 * when the binding is constructed and kept final, so a caller holding the binding never repeats
 * the search.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_withdraw.
 */
public class ActivityWithdrawBinding extends LayoutBinding {
    public final android.widget.EditText edtPrice;
    public final android.widget.TextView btnAll;
    public final android.widget.ImageView imageTick;
    public final android.widget.TextView txtProtocol;
    public final android.widget.Button btnWithdraw;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public ActivityWithdrawBinding(DataBindingComponent component, View root) {
        super(component, root);
        edtPrice = root.findViewById(R.id.edt_price);
        btnAll = root.findViewById(R.id.btn_all);
        imageTick = root.findViewById(R.id.image_tick);
        txtProtocol = root.findViewById(R.id.txt_protocol);
        btnWithdraw = root.findViewById(R.id.btn_withdraw);
        recyclerView = root.findViewById(R.id.recycler_view);
    }
}
