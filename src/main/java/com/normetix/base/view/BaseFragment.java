package com.normetix.base.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.normetix.base.injection.BaseModule;
import com.normetix.common.utils.UIAction;
import com.normetix.common.view.NormetixProgressDialog;

/**
 * A page: binds the layout of getLayoutId() into viewBinding, calls onCreateViewInner, and calls
 * lazyLoad once, the first time the page is both created and shown. A page is shown with its
 * screen or pager, unless the pager says otherwise (setUserVisibleHint); a page that another page
 * puts in its own layout only once that page says so (the Gansu catalogue hands its content page a
 * category itself). A page whose onViewCreated doesn't hand on to this one is loaded only once its
 * pager shows it (the course home in speech mode loads itself).
 */
public abstract class BaseFragment<B extends ViewDataBinding> extends Fragment implements BaseView {
    protected B viewBinding;
    /**
     * Whether the page is the one shown (setUserVisibleHint), and whether it is started.
     */
    protected boolean isVisible;
    protected boolean isStarted;
    private boolean loaded;

    public abstract int getLayoutId();

    protected void onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void lazyLoad() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        onCreateViewInner(inflater, container, savedInstanceState);
        return viewBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadWhenVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        loadWhenVisible();
    }

    @Override
    public void onStart() {
        super.onStart();
        isStarted = true;
        // its pager showed it before its view was there
        if (isVisible) {
            loadWhenVisible();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isStarted = false;
    }

    private void loadWhenVisible() {
        if (getView() != null && shown() && !loaded) {
            loaded = true;
            lazyLoad();
        }
    }

    private boolean shown() {
        boolean partOfAnotherPage = getParentFragment() != null && !(getView().getParent() instanceof ViewPager);
        return partOfAnotherPage ? isVisible : getUserVisibleHint();
    }

    @Override
    public BaseModule getBaseModule() {
        return new BaseModule(getActivity(), this);
    }

    public void showHUD(CharSequence message, int type) {
        UIAction.showHUD(getActivity(), message.toString(), type);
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
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLongToast(CharSequence text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_LONG).show();
    }

    @Override
    public void viewFinish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
