/*
 * System notices, eight a page, unread ones marked; a tap reads it; the menu clears them.
 */
package com.normetix.business.community.view.mailbox;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.community.model.CommunityMailBoxMainViewModel;
import com.normetix.business.community.model.CommunityMailBoxMainViewModel.CommunityLastestMailBoxViewModel;
import com.normetix.business.community.presenter.CommunitySystemMailPresenter;
import com.normetix.business.community.view.CommunitySystemMailView;
import com.normetix.business.community.view.ListPager;
import com.normetix.business.databinding.ActivityCommunityListBinding;
import com.normetix.common.adapter.RecyclerViewBaseViewHolder;

import javax.inject.Inject;

public class CommunitySystemMailActivity extends BaseActivity<ActivityCommunityListBinding> implements CommunitySystemMailView {
    @Inject
    CommunitySystemMailPresenter presenter;
    private ListPager<CommunityLastestMailBoxViewModel> pager;
    private final BaseQuickAdapter<CommunityLastestMailBoxViewModel, RecyclerViewBaseViewHolder> adapter =
            new BaseQuickAdapter<CommunityLastestMailBoxViewModel, RecyclerViewBaseViewHolder>(R.layout.item_mail_notice) {
                @Override
                protected void convert(RecyclerViewBaseViewHolder helper, CommunityLastestMailBoxViewModel notice) {
                    helper.setText(R.id.txt_notice_title, notice.title);
                    helper.setText(R.id.txt_notice_time, notice.publishTime);
                    helper.setText(R.id.txt_notice_content, notice.content);
                    // The unread mark shows only when isRead is 0.
                    helper.setVisible(R.id.view_unread, notice.isRead == 0);
                }
            };

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_list;
    }

    @Override
    @InjectComponent("CommunityComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        setTitle(R.string.label_mail_notice);
        adapter.setOnItemClickListener((a, view, position) -> {
            CommunityLastestMailBoxViewModel notice = adapter.getItem(position);
            // Only unread notices react to a tap. The read request is sent and the row is marked
            // read at once, without waiting for the answer, so a second tap on the same row does
            // nothing.
            if (notice.isRead == 0) {
                presenter.readMail(notice.messageId);
                notice.isRead = 1;
                adapter.notifyDataSetChanged();
            }
        });
        // Unlike the other mail lists, the page number goes straight to the presenter.
        pager = new ListPager<>(viewBinding.swipeLayout, viewBinding.recyclerView, adapter, presenter::loadSystemMailList);
        pager.refresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, R.id.action_clear, 0, R.string.label_clear).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_clear) {
            presenter.clearMailBox("NOTICE");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void receiveData(CommunityMailBoxMainViewModel notices) {
        // Notices arrive wrapped in the mailbox model, so the list is taken out before paging.
        pager.receive(notices.getMailBoxList());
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
