/*
 * The mixed home feed: posts (full rows through CommunityArticleItemViewTool, or compact rows with
 * one or several pictures), special topics, and the cards of recommended experts and courses. Taps
 * on posts go to the ArticleItemAction; taps on the cards' rows open the expert, course or topic.
 */
package com.normetix.business.community.view.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.apt.LPRouter;
import com.normetix.business.R;
import com.normetix.business.community.model.CommunityArticleRecyclerViewModel;
import com.normetix.business.community.model.CommunityUserViewModel;
import com.normetix.business.community.model.HomeRecommendCourseViewModel;
import com.normetix.business.community.model.HomeSubjectCourseItemViewModel;
import com.normetix.business.community.model.IInfomationItem;
import com.normetix.business.community.model.NgHotTopicItemViewModel;
import com.normetix.business.community.model.RecommendExpertItemViewModel;
import com.normetix.business.community.tool.CommunityUserInfoTool;
import com.normetix.business.community.view.adapter.CommunityArticleRecyclerAdapter.ArticleItemAction;
import com.normetix.common.adapter.RecyclerViewBaseViewHolder;

import java.util.HashMap;
import java.util.List;

/**
 * A multi-type feed over IInfomationItem. The constructor maps each item type number to a layout,
 * and convert casts each item to the model its type implies before binding it. Type 18 is drawn by
 * CommunityArticleItemViewTool, and types 14 and 15 by the single- and multi-picture binders,
 * which share setThreadText. Type 30 is a special topic, whose card tap is handled in
 * globalClickAction. Types 31 and 33 each build a horizontal nested list with its own small
 * adapter. The owner supplies post taps through setArticleItemActionListener and calls
 * updateUserSubscribeStatus to mark experts as followed.
 */
public class HotInfomationRecyclerAdapter extends BaseMultiItemQuickAdapter<IInfomationItem, RecyclerViewBaseViewHolder> {
    protected ArticleItemAction articleItemActionListener;

    public HotInfomationRecyclerAdapter(Context context, List<IInfomationItem> data) {
        super(data);
        // Assigned here so the adapter has a context from construction onward.
        mContext = context;
        // These numbers must match what each model's getItemType returns. Types 31 and 33 share
        // one card layout and differ only in the title and the nested adapter that convert puts in
        // it.
        addItemType(18, R.layout.item_community_article);
        addItemType(14, R.layout.item_ng_thread_single_picture);
        addItemType(15, R.layout.item_ng_thread_multi_picture);
        addItemType(30, R.layout.item_hot_topic);
        addItemType(31, R.layout.item_recommend_card);
        addItemType(33, R.layout.item_recommend_card);
    }

    public void setArticleItemActionListener(ArticleItemAction articleItemActionListener) {
        this.articleItemActionListener = articleItemActionListener;
    }

