package com.normetix.dbutil;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.normetix.common.utils.GsonFactory;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * The course categories the user selected, in their order. Each one is stored with its class, so
 * that the models that the course module saves come back as the same kind of object.
 */
public class CourseCategoryDBFactory {
    private static final String KEY = "selected_course_category";

    public static void saveSelectedCategory(List<?> categories) {
        Gson gson = GsonFactory.newGson();
        JsonArray array = new JsonArray();
        if (categories != null) {
            for (Object category : categories) {
                JsonObject entry = new JsonObject();
                entry.addProperty("type", category.getClass().getName());
                entry.add("value", gson.toJsonTree(category));
                array.add(entry);
            }
        }
        LocalStore.putString(KEY, array.toString());
    }

    /**
     * The saved selection; empty when none was saved.
     */
    public static List getSelectedCategory() {
        List<Object> categories = new ArrayList<>();
        String json = LocalStore.getString(KEY);
        if (json == null) {
            return categories;
        }
        Gson gson = GsonFactory.newGson();
        for (JsonElement element : gson.fromJson(json, JsonArray.class)) {
            JsonObject entry = element.getAsJsonObject();
            try {
                Class<?> type = Class.forName(entry.get("type").getAsString());
                categories.add(gson.fromJson(entry.get("value"), type));
            } catch (ClassNotFoundException e) {
                Timber.e(e);
            }
        }
        return categories;
    }
}
