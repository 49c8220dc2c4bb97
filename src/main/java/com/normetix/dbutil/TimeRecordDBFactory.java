package com.normetix.dbutil;

import com.normetix.dbutil.model.TimeRecordModel;

import java.util.Iterator;
import java.util.List;

/**
 * Records of app and lesson use kept until they are uploaded, keyed by their start time.
 */
public class TimeRecordDBFactory {
    private static final String KEY = "time_records";

    /**
     * Stores the record (AppTimeRecodUtil's use), replacing one with the same start time.
     */
    public static void saveTimeRecordModel(TimeRecordModel model) {
        List<TimeRecordModel> list = LocalStore.getList(KEY, TimeRecordModel.class);
        removeByStartTime(list, model.realmGet$startTime());
        list.add(model);
        LocalStore.putList(KEY, list);
    }

    public static List<TimeRecordModel> getAllTimeRecordModel() {
        return LocalStore.getList(KEY, TimeRecordModel.class);
    }

    public static void deleteTimeRecordModel(String startTime) {
        List<TimeRecordModel> list = LocalStore.getList(KEY, TimeRecordModel.class);
        removeByStartTime(list, startTime);
        LocalStore.putList(KEY, list);
    }

    private static void removeByStartTime(List<TimeRecordModel> list, String startTime) {
        Iterator<TimeRecordModel> iterator = list.iterator();
        while (iterator.hasNext()) {
            String recordStart = iterator.next().realmGet$startTime();
            if (recordStart == null ? startTime == null : recordStart.equals(startTime)) {
                iterator.remove();
            }
        }
    }
}
