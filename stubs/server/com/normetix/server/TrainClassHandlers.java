// Stand-in for the app's backend: the training-class module's methods. Training classes
// ("trainClass", keyed by classId) with their learners, teachers, schedule, materials, bases and
// courses; teacher and class evaluations (an SMS code guards the classes that ask for one); online
// classrooms ("classroom", keyed by yunClassId, shared with the course module) and who joined them
// ("classMember"); classroom-monitor rooms.
package com.normetix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

final class TrainClassHandlers {
    static final long DAY = 24L * 60 * 60 * 1000;
    private static final long CODE_LIFETIME_MS = 10 * 60 * 1000;
    private static final Random RANDOM = new Random();

    private TrainClassHandlers() {
    }

    static void register(StandInServer server) {
        RecordStore store = server.store();
        store.keyField("trainClass", "classId");
        store.keyField("classroom", "yunClassId");
        store.hide("evaluationCode", "code");
        server.on("bison.trainClass.detail", body -> detail(store, body));
        server.on("bison.trainClass.section", body -> Answer.ok(section(store, num(body, "classId"), text(body, "section"))));
        server.on("bison.trainClass.courseInfo", body -> courseInfo(store, body));
        server.on("bison.trainClass.declareStatus", body -> declareStatus(store, body));
        server.on("bison.trainClass.teaching", body -> teaching(store, num(body, "userId")));
        server.on("bison.trainClass.offline", body -> offline(store, body));
        server.on("bison.classEvaluation.judge", body -> judge(store, body));
        server.on("bison.evaluationCode.send", body -> sendCode(store, body));
        server.on("bison.evaluationCode.affirm", body -> affirmCode(store, body));
        server.on("bison.teacherEvaluation.add", body -> evaluateTeacher(store, body));
        server.on("bison.classEvaluation.add", body -> evaluateClass(store, body));
        server.on("bison.classroom.list", body -> classrooms(store, body, false));
        server.on("bison.classroom.schoolList", body -> classrooms(store, body, true));
        server.on("bison.classroom.enroll", body -> enroll(store, body));
        server.on("bison.classroom.detail", body -> classroomDetail(store, body));
        server.on("bison.rtcRoom.create", body -> createRoom(store, body));
        server.on("bison.rtcRoom.join", body -> joinRoom(store, body));
    }

    // ---- shared with StatisticalHandlers

    /** Midnight of today, server time. */
    static long today() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    static int thisYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * The training classes, each given (once after a reset) its trainingYear from yearOffset and its
     * times from the day offsets of the starting data.
     */
    static List<JsonObject> classes(RecordStore store) {
        List<JsonObject> classes = store.find("trainClass", new JsonObject());
        for (JsonObject c : classes) {
            if (!c.has("trainingYear")) {
                c.addProperty("trainingYear", String.valueOf(thisYear() + num(c, "yearOffset")));
                for (String field : new String[]{"trainingBegin", "trainingEnd", "evaluateBegin", "evaluateEnd"}) {
                    String days = field.startsWith("training") ? field.substring(8).toLowerCase() + "Days" : field + "Days";
                    c.addProperty(field + "Time", today() + num(c, days) * DAY);
                }
            }
        }
        return classes;
    }

    static JsonObject trainClass(RecordStore store, int classId) {
        for (JsonObject c : classes(store)) {
            if (num(c, "classId") == classId) {
                return c;
            }
        }
        return null;
    }

    static List<JsonObject> learners(RecordStore store, int classId) {
        return store.find("classLearner", by("classId", classId));
    }

    static int count(List<JsonObject> records, String flag) {
        int n = 0;
        for (JsonObject r : records) {
            n += r.has(flag) && r.get(flag).getAsBoolean() ? 1 : 0;
        }
        return n;
    }

    static JsonObject by(String field, Object value) {
        JsonObject filter = new JsonObject();
        filter.addProperty(field, String.valueOf(value));
        return filter;
    }

