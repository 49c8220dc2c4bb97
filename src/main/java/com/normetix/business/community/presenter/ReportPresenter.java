/*
 * Loads the list of report categories and submits a report against a thread for the signed-in
 * user. Each method sends one request and passes the result to the view. An error is logged and
 * its localized message goes to view.failed.
 */
package com.normetix.business.community.presenter;

import com.normetix.base.model.SimpleViewModel;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.community.interactor.CommunityInteractor;
import com.normetix.business.community.model.ReportTypeViewModel;
import com.normetix.business.community.view.ReportView;
import com.normetix.common.utils.Utility;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

import timber.log.Timber;
import javax.inject.Inject;

public class ReportPresenter extends BasePresenter<CommunityInteractor, ReportView> {
    @Inject
    public ReportPresenter() {
    }


    public void getReportCategories() {
        interactor.getReportTypesList()

                .subscribe(new Consumer<List<ReportTypeViewModel>>() {
                    @Override
                    public void accept(List<ReportTypeViewModel> reportTypeViewModels) throws Exception {
                        // An empty or null category list produces no callback at all, so the view
                        // shows neither categories nor an error.
                        if (Utility.listHasElement(reportTypeViewModels)) {
                            view.getReportCategoriesSuccess((List) reportTypeViewModels);
                        }


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.e(throwable.getLocalizedMessage());
                        view.failed(throwable.getLocalizedMessage());
                    }
                });
    }

    public void articleReport(String threadId, int reportType, String reportContent, String imageUrl) {
        HashMap<String, Object> map = new HashMap<>();
        // The reporter is always the signed-in user. The other fields, imageUrl included, are sent
        // exactly as given.
        map.put("userId", userInfoModel.getUserId());
        map.put("threadId", threadId);
        map.put("reportType", reportType);
        map.put("reportContent", reportContent);
        map.put("imageUrl", imageUrl);

        interactor.articleReport(map)
                .subscribe(new Consumer<SimpleViewModel>() {
                    @Override
                    public void accept(SimpleViewModel simpleViewModel) throws Exception {
                        // A reply with isSuccess false goes to failed with the server's message;
                        // reportSuccess passes nothing back.
                        if (simpleViewModel.isSuccess) {
                            view.reportSuccess();
                        } else {
                            view.failed(simpleViewModel.message);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.e(throwable.getLocalizedMessage());
                        view.failed(throwable.getLocalizedMessage());
                    }
                });
    }
}
