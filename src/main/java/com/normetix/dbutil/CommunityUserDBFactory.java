package com.normetix.dbutil;

import com.normetix.dbutil.model.CommunityUserDBModel;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The community users the user mentioned lately: one record per user, the latest first.
 */
public class CommunityUserDBFactory {
    private static final String KEY = "community_user_time";

    /**
     * Records the user, replacing an older record of the same user.
     */
    public static void saveUserTime(CommunityUserDBModel model) {
        List<CommunityUserDBModel> list = LocalStore.getList(KEY, CommunityUserDBModel.class);
        Iterator<CommunityUserDBModel> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().realmGet$userId() == model.realmGet$userId()) {
                iterator.remove();
            }
        }
        list.add(model);
        LocalStore.putList(KEY, list);
    }

    /**
     * All records, the latest first.
     */
    public static List<CommunityUserDBModel> getAllUserTimeRecord() {
        List<CommunityUserDBModel> list = LocalStore.getList(KEY, CommunityUserDBModel.class);
        Collections.sort(list, (a, b) -> Long.compare(b.realmGet$updateTime(), a.realmGet$updateTime()));
        return list;
    }
}