    static JsonObject by(String field, Object value, String field2, Object value2) {
        JsonObject filter = by(field, value);
        filter.addProperty(field2, String.valueOf(value2));
        return filter;
    }

    static String text(JsonObject body, String field) {
        String value = RecordStore.textOf(body, field);
        return value == null ? "" : value;
    }

    static int num(JsonObject body, String field) {
        return RecordStore.intOf(body, field, 0);
    }

    static long time(JsonObject record, String field) {
        return record.has(field) ? record.get(field).getAsLong() : 0;
    }

    /** "评价未开始", "评价已结束" or "" (open) for the class's evaluation window now. */
    static String evaluationWindow(JsonObject c) {
        long now = System.currentTimeMillis();
        return now < time(c, "evaluateBeginTime") ? "评价未开始" : now > time(c, "evaluateEndTime") ? "评价已结束" : "";
    }

    /** The class as a class-list item (MyNGClassTrainingSimpleViewModel) with its counts. */
    static JsonObject classItem(RecordStore store, JsonObject c) {
        JsonObject item = new JsonObject();
        for (String field : new String[]{"classId", "yunClassId", "className", "majorName", "majorTypeName", "organizationName",
                "trainingYear", "trainingType", "trainingBeginTime", "trainingEndTime", "educationType", "province",
                "classIntroduction", "classCover"}) {
            item.add(field, c.get(field));
        }
        List<JsonObject> learners = learners(store, num(c, "classId"));
        int approved = 0;
        for (JsonObject l : learners) {
            approved += "APPROVE".equals(text(l, "approveStatus")) ? 1 : 0;
        }
        String window = evaluationWindow(c);
        item.addProperty("evaluateTitle", window.isEmpty() ? "评价中" : window);
        item.addProperty("trainingUserCount", learners.size());
        item.addProperty("approvedUserCount", approved);
        item.addProperty("onlineFinishUserCount", count(learners, "onlineFinished"));
        item.addProperty("evaluateUserCount", store.count("classEvaluation", by("classId", num(c, "classId"))));
        item.addProperty("classItemCount", store.count("classCourse", by("classId", num(c, "classId"))));
        return item;
    }

    // ---- training classes

    /**
     * The class (NGClassDetailViewModel); with a userId also the user's evaluation state, and
     * isSuccess false when the user is no approved learner of the class.
     */
    private static Answer detail(RecordStore store, JsonObject body) {
        int classId = num(body, "classId");
        JsonObject c = trainClass(store, classId);
        if (c == null) {
            return Answer.refuse(40401, "培训班不存在");
        }
        JsonObject d = new JsonObject();
        d.addProperty("classId", classId);
        d.add("classTitle", c.get("className"));
        d.addProperty("classMajorName", text(c, "majorName") + "-" + text(c, "majorTypeName"));
        d.add("classDetialInfo", c.get("classIntroduction"));
        d.add("organizationName", c.get("organizationName"));
        JsonArray teachers = section(store, classId, "teacher");
        JsonArray schedule = section(store, classId, "schedule");
        d.addProperty("classMemberCountDesc", "共" + section(store, classId, "classmate").size() + "名学员");
        d.addProperty("teacherCountDesc", "共" + teachers.size() + "位老师");
        d.addProperty("scheduleCountDesc", "共" + schedule.size() + "节课");
        d.add("teacherViewModels", teachers);
        d.add("scheduleViewModels", schedule);
        d.add("videoCourseList", store.shown("classCourse", store.find("classCourse", by("classId", classId))));
        d.addProperty("materialCount", store.count("classMaterial", by("classId", classId)));
        d.addProperty("baseCount", store.count("classBase", by("classId", classId)));
        d.addProperty("isClassFinished", System.currentTimeMillis() > time(c, "trainingEndTime"));
        d.add("section", c.get("section"));
        d.addProperty("totalPlanCount", schedule.size());
        d.addProperty("isSuccess", true);
        d.addProperty("message", "");
        int userId = num(body, "userId");
        if (userId > 0) {
            String refusal = canEvaluate(store, c, userId);
            boolean evaluated = store.count("classEvaluation", by("classId", classId, "userId", userId)) > 0;
            String window = evaluationWindow(c);
            d.addProperty("hadEvaluated", evaluated);
            d.addProperty("evaluatePlanCount", store.count("teacherEvaluation", by("classId", classId, "userId", userId)));
            d.addProperty("evaluateState", evaluated || refusal == null);
            d.addProperty("evaluateDesc", evaluated ? "已评价" : window.isEmpty() ? "评价中" : window);
            d.addProperty("evaluateActionDesc", evaluated ? "查看评价" : "去评价");
            if (!isLearner(store, classId, userId)) {
                d.addProperty("isSuccess", false);
                d.addProperty("message", "您不是该班级的学员");
            }
        }
        return Answer.ok(d);
    }

