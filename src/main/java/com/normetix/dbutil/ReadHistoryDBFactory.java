package com.normetix.dbutil;

import com.normetix.dbutil.model.ReadHistoryDBModel;

import java.util.Collections;

import io.realm.RealmResults;

/**
 * The reading history of each user, the latest first.
 */
public class ReadHistoryDBFactory {
    private static final String KEY = "read_history";

    public static RealmResults<ReadHistoryDBModel> getUserAllReadHistory(int userId) {
        RealmResults<ReadHistoryDBModel> result = new RealmResults<>();
        for (ReadHistoryDBModel stored : LocalStore.getList(KEY, ReadHistoryDBModel.class)) {
            if (stored.realmGet$userId() == userId) {
                result.add(stored);
            }
        }
        Collections.sort(result, (a, b) -> Long.compare(b.realmGet$readTime(), a.realmGet$readTime()));
        return result;
    }
}
