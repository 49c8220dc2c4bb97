// Stand-in for the app's backend: the service-skill module's methods. Collections "serviceLog" (keyed
// serviceId) and "agriculturalSituation" (keyed situationId; both take ids from one sequence) hold
// what experts record, with the fields the app sends (expertId, serviceType/situationType,
// ...Content, ...TargetIds "305,306", province, city, region, position, imgUrls "a,b", videoUrl,
// videoImage) plus the expert's userId and groupId; "serviceTarget" {userId, groupId, expertId} the
// farmers a group serves; "serviceEvaluate" {serviceId, expertId, userId, evaluateContent, score};
// "situationType"/"serviceType" {index, name}.
package com.normetix.server;

import com.github.promeg.pinyinhelper.Pinyin;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

final class ServiceSkillHandlers {
    private ServiceSkillHandlers() {
    }

    static void register(StandInServer server) {
        RecordStore store = server.store();
        store.keyField("serviceLog", "serviceId");
        store.keyField("agriculturalSituation", "situationId");
        store.keyField("situationType", "index");
        store.keyField("serviceType", "index");
        server.on("bison.agriculturalSituation.add", body -> addSituation(store, body));
        server.on("bison.serviceLog.add", body -> addServiceLog(store, body));
        server.on("bison.serviceLog.detail", body -> {
            JsonObject log = store.get("serviceLog", RecordStore.intOf(body, "serviceId", 0));
            return log == null ? Answer.refuse(40401, "服务日志不存在")
                    : Answer.ok(view(store, log, false, RecordStore.intOf(body, "userId", 0)));
        });
        server.on("bison.agriculturalSituation.detail", body -> {
            JsonObject situation = store.get("agriculturalSituation", RecordStore.intOf(body, "situationId", 0));
            return situation == null ? Answer.refuse(40401, "农情不存在") : Answer.ok(view(store, situation, true, 0));
        });
        server.on("bison.serviceLog.detailList", body -> serviceLogList(store, body));
        server.on("bison.agriculturalSituation.detailList", body -> {
            List<JsonObject> found = newestFirst(store.find("agriculturalSituation", positive(body, "expertId")));
            return Answer.ok(views(store, RecordStore.page(found, body), true, 0));
        });
        server.on("bison.serviceLog.remove", body -> removeServiceLog(store, body));
        server.on("bison.serviceTarget.add", body -> addServiceTarget(store, body));
        server.on("bison.serviceTarget.list", body -> serviceTargets(store, body));
        server.on("bison.serviceEvaluate.add", body -> evaluate(store, body));
    }

    /** The expert (a user record with isExpert) of that expertId, or null. */
    static JsonObject expert(RecordStore store, int expertId) {
        JsonObject user = expertId == 0 ? null : store.getBy("user", "expertId", expertId);
        return user != null && user.has("isExpert") && user.get("isExpert").getAsBoolean() ? user : null;
    }

    static String nameOf(JsonObject user) {
        String nick = RecordStore.textOf(user, "nickName");
        return nick != null && !nick.isEmpty() ? nick : RecordStore.textOf(user, "userName");
    }

    /** Why a situation or service log can't be stored, or null: an expert's, typed (unless a draft), with text and the group's targets. */
    private static String check(RecordStore store, JsonObject body, String prefix, String typeCollection, JsonObject expert) {
        if (expert == null) {
            return "您还不是农技专家，不能发布";
        }
        boolean draft = RecordStore.intOf(body, "publishStatus", 1) == 0;
        if (!draft && store.get(typeCollection, RecordStore.intOf(body, prefix + "Type", 0)) == null) {
            return "请选择类型";
        }
        String content = RecordStore.textOf(body, prefix + "Content");
        if (content == null || content.trim().isEmpty()) {
            return "请填写内容";
        }
        for (int targetId : ids(RecordStore.textOf(body, prefix + "TargetIds"))) {
            JsonObject filter = new JsonObject();
            filter.addProperty("userId", targetId);
            filter.add("groupId", expert.get("groupId"));
            if (store.count("serviceTarget", filter) == 0) {
                return "服务对象不是本专家团的服务对象";
            }
        }
        return null;
    }