    /** Rows {id, title, subTitle; teacherId of a teacher or lesson} of a class's teachers, schedule, materials, bases or classmates. */
    private static JsonArray section(RecordStore store, int classId, String section) {
        JsonArray rows = new JsonArray();
        String collection = section.equals("classmate") ? "classLearner" : "class" + Character.toUpperCase(section.charAt(0)) + section.substring(1);
        for (JsonObject r : store.find(collection, by("classId", classId))) {
            JsonObject row = new JsonObject();
            switch (section) {
                case "teacher":
                    row(row, num(r, "teacherId"), text(r, "name"), text(r, "title"));
                    row.addProperty("teacherId", num(r, "teacherId"));
                    break;
                case "schedule":
                    String day = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).format(today() + num(r, "dayOffset") * DAY);
                    row(row, num(r, "planId"), text(r, "topic"), day + " " + teacherName(store, classId, num(r, "teacherId")) + " · " + text(r, "place"));
                    row.addProperty("teacherId", num(r, "teacherId"));
                    break;
                case "material":
                    row(row, num(r, "id"), text(r, "title"), text(r, "publisher"));
                    break;
                case "base":
                    row(row, num(r, "id"), text(r, "name"), text(r, "address"));
                    break;
                case "classmate":
                    if (!"APPROVE".equals(text(r, "approveStatus"))) {
                        continue;
                    }
                    String phone = text(r, "loginPhone");
                    row(row, num(r, "userId"), text(r, "userName"), phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
                    break;
                default:
                    continue;
            }
            rows.add(row);
        }
        return rows;
    }

    private static void row(JsonObject row, int id, String title, String subTitle) {
        row.addProperty("id", id);
        row.addProperty("title", title);
        row.addProperty("subTitle", subTitle);
    }

    private static String teacherName(RecordStore store, int classId, int teacherId) {
        JsonObject teacher = store.find("classTeacher", by("classId", classId, "teacherId", teacherId)).stream().findFirst().orElse(null);
        return teacher == null ? "" : text(teacher, "name");
    }

    private static boolean isLearner(RecordStore store, int classId, int userId) {
        return store.count("classLearner", by("classId", classId, "userId", userId, "approveStatus", "APPROVE")) > 0;
    }

    private static JsonObject by(String f1, Object v1, String f2, Object v2, String f3, Object v3) {
        JsonObject filter = by(f1, v1, f2, v2);
        filter.addProperty(f3, String.valueOf(v3));
        return filter;
    }

    /** Why the user may not evaluate the class now, or null when the user may. */
    private static String canEvaluate(RecordStore store, JsonObject c, int userId) {
        if (!isLearner(store, num(c, "classId"), userId)) {
            return "您不是该班级的学员";
        }
        String window = evaluationWindow(c);
        return window.isEmpty() ? null : window.equals("评价未开始") ? "班级评价未开启" : "班级评价已结束";
    }

