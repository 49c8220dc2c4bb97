/*
 * The mailbox: each kind of mail with its unread count; a tap opens the kind's list, "clear"
 * empties it and takes its unread count off the ZheNy Flutter page's. The counts are read again
 * when the screen comes back.
 */
package com.normetix.business.community.view.mailbox;

import android.content.Intent;
import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.cloudservice.tool.flutter.FlutterZheNyModuleTool;
import com.normetix.business.community.model.CommunityMailBoxMainViewModel;
import com.normetix.business.community.model.CommunityMailBoxMainViewModel.CommunityLastestMailBoxViewModel;
import com.normetix.business.community.presenter.CommunityMailBoxMainPresenter;
import com.normetix.business.community.view.CommunityMailBoxView;
import com.normetix.business.databinding.ActivityCommunityListBinding;
import com.normetix.common.RxBus;
import com.normetix.common.adapter.RecyclerViewBaseViewHolder;

import javax.inject.Inject;

public class CommunityMailBoxActivity extends BaseActivity<ActivityCommunityListBinding> implements CommunityMailBoxView {
    @Inject
    CommunityMailBoxMainPresenter presenter;
    /**
     * The row whose clear button was tapped last. It is stored inside the click call before the
     * request goes out, and clearBoxSuccess reads its unread count.
     */
    private CommunityLastestMailBoxViewModel cleared;
    private final BaseQuickAdapter<CommunityLastestMailBoxViewModel, RecyclerViewBaseViewHolder> adapter =
            new BaseQuickAdapter<CommunityLastestMailBoxViewModel, RecyclerViewBaseViewHolder>(R.layout.item_mail_box) {
                @Override
                protected void convert(RecyclerViewBaseViewHolder helper, CommunityLastestMailBoxViewModel box) {
                    helper.setText(R.id.txt_mail_name, MailTypes.name(box.mailType));
                    helper.setText(R.id.txt_unread_count, String.valueOf(box.unreadCount));
                    // The count is hidden when it is 0.
                    helper.setGone(R.id.txt_unread_count, box.unreadCount > 0);
                    // Makes the clear button a child click, handled by the listener set in
                    // onCreateSubView.
                    helper.addOnClickListener(R.id.txt_clear);
                }
            };

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_list;
    }

    @Override
    @InjectComponent("CommunityComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        setTitle(R.string.label_mail_box);
        viewBinding.recyclerView.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(this));
        viewBinding.recyclerView.setAdapter(adapter);
        // Opens the screen that MailTypes.screen picks for the kind, passing the kind as
        // "extra_type", the key CommunityMailArticleActivity reads.
        adapter.setOnItemClickListener((a, view, position) ->
                startActivity(new Intent(this, MailTypes.screen(adapter.getItem(position).mailType)).putExtra("extra_type", adapter.getItem(position).mailType)));
        adapter.setOnItemChildClickListener((a, view, position) -> presenter.clearMailBox((cleared = adapter.getItem(position)).mailType));
        viewBinding.swipeLayout.setOnRefreshListener(presenter::loadMailBoxLatestMessage);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts are read again every time the screen comes back, including from a list it opened.
        presenter.loadMailBoxLatestMessage();
    }

    @Override
    public void lastestMailBoxInfo(CommunityMailBoxMainViewModel box) {
        // The spinner is stopped here and in receiveDataError, so a failed pull does not leave it
        // spinning.
        viewBinding.swipeLayout.setRefreshing(false);
        adapter.setNewData(box.getMailBoxList());
        // Sums every kind's unread count; for counts 3, 0 and 2 the bus gets "5" under
        // "refresh_message_box".
        int unread = 0;
        for (CommunityLastestMailBoxViewModel kind : box.getMailBoxList()) {
            unread += kind.unreadCount;
        }
        RxBus.getDefault().post("refresh_message_box", String.valueOf(unread));
    }

    @Override
    public void clearBoxSuccess() {
        showToast(getString(R.string.toast_clear_success));
        // Subtracts the count the row held at the last load, then reloads the counts.
        FlutterZheNyModuleTool.getDefault().minusUnreadMessageCount(cleared.unreadCount);
        presenter.loadMailBoxLatestMessage();
    }

    @Override
    public void clearBoxFail(String message) {
        showToast(message);
    }

    @Override
    public void receiveDataError(String message) {
        viewBinding.swipeLayout.setRefreshing(false);
        showToast(message);
    }
}
