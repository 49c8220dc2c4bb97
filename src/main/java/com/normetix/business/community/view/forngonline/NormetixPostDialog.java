/*
 * Shows a bubble-style popup holding a vertical list of post menu entries and reports which entry
 * was tapped through a callback. Each constructor stores the menu flag and any extra items first,
 * then calls setupView, which inflates the layout, gives the list a divider and adapter, and
 * installs the tap handler. initAdapter takes the default entries from ArticleItemTool and puts
 * any custom items in front of them. A listener must be registered with
 * setOnDialogItemClickListener before the user taps, because the tap handler calls it directly.
 */
package com.normetix.business.community.view.forngonline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.normetix.business.R;
import com.normetix.business.community.model.PostDialogItemViewModel;
import com.normetix.business.community.tool.ArticleItemTool;
import com.normetix.business.community.view.adapter.PostDialogAdapter;
import com.normetix.common.utils.Utility;
import com.normetix.common.utils.ValueUtil;
import com.normetix.common.view.NormetixItemDecoration;
import com.xujiaji.happybubble.BubbleDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NormetixPostDialog extends BubbleDialog {

    private ViewHolder mViewHolder;

    private PostDialogAdapter adapter;

    /**
     * Read by initAdapter when it builds the default entries, so every constructor sets it before
     * calling setupView.
     */
    private boolean isAllPostType = true;

    private OnDialogItemClickListener mListener;

    /**
     * Stays null unless the varargs constructor is used; initAdapter then adds nothing extra.
     */
    private List<PostDialogItemViewModel> customItemList;

    public NormetixPostDialog(Context context) {
        super(context);
        isAllPostType = true;
        setupView(context);
    }

    public NormetixPostDialog(Context context, boolean isAllPostType) {
        super(context);
        this.isAllPostType = isAllPostType;
        setupView(context);
    }

    public NormetixPostDialog(Context context, boolean isAllPostType, PostDialogItemViewModel... customItems ) {
        super(context);
        this.isAllPostType = isAllPostType;
        // The varargs array is copied into a new list so initAdapter can insert it into the
        // default list.
        customItemList =new ArrayList<>();
        customItemList.addAll(Arrays.asList(customItems));
        setupView(context);
    }

    private void setupView(Context context) {
        calBar(true);
        View view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_normetix_post, null);
        mViewHolder = new ViewHolder(view);

        addContentView(view);

        mViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        mViewHolder.recyclerView.addItemDecoration(new NormetixItemDecoration.Builder()
                .setContext(context)
                .setOrientation(RecyclerView.VERTICAL)
                .setDeviderSpace(ValueUtil.dp2px(context, 0.5f))
                .setColor(context.getResources().getColor(R.color.normetix_div_item))
                .build());
        // Runs after the layout manager and divider are attached, so the adapter is the last piece
        // of list setup.
        initAdapter(context);

        mViewHolder.recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the merged list. With two custom items and three defaults,
                // position 2 is the first default entry.
                PostDialogItemViewModel itemViewModel = (PostDialogItemViewModel) adapter.getData().get(position);
                mListener.onItemClick(position, itemViewModel.tag, itemViewModel.title);
            }
        });
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
    }

    public void setOnDialogItemClickListener(OnDialogItemClickListener listener) {
        this.mListener = listener;
    }

    private void initAdapter(Context context) {
        List<PostDialogItemViewModel> list = ArticleItemTool.getDefault().buildPostDialogMenuItem(context, isAllPostType);
        if (Utility.listHasElement(customItemList)) {
            // Inserting at index 0 keeps the custom items in the order given, ahead of every
            // default entry.
            list.addAll(0, customItemList);
        }
        adapter = new PostDialogAdapter();
        adapter.setNewData(list);
        mViewHolder.recyclerView.setAdapter(adapter);
    }


    private static class ViewHolder {

        RecyclerView recyclerView;

        public ViewHolder(View view) {
            recyclerView = view.findViewById(R.id.recyclerView);
        }
    }

    public interface OnDialogItemClickListener {
        /**
         * tag and title are copied from the tapped item's model, and position is its index in the
         * merged list.
         */
        void onItemClick(int position, int tag, String title);
    }
}
