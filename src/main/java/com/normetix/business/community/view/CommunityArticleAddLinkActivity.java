/*
 * Adds a link to the text being written: its address and the words that show it; the link
 * goes back on RxBus (community_article_add_link).
 */
package com.normetix.business.community.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;

import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.community.model.HyperLinkViewModel;
import com.normetix.business.databinding.ActivityCommunityArticleAddLinkBinding;
import com.normetix.common.RxBus;

public class CommunityArticleAddLinkActivity extends BaseActivity<ActivityCommunityArticleAddLinkBinding> {
    @Override
    public int getLayoutId() {
        return R.layout.activity_community_article_add_link;
    }

    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        viewBinding.txtCancel.setOnClickListener(v -> finish());
        viewBinding.txtConfirm.setOnClickListener(v -> {
            // The trimmed text must match Android's WEB_URL pattern. If it does not, a toast is
            // shown and the screen stays open.
            String url = viewBinding.edtLinkUrl.getText().toString().trim();
            if (!Patterns.WEB_URL.matcher(url).matches()) {
                showToast(getString(R.string.toast_input_link));
                return;
            }
            HyperLinkViewModel link = new HyperLinkViewModel();
            link.linkUrl = url;
            String text = viewBinding.edtLinkText.getText().toString().trim();
            // Empty display text falls back to the address itself. For example, a blank text field
            // with address "a.org" gives refText "a.org".
            link.refText = TextUtils.isEmpty(text) ? url : text;
            // Posted before finish(), so the link reaches the editor that is listening on this
            // tag.
            RxBus.getDefault().post("community_article_add_link", link);
            finish();
        });
    }
}
