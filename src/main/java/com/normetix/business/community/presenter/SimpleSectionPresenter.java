/*
 * Loads the full subject list in one request and turns each subject into a SimpleSectionViewModel
 * for a generic data view. On failure it logs the error and shows a toast instead of delivering
 * data.
 */
package com.normetix.business.community.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.base.view.BaseDataView;
import com.normetix.business.R;
import com.normetix.business.community.interactor.CommunityInteractor;
import com.normetix.business.community.model.SNSTopicItemViewModel;
import com.normetix.business.community.model.SimpleSectionViewModel;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;
import javax.inject.Inject;

public class SimpleSectionPresenter extends BasePresenter<CommunityInteractor, BaseDataView<List<SimpleSectionViewModel>>> {
    @Inject
    public SimpleSectionPresenter() {
    }


    public void loadCropData() {
        // Page 1 with Integer.MAX_VALUE as the page size asks for every subject at once instead of
        // paging.
        interactor.loadSubjectList(1, Integer.MAX_VALUE, "")
                .subscribe(new Consumer<List<SNSTopicItemViewModel>>() {
                    @Override
                    public void accept(List<SNSTopicItemViewModel> snsTopicItemViewModels) throws Exception {
                        // The view only ever receives the converted list, never the raw topic
                        // models.
                        view.receiveData(transformCropList(snsTopicItemViewModels));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.e(throwable);
                        // The toast text is looked up as a string resource through
                        // currentContext() at the time the error arrives.
                        view.showToast(currentContext().getString(R.string.toast_load_industry_type_failed));
                    }
                });

    }

    /**
     * Copies name, id and icon URL one-to-one and keeps the input order; an empty input gives an
     * empty list.
     */
    private List<SimpleSectionViewModel> transformCropList(List<SNSTopicItemViewModel> snsTopicItemViewModels) {
        List<SimpleSectionViewModel> result = new ArrayList<>();
        for (SNSTopicItemViewModel snsTopicItemViewModel : snsTopicItemViewModels) {
            SimpleSectionViewModel simpleSectionViewModel = new SimpleSectionViewModel();
            simpleSectionViewModel.name = snsTopicItemViewModel.subjectName;
            simpleSectionViewModel.sectionId = snsTopicItemViewModel.subjectId;
            simpleSectionViewModel.iconUrl = snsTopicItemViewModel.iconUrl;
            result.add(simpleSectionViewModel);
        }
        return result;
    }
}
