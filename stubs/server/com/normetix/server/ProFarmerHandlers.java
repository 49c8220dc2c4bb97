// Stand-in for the app's backend: the farmer-education module. The pickers' option lists (regions
// from the app's regions.json, "industryType", "industryInfo", "expertMajor" by parentId) and
// the declaration form's own calls (the Flutter pages talk to the server directly): its option
// lists ("declareOption" by optionType), the first-level form ("userDeclare", one per user) and the
// second-level form of a class ("declareTraining"), which submits the user's declaration of that
// class ("declareUser", the course module's).
package com.normetix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ProFarmerHandlers {
    /** The first-level form's fields that must not be empty (besides a non-empty trainingDemand and gender 1 or 2). */
    private static final List<String> DECLARE_FIELDS = Arrays.asList("userName", "userBirthday", "identityNumber",
            "nationality", "contactProvince", "contactCity", "contactRegion", "province", "city", "region", "personnelCategory");
    /**
     * The region pickers' lists, read once from the country's data that the app ships
     * (src/main/assets/regions.json, on the class path as server-data/regions.json): "ngProvince",
     * "ngCity" (with its provinceId), "ngCounty" (with its cityId).
     */
    private static final Map<String, List<JsonObject>> REGIONS = new HashMap<>();

    static {
        try (Reader reader = new InputStreamReader(ProFarmerHandlers.class.getClassLoader()
                .getResourceAsStream("server-data/regions.json"), StandardCharsets.UTF_8)) {
            for (JsonElement province : below(JsonParser.parseReader(reader).getAsJsonObject(), "provinces")) {
                addRegion("ngProvince", "province", province, null, null);
                for (JsonElement city : below(province.getAsJsonObject(), "cities")) {
                    addRegion("ngCity", "city", city, "provinceId", province);
                    for (JsonElement county : below(city.getAsJsonObject(), "counties")) {
                        addRegion("ngCounty", "region", county, "cityId", city);
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private ProFarmerHandlers() {
    }

    static void register(StandInServer server) {
        RecordStore store = server.store();
        server.on("bison.ngProvince.list", body -> Answer.ok(REGIONS.get("ngProvince")));
        server.on("bison.ngCity.list", body -> Answer.ok(regions("ngCity", "provinceId", body)));
        server.on("bison.ngCounty.list", body -> Answer.ok(regions("ngCounty", "cityId", body)));
        server.on("bison.industryType.list", body -> Answer.ok(store.find("industryType", new JsonObject())));
        server.on("bison.industryInfo.list", body -> Answer.ok(store.find("industryInfo", new JsonObject())));
        server.on("bison.expertMajor.list", body -> Answer.ok(store.find("expertMajor", by(body, "parentId"))));
        server.on("bison.declareOption.list", body -> Answer.ok(store.find("declareOption", by(body, "optionType"))));
        server.on("bison.userDeclare.save", body -> saveDeclare(store, body));
        server.on("bison.declareTraining.save", body -> saveTraining(store, body));
    }

    private static JsonObject by(JsonObject body, String field) {
        JsonObject filter = new JsonObject();
        filter.add(field, body.has(field) ? body.get(field) : new com.google.gson.JsonPrimitive(0));
        return filter;
    }

    /** The regions of the level within the one that the body names by the field (0 when it names none). */
    private static List<JsonObject> regions(String level, String field, JsonObject body) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject region : REGIONS.get(level)) {
            if (region.get(field).getAsInt() == RecordStore.intOf(body, field, 0)) {
                found.add(region);
            }
        }
        return found;
    }

    /** The name of the region of the level (its record's <prefix>Id and <prefix>Name) whose code is given, or null. */
    static String regionName(String level, String prefix, String code) {
        for (JsonObject region : REGIONS.get(level)) {
            if (region.get(prefix + "Id").getAsString().equals(code)) {
                return region.get(prefix + "Name").getAsString();
            }
        }
        return null;
    }

    private static JsonArray below(JsonObject area, String level) {
        return area.has(level) ? area.getAsJsonArray(level) : new JsonArray();
    }

    /** The area as the picker's record: <prefix>Id, <prefix>Name and the id of the area above under parentField. */
    private static void addRegion(String level, String prefix, JsonElement area, String parentField, JsonElement above) {
        JsonObject region = new JsonObject();
        region.add(prefix + "Id", area.getAsJsonObject().get("id"));
        region.add(prefix + "Name", area.getAsJsonObject().get("name"));
        if (parentField != null) {
            region.add(parentField, above.getAsJsonObject().get("id"));
        }
        REGIONS.computeIfAbsent(level, l -> new ArrayList<>()).add(region);
    }

    /** Stores the user's first-level form (replacing an earlier one) once every field is filled in. */
    private static Answer saveDeclare(RecordStore store, JsonObject body) {
        int userId = RecordStore.intOf(body, "userId", 0);
        JsonObject user = store.get("user", userId);
        if (user == null) {
            return Answer.refuse(80107, "用户不存在");
        }
        for (String field : DECLARE_FIELDS) {
            String value = RecordStore.textOf(body, field);
            if (value == null || value.trim().isEmpty()) {
                return Answer.refuse(40001, "请填写完整的申报信息: " + field);
            }
        }
        int gender = RecordStore.intOf(body, "userGender", 0);
        JsonElement demand = body.get("trainingDemand");
        if ((gender != 1 && gender != 2) || demand == null || !demand.isJsonArray() || demand.getAsJsonArray().size() == 0) {
            return Answer.refuse(40001, "请填写完整的申报信息");
        }
        JsonObject form = body.deepCopy();
        form.remove("id");
        form.add("phone", user.get("loginPhone"));
        JsonObject mine = new JsonObject();
        mine.addProperty("userId", userId);
        List<JsonObject> earlier = store.find("userDeclare", mine);
        JsonObject saved = earlier.isEmpty() ? store.add("userDeclare", form)
                : store.update("userDeclare", earlier.get(0).get("id").getAsInt(), form);
        return Answer.ok(saved);
    }

    /**
     * Stores the second-level form of a class for a user who has joined the class as a declared
     * user and filled in the first level; the declaration of that class then awaits approval.
     */
    private static Answer saveTraining(RecordStore store, JsonObject body) {
        JsonObject mine = new JsonObject();
        mine.add("userId", body.get("userId"));
        if (store.find("userDeclare", mine).isEmpty()) {
            return Answer.refuse(40002, "请先完成基本信息申报");
        }
        JsonObject member = mine.deepCopy();
        member.add("classId", body.get("classId"));
        List<JsonObject> declared = store.find("declareUser", member);
        if (declared.isEmpty()) {
            return Answer.refuse(40304, "您还不是该班级的学员");
        }
        for (JsonObject earlier : store.find("declareTraining", member)) {
            store.remove("declareTraining", earlier.get("id").getAsInt());
        }
        JsonObject saved = store.add("declareTraining", body.deepCopy());
        declared.get(0).addProperty("userStatus", "WAIT_APPROVE");
        return Answer.ok(saved);
    }
}
