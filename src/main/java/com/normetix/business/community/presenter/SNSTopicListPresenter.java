/*
 * Builds the topic lists for a community main screen: subjects ordered by ranking, the user's
 * favorite subjects and recommended subjects. Each list goes to the view with an int that selects
 * which list it fills. The hot paths first ask the interactor for the user's subscription status
 * of every listed subject id. They then copy each returned flag onto the matching model by
 * position before calling showTopicList. refreshMainTopic runs the hot and favorite requests
 * together and asks for recommendations only when the favorites come back empty.
 * combineTopicStatusRequest then makes one status request for all three lists.
 */
package com.normetix.business.community.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.community.interactor.CommunityInteractor;
import com.normetix.business.community.model.SNSSubjectListRequestModel;
import com.normetix.business.community.model.SNSTopicItemViewModel;
import com.normetix.business.community.view.SNSMainTopicView;
import com.normetix.common.tuple.TwoTuple;
import com.normetix.common.utils.Utility;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;
import javax.inject.Inject;

public class SNSTopicListPresenter extends BasePresenter<CommunityInteractor, SNSMainTopicView> {
    @Inject
    public SNSTopicListPresenter() {
    }


    /**
     * Fixed request for refreshMainTopic: ordered by ranking with up to 50 subjects, and pageNum
     * is left at the model's default.
     */
    private Observable<List<SNSTopicItemViewModel>> loadHotTopicSignal() {
        SNSSubjectListRequestModel subjectListRequestModel = new SNSSubjectListRequestModel();
        subjectListRequestModel.orderByRanking = 1;
        subjectListRequestModel.pageSize = 50;
        return interactor.loadSNSSubjectList(subjectListRequestModel);
    }

    /**
     * Pages through ranked subjects, marks each one as topicType 2 and fills in subscription flags
     * before showing them as list type 2.
     */
    public void loadHotTopic(int pageNum, int pageSize) {
        SNSSubjectListRequestModel subjectListRequestModel = new SNSSubjectListRequestModel();
        subjectListRequestModel.orderByRanking = 1;
        subjectListRequestModel.pageSize = pageSize;
        subjectListRequestModel.pageNum = pageNum;
        interactor.loadSNSSubjectList(subjectListRequestModel).subscribe(new Consumer<List<SNSTopicItemViewModel>>() {
            @Override
            public void accept(List<SNSTopicItemViewModel> snsTopicItemViewModels) throws Exception {
                // When the result has no elements it is still passed to the view and followed by
                // the completion call, and no status request is made.
                if (!Utility.listHasElement(snsTopicItemViewModels)) {
                    view.showTopicList(snsTopicItemViewModels, 2);
                    view.loadTopicDataResponseComplete();
                    return;
                }
                List<Integer> subjectIds = new ArrayList<>();
                for (SNSTopicItemViewModel topic : snsTopicItemViewModels) {
                    topic.topicType = 2;
                    subjectIds.add(topic.subjectId);
                }
                interactor.userFavoriteSubjectStatus(userInfoModel.getUserId(), subjectIds)
                        .subscribe(new Consumer<List<Integer>>() {
                            @Override
                            public void accept(List<Integer> integers) throws Exception {
                                // Flag i goes to topic i, so the status list must follow the order
                                // of the ids sent. Because the loop runs over the status list
                                // size, a shorter reply leaves the remaining topics unchanged.
                                for (int i = 0; i < integers.size(); i++) {
                                    snsTopicItemViewModels.get(i).hasSubscribed = (integers.get(i) == 1);
                                }
                                view.showTopicList(snsTopicItemViewModels, 2);
                                view.loadTopicDataResponseComplete();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // If the status lookup fails, the topics are shown anyway with
                                // their flags unchanged, and completion is still reported.
                                Timber.d(throwable);
                                view.showTopicList(snsTopicItemViewModels, 2);
                                view.loadTopicDataResponseComplete();
                            }
                        });
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failed list request is logged; the view gets no list but still gets the
                // completion call.
                Timber.d(throwable);
                view.loadTopicDataResponseComplete();
            }
        });
    }

    /**
     * Requests recommended subjects only, at most seven per request.
     */
    private Observable<List<SNSTopicItemViewModel>> loadRecommendTopicSignal() {
        SNSSubjectListRequestModel recommendRequestModel = new SNSSubjectListRequestModel();
        recommendRequestModel.isRecommend = 1;
        recommendRequestModel.pageSize = 7;
        return interactor.loadSNSSubjectList(recommendRequestModel);
    }

    /**
     * Shows recommendations as list type 2 directly, without checking subscription status.
     */
    public void loadRecommendTopic() {
        loadRecommendTopicSignal().subscribe(new Consumer<List<SNSTopicItemViewModel>>() {
            @Override
            public void accept(List<SNSTopicItemViewModel> snsTopicItemViewModels) throws Exception {
                view.showTopicList(snsTopicItemViewModels, 2);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Timber.d(throwable);
            }
        });
    }

    /**
     * Shows the user's favorite subjects as list type 1. Type, page and timestamp are passed
     * unchanged to the interactor together with the current user id.
     */
    public void loadUserFavoriteTopic(int type, int pageNum, long lessonTimeStamp) {
        loadUserFavoriteTopicSignal(type, pageNum, lessonTimeStamp).subscribe(new Consumer<List<SNSTopicItemViewModel>>() {
            @Override
            public void accept(List<SNSTopicItemViewModel> snsTopicItemViewModels) throws Exception {
                view.showTopicList(snsTopicItemViewModels, 1);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Timber.d(throwable);
            }
        });
    }