    /**
     * The class as a course detail (CourseDetailInfoViewModel) for the declared-class screens: a
     * training class, else the online classroom of that class id (as the course module keeps it).
     */
    private static Answer courseInfo(RecordStore store, JsonObject body) {
        int classId = num(body, "classId");
        JsonObject c = trainClass(store, classId);
        JsonObject classroom = c != null ? null : store.getBy("classroom", "classId", classId);
        if (c == null && classroom == null) {
            return Answer.refuse(40401, "培训班不存在");
        }
        JsonObject source = c != null ? c : classroom;
        JsonObject info = new JsonObject();
        info.addProperty("classId", String.valueOf(classId));
        info.add("title", source.get("className"));
        info.add("about", source.get("classIntroduction"));
        info.add("largePicture", source.get("classCover"));
        info.add("organizationName", source.get("organizationName"));
        info.add("majorName", source.get("majorName"));
        info.add("trainingYear", source.get("trainingYear"));
        String window = c != null ? evaluationWindow(c) : "";
        info.addProperty("evaluateTitle", c == null ? text(classroom, "evaluateTitle") : window.isEmpty() ? "去评价" : window);
        info.addProperty("studentNum", c != null ? learners(store, classId).size()
                : store.count("classMember", by("classroomId", num(classroom, "yunClassId"))));
        JsonArray teachers = new JsonArray();
        for (JsonObject t : store.find("classTeacher", by("classId", classId))) {
            JsonObject teacher = new JsonObject();
            teacher.add("nickname", t.get("name"));
            teachers.add(teacher);
        }
        info.add("teachers", teachers);
        return Answer.ok(info);
    }

    /**
     * For each of classIds, in order, the user's declaration status in it (userStatus): of a
     * learner of a training class, else of a declaration kept by the course module.
     */
    private static Answer declareStatus(RecordStore store, JsonObject body) {
        JsonArray statuses = new JsonArray();
        for (JsonElement id : body.getAsJsonArray("classIds")) {
            List<JsonObject> learner = store.find("classLearner", by("classId", id.getAsString(), "userId", num(body, "userId")));
            List<JsonObject> declared = store.find("declareUser", by("classId", id.getAsString(), "userId", num(body, "userId")));
            JsonObject status = new JsonObject();
            status.addProperty("classId", id.getAsInt());
            status.addProperty("userStatus", !learner.isEmpty() ? text(learner.get(0), "approveStatus")
                    : !declared.isEmpty() ? text(declared.get(0), "userStatus") : "NOT_SUBMIT");
            statuses.add(status);
        }
        return Answer.ok(statuses);
    }

    private static JsonObject offlineItem(RecordStore store, JsonObject c) {
        JsonObject item = new JsonObject();
        item.add("classId", c.get("classId"));
        item.add("className", c.get("className"));
        item.add("organizationName", c.get("organizationName"));
        item.addProperty("areaName", text(c, "province") + text(c, "city") + text(c, "region"));
        item.add("trainingBeginTime", c.get("trainingBeginTime"));
        item.add("trainingEndTime", c.get("trainingEndTime"));
        item.addProperty("trainingUserCount", learners(store, num(c, "classId")).size());
        return item;
    }

    /** The offline classes that the user teaches, latest first. */
    private static Answer teaching(RecordStore store, int userId) {
        JsonArray items = new JsonArray();
        List<JsonObject> classes = new ArrayList<>(classes(store));
        classes.sort(Comparator.comparingLong(c -> -time(c, "trainingBeginTime")));
        for (JsonObject c : classes) {
            if (num(c, "educationType") != 1 && store.count("classTeacher", by("classId", num(c, "classId"), "userId", userId)) > 0) {
                items.add(offlineItem(store, c));
            }
        }
        return Answer.ok(items);
    }

