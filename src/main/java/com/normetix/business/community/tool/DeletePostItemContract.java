/*
 * Callback through which results reach the caller (implemented by ArticleCommentAdapter).
 */
package com.normetix.business.community.tool;

public interface DeletePostItemContract {
    void deletePostFailed(String errorCode, String errorMessage);

    void deletePostSuccess(String articleJsonId);
}
