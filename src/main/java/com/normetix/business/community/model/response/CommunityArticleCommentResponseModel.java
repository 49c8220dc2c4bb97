/*
 * Community article comment response data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.community.model.response;

import java.io.Serializable;

public class CommunityArticleCommentResponseModel implements Serializable {
    public static class CommentModel implements Serializable {
    }
}
