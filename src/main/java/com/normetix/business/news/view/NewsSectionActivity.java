/*
 * The news sections, all of them or those a search finds, each with its icon and name.
 */
package com.normetix.business.news.view;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;

import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.community.model.SimpleSectionViewModel;
import com.normetix.business.databinding.ActivityNewsSectionBinding;
import com.normetix.business.news.presenter.NewsSectionPresenter;
import com.normetix.business.news.view.adapter.NewsSectionAdapter;

import java.util.List;

import javax.inject.Inject;

/**
 * The search bar and the first load both go through presenter.loadSectionList, and whatever comes
 * back arrives in setData.
 */
public class NewsSectionActivity extends BaseActivity<ActivityNewsSectionBinding> implements NewsSectionView {
    @Inject
    NewsSectionPresenter presenter;
    private final NewsSectionAdapter adapter = new NewsSectionAdapter();

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_section;
    }

    @InjectComponent("NewsComponent")
    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        setTitle(R.string.title_news_section);
        // Three section cells per row.
        viewBinding.recyclerSection.setLayoutManager(new GridLayoutManager(this, 3));
        // When the list is empty, for example after a search with no matches, the adapter shows
        // the view_empty layout in place of the grid.
        adapter.setEmptyView(R.layout.view_empty, viewBinding.recyclerSection);
        viewBinding.recyclerSection.setAdapter(adapter);
        viewBinding.searchBar.setEditable(true);
        viewBinding.searchBar.setHintText(getString(R.string.hint_search_news_section));
        // Each search passes its keyword. The first load below passes null and runs right after
        // setup.
        viewBinding.searchBar.setSearchListener(keyword -> presenter.loadSectionList(keyword));
        presenter.loadSectionList(null);
    }

    @Override
    public void setData(List<SimpleSectionViewModel> bannerList) {
        // setNewData replaces the whole list rather than appending, so each result set stands
        // alone.
        adapter.setNewData(bannerList);
    }
}