    /** Situations and service logs take their ids from one sequence (see bison.serviceLog.remove). */
    private static JsonObject stored(RecordStore store, String collection, JsonObject body, JsonObject expert) {
        JsonObject record = RecordStore.filters(body);
        record.add("userId", expert.get("userId"));
        record.add("groupId", expert.get("groupId"));
        int next = 1;
        for (String kind : new String[]{"serviceLog", "agriculturalSituation"}) {
            for (JsonObject existing : store.find(kind, new JsonObject())) {
                next = Math.max(next, existing.get(store.keyOf(kind)).getAsInt() + 1);
            }
        }
        record.addProperty(store.keyOf(collection), next);
        return store.add(collection, record);
    }

    private static Answer addSituation(RecordStore store, JsonObject body) {
        JsonObject expert = expert(store, RecordStore.intOf(body, "expertId", 0));
        String refusal = check(store, body, "situation", "situationType", expert);
        String title = RecordStore.textOf(body, "situationTitle");
        if (refusal == null && (title == null || title.trim().isEmpty())) {
            refusal = "请填写标题";
        }
        if (refusal != null) {
            return Answer.refuse(40001, refusal);
        }
        return Answer.ok(added(stored(store, "agriculturalSituation", body, expert).get("situationId").getAsInt(), true, ""));
    }

    /** A refused service log is answered as isSuccess false with the reason. */
    private static Answer addServiceLog(RecordStore store, JsonObject body) {
        JsonObject expert = expert(store, RecordStore.intOf(body, "expertId", 0));
        String refusal = check(store, body, "service", "serviceType", expert);
        if (refusal != null) {
            return Answer.ok(added(0, false, refusal));
        }
        return Answer.ok(added(stored(store, "serviceLog", body, expert).get("serviceId").getAsInt(), true, ""));
    }

    private static JsonObject added(int infoId, boolean success, String message) {
        JsonObject content = new JsonObject();
        content.addProperty("infoId", infoId);
        content.addProperty("isSuccess", success);
        content.addProperty("message", message);
        return content;
    }

