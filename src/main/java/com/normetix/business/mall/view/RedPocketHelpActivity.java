/*
 * How red pocket exchanges work (route red_pocket_help, from the red pocket screen's help menu).
 */
package com.normetix.business.mall.view;

import android.os.Bundle;

import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityRedPocketHelpBinding;

public class RedPocketHelpActivity extends BaseActivity<ActivityRedPocketHelpBinding> {
    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        setTitle(getString(R.string.title_red_pocket_help));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_red_pocket_help;
    }
}
