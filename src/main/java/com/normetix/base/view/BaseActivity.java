package com.normetix.base.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.normetix.base.injection.BaseModule;
import com.normetix.common.utils.UIAction;
import com.normetix.common.view.NormetixProgressDialog;

/**
 * A screen: binds the layout of getLayoutId() into viewBinding, shows a back arrow on the action
 * bar, then calls onCreateSubView.
 */
public abstract class BaseActivity<B extends ViewDataBinding> extends AppCompatActivity implements BaseView {
    protected B viewBinding;

    public abstract int getLayoutId();

    protected void onCreateSubView(Bundle savedInstanceState) {
    }

    /**
     * Whether the screen may be closed by a swipe from its edge.
     */
    protected Boolean needSwipeBack() {
        return true;
    }

    /**
     * Whether the screen draws under a transparent status bar.
     */
    protected Boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isStatusBarTransparent()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        viewBinding = DataBindingUtil.setContentView(this, getLayoutId());
        initActionBar();
        onCreateSubView(savedInstanceState);
    }

    /**
     * Puts the back arrow on the action bar, when the screen has one.
     */
    protected void initActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public BaseModule getBaseModule() {
        return new BaseModule(this, this);
    }

    public void showHUD(CharSequence message, int type) {
        UIAction.showHUD(this, message.toString(), type);
    }

    @Override
    public void showProgressText(CharSequence text, boolean cancelable) {
        NormetixProgressDialog.getDefault().showProgressText(text, cancelable);
    }

    @Override
    public void dismissProgressText() {
        NormetixProgressDialog.getDefault().dismissProgressText();
    }

    @Override
    public void showToast(CharSequence text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLongToast(CharSequence text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    @Override
    public void viewFinish() {
        finish();
    }
}