    private static Answer serviceLogList(RecordStore store, JsonObject body) {
        int userId = RecordStore.intOf(body, "userId", 0);
        JsonObject filters = positive(body, "expertId");
        filters = merge(filters, positive(body, "groupId"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject log : store.find("serviceLog", filters)) {
            if (userId == 0 || ids(RecordStore.textOf(log, "serviceTargetIds")).contains(userId)) {
                found.add(log);
            }
        }
        return Answer.ok(views(store, RecordStore.page(newestFirst(found), body), false, userId));
    }

    /**
     * Removes the expert's own service log or situation of that id: the app deletes both kinds
     * through this method, which is why the two share one id sequence.
     */
    private static Answer removeServiceLog(RecordStore store, JsonObject body) {
        int serviceId = RecordStore.intOf(body, "serviceId", 0);
        String kind = store.get("serviceLog", serviceId) != null ? "serviceLog" : "agriculturalSituation";
        JsonObject log = store.get(kind, serviceId);
        if (log == null) {
            return Answer.refuse(40401, "服务日志不存在");
        }
        if (RecordStore.intOf(log, "expertId", -1) != RecordStore.intOf(body, "expertId", 0)) {
            return Answer.refuse(40301, "只能删除自己的服务日志");
        }
        store.remove(kind, serviceId);
        for (JsonObject evaluation : store.find("serviceEvaluate", by("serviceId", serviceId))) {
            store.remove("serviceEvaluate", evaluation.get("id").getAsInt());
        }
        return Answer.ok(true);
    }

    /** The expert (by user id) adds a farmer by phone: a known user, or a new account for that phone. */
    private static Answer addServiceTarget(RecordStore store, JsonObject body) {
        JsonObject expertUser = store.get("user", RecordStore.intOf(body, "userId", 0));
        JsonObject expert = expertUser == null ? null : expert(store, RecordStore.intOf(expertUser, "expertId", 0));
        String name = RecordStore.textOf(body, "serviceTarget");
        String phone = RecordStore.textOf(body, "phone");
        if (expert == null) {
            return Answer.refuse(40301, "您还不是农技专家，不能添加服务对象");
        }
        if (name == null || name.trim().isEmpty()) {
            return Answer.refuse(40001, "请填写服务对象姓名");
        }
        if (phone == null || !phone.matches("1[3-9][0-9]{9}")) {
            return Answer.refuse(40002, "手机号格式不正确");
        }
        JsonObject farmer = store.getBy("user", "loginPhone", phone);
        if (farmer == null) {
            farmer = new JsonObject();
            farmer.addProperty("loginPhone", phone);
            farmer.addProperty("userName", name);
            farmer.addProperty("nickName", name);
            farmer.addProperty("status", "normal");
            farmer.add("location", location(body));
            farmer = store.add("user", farmer);
        }
        JsonObject target = new JsonObject();
        target.add("userId", farmer.get("userId"));
        target.add("groupId", expert.get("groupId"));
        if (store.count("serviceTarget", target) > 0) {
            return Answer.refuse(40003, "该服务对象已添加");
        }
        target.add("expertId", expert.get("expertId"));
        store.add("serviceTarget", target);
        return Answer.ok(true);
    }

    private static JsonObject location(JsonObject body) {
        JsonObject location = new JsonObject();
        for (String[] level : new String[][]{{"province", "province"}, {"city", "city"}, {"county", "region"}}) {
            JsonObject area = new JsonObject();
            area.addProperty("areaName", RecordStore.textOf(body, level[1]));
            location.add(level[0], area);
        }
        return location;
    }

    /** A group's targets (groupId) or an expert's (expertId), A to Z by the name's initial. */
    private static Answer serviceTargets(RecordStore store, JsonObject body) {
        JsonObject filters = RecordStore.intOf(body, "groupId", 0) > 0 ? positive(body, "groupId") : by("expertId", RecordStore.intOf(body, "expertId", 0));
        List<JsonObject> targets = new ArrayList<>();
        for (JsonObject target : store.find("serviceTarget", filters)) {
            JsonObject user = store.get("user", RecordStore.intOf(target, "userId", 0));
            if (user == null) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.add("userId", user.get("userId"));
            String name = RecordStore.textOf(user, "userName");
            item.addProperty("userName", name);
            item.addProperty("firstLetter", name == null || name.isEmpty() ? "#"
                    : Pinyin.toPinyin(name.toUpperCase(Locale.ROOT).charAt(0)).substring(0, 1));
            targets.add(item);
        }
        targets.sort(Comparator.comparing((JsonObject t) -> RecordStore.textOf(t, "firstLetter")));
        return Answer.ok(RecordStore.page(targets, body));
    }

    /** A farmer who was served evaluates that service once, with a score from 1 to 5. */
    private static Answer evaluate(RecordStore store, JsonObject body) {
        int serviceId = RecordStore.intOf(body, "serviceId", 0);
        int userId = RecordStore.intOf(body, "userId", 0);
        JsonObject log = store.get("serviceLog", serviceId);
        if (log == null || RecordStore.intOf(log, "expertId", -1) != RecordStore.intOf(body, "expertId", 0)) {
            return Answer.refuse(40401, "服务日志不存在");
        }
        if (!ids(RecordStore.textOf(log, "serviceTargetIds")).contains(userId)) {
            return Answer.refuse(40301, "只有服务对象才能评价");
        }
        double score = body.has("score") ? body.get("score").getAsDouble() : 0;
        String content = RecordStore.textOf(body, "evaluateContent");
        if (score < 1 || score > 5) {
            return Answer.refuse(40004, "评分须在1到5分之间");
        }
        if (content == null || content.trim().isEmpty()) {
            return Answer.refuse(40001, "请填写评价内容");
        }
        JsonObject mine = by("serviceId", serviceId);
        mine.addProperty("userId", userId);
        if (store.count("serviceEvaluate", mine) > 0) {
            return Answer.refuse(40003, "您已评价过该服务");
        }
        mine.add("expertId", log.get("expertId"));
        mine.addProperty("evaluateContent", content);
        mine.addProperty("score", score);
        store.add("serviceEvaluate", mine);
        return Answer.ok(true);
    }

    static JsonArray views(RecordStore store, List<JsonObject> records, boolean situation, int userId) {
        JsonArray array = new JsonArray();
        for (JsonObject record : records) {
            array.add(view(store, record, situation, userId));
        }
        return array;
    }

    /** A record as ServiceLogDetailViewModel: names for the type, the expert and the targets; dates as text. */
    static JsonObject view(RecordStore store, JsonObject record, boolean situation, int userId) {
        String prefix = situation ? "situation" : "service";
        JsonObject view = new JsonObject();
        view.add("serviceId", record.get(situation ? "situationId" : "serviceId"));
        view.add("expertId", record.get("expertId"));
        view.addProperty("title", RecordStore.textOf(record, "situationTitle"));
        view.addProperty("serviceContent", RecordStore.textOf(record, prefix + "Content"));
        JsonObject type = store.get(situation ? "situationType" : "serviceType", RecordStore.intOf(record, prefix + "Type", 0));
        view.addProperty("serviceType", type == null ? "" : RecordStore.textOf(type, "name"));
        view.addProperty("serviceTime", time(record.get("createTime").getAsLong()));
        String position = RecordStore.textOf(record, prefix + "Position");
        view.addProperty("location", position != null && !position.isEmpty() ? position
                : join("", RecordStore.textOf(record, prefix + "Province"), RecordStore.textOf(record, prefix + "City"),
                RecordStore.textOf(record, prefix + "Region")));
        JsonArray pictures = new JsonArray();
        String imgUrls = RecordStore.textOf(record, "imgUrls");
        if (imgUrls != null && !imgUrls.isEmpty()) {
            Arrays.stream(imgUrls.split(",")).forEach(pictures::add);
        }
        view.add("picUrls", pictures);
        view.addProperty("videoUrl", RecordStore.textOf(record, "videoUrl"));
        view.addProperty("videoImage", RecordStore.textOf(record, "videoImage"));
        JsonObject expert = store.get("user", RecordStore.intOf(record, "userId", 0));
        view.add("userId", record.get("userId"));
        view.addProperty("userName", expert == null ? "" : nameOf(expert));
        view.addProperty("userAvatar", expert == null ? "" : RecordStore.textOf(expert, "avatarUrl"));
        List<String> targets = new ArrayList<>();
        for (int id : ids(RecordStore.textOf(record, prefix + "TargetIds"))) {
            JsonObject target = store.get("user", id);
            if (target != null) {
                targets.add(RecordStore.textOf(target, "userName"));
            }
        }
        view.addProperty("serviceTarget", String.join("、", targets));
        double score = 0;
        if (!situation && userId > 0) {
            JsonObject mine = by("serviceId", record.get("serviceId").getAsInt());
            mine.addProperty("userId", userId);
            List<JsonObject> evaluations = store.find("serviceEvaluate", mine);
            score = evaluations.isEmpty() ? 0 : evaluations.get(0).get("score").getAsDouble();
        }
        view.addProperty("evaluateScore", score);
        return view;
    }

    static List<Integer> ids(String text) {
        List<Integer> ids = new ArrayList<>();
        if (text != null) {
            for (String id : text.split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(Integer.parseInt(id.trim()));
                }
            }
        }
        return ids;
    }

    static List<JsonObject> newestFirst(List<JsonObject> records) {
        records.sort(Comparator.comparingLong((JsonObject r) -> r.get("createTime").getAsLong()).reversed());
        return records;
    }

    static String time(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return format.format(new Date(millis));
    }

    static String join(String separator, String... parts) {
        List<String> kept = new ArrayList<>();
        for (String part : parts) {
            if (part != null && !part.isEmpty() && !kept.contains(part)) {
                kept.add(part);
            }
        }
        return String.join(separator, kept);
    }

    static JsonObject by(String field, int value) {
        JsonObject filter = new JsonObject();
        filter.addProperty(field, value);
        return filter;
    }

    /** The field as a filter when the body gives it above 0, else no filter. */
    static JsonObject positive(JsonObject body, String field) {
        int value = RecordStore.intOf(body, field, 0);
        return value > 0 ? by(field, value) : new JsonObject();
    }

    private static JsonObject merge(JsonObject a, JsonObject b) {
        for (String key : b.keySet()) {
            a.add(key, b.get(key));
        }
        return a;
    }
}
