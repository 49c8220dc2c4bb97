/*
 * A grid of subjects: a company's picture menus (taps go by the company page's rule), or, for the
 * company region's home (recommended), the subjects recommended for the user's place, loaded
 * through CompanyRegionMainPresenter (a tap opens the subject).
 */
package com.normetix.business.companyregion.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.base.model.SimpleKeyValueModel;
import com.normetix.base.view.BaseFragment;
import com.normetix.business.R;
import com.normetix.business.cloudservice.model.viewmodel.CommonRouterViewModel;
import com.normetix.business.cloudservice.tool.CommonRouterTool;
import com.normetix.business.companyregion.model.viewmodel.CompanyMenuItemViewModel;
import com.normetix.business.companyregion.presenter.CompanyRegionMainPresenter;
import com.normetix.business.companyregion.view.adapter.CompanyDetailMenuAdapter;
import com.normetix.business.databinding.FragmentServiceLogBinding;
import com.normetix.common.adapter.item.CommonGridItem;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Runs in menu mode or recommended mode, picked by the recommended argument: menu mode shows the
 * menus given to newInstance and sends taps to the host activity, while recommended mode starts
 * empty and is filled through showRecommendSubject.
 */
public class CompanySubjectFragment extends BaseFragment<FragmentServiceLogBinding> implements CompanyRegionMainView {
    @Inject
    CompanyRegionMainPresenter presenter;
    /**
     * Lives as long as the fragment, so onCreateViewInner reattaches it to each new RecyclerView
     * and reloads the menus argument into it.
     */
    private final CompanyDetailMenuAdapter adapter = new CompanyDetailMenuAdapter();
    /**
     * Holds the recommended subjects in the same order as the adapter's rows, so a tap's position
     * indexes both; it stays empty in menu mode.
     */
    private final List<CommonGridItem> subjects = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public static CompanySubjectFragment newInstance(List<CompanyMenuItemViewModel> menus, int userId, boolean recommended) {
        CompanySubjectFragment fragment = new CompanySubjectFragment();
        Bundle arguments = new Bundle();
        // Null becomes an empty list, and any other list is copied into an ArrayList, which
        // putSerializable accepts and which keeps later changes to the caller's list out of the
        // arguments.
        arguments.putSerializable("menus", menus == null ? new ArrayList<>() : new ArrayList<>(menus));
        arguments.putInt("userId", userId);
        arguments.putBoolean("recommended", recommended);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_service_log;
    }

    @Override
    @InjectComponent("CompanyRegionComponent")
    @SuppressWarnings("unchecked")
    protected void onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewBinding.recyclerServiceLog.setLayoutManager(new GridLayoutManager(getContext(), 4));
        viewBinding.recyclerServiceLog.setAdapter(adapter);
        // The unchecked cast holds because newInstance stores an ArrayList of
        // CompanyMenuItemViewModel under this key.
        List<CompanyMenuItemViewModel> menus = (List<CompanyMenuItemViewModel>) getArguments().getSerializable("menus");
        adapter.setNewData(menus);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            CommonRouterViewModel target = new CommonRouterViewModel();
            // The mode is read on each tap. In recommended mode the position indexes subjects,
            // whose parameter becomes the id of an sns_topic route. Otherwise it indexes the menus
            // list read above, and the host activity must be a CompanyDetailInfoActivity or the
            // cast throws ClassCastException.
            if (getArguments().getBoolean("recommended")) {
                target.target = "sns_topic";
                target.id = subjects.get(position).getParameter();
                CommonRouterTool.getDefault().jumpToTargetView(getContext(), target);
            } else {
                ((CompanyDetailInfoActivity) getActivity()).jumpToMenuTarget(menus.get(position));
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Only recommended mode asks the server, for page 1 with 20 items.
        if (getArguments().getBoolean("recommended")) {
            presenter.loadCompanySubject(1, 20);
        }
    }

    @Override
    public void showCompanyTab(List<SimpleKeyValueModel> simpleKeyValueModels) {
    }

    @Override
    public void showRecommendSubject(List<CommonGridItem> commonGridItemList) {
        // Clearing first makes each call replace the grid rather than append to it, so subjects
        // and the adapter rows keep the same length and order; a null list leaves the grid empty.
        subjects.clear();
        List<CompanyMenuItemViewModel> shown = new ArrayList<>();
        if (commonGridItemList != null) {
            subjects.addAll(commonGridItemList);
            for (CommonGridItem item : commonGridItemList) {
                // Each subject becomes a menu item that carries only its title, because the
                // adapter draws CompanyMenuItemViewModel names; linkText and linkType stay unset.
                CompanyMenuItemViewModel menu = new CompanyMenuItemViewModel();
                menu.name = item.getItemTitle();
                shown.add(menu);
            }
        }
        adapter.setNewData(shown);
    }
}
