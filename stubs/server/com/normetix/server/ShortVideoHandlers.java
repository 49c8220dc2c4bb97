// Stand-in for the app's backend: the short-video creators' certification. One personal
// ("personalCertify") and one organisation ("organizationCertify") record per user, named as the
// app's view models, with certifyStatus WAIT_APPROVE (under review), APPROVED or REJECTED (with
// rejectReason); the demo shown to users without videos ("shortVideoDemo" by demoKey).
package com.normetix.server;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

final class ShortVideoHandlers {
    private static final List<String> PERSONAL_FIELDS = Arrays.asList("avatarUrl", "nickName", "summary", "userName",
            "identityNumber", "idCardFrontMediaId", "idCardBackMediaId", "idCardHandleMediaId");
    private static final List<String> ORGANIZATION_FIELDS = Arrays.asList("name", "socialCode", "bankNumber",
            "bussinessLicenseImageId", "bussinessLicenseHandleImageId", "bankPermissionImageId");
    /** Changes of an approved personal certification allowed in a year. */
    private static final int MODIFY_TIMES = 3;

    private ShortVideoHandlers() {
    }

    static void register(StandInServer server) {
        RecordStore store = server.store();
        server.on("bison.certify.get", body -> {
            int userId = RecordStore.intOf(body, "userId", 0);
            JsonObject content = new JsonObject();
            content.add("personal", mine(store, "personalCertify", userId));
            content.add("organization", mine(store, "organizationCertify", userId));
            return Answer.ok(content);
        });
        server.on("bison.personalCertify.add", body -> apply(store, "personalCertify", PERSONAL_FIELDS, body, false));
        server.on("bison.personalCertify.modify", body -> apply(store, "personalCertify", PERSONAL_FIELDS, body, true));
        server.on("bison.organizationCertify.add", body -> apply(store, "organizationCertify", ORGANIZATION_FIELDS, body, false));
        server.on("bison.shortVideoDemo.get", body -> {
            JsonObject demo = store.getBy("shortVideoDemo", "demoKey", RecordStore.textOf(body, "demoKey"));
            return demo == null ? Answer.refuse(40401, "没有示例") : Answer.ok(demo);
        });
    }

    private static JsonObject mine(RecordStore store, String collection, int userId) {
        JsonObject filter = new JsonObject();
        filter.addProperty("userId", userId);
        List<JsonObject> found = store.find(collection, filter);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Sends a certification for review. A new one (or one after a rejection) needs every field; an
     * approved personal certification is changed only through modify, while changes are left.
     * Nothing is taken while one is under review.
     */
    private static Answer apply(RecordStore store, String collection, List<String> required, JsonObject body, boolean modify) {
        int userId = RecordStore.intOf(body, "userId", 0);
        if (store.get("user", userId) == null) {
            return Answer.refuse(40301, "请先登录");
        }
        for (String field : required) {
            String value = RecordStore.textOf(body, field);
            if (value == null || value.trim().isEmpty()) {
                return Answer.refuse(40001, "请完善认证信息");
            }
        }
        JsonObject earlier = mine(store, collection, userId);
        String status = earlier == null ? "" : RecordStore.textOf(earlier, "certifyStatus");
        if ("WAIT_APPROVE".equals(status)) {
            return Answer.refuse(40901, "认证审核中，请耐心等待");
        }
        int left = earlier == null ? MODIFY_TIMES : RecordStore.intOf(earlier, "leftModifyTimes", MODIFY_TIMES);
        if (modify != "APPROVED".equals(status)) {
            return Answer.refuse(40902, modify ? "尚未通过认证，无法修改" : "已通过认证，请修改资料");
        }
        if (modify && left <= 0) {
            return Answer.refuse(40903, "本年度修改次数已用完");
        }
        JsonObject record = body.deepCopy();
        record.remove("id");
        record.addProperty("certifyStatus", "WAIT_APPROVE");
        record.addProperty("rejectReason", "");
        record.addProperty("leftModifyTimes", modify ? left - 1 : left);
        if (earlier != null) {
            store.remove(collection, earlier.get("id").getAsInt());
        }
        return Answer.ok(store.add(collection, record));
    }
}