    @Override
    protected void convert(RecyclerViewBaseViewHolder helper, IInfomationItem item) {
        // Each case casts according to the type number alone, so an item reporting 30 that is not
        // an NgHotTopicItemViewModel would throw ClassCastException.
        switch (item.getItemType()) {
            case 18:
                // Full post rows use the fixed thread place "hot_infomation". The index excludes
                // headers, e.g. position 4 with one header gives 3.
                new CommunityArticleItemViewTool.Builder().setContext(mContext).setHelper(helper)
                        .setItem((CommunityArticleRecyclerViewModel) item).setActionListener(articleItemActionListener)
                        .setIndex(helper.getAdapterPosition() - getHeaderLayoutCount()).setThreadPlace("hot_infomation")
                        .build().convert();
                break;
            case 14:
                setSinglePicView(helper, item);
                break;
            case 15:
                setMultiPicView(helper, item);
                break;
            case 30:
                NgHotTopicItemViewModel topic = (NgHotTopicItemViewModel) item;
                helper.setText(R.id.txt_topic_title, topic.topicTitle);
                helper.setText(R.id.txt_topic_guide, topic.topicGuide);
                helper.setUrlImage(R.id.img_topic, topic.topicImage, true);
                // The topic card is registered as a child view, so its tap reaches the owner's
                // child-click listener and from there globalClickAction.
                helper.addOnClickListener(R.id.llayout_topic);
                break;
            case 31:
                helper.setText(R.id.txt_card_title, R.string.label_recommend_experts);
                // Every bind of a card gives its nested RecyclerView a new layout manager and
                // adapter, so a recycled card never keeps the previous card's list.
                RecyclerView experts = helper.getView(R.id.recycler_card);
                experts.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                ExpertCardAdapter expertAdapter = new ExpertCardAdapter();
                expertAdapter.setNewData(((RecommendExpertItemViewModel) item).getExpertList());
                // The tapped expert is found by the nested adapter's position, not the feed's.
                expertAdapter.setOnItemClickListener((adapter, view, position) ->
                        CommunityUserInfoTool.newInstance().jumpToUserDetailView(mContext, expertAdapter.getItem(position).userId));
                experts.setAdapter(expertAdapter);
                break;
            case 33:
                helper.setText(R.id.txt_card_title, R.string.label_recommend_courses);
                RecyclerView courses = helper.getView(R.id.recycler_card);
                courses.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                CourseCardAdapter courseAdapter = new CourseCardAdapter();
                courseAdapter.setNewData(((HomeRecommendCourseViewModel) item).getItemList());
                // The course page is opened through the router with the course id, plus extra_code
                // 0 and extra_search_type false as fixed values.
                courseAdapter.setOnItemClickListener((adapter, view, position) -> {
                    HashMap<String, Object> extras = new HashMap<>();
                    extras.put("extra_id", courseAdapter.getItem(position).courseId);
                    extras.put("extra_code", 0);
                    extras.put("extra_search_type", false);
                    LPRouter.go(mContext, "course_detail_2020", extras);
                });
                courses.setAdapter(courseAdapter);
                break;
            // Types with no case are not bound.
            default:
                break;
        }
    }

    /** A post row with one picture at its side. */
    protected void setSinglePicView(RecyclerViewBaseViewHolder helper, IInfomationItem item) {
        CommunityArticleRecyclerViewModel article = (CommunityArticleRecyclerViewModel) item;
        setThreadText(helper, article);
        // A null or empty list counts as no picture. The picture view's visibility follows that,
        // and only the first image is loaded.
        boolean hasPicture = article.threadImgList != null && !article.threadImgList.isEmpty();
        helper.setGone(R.id.img_picture, hasPicture);
        if (hasPicture) {
            helper.setUrlImage(R.id.img_picture, article.threadImgList.get(0), true);
        }
        // The ranking text goes in the hit field, while the hit icon and the avatar are both
        // passed false through setGone.
        helper.setText(R.id.txt_single_pic_hit, article.getRanking());
        helper.setGone(R.id.image_hit, false);
        helper.setGone(R.id.img_avatar, false);
    }

    /** A post row with up to three pictures under its title. */
    protected void setMultiPicView(RecyclerViewBaseViewHolder helper, IInfomationItem item) {
        CommunityArticleRecyclerViewModel article = (CommunityArticleRecyclerViewModel) item;
        setThreadText(helper, article);
        // Three fixed slots. With two images, slots 1 and 2 are loaded and slot 3 is set not
        // visible; images past the third are ignored.
        int[] pictures = {R.id.img_picture_1, R.id.img_picture_2, R.id.img_picture_3};
        for (int i = 0; i < pictures.length; i++) {
            boolean has = article.threadImgList != null && i < article.threadImgList.size();
            // setVisible is used rather than setGone, so empty slots keep their space and the row
            // stays the same height.
            helper.setVisible(pictures[i], has);
            if (has) {
                helper.setUrlImage(pictures[i], article.threadImgList.get(i), true);
            }
        }
        helper.setText(R.id.txt_hit, article.getRanking());
        helper.setGone(R.id.img_heat, false);
        helper.setGone(R.id.img_avatar, false);
    }

