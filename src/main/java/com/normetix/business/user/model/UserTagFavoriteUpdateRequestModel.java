/*
 * Request body for user tag favorite update, sent as JSON under these field names.
 */
package com.normetix.business.user.model;

import java.io.Serializable;

public class UserTagFavoriteUpdateRequestModel implements Serializable {
}
