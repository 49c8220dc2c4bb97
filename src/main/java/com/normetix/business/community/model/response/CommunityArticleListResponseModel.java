/*
 * Community article list response data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.community.model.response;

import java.io.Serializable;
import java.util.List;

public class CommunityArticleListResponseModel implements Serializable {
    public static class CommunityArticleListContent implements Serializable {
    }
}
