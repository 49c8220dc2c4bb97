/*
 * Comment item data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.news.model.item;

import java.io.Serializable;

public class CommentItem implements Serializable {
    public int commentId;
    public String nickName;
    public String avatarUrl;
    public String content;
    public long createTime;
    public int likeCount;
}
