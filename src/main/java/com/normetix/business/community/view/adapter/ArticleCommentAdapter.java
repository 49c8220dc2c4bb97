/*
 * Binds a mixed list of article comments and a header row into a RecyclerView. Type 1 rows show
 * one comment with author, time, HTML content, avatar, VIP icon, like count and like button; type
 * 2 rows show praise, comment and forward counts. Avatar and reply-area taps are registered as
 * child clicks and routed through globalClickAction. Praise and reply requests are posted on RxBus
 * with the item as payload. When item.isAuthor is set, the row offers a confirmed delete through
 * ArticleItemTool and removes itself on success.
 */
package com.normetix.business.community.view.adapter;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.normetix.annotation.aspect.CheckLogin;
import com.normetix.business.R;
import com.normetix.business.community.model.ArticleCommentViewModel;
import com.normetix.business.community.tool.ArticleItemTool;
import com.normetix.business.community.tool.DeletePostItemContract;
import com.normetix.common.RxBus;
import com.normetix.common.adapter.RecyclerViewBaseViewHolder;
import com.normetix.common.utils.UIAction;
import com.normetix.common.view.likebutton.LikeButton;
import com.normetix.common.view.likebutton.OnLikeListener;

import java.util.List;

public class ArticleCommentAdapter extends BaseMultiItemQuickAdapter<ArticleCommentViewModel, RecyclerViewBaseViewHolder> {

    /**
     * Each item's itemType must be 1 or 2 to get one of these registered layouts.
     */
    public ArticleCommentAdapter(List data) {
        super(data);
        addItemType(1, R.layout.item_article_comment);
        addItemType(2, R.layout.item_comment_top);
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        // DataBindingUtil.inflate returns null for layouts without a data binding root, so those
        // fall back to the base adapter's plain inflation.
        ViewDataBinding dataBinding = DataBindingUtil.inflate(mLayoutInflater, layoutResId, parent, false);
        if (dataBinding == null) {
            return super.getItemView(layoutResId, parent);
        }
        return dataBinding.getRoot();
    }

    @Override
    protected void convert(RecyclerViewBaseViewHolder helper, ArticleCommentViewModel item) {
        // Any itemType other than 1 falls into the header branch below.
        if (item.itemType == 1) {
            helper.setText(R.id.txt_user_name, item.userViewModel.userName);
            helper.setText(R.id.txt_article_pubtime, item.publicTime);
            TextView txtContact = helper.getView(R.id.txt_content);
            ArticleItemTool.getDefault().setHtmlText(txtContact, item.commentContent);
            helper.setUrlAvatar(R.id.img_user_avatar, item.userViewModel.avatarUrl);
            helper.addOnClickListener(R.id.img_user_avatar);
            helper.setText(R.id.txt_praise_state, item.likeCount + "");
            ArticleItemTool.getDefault().configUserVIPiCon(item.userViewModel.userType, helper.getView(R.id.img_vip));
            LikeButton likeButton = helper.getView(R.id.thumb_button);
            likeButton.setLiked(item.isLike);
            // Refreshed on every bind, so the stored position follows the row whenever it is
            // rebound after inserts or removals.
            item.postion=helper.getAdapterPosition();
            // Both the praise area and the like button's own click lead to praiseComment, so a tap
            // on either one praises the comment.
            helper.getView(R.id.llayout_praise).setOnClickListener(v -> {
                praiseComment(item, likeButton, helper);

            });
            likeButton.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton btn) {

                }

                @Override
                public void unLiked(LikeButton btn) {

                }

                @Override
                public void onItemClick() {
                    praiseComment(item, likeButton, helper);
                }
            });
            boolean isLike = item.isLike;
            int addReviewLayout = R.id.llayout_add_review;
            // The item is kept as the view's tag so a child-click handler can read it straight
            // from the clicked view.
            helper.getView(addReviewLayout).setTag(item);
            helper.addOnClickListener(addReviewLayout);
            // The delete menu is set on both branches because view holders are reused, and a
            // recycled author row would otherwise keep its menu visible.
            if (item.isAuthor) {
                int btnDownDelete = R.id.btn_down_delete_menu;
                helper.setGone(btnDownDelete, true);
                LinearLayout btn_down_delete_menu = helper.getView(btnDownDelete);
                btn_down_delete_menu.setOnClickListener(v ->
                {
                    AlertDialog dialog = new AlertDialog.Builder(mContext)
                            .setTitle(mContext.getString(R.string.txt_delete_article))
                            .setMessage(mContext.getString(R.string.dialog_confirm_to_delete_post))
                            .setPositiveButton(mContext.getString(R.string.label_confirm), (dialog1, which) -> {
                                ArticleItemTool.getDefault().deletePostItem(item.commentId, 2 /**文章评论**/
                                        , new DeletePostItemContract() {
                                    @Override
                                    public void deletePostFailed(String errorCode, String errorMessage) {
                                        UIAction.toast(mContext, mContext.getString(R.string.label_delete_failed)
                                                + ": " + errorMessage).show();

                                    }

                                    @Override
                                    public void deletePostSuccess(String articleJsonId) {
                                        // The index is looked up when the request succeeds rather
                                        // than captured at bind time, since rows may have shifted
                                        // while the delete was running.
                                        int index = getData().indexOf(item);
                                        if (index >= 0) {
                                            remove(index);
                                        }
                                    }
                                });
                                // The dialog closes at once without waiting for the result; the
                                // outcome shows later as a toast or as the row disappearing.
                                dialog1.dismiss();
                            }).setNegativeButton(mContext.getString(R.string.hint_cancel), (dialog12, which) -> dialog12.dismiss()).create();
                    dialog.show();
                    // AlertDialog buttons exist only after show(), so their colours are set after
                    // the dialog is displayed.
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                            .setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                            .setTextColor(mContext.getResources().getColor(R.color.normetix_text_color_placeholder));
                });
            } else {
                int btnDownDelete = R.id.btn_down_delete_menu;
                helper.setGone(btnDownDelete, false);
            }
        } else {
            helper.setText(R.id.txt_praise_count, String.valueOf(item.praise));
            helper.setText(R.id.txt_comment_count, String.valueOf(item.comment));
            helper.setText(R.id.txt_transpond_count, String.valueOf(item.transpond));
        }
    }


    /**
     * Called with the clicked child view: the avatar opens the user's info page, the reply area
     * posts the item on the comment topic, and other view ids do nothing.
     */
    public void globalClickAction(View view, int position, ArticleCommentViewModel item) {
        int viewId = view.getId();
        if (viewId == R.id.img_user_avatar) {
            ArticleItemTool.getDefault().showUserInfoView(mContext, item.userViewModel.userId);
        } else if (viewId == R.id.llayout_add_review) {
            RxBus.getDefault().post("community_article_comment_comment", item);
        }
    }

    @CheckLogin
    private void praiseComment(ArticleCommentViewModel item, LikeButton likeButton, RecyclerViewBaseViewHolder helper) {
        RxBus.getDefault().post("community_article_comment_praise", item);
        likeButton.performAnimation();
        boolean isLike = likeButton.isLiked();

    }
}
