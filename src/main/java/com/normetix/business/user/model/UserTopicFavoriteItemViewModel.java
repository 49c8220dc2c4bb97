/*
 * User topic favorite item data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.user.model;

import java.io.Serializable;

public class UserTopicFavoriteItemViewModel implements Serializable {
}
