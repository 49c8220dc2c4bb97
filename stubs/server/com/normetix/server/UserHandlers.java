// Stand-in for the app's backend: the user module's methods (login, SMS codes, registration, user
// info) on the collection "user" (keyed by userId, records named as UserInfoModel plus password and
// status: "normal", "releasing" = in its cancellation period, "cancelled").
package com.normetix.server;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;
import java.util.Random;

final class UserHandlers {
    private static final long CODE_LIFETIME_MS = 10 * 60 * 1000;
    private static final Random RANDOM = new Random();

    private UserHandlers() {
    }

    static void register(StandInServer server) {
        RecordStore store = server.store();
        store.keyField("user", "userId");
        store.keyField("certification", "certificationId");
        store.hide("user", "password");
        server.on("bison.user.auth", body -> passwordLogin(store,
                store.getBy("user", "loginPhone", text(body, "userLoginPhone")), body, "该手机号未注册"));
        server.on("bison.user.identityAuth", body -> passwordLogin(store,
                store.getBy("user", "identityNumber", text(body, "identityNumber").toUpperCase(Locale.ROOT)), body, "该身份证号未注册"));
        server.on("bison.user.info", body -> info(store, body));
        server.on("bison.user.sendCode", body -> sendCode(store, body));
        server.on("bison.user.mobileAuth", body -> mobileAuth(store, body));
        server.on("bison.user.register", body -> register(store, body));
        server.on("bison.user.revertRelease", body -> revertRelease(store, body));
        server.on("bison.userExtend.get", body -> extendInfo(store, body));
        server.on("bison.snsUser.get", body -> snsUser(store, body));
        server.on("bison.guideExpert.list", body -> has(store, "guideExpert", body, "没有指导专家"));
        server.on("bison.declare.verify", body -> has(store, "userDeclare", body, "未申报"));
        server.on("bison.declare.briefInfo", body -> declareBrief(store, body));
        server.on("bison.declare.phoneUpdate", body -> declarePhoneUpdate(store, body));
        server.on("bison.user.phoneCheck", body -> {
            JsonObject content = new JsonObject();
            content.addProperty("isExist", store.getBy("user", "loginPhone", text(body, "userPhone")) != null);
            return Answer.ok(content);
        });
        server.on("bison.user.resetPassword", body -> resetPassword(store, body));
        server.on("bison.user.loginPhoneUpdate", body -> loginPhoneUpdate(store, body));
        server.on("bison.userInterest.list", body -> interests(store, body));
        server.on("bison.farmerProfile.get", body -> farmerProfile(store, body));
        server.on("bison.user.passwordUpdate", body -> passwordUpdate(store, body));
        server.on("bison.privacy.get", body -> {
            JsonObject user = store.get("user", RecordStore.intOf(body, "userId", 0));
            return user == null ? Answer.refuse(80107, "用户不存在")
                    : Answer.ok(null, "false".equals(RecordStore.textOf(user, "shareDeviceId")) ? "refuse" : "accept");
        });
        server.on("bison.privacy.save", body -> {
            JsonObject changes = new JsonObject();
            changes.add("shareDeviceId", body.get("shareDeviceId"));
            return store.update("user", RecordStore.intOf(body, "userId", 0), changes) == null
                    ? Answer.refuse(80107, "用户不存在") : Answer.ok(null);
        });
        server.on("bison.certification.list", body -> certifications(server, store, body));
        server.on("bison.courseUser.info", body -> courseUser(store, body));
        server.on("bison.userClass.learning", body -> learningClasses(store, body));
        server.on("bison.user.modify", body -> modifyUser(store, body));
        server.on("bison.user.update", body -> modifyUser(store, body));
        server.on("bison.user.avatarUpdate", body -> modifyUser(store, body));
        server.on("bison.user.nickNameCheck", body -> nickNameTaken(store, RecordStore.intOf(body, "userId", 0), text(body, "nickName"))
                ? Answer.refuse(80116, "该昵称已被使用") : Answer.ok(null));
        server.on("bison.userExtend.save", body -> {
            JsonObject user = store.get("user", RecordStore.intOf(body, "userId", 0));
            if (user == null) {
                return Answer.refuse(80107, "用户不存在");
            }
            if (!user.has("extendInfo")) {
                user.add("extendInfo", new JsonObject());
            }
            user.getAsJsonObject("extendInfo").addProperty(text(body, "dataCode"), text(body, "dataValue"));
            return Answer.ok(null);
        });
        server.on("bison.farmerProfile.updateLocation", body -> {
            int userId = RecordStore.intOf(body, "userId", 0);
            JsonObject profile = store.getBy("farmerProfile", "userId", userId);
            if (profile == null) {
                profile = store.add("farmerProfile", by("userId", userId));
            }
            // the request names the place by its region codes; the profile keeps their names
            profile.addProperty("industryProvince", ProFarmerHandlers.regionName("ngProvince", "province", text(body, "province")));
            profile.addProperty("industryCity", ProFarmerHandlers.regionName("ngCity", "city", text(body, "city")));
            profile.addProperty("industryRegion", ProFarmerHandlers.regionName("ngCounty", "region", text(body, "region")));
            return Answer.ok(null);
        });
        server.on("bison.user.release", body -> release(store, body));
        server.on("bison.passport.save", body -> passportSave(store, body));
        // the server's message texts of a language ("result"), which the app keeps after a language change
        server.on("bison.errorMessage.list", body -> {
            com.google.gson.JsonArray texts = new com.google.gson.JsonArray();
            for (JsonObject message : store.find("errorMessage", byText("language", text(body, "result")))) {
                JsonObject pair = new JsonObject();
                pair.add("key", message.get("key"));
                pair.add("value", message.get("value"));
                texts.add(pair);
            }
            return Answer.ok(texts);
        });
        server.on("bison.userClass.liveTeaching", body -> liveTeaching(store, body));
        server.on("bison.advice.add", body -> {
            if (text(body, "adviceValue").trim().isEmpty() || text(body, "region").isEmpty()) {
                return Answer.refuse(80131, "请填写课程建议与所在地区");
            }
            return Answer.ok(store.add("advice", RecordStore.filters(body)));
        });
        server.on("bison.feedback.add", body -> {
            if (text(body, "feedbackName").isEmpty() || text(body, "feedbackMobile").isEmpty()) {
                return Answer.refuse(80130, "请填写联系人与手机号");
            }
            return Answer.ok(store.add("feedback", RecordStore.filters(body)));
        });
        server.on("bison.oneKey.getMobile", body -> {
            String number = carrierNumber(text(body, "accessToken"));
            return number == null ? Answer.refuse(80120, "本机号码校验失败") : Answer.ok(null, number);
        });
        server.on("bison.oneKey.verifyMobile", body -> oneKeyLogin(store, body));
        server.on("bison.passport.auth", body -> store.getBy("passportAuth", "userId", RecordStore.intOf(body, "userId", 0)) != null
                ? Answer.ok(null) : Answer.refuse(80140, "未实名认证"));
        server.on("bison.thirdAuth.query", body -> {
            JsonObject bind = thirdAuth(store, RecordStore.intOf(body, "userId", 0), text(body, "authType"));
            return Answer.ok(null, bind == null ? "" : RecordStore.textOf(bind, "outerNickName"));
        });
        server.on("bison.thirdAuth.newBind", body -> thirdBind(store, body));
        server.on("bison.thirdBind.add", body -> thirdBind(store, body));
    }

