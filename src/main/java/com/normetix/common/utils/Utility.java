package com.normetix.common.utils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List helpers.
 */
public class Utility {
    public static boolean listHasElement(Collection<?> list) {
        return list != null && !list.isEmpty();
    }

    /**
     * A copy of the list whose elements are copies too (through JSON, so nested fields are copied
     * as well and the originals stay untouched).
     */
    public static <T> List<T> arrayDeepCopy(List<T> source) {
        List<T> copy = new ArrayList<>();
        if (source == null) {
            return copy;
        }
        Gson gson = GsonFactory.newGson();
        for (T item : source) {
            @SuppressWarnings("unchecked")
            T itemCopy = item == null ? null : (T) gson.fromJson(gson.toJson(item), item.getClass());
            copy.add(itemCopy);
        }
        return copy;
    }
}
