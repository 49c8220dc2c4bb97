// Stand-in for the app's backend: the cloud-service methods that compute their answer. Credit
// events ("userCreditEvent.push") are checked against the rules of "creditRule" (title, credit and a
// daily limit per event code) and earn beans as entries of the mall's "coinLog"; sign-in tickets are issued into "ticket"; upload
// parameters name this server as the storage host; ads ("ads", image as a path of its files) are
// answered with this server's address; SMS codes share the user module's "authCode" records;
// "app.upgrade" answers the newest "appVersion" of the app and channel, under "data".
package com.normetix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.UUID;

final class CloudServiceHandlers {
    private static final Random RANDOM = new Random();

    private CloudServiceHandlers() {
    }

    static void register(StandInServer server) {
        RecordStore store = server.store();
        server.on("bison.userCreditEvent.push", body -> pushCreditEvent(store, body));
        server.on("bison.userAccountLog.get", body -> accountLog(store, body));
        server.on("bison.ticket.get", body -> {
            String target = text(body, "target");
            String ticket = ticket(store, body, "web");
            JsonObject content = new JsonObject();
            content.addProperty("ticketUrl", ticket == null ? "" : target + (target.contains("?") ? "&" : "?") + "ticket=" + ticket);
            content.addProperty("errorMessage", ticket == null ? "请先登录" : null);
            return Answer.ok(content);
        });
        server.on("bison.ticket.cookie", body -> ticketAnswer(ticket(store, body, "cookie")));
        server.on("bison.ticket.edu", body -> ticketAnswer(ticket(store, body, "edu")));
        server.on("bison.upload.params", body -> uploadParams(server, body));
        server.on("bison.ads.list", body -> Answer.ok(ads(server, store.find("ads", by("placeKey", text(body, "placeKey"))))));
        server.on("bison.ads.region", body -> regionAd(server, store, body));
        server.on("bison.authCode.send", body -> sendCode(store, body));
        server.on("bison.authCode.verify", body -> verifyCode(store, body));
        server.on("app.upgrade", body -> upgrade(server, store, body));
    }

    /** Logs the event when its rule allows one more today; refused for an unknown user or event. */
    private static Answer pushCreditEvent(RecordStore store, JsonObject body) {
        int userId = RecordStore.intOf(body, "userId", 0);
        String eventCode = text(body, "eventCode");
        JsonObject rule = store.getBy("creditRule", "eventCode", eventCode);
        if (store.get("user", userId) == null || rule == null) {
            return Answer.refuse(90101, "无效的积分事件");
        }
        JsonObject today = todaysEvents(userId, eventCode);
        if (store.count("coinLog", today) >= RecordStore.intOf(rule, "dailyLimit", 1)) {
            return Answer.refuse(90102, "今日该事件的积分已领取");
        }
        JsonObject log = today.deepCopy();
        log.addProperty("infoType", RecordStore.intOf(body, "infoType", 0));
        log.add("title", rule.get("title"));
        log.addProperty("coinNumber", RecordStore.intOf(rule, "credit", 0));
        log.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        store.add("coinLog", log);
        return Answer.ok(true);
    }

    /** What the user's last logged event of that code today earned, as a notice. */
    private static Answer accountLog(RecordStore store, JsonObject body) {
        List<JsonObject> logs = store.find("coinLog", todaysEvents(RecordStore.intOf(body, "userId", 0), text(body, "eventCode")));
        if (logs.isEmpty()) {
            return Answer.refuse(40401, "没有积分记录");
        }
        return Answer.ok("智农豆 +" + RecordStore.intOf(logs.get(logs.size() - 1), "coinNumber", 0));
    }

    private static JsonObject todaysEvents(int userId, String eventCode) {
        JsonObject filter = by("userId", userId);
        filter.addProperty("eventCode", eventCode);
        filter.addProperty("day", LocalDate.now().toString());
        return filter;
    }

    /** A new ticket of the kind for a known user (stored with the request), or null. */
    private static String ticket(RecordStore store, JsonObject body, String kind) {
        if (store.get("user", RecordStore.intOf(body, "userId", 0)) == null) {
            return null;
        }
        JsonObject record = body.deepCopy();
        record.addProperty("kind", kind);
        record.addProperty("ticket", UUID.randomUUID().toString().replace("-", ""));
        return store.add("ticket", record).get("ticket").getAsString();
    }

    private static Answer ticketAnswer(String ticket) {
        return ticket == null ? Answer.refuse(80107, "请先登录") : Answer.ok(ticket);
    }

