/*
 * The sections of a crop's page: its recommended posts, all its posts and its articles, each a
 * post list of the crop (a topic).
 */
package com.normetix.business.community.presenter;

import androidx.fragment.app.Fragment;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.R;
import com.normetix.business.community.interactor.CommunityInteractor;
import com.normetix.business.community.view.CommunityArticleListFragment;
import com.normetix.business.community.view.CropMainView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class CropMainPresenter extends BasePresenter<CommunityInteractor, CropMainView> {
    @Inject
    public CropMainPresenter() {
    }

    public void loadSectonPages(int cropId, String cropName) {
        List<Fragment> sections = new ArrayList<>();
        for (int listType = 0; listType < 3; listType++) {
            sections.add(CommunityArticleListFragment.newInstance(cropId, listType));
        }
        view.showCropSectionView(sections, Arrays.asList(currentContext().getString(R.string.label_recommend),
                currentContext().getString(R.string.label_all_dynamic), currentContext().getString(R.string.label_article)));
    }
}
