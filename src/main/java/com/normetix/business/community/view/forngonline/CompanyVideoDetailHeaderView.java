/*
 * Shows the header of a company video detail screen by inflating a data-bound layout into this
 * LinearLayout. loadData fills the title, date, hit and comment count from a view model and keeps
 * that model for sharing, so it must run before any share button is tapped. The share row is shown
 * or hidden once, at construction, from a global switch. Tapping the empty view asks for a comment
 * by posting an event on the RxBus instead of opening anything itself.
 */
package com.normetix.business.community.view.forngonline;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.normetix.annotation.aspect.CheckLogin;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.community.model.CompanyVideoDetailHeadViewModel;
import com.normetix.business.community.tool.SNSArticleShareTool;
import com.normetix.business.databinding.ViewCompanyVideoDetailHeaderBinding;
import com.normetix.common.AppFuncSwitcher;
import com.normetix.common.RxBus;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class CompanyVideoDetailHeaderView extends LinearLayout {
    private ViewCompanyVideoDetailHeaderBinding binding;
    /**
     * Stays null until loadData runs; share passes it straight to the share tool.
     */
    private CompanyVideoDetailHeadViewModel mViewModel;

    public CompanyVideoDetailHeaderView(Context context) {
        this(context, null);
    }

    public CompanyVideoDetailHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompanyVideoDetailHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Passing this with attach set to true puts the inflated layout inside this view as its
        // child.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_company_video_detail_header, this, true);

        // The flag is read only here, so changing it later does not show or hide the share row of
        // an existing view.
        if (AppFuncSwitcher.needShare) {
            binding.llayoutShare.setVisibility(VISIBLE);
            binding.llayoutWechat.setOnClickListener(view -> {
                // The three buttons map to type codes 0, 1 and 2, which share sends as strings
                // ("0", "1", "2").
                share(0);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });

            binding.llayoutWechatMoment.setOnClickListener(view -> {
                share(1);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });

            binding.llayoutQq.setOnClickListener(view -> {
                share(2);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        } else {
            binding.llayoutShare.setVisibility(GONE);
        }

        binding.llayoutEmptyView.setOnClickListener(view -> {
            postComment();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    public void loadData(CompanyVideoDetailHeadViewModel viewModel) {
        mViewModel = viewModel;
        binding.txtVideoTitle.setText(viewModel.title);
        binding.txtDate.setText(mViewModel.date);
        binding.txtHit.setText(mViewModel.hit);
        binding.txtCommentCount.setText(mViewModel.commentCount);
    }

    /**
     * Changes only the text; mViewModel.commentCount keeps its old value.
     */
    public void refreshCommentCount(String count) {
        binding.txtCommentCount.setText(count);
    }

    public void setEmptyViewVisibility(boolean isVisible) {
        binding.llayoutEmptyView.setVisibility(isVisible ? VISIBLE : GONE);
    }

    private void share(int type) {
        // The cast requires the view to be created with a BaseActivity as its context.
        SNSArticleShareTool.getDefault().shareVideoToSNS((BaseActivity)getContext(), String.valueOf(type), mViewModel);
    }

    @CheckLogin
    private void postComment() {
        // Listeners subscribed to the "video_post_comment" tag receive this event.
        RxBus.getDefault().post("video_post_comment", "postComment");
    }

    @CheckLogin
    private void userCollectVideo() {
    }
}
