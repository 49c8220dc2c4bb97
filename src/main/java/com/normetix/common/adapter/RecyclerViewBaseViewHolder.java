package com.normetix.common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseViewHolder;
import com.normetix.common.utils.ImageUtil;

/**
 * The row holder of the app's lists: the quick adapter's holder plus text from resources,
 * pictures by address (plain, large, avatars) and the data binding of an included layout.
 */
public class RecyclerViewBaseViewHolder extends BaseViewHolder {
    public RecyclerViewBaseViewHolder(View view) {
        super(view);
    }

    /**
     * The text of a string resource.
     */
    public RecyclerViewBaseViewHolder setText(int viewId, int stringRes) {
        TextView view = getView(viewId);
        view.setText(stringRes);
        return this;
    }

    public RecyclerViewBaseViewHolder setUrlImage(int viewId, String url) {
        ImageUtil.showImage(itemView.getContext(), (ImageView) getView(viewId), url);
        return this;
    }

    /**
     * large: a cover or photo, with the placeholder while it loads.
     */
    public RecyclerViewBaseViewHolder setUrlImage(int viewId, String url, boolean large) {
        if (large) {
            ImageUtil.showLargeImage(itemView.getContext(), (ImageView) getView(viewId), url);
        } else {
            ImageUtil.showImage(itemView.getContext(), (ImageView) getView(viewId), url);
        }
        return this;
    }

    public RecyclerViewBaseViewHolder setUrlAvatar(int viewId, String url) {
        ImageUtil.showUserAvatar(itemView.getContext(), (ImageView) getView(viewId), url);
        return this;
    }

    /**
     * The binding of the bound layout whose root has viewId (bound on first use).
     */
    @SuppressWarnings("unchecked")
    public <T extends ViewDataBinding> T getBinding(int viewId) {
        View view = getView(viewId);
        T binding = DataBindingUtil.getBinding(view);
        return binding != null ? binding : (T) DataBindingUtil.bind(view);
    }
}