    private Observable<List<SNSTopicItemViewModel>> loadUserFavoriteTopicSignal(int type, int pageNum, long lessonTimeStamp) {
        return interactor.loadUserFavoriteSNSSubjectList(type, pageNum, userInfoModel.getUserId(), lessonTimeStamp);
    }

    /**
     * Zips the hot and favorite requests so both results arrive together. The zip emits only after
     * both have produced a list, and an error from either one goes to the final error consumer.
     */
    public void refreshMainTopic(int pageNum, long lessonTimeStamp) {
        Observable<List<SNSTopicItemViewModel>> hotTopicSignal = loadHotTopicSignal();
        // Created before the zip but subscribed below only when the user has no favorites.
        final Observable<List<SNSTopicItemViewModel>> recommendTopicSignal = loadRecommendTopicSignal();
        Observable.zip(hotTopicSignal,
                loadUserFavoriteTopicSignal(1, pageNum, lessonTimeStamp),
                new BiFunction<List<SNSTopicItemViewModel>, List<SNSTopicItemViewModel>, TwoTuple<List<SNSTopicItemViewModel>, List<SNSTopicItemViewModel>>>() {
                    @Override
                    public TwoTuple<List<SNSTopicItemViewModel>, List<SNSTopicItemViewModel>> apply(List<SNSTopicItemViewModel> snsTopicItemViewModels, List<SNSTopicItemViewModel> snsTopicItemViewModels2) throws Exception {
                        return new TwoTuple<>(snsTopicItemViewModels, snsTopicItemViewModels2);
                    }
                })
                .subscribe(new Consumer<TwoTuple<List<SNSTopicItemViewModel>, List<SNSTopicItemViewModel>>>() {
                    @Override
                    public void accept(TwoTuple<List<SNSTopicItemViewModel>, List<SNSTopicItemViewModel>> listListTwoTuple) throws Exception {

                        // Stays empty and fills whichever slot was not loaded, favorites or
                        // recommendations, so that slot is shown as an empty list.
                        List<SNSTopicItemViewModel> recommendTopicList = new ArrayList<>();
                        /** 推荐 */
                        if (!Utility.listHasElement(listListTwoTuple.second)) {
                            // With no favorites, the recommendations fill list type 2 and the
                            // favorite slot is shown empty. A failed recommendation request is
                            // logged, and the hot topics are shown with both other slots empty.
                            recommendTopicSignal.subscribe(new Consumer<List<SNSTopicItemViewModel>>() {
                                @Override
                                public void accept(List<SNSTopicItemViewModel> snsTopicItemViewModels) throws Exception {
                                    combineTopicStatusRequest(listListTwoTuple.first, recommendTopicList, snsTopicItemViewModels);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    Timber.d(throwable);
                                    combineTopicStatusRequest(listListTwoTuple.first, recommendTopicList, new ArrayList<SNSTopicItemViewModel>());
                                }
                            });

                        } else {
                            // When favorites exist, recommendations are never requested and list
                            // type 2 is shown empty.
                            combineTopicStatusRequest(listListTwoTuple.first, listListTwoTuple.second, recommendTopicList);
                        }


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.d(throwable);
                        view.loadTopicDataResponseComplete();
                    }
                });
    }

    /**
     * Joins the three lists in hot, favorite, recommended order so that one status request covers
     * all of them. The flags are written onto the same model objects that the separate lists hold,
     * so each list sees its updates. Example: 3 hot and 2 favorite topics give 5 ids, and status
     * entry 3 lands on the first favorite.
     */
    private void combineTopicStatusRequest(final List<SNSTopicItemViewModel> hotTopicList, final List<SNSTopicItemViewModel> favoriteTopicList, final List<SNSTopicItemViewModel> recommendTopicList) {
        List<SNSTopicItemViewModel> totalTopicList = new ArrayList<>();
        totalTopicList.addAll(hotTopicList);
        totalTopicList.addAll(favoriteTopicList);
        totalTopicList.addAll(recommendTopicList);

        List<Integer> totalTopicSubjectIdList = new ArrayList<>();
        for (SNSTopicItemViewModel topic : totalTopicList) {
            totalTopicSubjectIdList.add(topic.subjectId);
        }

        // Subject ids that appear in more than one list are sent as separate entries, so positions
        // stay aligned with totalTopicList.
        interactor.userFavoriteSubjectStatus(userInfoModel.getUserId(), totalTopicSubjectIdList)
                .subscribe(new Consumer<List<Integer>>() {
                    @Override
                    public void accept(List<Integer> integers) throws Exception {
                        for (int i = 0; i < integers.size(); i++) {
                            totalTopicList.get(i).hasSubscribed = (integers.get(i) == 1);
                        }
                        // Lists are shown in the fixed slots 0, 1 and 2, and completion is
                        // reported last.
                        view.showTopicList(hotTopicList, 0);
                        view.showTopicList(favoriteTopicList, 1);
                        view.showTopicList(recommendTopicList, 2);
                        view.loadTopicDataResponseComplete();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.d(throwable);
                        // On a failed status lookup all three lists are still shown, with their
                        // flags unchanged.
                        view.showTopicList(hotTopicList, 0);
                        view.showTopicList(favoriteTopicList, 1);
                        view.showTopicList(recommendTopicList, 2);
                        view.loadTopicDataResponseComplete();
                    }
                });

    }

}
