/*
 * Picks the crop a post is about (C-04): the crops (topics) by name; the pick goes back on RxBus as
 * the post's topic (farm_example_selected_topic).
 */
package com.normetix.business.community.view;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.base.view.BaseActivity;
import com.normetix.base.view.BaseDataView;
import com.normetix.business.R;
import com.normetix.business.community.model.SNSTopicItemViewModel;
import com.normetix.business.community.model.SimpleSectionViewModel;
import com.normetix.business.community.presenter.SimpleSectionPresenter;
import com.normetix.business.databinding.ActivityCommunityListBinding;
import com.normetix.common.RxBus;
import com.normetix.common.adapter.RecyclerViewBaseViewHolder;

import java.util.List;

import javax.inject.Inject;

public class SimpleSectionListActivity extends BaseActivity<ActivityCommunityListBinding> implements BaseDataView<List<SimpleSectionViewModel>> {
    @Inject
    SimpleSectionPresenter presenter;
    private ListPager<SimpleSectionViewModel> pager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_list;
    }

    @Override
    @InjectComponent("CommunityComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        setTitle(R.string.label_post_crop);
        BaseQuickAdapter<SimpleSectionViewModel, RecyclerViewBaseViewHolder> adapter =
                new BaseQuickAdapter<SimpleSectionViewModel, RecyclerViewBaseViewHolder>(R.layout.item_simple_text) {
                    @Override
                    protected void convert(RecyclerViewBaseViewHolder helper, SimpleSectionViewModel crop) {
                        helper.setText(R.id.txt_text, crop.name);
                    }
                };
        adapter.setOnItemClickListener((a, view, position) -> {
            SimpleSectionViewModel crop = adapter.getItem(position);
            SNSTopicItemViewModel topic = new SNSTopicItemViewModel();
            topic.subjectId = crop.sectionId;
            topic.subjectName = crop.name;
            topic.iconUrl = crop.iconUrl;
            RxBus.getDefault().post("farm_example_selected_topic", topic);
            finish();
        });
        pager = new ListPager<>(viewBinding.swipeLayout, viewBinding.recyclerView, adapter, page -> presenter.loadCropData());
        pager.refresh();
    }

    @Override
    public void receiveData(List<SimpleSectionViewModel> crops) {
        pager.receive(crops);
        pager.end();
    }

    @Override
    public void receiveDataError(String message) {
        pager.fail();
    }

    @Override
    public void noMoreData() {
        pager.end();
    }
}