    /** Where an upload goes: this server (bucket "normetix"), a folder of the media type and user. */
    private static Answer uploadParams(StandInServer server, JsonObject body) {
        String host = host(server);
        String mediaId = UUID.randomUUID().toString().replace("-", "");
        JsonObject content = new JsonObject();
        content.addProperty("accessKey", "stand-in");
        content.addProperty("accessSecret", "stand-in");
        content.addProperty("securityToken", "");
        content.addProperty("expiration", "");
        content.addProperty("host", host);
        content.addProperty("bucket", "normetix");
        content.addProperty("bucketUrl", host + "files/normetix/");
        content.addProperty("path", text(body, "mediaType") + "/" + RecordStore.intOf(body, "userId", 0));
        content.addProperty("fileName", mediaId);
        content.addProperty("callbackUrl", host + "router?method=bison.upload.done");
        content.addProperty("callbackBody", "p=" + mediaId);
        return Answer.ok(content);
    }

    /** The ad of the request's place: of its county, else city, else province, else one for anywhere. */
    private static Answer regionAd(StandInServer server, RecordStore store, JsonObject body) {
        for (String field : new String[]{"region", "city", "province"}) {
            String name = text(body, field);
            if (!name.isEmpty()) {
                List<JsonObject> found = store.find("ads", by(field, name));
                if (!found.isEmpty()) {
                    return Answer.ok(ads(server, found).get(0));
                }
            }
        }
        List<JsonObject> anywhere = store.find("ads", by("province", ""));
        return Answer.ok(anywhere.isEmpty() ? new JsonObject() : ads(server, anywhere).get(0));
    }

    private static JsonArray ads(StandInServer server, List<JsonObject> records) {
        JsonArray ads = new JsonArray();
        for (JsonObject record : records) {
            JsonObject ad = new JsonObject();
            ad.addProperty("image", host(server) + "files/" + text(record, "imagePath"));
            ad.add("params", record.get("params"));
            ad.add("action", record.get("action"));
            ads.add(ad);
        }
        return ads;
    }

    /** A 6-digit code for the phone, kept as the user module keeps its codes. */
    private static Answer sendCode(RecordStore store, JsonObject body) {
        String phone = text(body, "mobileNumber");
        if (phone.isEmpty()) {
            return Answer.refuse(80105, "请输入手机号");
        }
        for (JsonObject old : store.find("authCode", by("userLoginPhone", phone))) {
            store.remove("authCode", old.get("id").getAsInt());
        }
        JsonObject sent = by("userLoginPhone", phone);
        sent.addProperty("authCode", String.format("%06d", RANDOM.nextInt(1000000)));
        sent.addProperty("sendTime", System.currentTimeMillis());
        store.add("authCode", sent);
        return Answer.ok(true);
    }

    private static Answer verifyCode(RecordStore store, JsonObject body) {
        JsonObject sent = store.getBy("authCode", "userLoginPhone", text(body, "mobileNumber"));
        String code = text(body, "authCode");
        if (sent == null || code.isEmpty() || !code.equals(text(sent, "authCode"))
                || System.currentTimeMillis() - sent.get("sendTime").getAsLong() > 10 * 60 * 1000) {
            return Answer.refuse(80103, "验证码错误或已过期");
        }
        store.remove("authCode", sent.get("id").getAsInt());
        return Answer.ok(true);
    }

    /**
     * The newest version of the app's channel when it is above the asked one (without the app's id,
     * which the app reads as a number); code 997 otherwise.
     */
    private static Answer upgrade(StandInServer server, RecordStore store, JsonObject body) {
        JsonObject filter = by("appId", text(body, "appId"));
        filter.addProperty("qudaoCode", text(body, "channel"));
        JsonObject newest = null;
        for (JsonObject version : store.find("appVersion", filter)) {
            if (newest == null || RecordStore.intOf(version, "ver", 0) > RecordStore.intOf(newest, "ver", 0)) {
                newest = version;
            }
        }
        if (newest == null || RecordStore.intOf(newest, "ver", 0) <= RecordStore.intOf(body, "ver", 0)) {
            return Answer.refuse(997, "已是最新版本");
        }
        JsonObject data = newest.deepCopy();
        data.addProperty("url", host(server) + "files/" + text(newest, "apkPath"));
        data.remove("apkPath");
        data.remove("appId");
        return Answer.ok(data).under("data");
    }

    private static String host(StandInServer server) {
        return "http://127.0.0.1:" + server.port() + "/";
    }

    private static JsonObject by(String field, Object value) {
        JsonObject filter = new JsonObject();
        if (value instanceof Number) {
            filter.addProperty(field, (Number) value);
        } else {
            filter.addProperty(field, String.valueOf(value));
        }
        return filter;
    }

    private static String text(JsonObject body, String field) {
        String value = RecordStore.textOf(body, field);
        return value == null ? "" : value;
    }
}