    /** A page of the offline classes in session now, in the area (empty names match all). */
    private static Answer offline(RecordStore store, JsonObject body) {
        long now = System.currentTimeMillis();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : classes(store)) {
            if (num(c, "educationType") != 1 && time(c, "trainingBeginTime") <= now && now <= time(c, "trainingEndTime")
                    && inArea(c, text(body, "province"), text(body, "city"), text(body, "region"))) {
                found.add(offlineItem(store, c));
            }
        }
        return Answer.ok(RecordStore.page(found, body));
    }

    static boolean inArea(JsonObject r, String province, String city, String region) {
        return (province.isEmpty() || province.equals(text(r, "province"))) && (city.isEmpty() || city.equals(text(r, "city")))
                && (region.isEmpty() || region.equals(text(r, "region")));
    }

    // ---- evaluation

    private static Answer judge(RecordStore store, JsonObject body) {
        JsonObject c = trainClass(store, num(body, "classId"));
        if (c == null) {
            return Answer.refuse(40401, "培训班不存在");
        }
        String refusal = canEvaluate(store, c, num(body, "userId"));
        return refusal == null ? Answer.ok(null) : Answer.refuse(40601, refusal);
    }

    /** Sends a 6-digit code for the evaluation to the user's own phone (the answer does not carry it). */
    private static Answer sendCode(RecordStore store, JsonObject body) {
        JsonObject user = store.get("user", num(body, "userId"));
        String phone = text(body, "phoneNumber");
        if (user == null || !phone.equals(text(user, "loginPhone"))) {
            return Answer.refuse(40602, "手机号与当前账号不符");
        }
        for (JsonObject old : store.find("evaluationCode", by("userId", num(body, "userId")))) {
            store.remove("evaluationCode", num(old, "id"));
        }
        JsonObject code = new JsonObject();
        code.addProperty("userId", num(body, "userId"));
        code.addProperty("phoneNumber", phone);
        code.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
        code.addProperty("sendTime", System.currentTimeMillis());
        store.add("evaluationCode", code);
        return Answer.ok(null);
    }

    /** The user's code for the phone while it lives, or null. */
    private static JsonObject liveCode(RecordStore store, int userId, String phone) {
        for (JsonObject code : store.find("evaluationCode", by("userId", userId))) {
            if ((phone == null || phone.equals(text(code, "phoneNumber")))
                    && System.currentTimeMillis() - time(code, "sendTime") <= CODE_LIFETIME_MS) {
                return code;
            }
        }
        return null;
    }

    /** Success when a live evaluation code was sent to this phone of the user. */
    private static Answer affirmCode(RecordStore store, JsonObject body) {
        return liveCode(store, num(body, "userId"), text(body, "phoneNumber")) != null
                ? Answer.ok(null) : Answer.refuse(40603, "请先获取验证码");
    }

    /** Refusal of an evaluation of the class by the user (rules, SMS code), or null. */
    private static Answer evaluationRefusal(RecordStore store, JsonObject c, JsonObject body) {
        if (c == null) {
            return Answer.refuse(40401, "培训班不存在");
        }
        String refusal = canEvaluate(store, c, num(body, "userId"));
        if (refusal != null) {
            return Answer.refuse(40601, refusal);
        }
        if (c.has("needVerifyCode") && c.get("needVerifyCode").getAsBoolean()) {
            JsonObject code = liveCode(store, num(body, "userId"), null);
            if (code == null || !text(code, "code").equals(text(body, "authCode"))) {
                return Answer.refuse(40604, "验证码错误或已过期");
            }
        }
        return null;
    }

    /** One teacher's (or, with a planId, one lesson's) evaluation: score 1-5 in content, comment in remark. */
    private static Answer evaluateTeacher(RecordStore store, JsonObject body) {
        int classId = num(body, "classId");
        Answer refusal = evaluationRefusal(store, trainClass(store, classId), body);
        if (refusal != null) {
            return refusal;
        }
        int score = num(body, "content");
        if (score < 1 || score > 5) {
            return Answer.refuse(40605, "请为老师打分");
        }
        JsonObject key = by("classId", classId, "userId", num(body, "userId"), "teacherId", num(body, "teacherId"));
        key.addProperty("planId", String.valueOf(num(body, "planId")));
        if (store.count("teacherEvaluation", key) > 0) {
            return Answer.refuse(40606, "您已评价过该老师");
        }
        JsonObject evaluation = new JsonObject();
        for (String field : new String[]{"classId", "teacherId", "planId", "userId"}) {
            evaluation.addProperty(field, num(body, field));
        }
        evaluation.addProperty("score", score);
        evaluation.addProperty("remark", text(body, "remark"));
        store.add("teacherEvaluation", evaluation);
        return Answer.ok(null);
    }

    /**
     * The user's evaluation of the whole class, once, after every teacher (every lesson of a class
     * evaluated by lesson) was evaluated; it uses up the SMS code.
     */
    private static Answer evaluateClass(RecordStore store, JsonObject body) {
        int classId = num(body, "classId");
        int userId = num(body, "userId");
        JsonObject c = trainClass(store, classId);
        Answer refusal = evaluationRefusal(store, c, body);
        if (refusal != null) {
            return refusal;
        }
        if (store.count("classEvaluation", by("classId", classId, "userId", userId)) > 0) {
            return Answer.refuse(40607, "您已评价过该班级");
        }
        boolean byPlan = c.get("section").getAsBoolean();
        int needed = byPlan ? store.count("classSchedule", by("classId", classId)) : store.count("classTeacher", by("classId", classId));
        if (store.count("teacherEvaluation", by("classId", classId, "userId", userId)) < needed) {
            return Answer.refuse(40608, "请先完成对每位老师的评价");
        }
        int score = num(body, "score");
        if (score < 1 || score > 5) {
            return Answer.refuse(40605, "请为班级打分");
        }
        JsonObject user = store.get("user", userId);
        JsonObject evaluation = new JsonObject();
        evaluation.addProperty("classId", classId);
        evaluation.addProperty("userId", userId);
        evaluation.addProperty("userName", user == null ? "" : text(user, "userName"));
        evaluation.addProperty("score", score);
        evaluation.addProperty("content", text(body, "content"));
        store.add("classEvaluation", evaluation);
        for (JsonObject code : store.find("evaluationCode", by("userId", userId))) {
            store.remove("evaluationCode", num(code, "id"));
        }
        return Answer.ok(null);
    }

    // ---- online classrooms

    /**
     * A page of classrooms as {classList, isSuccess, message}: of a school (bySchool), or filtered by
     * the student who joined them, status, public status, origin and area (a classroom without an
     * area is open to all), latest start first.
     */
    private static Answer classrooms(RecordStore store, JsonObject body, boolean bySchool) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : store.find("classroom", new JsonObject())) {
            boolean match = bySchool ? text(r, "schoolId").equals(text(body, "schoolId"))
                    : num(body, "classroomFrom") == 0 || num(body, "classroomFrom") == RecordStore.intOf(r, "classroomFrom", 1);
            match &= !r.has("province") || inArea(r, text(body, "province"), text(body, "city"), text(body, "region"));
            for (String field : new String[]{"publicStatus", "classroomStatus"}) {
                match &= text(body, field).isEmpty() || text(body, field).equals(text(r, field));
            }
            if (num(body, "studentId") > 0) {
                match &= store.count("classMember", by("classroomId", num(r, "yunClassId"), "studentId", num(body, "studentId"))) > 0;
            }
            if (match) {
                found.add(r);
            }
        }
        found.sort(Comparator.comparingLong(r -> -time(r, "trainingBeginTime")));
        JsonArray list = new JsonArray();
        for (JsonObject r : RecordStore.page(found, body)) {
            JsonObject item = new JsonObject();
            item.add("classId", r.get("yunClassId"));
            item.add("classTitle", r.get("className"));
            item.addProperty("courseCount", String.valueOf(courseCount(r)));
            item.add("picUrl", r.get("classCover"));
            list.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("classList", list);
        answer.addProperty("isSuccess", true);
        answer.addProperty("message", "");
        return Answer.ok(answer);
    }

    private static int courseCount(JsonObject classroom) {
        return classroom.has("courses") ? classroom.getAsJsonArray("courses").size() : 0;
    }

    /** Enrols the student in a public, approved classroom, once. */
    private static Answer enroll(RecordStore store, JsonObject body) {
        JsonObject classroom = store.get("classroom", num(body, "classroomId"));
        int studentId = num(body, "studentId");
        if (classroom == null) {
            return Answer.refuse(40401, "课堂不存在");
        }
        if (!"PUBLIC".equals(text(classroom, "publicStatus")) || !"APPROVED".equals(text(classroom, "classroomStatus"))) {
            return Answer.refuse(40609, "该课堂未开放报名");
        }
        JsonObject member = by("classroomId", num(classroom, "yunClassId"), "studentId", studentId);
        if (studentId == 0 || store.count("classMember", member) > 0) {
            return Answer.refuse(40610, studentId == 0 ? "请先登录" : "您已加入该课堂");
        }
        JsonObject record = new JsonObject();
        record.addProperty("classroomId", num(classroom, "yunClassId"));
        record.addProperty("studentId", studentId);
        store.add("classMember", record);
        return Answer.ok(null);
    }

    private static Answer classroomDetail(RecordStore store, JsonObject body) {
        JsonObject r = store.get("classroom", num(body, "classroomId"));
        if (r == null) {
            return Answer.refuse(40401, "课堂不存在");
        }
        int id = num(r, "yunClassId");
        JsonObject detail = new JsonObject();
        detail.addProperty("classroomId", id);
        detail.add("classroomTitle", r.get("className"));
        detail.add("about", r.get("classIntroduction"));
        detail.add("picUrl", r.get("classCover"));
        detail.addProperty("teacherName", text(r, "teacherName"));
        detail.addProperty("courseCount", courseCount(r));
        detail.addProperty("studentCount", store.count("classMember", by("classroomId", id)));
        detail.addProperty("enrolled", store.count("classMember", by("classroomId", id, "studentId", num(body, "userId"))) > 0);
        return Answer.ok(detail);
    }

    // ---- classroom monitor (the video itself is the vendor's)

    /** An administrator opens a room on an offline class in session; the token names the room. */
    private static Answer createRoom(RecordStore store, JsonObject body) {
        JsonObject user = store.get("user", num(body, "userId"));
        if (user == null || num(user, "adminUserType") == 0) {
            return Answer.refuse(40611, "无权查看课堂实况");
        }
        JsonObject c = trainClass(store, num(body, "classId"));
        long now = System.currentTimeMillis();
        if (c == null || num(c, "educationType") == 1 || now < time(c, "trainingBeginTime") || now > time(c, "trainingEndTime")) {
            return Answer.refuse(40612, "该班级当前没有线下课程");
        }
        JsonObject room = new JsonObject();
        room.addProperty("classId", num(c, "classId"));
        room.addProperty("userId", num(body, "userId"));
        int id = num(store.add("rtcRoom", room), "id");
        JsonObject answer = new JsonObject();
        answer.addProperty("token", "room-" + id);
        return Answer.ok(answer);
    }

    private static Answer joinRoom(RecordStore store, JsonObject body) {
        String roomId = text(body, "roomId");
        JsonObject room = roomId.startsWith("room-") ? store.get("rtcRoom", RecordStore.intOf(by("id", roomId.substring(5)), "id", 0)) : null;
        if (room == null) {
            return Answer.refuse(40613, "房间不存在");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("token", roomId + "-" + num(body, "userId") + "-" + Long.toHexString(RANDOM.nextLong()));
        return Answer.ok(answer);
    }
}
