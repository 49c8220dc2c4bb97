/*
 * Binds the eleven views of fragment_agriculture_service_main from one root: a search row and a
 * search bar, two card views each with an image, a guide experts row with its RecyclerView, a
 * MagicIndicator, a ViewPager, and an extended floating action button. All lookups happen in the
 * constructor after the superclass call. The results are public final fields, so fragment code
 * reads them directly and the set of views is fixed for the life of the binding.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout fragment_agriculture_service_main.
 */
public class FragmentAgricultureServiceMainBinding extends LayoutBinding {
    public final android.widget.LinearLayout llayoutSearch;
    public final com.normetix.common.view.NormetixSearchBar searchBar;
    public final androidx.cardview.widget.CardView cardViewFastQuestion;
    public final android.widget.ImageView imgFastQuestion;
    public final androidx.cardview.widget.CardView cardViewFindExpert;
    public final android.widget.ImageView imgFindExpert;
    public final android.widget.LinearLayout llayoutMyGuideExperts;
    public final androidx.recyclerview.widget.RecyclerView recyclerViewGuideExperts;
    /**
     * tabLayout is declared as a MagicIndicator, so the tab_layout id must point at that class or
     * the assignment throws ClassCastException.
     */
    public final net.lucode.hackware.magicindicator.MagicIndicator tabLayout;
    public final androidx.viewpager.widget.ViewPager viewPager;
    public final com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton fab;

    public FragmentAgricultureServiceMainBinding(DataBindingComponent component, View root) {
        super(component, root);
        llayoutSearch = root.findViewById(R.id.llayout_search);
        searchBar = root.findViewById(R.id.search_bar);
        cardViewFastQuestion = root.findViewById(R.id.card_view_fast_question);
        imgFastQuestion = root.findViewById(R.id.img_fast_question);
        cardViewFindExpert = root.findViewById(R.id.card_view_find_expert);
        imgFindExpert = root.findViewById(R.id.img_find_expert);
        llayoutMyGuideExperts = root.findViewById(R.id.llayout_my_guide_experts);
        recyclerViewGuideExperts = root.findViewById(R.id.recycler_view_guide_experts);
        tabLayout = root.findViewById(R.id.tab_layout);
        viewPager = root.findViewById(R.id.view_pager);
        fab = root.findViewById(R.id.fab);
    }
}
