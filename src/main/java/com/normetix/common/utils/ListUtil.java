/*
 * Thin wrappers over Utility's list helpers; a deep copy that fails falls back to a shallow one.
 */
package com.normetix.common.utils;

import java.util.Collection;
import java.util.List;

/**
 * List helpers (the same rules as Utility's).
 */
public class ListUtil {
    public static boolean arrayHasElement(Collection<?> list) {
        return Utility.listHasElement(list);
    }

    public static <T> List<T> deepCopyList(List<T> source) {
        try {
            // On failure this returns a new ArrayList that holds the same element objects as
            // source.
            return Utility.arrayDeepCopy(source);
        } catch (java.io.IOException | ClassNotFoundException e) {
            return new java.util.ArrayList<>(source);
        }
    }
}
