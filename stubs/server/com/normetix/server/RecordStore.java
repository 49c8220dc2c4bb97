// Stand-in for the app's backend: the record store of the stand-in server. Named collections of
// JSON records, each keyed by an int (field "id", or the field a module names, e.g. "userId").
package com.normetix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class RecordStore {
    /** Body keys that page or search rather than filter. */
    static final Set<String> NOT_FILTERS = new HashSet<>(java.util.Arrays.asList("pageNumber", "pageNum", "pageSize", "keyword"));

    private final Map<String, List<JsonObject>> collections = new HashMap<>();
    private final Map<String, String> keyFields = new HashMap<>();
    private final Map<String, Set<String>> hiddenFields = new HashMap<>();

    /** Names the key field of a collection (default "id"); kept across reset. */
    public synchronized void keyField(String collection, String field) {
        keyFields.put(collection, field);
    }

    public synchronized String keyOf(String collection) {
        String key = keyFields.get(collection);
        return key == null ? "id" : key;
    }

    /** Fields of a collection that answers never carry (see shown); kept across reset. */
    public synchronized void hide(String collection, String... fields) {
        hiddenFields.computeIfAbsent(collection, c -> new HashSet<>()).addAll(java.util.Arrays.asList(fields));
    }

    /** A copy of the record without the collection's hidden fields, for an answer. */
    public synchronized JsonObject shown(String collection, JsonObject record) {
        JsonObject copy = record.deepCopy();
        for (String field : hiddenFields.getOrDefault(collection, new HashSet<>())) {
            copy.remove(field);
        }
        return copy;
    }

    public synchronized JsonArray shown(String collection, List<JsonObject> records) {
        JsonArray array = new JsonArray();
        for (JsonObject record : records) {
            array.add(shown(collection, record));
        }
        return array;
    }

    synchronized void clear() {
        collections.clear();
    }

    private List<JsonObject> records(String collection) {
        return collections.computeIfAbsent(collection, c -> new ArrayList<>());
    }

    /**
     * Stores a record: it gets the next key unless it has one, and createTime (milliseconds) unless
     * it has one. Returns the stored record.
     */
    public synchronized JsonObject add(String collection, JsonObject record) {
        String key = keyOf(collection);
        if (!record.has(key) || record.get(key).isJsonNull()) {
            int next = 1;
            for (JsonObject r : records(collection)) {
                next = Math.max(next, r.get(key).getAsInt() + 1);
            }
            record.addProperty(key, next);
        }
        if (!record.has("createTime")) {
            record.addProperty("createTime", System.currentTimeMillis());
        }
        records(collection).add(record);
        return record;
    }

    public synchronized JsonObject get(String collection, int id) {
        return getBy(collection, keyOf(collection), id);
    }

    /** The first record whose field equals the value, or null. */
    public synchronized JsonObject getBy(String collection, String field, Object value) {
        JsonObject filters = new JsonObject();
        filters.add(field, value == null ? null : toJson(value));
        List<JsonObject> found = find(collection, filters);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Merges the changes into the record with that key; null when there is none. */
    public synchronized JsonObject update(String collection, int id, JsonObject changes) {
        JsonObject record = get(collection, id);
        if (record != null) {
            for (Map.Entry<String, JsonElement> e : changes.entrySet()) {
                if (!e.getKey().equals(keyOf(collection))) {
                    record.add(e.getKey(), e.getValue());
                }
            }
        }
        return record;
    }

    public synchronized boolean remove(String collection, int id) {
        return records(collection).remove(get(collection, id));
    }

    /**
     * Records whose fields equal every filter (compared as text, so "3" matches 3); the body keys
     * pageNumber, pageSize and keyword are not filters.
     */
    public synchronized List<JsonObject> find(String collection, JsonObject filters) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : records(collection)) {
            if (matches(record, filters)) {
                found.add(record);
            }
        }
        return found;
    }

    /** Records that pass the filters and have the keyword in one of their text fields. */
    public synchronized List<JsonObject> search(String collection, String keyword, JsonObject filters) {
        List<JsonObject> found = new ArrayList<>();
        String lower = keyword == null ? "" : keyword.toLowerCase(Locale.ROOT);
        for (JsonObject record : find(collection, filters)) {
            if (containsText(record, lower)) {
                found.add(record);
            }
        }
        return found;
    }

    public synchronized int count(String collection, JsonObject filters) {
        return find(collection, filters).size();
    }

    /**
     * Adds the membership record (e.g. {userId, threadId} of a like) when it is absent and removes it
     * when present. Answers {"state": member now, "count": members sharing countField's value}.
     */
    public synchronized JsonObject toggle(String collection, JsonObject membership, String countField) {
        List<JsonObject> found = find(collection, membership);
        boolean state = found.isEmpty();
        if (state) {
            add(collection, membership.deepCopy());
        } else {
            records(collection).removeAll(found);
        }
        JsonObject byCount = new JsonObject();
        byCount.add(countField, membership.get(countField));
        JsonObject answer = new JsonObject();
        answer.addProperty("state", state);
        answer.addProperty("count", count(collection, byCount));
        return answer;
    }

    /**
     * The page of the list that the body's pageNumber or pageNum (from 1) and pageSize (default 10)
     * ask for; the whole list for a body that asks for no page (a menu).
     */
    public static List<JsonObject> page(List<JsonObject> all, JsonObject body) {
        if (!body.has("pageNumber") && !body.has("pageNum") && !body.has("pageSize")) {
            return new ArrayList<>(all);
        }
        int number = pageNumber(body);
        int size = Math.max(1, intOf(body, "pageSize", 10));
        int from = Math.min(all.size(), (number - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** The page as {listField: [...], pageNumber, pageSize, totalCount, totalPage}. */
    public JsonObject paged(String collection, List<JsonObject> all, JsonObject body, String listField) {
        int size = Math.max(1, intOf(body, "pageSize", 10));
        JsonObject answer = new JsonObject();
        answer.add(listField, shown(collection, page(all, body)));
        answer.addProperty("pageNumber", pageNumber(body));
        answer.addProperty("pageSize", size);
        answer.addProperty("totalCount", all.size());
        answer.addProperty("totalPage", (all.size() + size - 1) / size);
        return answer;
    }

    private static int pageNumber(JsonObject body) {
        return Math.max(1, intOf(body, "pageNumber", intOf(body, "pageNum", 1)));
    }

    /** The body's keys other than paging and keyword, as filters. */
    public static JsonObject filters(JsonObject body) {
        JsonObject filters = new JsonObject();
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (!NOT_FILTERS.contains(e.getKey())) {
                filters.add(e.getKey(), e.getValue());
            }
        }
        return filters;
    }

    public static String textOf(JsonObject body, String field) {
        JsonElement value = body == null ? null : body.get(field);
        return value == null || value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    public static int intOf(JsonObject body, String field, int fallback) {
        String text = textOf(body, field);
        try {
            return text == null || text.isEmpty() ? fallback : (int) Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static boolean matches(JsonObject record, JsonObject filters) {
        for (Map.Entry<String, JsonElement> e : filters.entrySet()) {
            String wanted = e.getValue() == null || e.getValue().isJsonNull() ? null : textOf(filters, e.getKey());
            String have = textOf(record, e.getKey());
            if (wanted == null ? have != null : !sameText(wanted, have)) {
                return false;
            }
        }
        return true;
    }

    /** Equal text, or equal numbers however written (3, "3", 3.0). */
    private static boolean sameText(String wanted, String have) {
        if (wanted.equals(have)) {
            return true;
        }
        try {
            return have != null && new BigDecimal(wanted).compareTo(new BigDecimal(have)) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static boolean containsText(JsonElement element, String lower) {
        if (element.isJsonPrimitive()) {
            JsonPrimitive p = element.getAsJsonPrimitive();
            return p.isString() && p.getAsString().toLowerCase(Locale.ROOT).contains(lower);
        }
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                if (containsText(e.getValue(), lower)) {
                    return true;
                }
            }
        }
        if (element.isJsonArray()) {
            for (JsonElement e : element.getAsJsonArray()) {
                if (containsText(e, lower)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static JsonElement toJson(Object value) {
        if (value instanceof JsonElement) return (JsonElement) value;
        if (value instanceof Number) return new JsonPrimitive((Number) value);
        if (value instanceof Boolean) return new JsonPrimitive((Boolean) value);
        return new JsonPrimitive(String.valueOf(value));
    }
}
