/*
 * Opens a post given by id from pages outside the community lists.
 */
package com.normetix.business.community.tool;

import android.content.Context;
import android.content.Intent;

import com.normetix.business.community.view.ArticleDetailActivity;

public class CommunityThreadInfoTool {
    public static CommunityThreadInfoTool newInstance() {
        return new CommunityThreadInfoTool();
    }

    /** threadPlace says where the post was opened from; a class dynamic opens as one. */
    public void jumpToThreadDetailInfoView(Context context, String threadId, String threadPlace, boolean isClassDynamic) {
        context.startActivity(new Intent(context, ArticleDetailActivity.class)
                .putExtra("extra_id", threadId)
                .putExtra("extra_type", isClassDynamic));
    }
}