    /** The user's binding of the platform's auth type (26 WeChat), or null. */
    private static JsonObject thirdAuth(RecordStore store, int userId, String authType) {
        JsonObject filter = by("userId", userId);
        filter.addProperty("authType", authType);
        List<JsonObject> found = store.find("thirdAuth", filter);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Binds the platform account to the user: refused with 80125 when it is bound to another user,
     * with 80124 when the user is bound to another account of the platform.
     */
    private static Answer thirdBind(RecordStore store, JsonObject body) {
        int userId = RecordStore.intOf(body, "userId", 0);
        String authType = text(body, "authType");
        JsonObject filter = new JsonObject();
        filter.addProperty("authType", authType);
        filter.addProperty("outerUserId", text(body, "outerUserId"));
        for (JsonObject bind : store.find("thirdAuth", filter)) {
            if (RecordStore.intOf(bind, "userId", 0) != userId) {
                return Answer.refuse(80125, "80125");
            }
        }
        JsonObject own = thirdAuth(store, userId, authType);
        if (own != null) {
            return text(body, "outerUserId").equals(RecordStore.textOf(own, "outerUserId")) ? Answer.ok(null) : Answer.refuse(80124, "80124");
        }
        JsonObject bind = RecordStore.filters(body);
        bind.remove("appCode");
        bind.remove("ipAddress");
        store.add("thirdAuth", bind);
        return Answer.ok(null);
    }

    /** Ends the cancellation period of a releasing account, which logs it in. */
    private static Answer revertRelease(RecordStore store, JsonObject body) {
        JsonObject user = store.get("user", RecordStore.intOf(body, "userId", 0));
        if (user == null || !"releasing".equals(RecordStore.textOf(user, "status"))) {
            return Answer.refuse(80108, "该账号不在注销期");
        }
        JsonObject changes = new JsonObject();
        changes.addProperty("status", "normal");
        store.update("user", user.get("userId").getAsInt(), changes);
        JsonObject content = new JsonObject();
        content.add("userId", user.get("userId"));
        return Answer.ok(content);
    }

    /** One entry of the user's extend info: {userID, dataCode, dataValue, successGetInfo}. */
    private static Answer extendInfo(RecordStore store, JsonObject body) {
        JsonObject user = store.get("user", RecordStore.intOf(body, "userId", 0));
        if (user == null) {
            return Answer.refuse(80107, "用户不存在");
        }
        String code = text(body, "infoKey");
        JsonObject info = user.has("extendInfo") ? user.getAsJsonObject("extendInfo") : new JsonObject();
        JsonObject content = new JsonObject();
        content.add("userID", user.get("userId"));
        content.addProperty("dataCode", code);
        content.addProperty("dataValue", info.has(code) ? RecordStore.textOf(info, code) : "");
        content.addProperty("successGetInfo", true);
        return Answer.ok(content);
    }

    /** The user's community figures, counted from the stored follows, subscriptions and posts. */
    private static Answer snsUser(RecordStore store, JsonObject body) {
        int userId = RecordStore.intOf(body, "userId", 0);
        JsonObject user = store.get("user", userId);
        if (user == null) {
            return Answer.refuse(80107, "用户不存在");
        }
        JsonObject content = new JsonObject();
        content.addProperty("userId", userId);
        content.add("nickName", user.get("nickName"));
        content.add("avatarUrl", user.get("avatarUrl"));
        content.addProperty("agriculturalExpertId", RecordStore.intOf(user, "expertId", 0));
        content.addProperty("beFollowedUserCount", store.count("userFollow", by("followUserId", userId)));
        content.addProperty("beSubscribedUserCount", store.count("userSubscribe", by("subscribeUserId", userId)));
        content.addProperty("threadQuantity", store.count("thread", by("userID", userId)));
        return Answer.ok(content);
    }

    /** Success when the user has a record in the collection (guide experts, declarations), else a refusal. */
    private static Answer has(RecordStore store, String collection, JsonObject body, String none) {
        return store.count(collection, by("userId", RecordStore.intOf(body, "userId", 0))) > 0
                ? Answer.ok(null) : Answer.refuse(40402, none);
    }

    private static Answer interests(RecordStore store, JsonObject body) {
        com.google.gson.JsonArray names = new com.google.gson.JsonArray();
        for (JsonObject interest : store.find("userInterest", by("userId", RecordStore.intOf(body, "userId", 0)))) {
            names.add(RecordStore.textOf(interest, "categoryName"));
        }
        return Answer.ok(names);
    }

    /** The user's farmer profile: the industry place, if any, with the user's gender and birthday. */
    private static Answer farmerProfile(RecordStore store, JsonObject body) {
        int userId = RecordStore.intOf(body, "userId", 0);
        JsonObject profile = store.getBy("farmerProfile", "userId", userId);
        JsonObject content = profile != null ? profile.deepCopy() : new JsonObject();
        JsonObject user = store.get("user", userId);
        if (user != null) {
            int gender = RecordStore.intOf(user, "gender", 0);
            content.addProperty("userGender", gender);
            content.addProperty("userGenderName", gender == 1 ? "男" : gender == 2 ? "女" : "");
            content.add("userBirthday", user.get("birthday"));
        }
        return Answer.ok(content);
    }

    private static JsonObject by(String field, int value) {
        JsonObject filter = new JsonObject();
        filter.addProperty(field, value);
        return filter;
    }

    /** The code last sent to the phone and not yet used, or null. */
    static String lastCode(RecordStore store, String phone) {
        JsonObject sent = store.getBy("authCode", "userLoginPhone", phone);
        return sent == null ? null : RecordStore.textOf(sent, "authCode");
    }

    private static Answer passwordLogin(RecordStore store, JsonObject user, JsonObject body, String unknown) {
        if (user == null) {
            return Answer.refuse(80101, unknown);
        }
        if (!text(body, "userPassword").equals(RecordStore.textOf(user, "password"))) {
            return Answer.refuse(80102, "密码错误");
        }
        return loggedIn(user, true);
    }

    /**
     * A login of a known user: refused when the account is cancelled; else {"userId"} with message
     * "80134" in the cancellation period, a notice when the password is weak (only for a login
     * by password), "" otherwise.
     */
    private static Answer loggedIn(JsonObject user, boolean byPassword) {
        String status = RecordStore.textOf(user, "status");
        if ("cancelled".equals(status)) {
            return Answer.refuse(80132, "该账号已注销，无法登录");
        }
        JsonObject content = new JsonObject();
        content.add("userId", user.get("userId"));
        if ("releasing".equals(status)) {
            return Answer.ok(content, "80134");
        }
        String password = RecordStore.textOf(user, "password");
        if (byPassword && isWeak(password)) {
            return Answer.ok(content, "您的密码安全等级较低，请修改密码");
        }
        return Answer.ok(content);
    }

    /**
     * The stand-in of the carrier's gateway: the number that a one-key token (made by the app's
     * stand-in of the carrier's SDK, "carrier:" + the device's number) stands for, or null.
     */
    private static String carrierNumber(String token) {
        return token.startsWith("carrier:") && token.length() > "carrier:".length() ? token.substring("carrier:".length()) : null;
    }

    /** One-key login: the token (accessCode) proves the number; an unknown number gets a new account. */
    private static Answer oneKeyLogin(RecordStore store, JsonObject body) {
        String phone = text(body, "mobile");
        if (!phone.equals(carrierNumber(text(body, "accessCode")))) {
            return Answer.refuse(80120, "本机号码校验失败");
        }
        JsonObject user = store.getBy("user", "loginPhone", phone);
        return loggedIn(user != null ? user : newUser(store, phone, null), false);
    }

    /**
     * A new password (6 to 20 characters, not weak, not the old one) for the user, proven by the
     * old password ("passwordVerify"), an SMS code to the login phone ("authCodeVerify") or the
     * carrier's token of the login phone ("mobileVerify").
     */
    private static Answer passwordUpdate(RecordStore store, JsonObject body) {
        JsonObject user = store.get("user", RecordStore.intOf(body, "userId", 0));
        if (user == null) {
            return Answer.refuse(80107, "用户不存在");
        }
        String phone = RecordStore.textOf(user, "loginPhone");
        switch (text(body, "authType")) {
            case "passwordVerify":
                if (!text(body, "oldPassword").equals(RecordStore.textOf(user, "password"))) {
                    return Answer.refuse(80102, "原密码错误");
                }
                break;
            case "authCodeVerify":
                if (!text(body, "mobile").equals(phone) || !useCode(store, phone, text(body, "authCode"))) {
                    return Answer.refuse(80103, "验证码错误或已过期");
                }
                break;
            case "mobileVerify":
                if (!phone.equals(carrierNumber(text(body, "accessCode")))) {
                    return Answer.refuse(80120, "本机号码与账号手机号不一致");
                }
                break;
            default:
                return Answer.refuse(80111, "不支持的验证方式");
        }
        return setPassword(store, user, text(body, "newPassword"));
    }

    private static Answer setPassword(RecordStore store, JsonObject user, String password) {
        if (password.length() < 6 || password.length() > 20) {
            return Answer.refuse(80109, "密码长度应为6-20位");
        }
        if (isWeak(password)) {
            return Answer.refuse(80110, "密码过于简单，请使用8位以上字母与数字的组合");
        }
        if (password.equals(RecordStore.textOf(user, "password"))) {
            return Answer.refuse(80112, "新密码不能与原密码相同");
        }
        JsonObject changes = new JsonObject();
        changes.addProperty("password", password);
        store.update("user", user.get("userId").getAsInt(), changes);
        return Answer.ok(null);
    }

    /** A page ("page", from 1, of "pageSize") of the user's certificates, newest first, with their PDF's address. */
    private static Answer certifications(StandInServer server, RecordStore store, JsonObject body) {
        List<JsonObject> all = store.find("certification", by("userId", RecordStore.intOf(body, "userId", 0)));
        all.sort((a, b) -> text(b, "publishTime").compareTo(text(a, "publishTime")));
        JsonObject paging = new JsonObject();
        paging.add("pageNum", body.get("page"));
        paging.add("pageSize", body.get("pageSize"));
        com.google.gson.JsonArray page = new com.google.gson.JsonArray();
        for (JsonObject record : RecordStore.page(all, paging)) {
            JsonObject item = record.deepCopy();
            item.addProperty("url", "http://127.0.0.1:" + server.port() + "/files/" + text(record, "filePath"));
            page.add(item);
        }
        return Answer.ok(page);
    }

    /**
     * The user's figures for the study pages: total lesson time of the usage records ("timeRecord",
     * times in milliseconds, activities "lesson") as hours and minutes, the administrator fields of
     * the user and the region of the declaration. The request names the user as "json".
     */
    private static Answer courseUser(RecordStore store, JsonObject body) {
        int userId = RecordStore.intOf(body, "json", 0);
        JsonObject user = store.get("user", userId);
        if (user == null) {
            return Answer.refuse(80107, "用户不存在");
        }
        long seconds = 0;
        JsonObject lessons = by("userId", userId);
        lessons.addProperty("activities", "lesson");
        for (JsonObject record : store.find("timeRecord", lessons)) {
            seconds += (Long.parseLong(text(record, "endTime")) - Long.parseLong(text(record, "startTime"))) / 1000;
        }
        JsonObject content = new JsonObject();
        content.addProperty("totalStudyDuration", seconds / 3600 + "小时" + seconds % 3600 / 60 + "分钟");
        content.addProperty("adminUserId", RecordStore.intOf(user, "adminUserId", 0));
        content.addProperty("adminUserType", RecordStore.intOf(user, "adminUserType", 0));
        content.add("adminUserLevel", user.get("adminUserLevel"));
        // as on a course's page: 2 a teacher (of a training class or a live course), 1 a learner
        boolean teaches = store.count("classTeacher", by("userId", userId)) > 0;
        for (JsonObject course : store.find("course", by("userId", userId))) {
            for (JsonObject lesson : store.find("lesson", by("courseId", RecordStore.intOf(course, "courseId", 0)))) {
                teaches |= RecordStore.intOf(lesson, "liveStatus", 0) > 0;
            }
        }
        content.addProperty("userRole", teaches ? 2 : 1);
        JsonObject declare = store.getBy("userDeclare", "userId", userId);
        if (declare != null) {
            content.add("declareProvince", declare.get("province"));
            content.add("declareCity", declare.get("city"));
            content.add("declareRegion", declare.get("region"));
        }
        return Answer.ok(content);
    }

    /**
     * The online classes that the user learns in (the course module's class members and
     * classrooms), each with its training class id, its courses and the share of their lessons
     * that the user has studied (study behaviour records).
     */
    private static Answer learningClasses(RecordStore store, JsonObject body) {
        int userId = RecordStore.intOf(body, "userId", 0);
        com.google.gson.JsonArray items = new com.google.gson.JsonArray();
        for (JsonObject member : store.find("classMember", by("studentId", userId))) {
            JsonObject room = store.getBy("classroom", "yunClassId", RecordStore.intOf(member, "classroomId", 0));
            if (room == null) {
                continue;
            }
            int lessons = 0;
            int studied = 0;
            com.google.gson.JsonArray courses = room.has("courses") ? room.getAsJsonArray("courses") : new com.google.gson.JsonArray();
            for (com.google.gson.JsonElement course : courses) {
                int courseId = RecordStore.intOf(course.getAsJsonObject(), "courseId", 0);
                lessons += store.count("lesson", by("courseId", courseId));
                JsonObject mine = by("userId", userId);
                mine.addProperty("courseId", courseId);
                java.util.Set<String> done = new java.util.HashSet<>();
                for (JsonObject record : store.find("studyBehavior", mine)) {
                    done.add(text(record, "lessonId"));
                }
                studied += done.size();
            }
            JsonObject item = new JsonObject();
            item.add("classId", room.get("classId"));
            item.add("className", room.get("className"));
            item.add("picture", room.get("classCover"));
            item.addProperty("classCourseNumber", "共" + courses.size() + "门课程");
            item.addProperty("progress", "学习进度 " + (lessons == 0 ? 0 : studied * 100 / lessons) + "%");
            item.addProperty("itemType", 1);
            items.add(item);
        }
        return Answer.ok(items);
    }

    /** A page of the live courses (courses with a live lesson) that the user teaches. */
    private static Answer liveTeaching(RecordStore store, JsonObject body) {
        List<JsonObject> live = new java.util.ArrayList<>();
        for (JsonObject course : store.find("course", by("userId", RecordStore.intOf(body, "userId", 0)))) {
            for (JsonObject lesson : store.find("lesson", by("courseId", RecordStore.intOf(course, "courseId", 0)))) {
                if (RecordStore.intOf(lesson, "liveStatus", 0) > 0) {
                    live.add(course);
                    break;
                }
            }
        }
        com.google.gson.JsonArray items = new com.google.gson.JsonArray();
        for (JsonObject course : RecordStore.page(live, body)) {
            JsonObject item = new JsonObject();
            item.add("classId", course.get("courseId"));
            item.add("className", course.get("title"));
            item.add("picture", course.get("smallPicture"));
            item.addProperty("classCourseNumber", "共" + store.count("lesson", by("courseId", RecordStore.intOf(course, "courseId", 0))) + "课时");
            item.addProperty("itemType", 2);
            items.add(item);
        }
        return Answer.ok(items);
    }

    private static boolean nickNameTaken(RecordStore store, int userId, String nickName) {
        JsonObject holder = store.getBy("user", "nickName", nickName);
        return holder != null && RecordStore.intOf(holder, "userId", 0) != userId;
    }

    /**
     * Changes the user's profile fields that the request carries (nickname, avatar, gender,
     * birthday); a nickname must not be blank, hold spaces or be another user's.
     */
    private static Answer modifyUser(RecordStore store, JsonObject body) {
        int userId = RecordStore.intOf(body, "userId", 0);
        if (store.get("user", userId) == null) {
            return Answer.refuse(80107, "用户不存在");
        }
        JsonObject changes = new JsonObject();
        String nickName = text(body, "userNickName");
        if (body.has("userNickName") && !nickName.isEmpty()) {
            if (nickName.trim().isEmpty() || nickName.contains(" ")) {
                return Answer.refuse(80115, "昵称不能含有空格");
            }
            if (nickNameTaken(store, userId, nickName)) {
                return Answer.refuse(80116, "该昵称已被使用");
            }
            changes.addProperty("nickName", nickName);
        }
        if (!text(body, "userAvatar").isEmpty()) {
            changes.addProperty("avatarUrl", text(body, "userAvatar"));
        }
        if (RecordStore.intOf(body, "userGender", 0) > 0) {
            changes.addProperty("gender", RecordStore.intOf(body, "userGender", 0));
        }
        if (!text(body, "userBirthday").isEmpty()) {
            changes.addProperty("birthday", text(body, "userBirthday"));
        }
        store.update("user", userId, changes);
        return Answer.ok(null);
    }

    /**
     * Applies for the release (cancellation) of the account whose login phone the SMS code was
     * sent to: the account is "releasing" for the configured number of days (a login in that time
     * can revoke it), with the reason kept.
     */
    private static Answer release(RecordStore store, JsonObject body) {
        String phone = text(body, "mobile");
        JsonObject user = store.getBy("user", "loginPhone", phone);
        if (user == null) {
            return Answer.refuse(80101, "该手机号未注册");
        }
        if (!"normal".equals(RecordStore.textOf(user, "status"))) {
            return Answer.refuse(80117, "该账号已在注销中");
        }
        if (text(body, "type").isEmpty()) {
            return Answer.refuse(80118, "请选择注销原因");
        }
        if (!useCode(store, phone, text(body, "authCode"))) {
            return Answer.refuse(80103, "验证码错误或已过期");
        }
        JsonObject changes = new JsonObject();
        changes.addProperty("status", "releasing");
        changes.addProperty("releaseTime", System.currentTimeMillis());
        changes.add("releaseType", body.get("type"));
        changes.add("releaseReason", body.get("reason"));
        store.update("user", user.get("userId").getAsInt(), changes);
        return Answer.ok(null);
    }

    /**
     * The user's real name and ID-card number: the number must be a valid one (its check digit) and
     * no other account's.
     */
    private static Answer passportSave(RecordStore store, JsonObject body) {
        int userId = RecordStore.intOf(body, "userId", 0);
        String number = text(body, "identityNumber").toUpperCase(java.util.Locale.ROOT);
        if (store.get("user", userId) == null) {
            return Answer.refuse(80107, "用户不存在");
        }
        if (text(body, "userName").trim().isEmpty() || !validIdCard(number)) {
            return Answer.refuse(80140, "姓名或身份证号码有误");
        }
        JsonObject holder = store.getBy("passportAuth", "identityNumber", number);
        if (holder != null && RecordStore.intOf(holder, "userId", 0) != userId) {
            return Answer.refuse(80141, "该身份证号已认证其他账号");
        }
        JsonObject auth = store.getBy("passportAuth", "userId", userId);
        JsonObject record = auth != null ? auth : store.add("passportAuth", by("userId", userId));
        record.addProperty("identityNumber", number);
        record.addProperty("userName", text(body, "userName").trim());
        return Answer.ok(null);
    }

    /** 18 characters whose last is the check digit of the first 17 (GB 11643). */
    private static boolean validIdCard(String number) {
        if (!number.matches("[0-9]{17}[0-9X]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (number.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == number.charAt(17);
    }

    /** A forgotten password, reset with an SMS code sent to the login phone. */
    private static Answer resetPassword(RecordStore store, JsonObject body) {
        String phone = text(body, "mobile");
        JsonObject user = store.getBy("user", "loginPhone", phone);
        if (user == null) {
            return Answer.refuse(80101, "该手机号未注册");
        }
        if (!useCode(store, phone, text(body, "authCode"))) {
            return Answer.refuse(80103, "验证码错误或已过期");
        }
        return setPassword(store, user, text(body, "newPassword"));
    }

    /** The user's new login phone, proven by the SMS code sent to it; no other account may have it. */
    private static Answer loginPhoneUpdate(RecordStore store, JsonObject body) {
        JsonObject user = store.get("user", RecordStore.intOf(body, "userId", 0));
        String phone = text(body, "mobile");
        if (user == null) {
            return Answer.refuse(80107, "用户不存在");
        }
        if (phone.equals(RecordStore.textOf(user, "loginPhone"))) {
            return Answer.refuse(80113, "新手机号不能与当前手机号相同");
        }
        if (store.getBy("user", "loginPhone", phone) != null) {
            return Answer.refuse(80104, "该手机号已注册");
        }
        if (!useCode(store, phone, text(body, "authCode"))) {
            return Answer.refuse(80103, "验证码错误或已过期");
        }
        JsonObject changes = new JsonObject();
        changes.addProperty("loginPhone", phone);
        store.update("user", user.get("userId").getAsInt(), changes);
        return Answer.ok(null);
    }

    /** Name and ID-card number of the declaration with that phone; empty when there is none. */
    private static Answer declareBrief(RecordStore store, JsonObject body) {
        JsonObject declare = store.getBy("userDeclare", "phone", text(body, "userPhone"));
        JsonObject content = new JsonObject();
        if (declare != null) {
            content.add("userName", declare.get("userName"));
            content.add("idCardNumber", declare.get("identityNumber"));
        }
        return Answer.ok(content);
    }

    /**
     * The declarations' phone follows the login phone: only to a phone that is now an account's
     * login phone (changed with its code).
     */
    private static Answer declarePhoneUpdate(RecordStore store, JsonObject body) {
        String newPhone = text(body, "newPhone");
        if (store.getBy("user", "loginPhone", newPhone) == null) {
            return Answer.refuse(80114, "新手机号未验证");
        }
        JsonObject changes = new JsonObject();
        changes.addProperty("phone", newPhone);
        for (JsonObject declare : store.find("userDeclare", byText("phone", text(body, "oldPhone")))) {
            store.update("userDeclare", declare.get("id").getAsInt(), changes);
        }
        return Answer.ok(null);
    }

    private static JsonObject byText(String field, String value) {
        JsonObject filter = new JsonObject();
        filter.addProperty(field, value);
        return filter;
    }

    /** Weak: shorter than 8, or only digits, or only letters. */
    private static boolean isWeak(String password) {
        return password == null || password.length() < 8 || password.matches("[0-9]+") || password.matches("[A-Za-z]+");
    }

    private static Answer info(RecordStore store, JsonObject body) {
        JsonObject user = store.get("user", RecordStore.intOf(body, "userId", 0));
        if (user == null) {
            return Answer.refuse(80107, "用户不存在");
        }
        JsonObject shown = store.shown("user", user);
        if (!shown.has("extendInfo")) {
            shown.add("extendInfo", new JsonObject());
        }
        return Answer.ok(shown);
    }

    /** Makes a 6-digit code for the phone (replacing an earlier one); the answer does not carry it. */
    private static Answer sendCode(RecordStore store, JsonObject body) {
        String phone = text(body, "userLoginPhone");
        if (phone.isEmpty()) {
            return Answer.refuse(80105, "请输入手机号");
        }
        dropCodes(store, phone);
        JsonObject sent = new JsonObject();
        sent.addProperty("userLoginPhone", phone);
        sent.addProperty("authCode", String.format("%06d", RANDOM.nextInt(1000000)));
        sent.addProperty("sendTime", System.currentTimeMillis());
        store.add("authCode", sent);
        JsonObject content = new JsonObject();
        content.addProperty("userLoginPhone", phone);
        return Answer.ok(content);
    }

    /** Logs in by phone and code; an unknown phone gets a new account. */
    private static Answer mobileAuth(RecordStore store, JsonObject body) {
        String phone = text(body, "userLoginPhone");
        if (!useCode(store, phone, text(body, "authCode"))) {
            return Answer.refuse(80103, "验证码错误或已过期");
        }
        JsonObject user = store.getBy("user", "loginPhone", phone);
        return loggedIn(user != null ? user : newUser(store, phone, null), false);
    }

    private static Answer register(RecordStore store, JsonObject body) {
        String phone = text(body, "userLoginPhone");
        String password = text(body, "userPassword");
        if (store.getBy("user", "loginPhone", phone) != null) {
            return Answer.refuse(80104, "该手机号已注册");
        }
        if (password.isEmpty()) {
            return Answer.refuse(80106, "请输入密码");
        }
        if (!useCode(store, phone, text(body, "authCode"))) {
            return Answer.refuse(80103, "验证码错误或已过期");
        }
        JsonObject content = new JsonObject();
        content.add("userId", newUser(store, phone, password).get("userId"));
        return Answer.ok(content);
    }

    private static JsonObject newUser(RecordStore store, String phone, String password) {
        JsonObject user = new JsonObject();
        user.addProperty("loginPhone", phone);
        user.addProperty("password", password);
        user.addProperty("status", "normal");
        return store.add("user", user);
    }

    /** Whether the code is the one sent to the phone within its lifetime; a matching code is used up. */
    private static boolean useCode(RecordStore store, String phone, String code) {
        JsonObject sent = store.getBy("authCode", "userLoginPhone", phone);
        boolean valid = sent != null && !code.isEmpty() && code.equals(RecordStore.textOf(sent, "authCode"))
                && System.currentTimeMillis() - sent.get("sendTime").getAsLong() <= CODE_LIFETIME_MS;
        if (valid) {
            dropCodes(store, phone);
        }
        return valid;
    }

    private static void dropCodes(RecordStore store, String phone) {
        JsonObject filter = new JsonObject();
        filter.addProperty("userLoginPhone", phone);
        List<JsonObject> sent = store.find("authCode", filter);
        for (JsonObject record : sent) {
            store.remove("authCode", record.get("id").getAsInt());
        }
    }

    private static String text(JsonObject body, String field) {
        String value = RecordStore.textOf(body, field);
        return value == null ? "" : value;
    }
}