    private void setThreadText(RecyclerViewBaseViewHolder helper, CommunityArticleRecyclerViewModel article) {
        // Falls back to content when title is null or empty. Then HTML tags are stripped with
        // Html.fromHtml and the result is trimmed; if both fields are null, the text is empty.
        String title = article.title != null && !article.title.isEmpty() ? article.title : article.content;
        helper.setText(R.id.txt_title, android.text.Html.fromHtml(title == null ? "" : title, 0).toString().trim());
        helper.setText(R.id.txt_name, article.userName);
        helper.setText(R.id.txt_time, article.publishTime);
        // Set on the whole row at each bind, and the holder's position is read when the tap
        // happens. A missing listener makes the tap do nothing. isRelevant is always false and the
        // thread place is empty.
        helper.itemView.setOnClickListener(v -> {
            if (articleItemActionListener != null) {
                articleItemActionListener.onClickContentAction(helper.getAdapterPosition(), article.articleId, false, "",
                        article.threadType, article.title);
            }
        });
    }

    /** Child taps of the rows: the special topic's card opens the topic. */
    public void globalClickAction(View view, int position, IInfomationItem item) {
        // Other child views are ignored. The cast assumes only topic rows register llayout_topic,
        // which convert does for type 30 alone.
        if (view.getId() == R.id.llayout_topic) {
            HashMap<String, Object> extras = new HashMap<>();
            extras.put("extra_id", ((NgHotTopicItemViewModel) item).topicId);
            LPRouter.go(mContext, "community_special_detail", extras);
        }
    }

    /** The user is followed now: the expert cards show it. */
    public void updateUserSubscribeStatus(Integer userId) {
        // Walks every expert card and sets subscribeStatus to 1 on each expert whose id matches,
        // so the same expert in several cards is updated in all of them. Nothing here ever sets an
        // expert back to unfollowed.
        for (IInfomationItem item : getData()) {
            if (item instanceof RecommendExpertItemViewModel) {
                for (CommunityUserViewModel expert : ((RecommendExpertItemViewModel) item).getExpertList()) {
                    if (expert.userId == userId) {
                        expert.subscribeStatus = 1;
                    }
                }
            }
        }
        // A full redraw rebinds the card rows, and that rebuilds their nested adapters from the
        // updated lists.
        notifyDataSetChanged();
    }

    /**
     * One row of the recommended-experts card. The followed label's visibility follows
     * subscribeStatus == 1, with null treated as not followed.
     */
    private static class ExpertCardAdapter extends BaseQuickAdapter<CommunityUserViewModel, RecyclerViewBaseViewHolder> {
        ExpertCardAdapter() {
            super(R.layout.item_recommend_expert);
        }

        @Override
        protected void convert(RecyclerViewBaseViewHolder helper, CommunityUserViewModel expert) {
            helper.setUrlAvatar(R.id.img_avatar, expert.avatarUrl);
            helper.setText(R.id.txt_name, expert.userName);
            helper.setText(R.id.txt_expert_title, expert.expertTitle);
            helper.setGone(R.id.txt_followed, expert.subscribeStatus != null && expert.subscribeStatus == 1);
        }
    }

    /**
     * One row of the recommended-courses card: the image and name of a
     * HomeSubjectCourseItemViewModel.
     */
    private static class CourseCardAdapter extends BaseQuickAdapter<HomeSubjectCourseItemViewModel, RecyclerViewBaseViewHolder> {
        CourseCardAdapter() {
            super(R.layout.item_recommend_course);
        }

        @Override
        protected void convert(RecyclerViewBaseViewHolder helper, HomeSubjectCourseItemViewModel course) {
            helper.setUrlImage(R.id.img_course, course.courseImage, true);
            helper.setText(R.id.txt_course_name, course.courseName);
        }
    }
}
