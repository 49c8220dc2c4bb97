/*
 * Wraps the credit ranking layout with a single RecyclerView field at recycler_content, looked up
 * once under root; the binding sets no adapter itself.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_user_credit_ranking.
 */
public class ActivityUserCreditRankingBinding extends LayoutBinding {
    public final androidx.recyclerview.widget.RecyclerView recyclerContent;

    public ActivityUserCreditRankingBinding(DataBindingComponent component, View root) {
        super(component, root);
        recyclerContent = root.findViewById(R.id.recycler_content);
    }
}
