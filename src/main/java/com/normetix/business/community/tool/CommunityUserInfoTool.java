/*
 * Opens a community user's pages from anywhere: the user's page (a company's own page for a company
 * user), and a special column (the column's owner sees it as their own column).
 */
package com.normetix.business.community.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.community.interactor.CommunityInteractor;
import com.normetix.business.community.model.CommunityUserDetailViewModel;
import com.normetix.business.community.model.SpecialColumnViewModel;
import com.normetix.business.community.presenter.CommunityUserInfoToolPresenter;
import com.normetix.business.community.view.CommunitySpecialColumnActivity;
import com.normetix.business.community.view.CommunityUserDetailActivity;
import com.normetix.business.companyregion.view.CompanyDetailInfoActivity;
import com.normetix.common.utils.UIAction;

/**
 * Opens a community user's page or a special column's page after loading the data that the choice
 * depends on. Each jump builds a fresh presenter over the community interactor and hands it an
 * anonymous CommunityUserInfoContract. Only the callback matching that request does any work. Both
 * success paths go through start, which adds the new-task flag when the context is not an
 * Activity. Failures show the message as a toast.
 */
public class CommunityUserInfoTool {
    public static CommunityUserInfoTool newInstance() {
        return new CommunityUserInfoTool();
    }

    /** The user's page once the user is known: a company's own page for a company, else the community page. */
    public void jumpToUserDetailView(Context context, int userId) {
        // A new presenter is built for each jump; the callback below receives the loaded user, or
        // an error message to show.
        new CommunityUserInfoToolPresenter(BasePresenter.getAnotherInteractor(CommunityInteractor.class))
                .loadUserDetailInfo(userId, new CommunityUserInfoContract() {
                    @Override
                    public void showUserInfo(CommunityUserDetailViewModel user) {
                        // A blank or missing company name marks an ordinary user, who gets the
                        // community page by id. A user with a company name gets the company page,
                        // with the whole loaded model passed as its data.
                        if (TextUtils.isEmpty(user.userCompanyName)) {
                            start(context, new Intent(context, CommunityUserDetailActivity.class).putExtra("extra_id", userId));
                        } else {
                            start(context, new Intent(context, CompanyDetailInfoActivity.class).putExtra("extra_data", user));
                        }
                    }

                    @Override
                    public void resposeError(String message) {
                        UIAction.toast(context, message).show();
                    }

                    @Override
                    public void getUserId(SpecialColumnViewModel column) {
                    }
                });
    }

    /** The column's page once its owner is known; viewerId tells whether it is the viewer's own. */
    public void jumpToUserColumnView(Context context, Integer columnId, int viewerId) {
        // Only the column id is known here, so the owner is fetched first and the page opens from
        // the callback.
        new CommunityUserInfoToolPresenter(BasePresenter.getAnotherInteractor(CommunityInteractor.class))
                .getUserId(columnId, new CommunityUserInfoContract() {
                    @Override
                    public void getUserId(SpecialColumnViewModel column) {
                        // extra_type is true only when the loaded owner is the viewer: owner 42
                        // with viewerId 42 gives true, and viewerId 7 gives false.
                        start(context, new Intent(context, CommunitySpecialColumnActivity.class)
                                .putExtra("extra_id", column.userId)
                                .putExtra("extra_code", column.columnId)
                                .putExtra("extra_type", column.userId == viewerId));
                    }

                    @Override
                    public void resposeError(String message) {
                        UIAction.toast(context, message).show();
                    }

                    @Override
                    public void showUserInfo(CommunityUserDetailViewModel user) {
                    }
                });
    }

    /**
     * Starting an activity from a context that is not an Activity, such as the application
     * context, needs FLAG_ACTIVITY_NEW_TASK. An Activity context starts the intent unchanged.
     */
    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
