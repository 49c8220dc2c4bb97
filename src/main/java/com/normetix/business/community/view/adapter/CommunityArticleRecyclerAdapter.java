/*
 * Posts in a list, each row filled by CommunityArticleItemViewTool; what a row's taps do is the
 * ArticleItemAction's.
 */
package com.normetix.business.community.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.business.R;
import com.normetix.business.community.model.CommunityArticleRecyclerViewModel;
import com.normetix.common.adapter.RecyclerViewBaseViewHolder;

/**
 * Renders each CommunityArticleRecyclerViewModel in item_community_article by building a fresh
 * CommunityArticleItemViewTool on every bind. The tool is given the holder, the item, the current
 * listener, the row index and the threadPlace fixed at construction. The listener field is read at
 * bind time, so rows bound before setArticleItemActionListener is called carry whatever it held
 * then.
 */
public class CommunityArticleRecyclerAdapter extends BaseQuickAdapter<CommunityArticleRecyclerViewModel, RecyclerViewBaseViewHolder> {
    /** What the taps on a post row do. */
    public interface ArticleItemAction {
        void onClickContentAction(int position, String articleId, boolean isRelevant, String threadPlace, int threadType, String title);

        void onColumnClick(int userId, int columnId);

        void onDeleteArticle(String articleId, int deleteType, int index);

        void onShowUserDetailAction(int userId);
    }

    private ArticleItemAction articleItemActionListener;
    /**
     * Passed unchanged to every row's view tool; it is set once in the constructor and never
     * changes.
     */
    private final String threadPlace;

    public CommunityArticleRecyclerAdapter(String threadPlace) {
        super(R.layout.item_community_article);
        this.threadPlace = threadPlace;
    }

    public void setArticleItemActionListener(ArticleItemAction articleItemActionListener) {
        this.articleItemActionListener = articleItemActionListener;
    }

    @Override
    protected void convert(RecyclerViewBaseViewHolder helper, CommunityArticleRecyclerViewModel item) {
        // The index counts data rows only: it is the adapter position minus the header count. For
        // example, position 3 with one header gives index 2.
        new CommunityArticleItemViewTool.Builder()
                .setContext(mContext)
                .setHelper(helper)
                .setItem(item)
                .setActionListener(articleItemActionListener)
                .setIndex(helper.getAdapterPosition() - getHeaderLayoutCount())
                .setThreadPlace(threadPlace)
                .build()
                .convert();
    }
}
