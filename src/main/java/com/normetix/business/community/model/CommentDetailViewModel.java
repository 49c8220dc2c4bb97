/*
 * Comment detail data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.community.model;

import java.io.Serializable;
import java.util.List;

public class CommentDetailViewModel implements Serializable {
    public int commentCount;
    public List<ArticleCommentViewModel> commentList;
}
