/*
 * New followers, eight a page, each with a button to follow them back; the menu clears them.
 */
package com.normetix.business.community.view.mailbox;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.normetix.annotation.aspect.CheckLogin;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.community.model.CommunityUserViewModel;
import com.normetix.business.community.presenter.CommunitySubscribeListPresenter;
import com.normetix.business.community.tool.CommunityUserInfoTool;
import com.normetix.business.community.view.CommunityMailUserSubscribeView;
import com.normetix.business.community.view.ListPager;
import com.normetix.business.community.view.adapter.AgricultureExpertAdapter;
import com.normetix.business.databinding.ActivityCommunityListBinding;

import java.util.List;

import javax.inject.Inject;

public class CommunityMailSubscribeActivity extends BaseActivity<ActivityCommunityListBinding> implements CommunityMailUserSubscribeView {
    @Inject
    CommunitySubscribeListPresenter presenter;
    @Inject
    UserInfoModel userInfoModel;
    private final AgricultureExpertAdapter adapter = new AgricultureExpertAdapter();
    private ListPager<CommunityUserViewModel> pager;
    /**
     * The user whose follow button was tapped last. subscribeUserOperateSuccess writes the new
     * status into this object.
     */
    private CommunityUserViewModel following;

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_list;
    }

    @Override
    @InjectComponent("CommunityComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        setTitle(R.string.label_mail_subscribe);
        // The follow button toggles following; any other child view opens that user's page.
        adapter.setOnItemChildClickListener((a, view, position) -> {
            if (view.getId() == R.id.btn_follow) {
                followBack(adapter.getItem(position));
            } else {
                CommunityUserInfoTool.newInstance().jumpToUserDetailView(this, adapter.getItem(position).userId);
            }
        });
        // Page 1 reloads and any later page loads more; the page number itself is not passed on.
        pager = new ListPager<>(viewBinding.swipeLayout, viewBinding.recyclerView, adapter, page -> {
            if (page == 1) {
                presenter.reloadSubscribeList();
            } else {
                presenter.loadSubscribeList();
            }
        });
        pager.refresh();
    }

    @CheckLogin
    private void followBack(CommunityUserViewModel user) {
        following = user;
        // A null status counts as not followed, and the null check keeps the unboxing safe. A
        // status of 1 sends 0 (unfollow); anything else sends 1 (follow).
        boolean followed = user.subscribeStatus != null && user.subscribeStatus == 1;
        presenter.subscribeUser(userInfoModel.getUserId(), user.userId, followed ? 0 : 1);
    }

    @Override
    public void subscribeUserOperateSuccess(int operation) {
        // The operation becomes the new status, so 1 shows as followed on the next bind; every row
        // is redrawn.
        following.subscribeStatus = operation;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void subscribeUserOperateFailed(int operation, String message) {
        showToast(message);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, R.id.action_clear, 0, R.string.label_clear).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_clear) {
            // "SUBSCRIBE" is the same key MailTypes uses for this kind.
            presenter.clearMailBox("SUBSCRIBE");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void receiveData(List<CommunityUserViewModel> users) {
        pager.receive(users);
    }

    @Override
    public void noMoreData() {
        pager.end();
    }

    @Override
    public void receiveDataError(String message) {
        showToast(message);
        pager.fail();
    }

    @Override
    public void clearBoxSuccess() {
        showToast(getString(R.string.toast_clear_success));
        // all mails of the kind are gone (a page that comes back empty would leave the old rows)
        adapter.setNewData(null);
    }

    @Override
    public void clearBoxFailed(String message) {
        showToast(message);
    }
}
