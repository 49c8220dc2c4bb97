package com.normetix.base.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.normetix.base.injection.BaseModule;
import com.normetix.business.R;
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
     * How the action bar shows the screen's title: 0 at its start, as the bar does; 1 in the middle
     * of the bar.
     */
    protected int getActionBarTitleStyle() {
        return 0;
    }

    /**
     * Puts the back arrow on the action bar, when the screen has one, and its title in the style
     * of getActionBarTitleStyle().
     */
    protected void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            if (getActionBarTitleStyle() == 1) {
                TextView title = new TextView(actionBar.getThemedContext());
                title.setTextAppearance(R.style.TextAppearance_AppCompat_Widget_ActionBar_Title);
                title.setText(getTitle());
                actionBar.setCustomView(title, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                        ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                actionBar.setDisplayShowCustomEnabled(true);
                actionBar.setDisplayShowTitleEnabled(false);
            }
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        ActionBar actionBar = getSupportActionBar();
        if (getActionBarTitleStyle() == 1 && actionBar != null && actionBar.getCustomView() instanceof TextView) {
            ((TextView) actionBar.getCustomView()).setText(title);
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
