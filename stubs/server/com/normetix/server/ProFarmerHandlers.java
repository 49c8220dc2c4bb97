// Stand-in for the app's backend: the farmer-education module. The pickers' option lists (regions
// "ngProvince"/"ngCity"/"ngCounty", "industryType", "industryInfo", "expertMajor" by parentId) and
// the declaration form's own calls (the Flutter pages talk to the server directly): its option
// lists ("declareOption" by optionType), the first-level form ("userDeclare", one per user) and the
// second-level form of a class ("declareTraining"), which submits the user's declaration of that
// class ("declareUser", the course module's).
package com.normetix.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

final class ProFarmerHandlers {
    /** The first-level form's fields that must not be empty (besides a non-empty trainingDemand and gender 1 or 2). */
    private static final List<String> DECLARE_FIELDS = Arrays.asList("userName", "userBirthday", "identityNumber",
            "nationality", "contactProvince", "contactCity", "contactRegion", "province", "city", "region", "personnelCategory");

    private ProFarmerHandlers() {
    }

    static void register(StandInServer server) {
        RecordStore store = server.store();
        server.on("bison.ngProvince.list", body -> Answer.ok(store.find("ngProvince", new JsonObject())));
        server.on("bison.ngCity.list", body -> Answer.ok(store.find("ngCity", by(body, "provinceId"))));
        server.on("bison.ngCounty.list", body -> Answer.ok(store.find("ngCounty", by(body, "cityId"))));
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
