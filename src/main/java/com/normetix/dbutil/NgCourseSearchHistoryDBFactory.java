/*
 * Keeps the course searches of every user and app in one LocalStore list. Saving first replaces
 * each new search's stored entry with the same keyword for the given user and app. It then sorts
 * everything by readTime, newest first, and drops that user's and app's entries beyond MAX_KEPT
 * before writing back. Reading filters one user and app and sorts the same way.
 */
package com.normetix.dbutil;

import com.normetix.dbutil.model.NgCourseSearchHistoryDBModel;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import io.realm.RealmResults;

/**
 * The course searches of each user in each app, the latest first; a keyword searched again moves
 * to the front. At most MAX_KEPT per user and app are kept.
 */
public class NgCourseSearchHistoryDBFactory {
    private static final String KEY = "ng_course_search_history";
    static final int MAX_KEPT = 10;

    public static void saveReadHistory(List<NgCourseSearchHistoryDBModel> searches, int userId, String appCode) {
        List<NgCourseSearchHistoryDBModel> all = LocalStore.getList(KEY, NgCourseSearchHistoryDBModel.class);
        for (NgCourseSearchHistoryDBModel search : searches) {
            Iterator<NgCourseSearchHistoryDBModel> iterator = all.iterator();
            while (iterator.hasNext()) {
                NgCourseSearchHistoryDBModel stored = iterator.next();
                // Matching uses the userId and appCode arguments; when the searches carry that
                // user and app, a keyword repeated within them keeps only its last copy, since
                // each later copy removes the earlier one.
                if (belongsTo(stored, userId, appCode) && equal(stored.realmGet$keyName(), search.realmGet$keyName())) {
                    iterator.remove();
                }
            }
            all.add(search);
        }
        sortLatestFirst(all);
        int kept = 0;
        Iterator<NgCourseSearchHistoryDBModel> iterator = all.iterator();
        while (iterator.hasNext()) {
            // ++kept runs only for this user's and app's entries in newest-first order, so with 12
            // of them the 11th and 12th, the oldest, are removed and other users' entries stay.
            if (belongsTo(iterator.next(), userId, appCode) && ++kept > MAX_KEPT) {
                iterator.remove();
            }
        }
        LocalStore.putList(KEY, all);
    }

    public static RealmResults<NgCourseSearchHistoryDBModel> getUserAllReadHistory(int userId, String appCode) {
        RealmResults<NgCourseSearchHistoryDBModel> result = new RealmResults<>();
        for (NgCourseSearchHistoryDBModel stored : LocalStore.getList(KEY, NgCourseSearchHistoryDBModel.class)) {
            if (belongsTo(stored, userId, appCode)) {
                result.add(stored);
            }
        }
        sortLatestFirst(result);
        return result;
    }

    private static boolean belongsTo(NgCourseSearchHistoryDBModel model, int userId, String appCode) {
        return model.realmGet$userId() == userId && equal(model.realmGet$appCode(), appCode);
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    private static void sortLatestFirst(List<NgCourseSearchHistoryDBModel> list) {
        Collections.sort(list, (a, b) -> Long.compare(b.realmGet$readTime(), a.realmGet$readTime()));
    }
}
