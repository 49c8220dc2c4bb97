/*
 * Keeps every user's reading records in one LocalStore list. Saving drops that user's earlier
 * record with the same title and appends the new one; two null titles count as equal. Reading
 * keeps one user's records and sorts them by readTime.
 */
package com.normetix.dbutil;

import com.normetix.dbutil.model.ReadHistoryDBModel;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import io.realm.RealmResults;

/**
 * The reading history of each user, the latest first; a title read again moves to the front.
 */
public class ReadHistoryDBFactory {
    private static final String KEY = "read_history";

    public static void saveReadHistory(ReadHistoryDBModel read) {
        List<ReadHistoryDBModel> all = LocalStore.getList(KEY, ReadHistoryDBModel.class);
        all.removeIf(stored -> stored.realmGet$userId() == read.realmGet$userId() && Objects.equals(read.realmGet$title(), stored.realmGet$title()));
        all.add(read);
        LocalStore.putList(KEY, all);
    }

    public static RealmResults<ReadHistoryDBModel> getUserAllReadHistory(int userId) {
        RealmResults<ReadHistoryDBModel> result = new RealmResults<>();
        for (ReadHistoryDBModel stored : LocalStore.getList(KEY, ReadHistoryDBModel.class)) {
            if (stored.realmGet$userId() == userId) {
                result.add(stored);
            }
        }
        // Newest first by readTime, whatever the order the records were saved in.
        Collections.sort(result, (a, b) -> Long.compare(b.realmGet$readTime(), a.realmGet$readTime()));
        return result;
    }
}
