// Stand-in for the app's backend: the statistics module's methods. Administrators are users with
// adminUserType (1/2 regional statistics at adminUserLevel 4 national, 3 province, 2 city, 1 county
// of their declared location; 3 a training organisation, adminUserId). Statistics are counted from
// the training tasks ("trainTask"), the training classes and their learners and evaluations, the
// users and the uploaded usage records ("timeRecord", times in milliseconds as text).
package com.normetix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static com.normetix.server.TrainClassHandlers.DAY;
import static com.normetix.server.TrainClassHandlers.by;
import static com.normetix.server.TrainClassHandlers.num;
import static com.normetix.server.TrainClassHandlers.text;

final class StatisticalHandlers {
    private static final String[] LEVEL_FIELDS = {"", "region", "city", "province"};
    private static final String OWN_LEVEL = "本级任务";

    private StatisticalHandlers() {
    }

    static void register(StandInServer server) {
        RecordStore store = server.store();
        server.on("bison.timeRecord.add", body -> addTimeRecord(store, body));
        server.on("bison.adminUser.get", body -> adminUser(store, body));
        server.on("bison.statistical.summary", body -> summary(store, body));
        server.on("bison.statistical.learnerList", body -> learnerList(store, body));
        server.on("bison.statisticTraining.overview", body -> overview(store, body));
        server.on("bison.statisticEvaluate.overview", body -> overview(store, body));
        server.on("bison.statisticTraining.list", body -> rows(store, body, 0));
        server.on("bison.statisticEvaluate.list", body -> rows(store, body, 1));
        server.on("bison.organizationClass.list", body -> organizationClasses(store, body));
        server.on("bison.organizationClass.courseList", body -> Answer.ok(store.shown("classCourse",
                RecordStore.page(store.find("classCourse", by("classId", num(body, "classId"))), body))));
        server.on("bison.organizationClass.evaluationList", body -> Answer.ok(store.shown("classEvaluation",
                RecordStore.page(store.find("classEvaluation", by("classId", num(body, "classId"))), body))));
        server.on("bison.organizationClass.secondaryUserList", body -> classLearners(store, body, num(body, "classId")));
        server.on("bison.organizationClass.onlineUserList", body -> classLearners(store, body, onlineClassId(store, num(body, "classroomId"))));
        server.on("bison.organizationTraining.statistic", body -> organizationStatistic(store, body));
    }

    // ---- usage time

    /** Stores one usage record; one without a user or with its end before its start is not taken. */
    private static Answer addTimeRecord(RecordStore store, JsonObject body) {
        long start = millis(text(body, "startTime"));
        long end = millis(text(body, "endTime"));
        boolean valid = num(body, "userId") != 0 && start > 0 && end >= start;
        if (valid) {
            JsonObject record = new JsonObject();
            for (String field : new String[]{"userId", "activities", "courseId", "lessonId", "startTime", "endTime", "version"}) {
                record.add(field, body.get(field));
            }
            store.add("timeRecord", record);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("isUploadSuccess", valid);
        return Answer.ok(answer);
    }

    private static long millis(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- administrators

    private static String area(JsonObject user, String level) {
        JsonObject location = user.has("declareLocation") ? user.getAsJsonObject("declareLocation") : null;
        return location == null || !location.has(level) ? "" : text(location.getAsJsonObject(level), "areaName");
    }

    /** The administrator account of the phone: adminUserType 0 for other users. */
    private static Answer adminUser(RecordStore store, JsonObject body) {
        JsonObject user = store.getBy("user", "loginPhone", text(body, "loginPhone"));
        if (user == null) {
            return Answer.refuse(80107, "用户不存在");
        }
        JsonObject admin = new JsonObject();
        admin.addProperty("adminUserId", num(user, "adminUserId"));
        admin.addProperty("adminUserType", num(user, "adminUserType"));
        admin.addProperty("adminUserLevel", text(user, "adminUserLevel"));
        admin.addProperty("province", area(user, "province"));
        admin.addProperty("city", area(user, "city"));
        admin.addProperty("region", area(user, "county"));
        return Answer.ok(admin);
    }

    private static int level(JsonObject admin) {
        try {
            return Integer.parseInt(text(admin, "adminUserLevel"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The users living in the regional administrator's area (all users for a national one). */
    private static List<JsonObject> usersOf(RecordStore store, JsonObject admin) {
        int level = level(admin);
        List<JsonObject> users = new ArrayList<>();
        String[] fields = {"county", "city", "province"};
        for (JsonObject user : store.find("user", new JsonObject())) {
            JsonObject location = user.has("location") ? user.getAsJsonObject("location") : new JsonObject();
            boolean in = level >= 1 && level <= 4;
            for (int fieldLevel = Math.max(level, 1); in && fieldLevel <= 3; fieldLevel++) {
                String field = fields[fieldLevel - 1];
                in = location.has(field) && area(admin, field).equals(text(location.getAsJsonObject(field), "areaName"));
            }
            if (in) {
                users.add(user);
            }
        }
        return users;
    }

    private static Answer regionalAdmin(JsonObject admin) {
        return admin == null || (num(admin, "adminUserType") != 1 && num(admin, "adminUserType") != 2) || level(admin) == 0
                ? Answer.refuse(40702, "您没有查看统计的权限") : null;
    }

    /** Start and end (exclusive) of the day asked for ("date" yyyy-MM-dd), today by default. */
    private static long[] day(JsonObject body) {
        long start = TrainClassHandlers.today();
        if (!text(body, "date").isEmpty()) {
            try {
                start = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(text(body, "date")).getTime();
            } catch (ParseException e) {
                return null;
            }
        }
        return new long[]{start, start + DAY};
    }

    /** Users of the area: new and online (a usage record) on the day, all; study seconds that day and in all. */
    private static Answer summary(RecordStore store, JsonObject body) {
        JsonObject admin = store.get("user", num(body, "userId"));
        Answer refusal = regionalAdmin(admin);
        long[] day = day(body);
        if (refusal != null || day == null) {
            return refusal != null ? refusal : Answer.refuse(40703, "日期格式错误");
        }
        List<JsonObject> users = usersOf(store, admin);
        Set<Integer> ids = new HashSet<>();
        int created = 0;
        for (JsonObject user : users) {
            ids.add(num(user, "userId"));
            long createTime = TrainClassHandlers.time(user, "createTime");
            created += createTime >= day[0] && createTime < day[1] ? 1 : 0;
        }
        Set<Integer> online = new HashSet<>();
        long dayLearn = 0;
        long totalLearn = 0;
        for (JsonObject record : store.find("timeRecord", new JsonObject())) {
            int userId = num(record, "userId");
            long start = millis(text(record, "startTime"));
            boolean onDay = start >= day[0] && start < day[1];
            if (!ids.contains(userId)) {
                continue;
            }
            if (onDay) {
                online.add(userId);
            }
            if ("lesson".equals(text(record, "activities"))) {
                long seconds = (millis(text(record, "endTime")) - start) / 1000;
                totalLearn += seconds;
                dayLearn += onDay ? seconds : 0;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("todayCreate", created);
        answer.addProperty("todayLogin", online.size());
        answer.addProperty("totalUsers", users.size());
        answer.addProperty("todayLearn", dayLearn);
        answer.addProperty("totalLearn", totalLearn);
        answer.addProperty("type", new String[]{"", "县级", "市级", "省级", "全国"}[level(admin)] + "管理员");
        answer.add("userName", admin.get("userName"));
        answer.add("url", admin.get("avatarUrl"));
        return Answer.ok(answer);
    }

    /** A page of the area's users of a type: "create" (new today), "login" (online today) or "users". */
    private static Answer learnerList(RecordStore store, JsonObject body) {
        JsonObject admin = store.get("user", num(body, "userId"));
        Answer refusal = regionalAdmin(admin);
        if (refusal != null) {
            return refusal;
        }
        long today = TrainClassHandlers.today();
        Set<Integer> online = new HashSet<>();
        Map<Integer, Long> studied = new LinkedHashMap<>();
        for (JsonObject record : store.find("timeRecord", new JsonObject())) {
            long start = millis(text(record, "startTime"));
            if (start >= today) {
                online.add(num(record, "userId"));
            }
            if ("lesson".equals(text(record, "activities"))) {
                studied.merge(num(record, "userId"), (millis(text(record, "endTime")) - start) / 1000, Long::sum);
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject user : usersOf(store, admin)) {
            String type = text(body, "type");
            if (type.equals("users") || (type.equals("create") && TrainClassHandlers.time(user, "createTime") >= today)
                    || (type.equals("login") && online.contains(num(user, "userId")))) {
                JsonObject learner = new JsonObject();
                learner.add("userId", user.get("userId"));
                learner.addProperty("userName", text(user, "userName"));
                learner.add("loginPhone", user.get("loginPhone"));
                JsonObject location = user.has("location") ? user.getAsJsonObject("location") : new JsonObject();
                learner.addProperty("areaName", location.has("county") ? text(location.getAsJsonObject("county"), "areaName") : "");
                learner.addProperty("studyDuration", studied.getOrDefault(num(user, "userId"), 0L));
                found.add(learner);
            }
        }
        return Answer.ok(RecordStore.page(found, body));
    }

    // ---- regional training-task statistics

    /**
     * The figures of a set of tasks and classes: task people, trained (finished learners),
     * evaluated (class evaluations) and the mean evaluation score.
     */
    private static final class Figures {
        int tasks;
        int trained;
        int evaluated;
        int scoreSum;
        int classes;
        int learners;

        void add(RecordStore store, JsonObject c) {
            List<JsonObject> learners = TrainClassHandlers.learners(store, num(c, "classId"));
            classes++;
            this.learners += learners.size();
            trained += TrainClassHandlers.count(learners, "finished");
            for (JsonObject e : store.find("classEvaluation", by("classId", num(c, "classId")))) {
                evaluated++;
                scoreSum += num(e, "score");
            }
        }

        double finishRate() {
            return tasks == 0 ? 0 : Math.round(trained * 1000.0 / tasks) / 10.0;
        }

        double evaluateRate() {
            return trained == 0 ? 0 : Math.round(evaluated * 1000.0 / trained) / 10.0;
        }
    }

    /**
     * The request's year, area and row level. A page request (userLevel given) is about the area
     * of its viewLevel (4 national, 3 province, 2 city, 1 county) and ranks the areas one level
     * below (a county ranks itself); the level switch of a province page (no userLevel) ranks the
     * areas at viewLevel within the province. Tasks and classes of an area itself, not of one below,
     * make the row "本级任务".
     */
    private static Map<String, Figures> figures(RecordStore store, JsonObject body, Figures total) {
        boolean page = body.has("userLevel") && !body.get("userLevel").isJsonNull();
        int viewLevel = num(body, "viewLevel");
        int rowLevel = page ? Math.max(1, viewLevel - 1) : viewLevel;
        int areaLevel = page ? viewLevel : 3;
        String year = text(body, "declareYear");
        String province = areaLevel <= 3 ? text(body, "province") : "";
        String city = areaLevel <= 2 ? text(body, "city") : "";
        String region = areaLevel <= 1 ? text(body, "region") : "";
        Map<String, Figures> rows = new LinkedHashMap<>();
        for (JsonObject task : store.find("trainTask", new JsonObject())) {
            if (task.has("province") && year.equals(String.valueOf(TrainClassHandlers.thisYear() + num(task, "yearOffset")))
                    && TrainClassHandlers.inArea(task, province, city, region)) {
                rows.computeIfAbsent(rowName(task, rowLevel), k -> new Figures()).tasks += num(task, "taskCount");
                total.tasks += num(task, "taskCount");
            }
        }
        for (JsonObject c : TrainClassHandlers.classes(store)) {
            if (year.equals(text(c, "trainingYear")) && TrainClassHandlers.inArea(c, province, city, region)) {
                rows.computeIfAbsent(rowName(c, rowLevel), k -> new Figures()).add(store, c);
                total.add(store, c);
            }
        }
        return rows;
    }

    private static String rowName(JsonObject record, int rowLevel) {
        String name = text(record, LEVEL_FIELDS[rowLevel]);
        return name.isEmpty() ? OWN_LEVEL : name;
    }

    private static Answer statisticRefusal(RecordStore store, JsonObject body) {
        return regionalAdmin(store.getBy("user", "loginPhone", text(body, "userMobile")));
    }

    /** The area's totals (StatisticalDetailViewModel): completion and evaluation figures. */
    private static Answer overview(RecordStore store, JsonObject body) {
        Answer refusal = statisticRefusal(store, body);
        if (refusal != null) {
            return refusal;
        }
        Figures total = new Figures();
        figures(store, body, total);
        JsonObject answer = new JsonObject();
        answer.addProperty("trainMissionCount", "培训任务 " + total.tasks + " 人");
        answer.addProperty("yearTrainedCount", String.valueOf(total.trained));
        answer.addProperty("finishRate", total.finishRate());
        answer.addProperty("guideMissionCount", total.classes);
        answer.addProperty("trainedCount", "培训 " + total.trained + " 人");
        answer.addProperty("finishEvaluatedCount", String.valueOf(total.evaluated));
        answer.addProperty("evaluateRate", total.evaluateRate());
        return Answer.ok(answer);
    }

    /** The ranked rows of the sub-areas: completion rows (rateType 0) or evaluation rows (1). */
    private static Answer rows(RecordStore store, JsonObject body, int rateType) {
        Answer refusal = statisticRefusal(store, body);
        if (refusal != null) {
            return refusal;
        }
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, Figures> e : figures(store, body, new Figures()).entrySet()) {
            Figures f = e.getValue();
            JsonObject row = new JsonObject();
            row.addProperty("location", e.getKey());
            row.addProperty("rateType", rateType);
            row.addProperty("taskCount", f.tasks);
            row.addProperty("trainedCount", f.trained);
            row.addProperty("evaluatedCount", f.evaluated);
            row.addProperty("score", f.evaluated == 0 ? 0 : Math.round(f.scoreSum * 10.0 / f.evaluated) / 10.0);
            row.addProperty("finishRate", f.finishRate());
            row.addProperty("evaluateRate", f.evaluateRate());
            rows.add(row);
        }
        return Answer.ok(rows);
    }

    // ---- a training organisation's classes

    private static List<JsonObject> organizationClasses(RecordStore store, int adminUserId, String year) {
        List<JsonObject> classes = new ArrayList<>();
        for (JsonObject c : TrainClassHandlers.classes(store)) {
            if (adminUserId != 0 && num(c, "adminUserId") == adminUserId && year.equals(text(c, "trainingYear"))) {
                classes.add(c);
            }
        }
        return classes;
    }

    /** A page of the organisation's classes of the year, with their counts. */
    private static Answer organizationClasses(RecordStore store, JsonObject body) {
        JsonArray items = new JsonArray();
        for (JsonObject c : RecordStore.page(organizationClasses(store, num(body, "adminUserId"), text(body, "trainingYear")), body)) {
            items.add(TrainClassHandlers.classItem(store, c));
        }
        return Answer.ok(items);
    }

    private static int onlineClassId(RecordStore store, int classroomId) {
        for (JsonObject c : TrainClassHandlers.classes(store)) {
            if (classroomId != 0 && num(c, "yunClassId") == classroomId) {
                return num(c, "classId");
            }
        }
        return 0;
    }

    /** A page of a class's learners with their declaration status and study time. */
    private static Answer classLearners(RecordStore store, JsonObject body, int classId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject l : TrainClassHandlers.learners(store, classId)) {
            JsonObject learner = new JsonObject();
            for (String field : new String[]{"userId", "userName", "loginPhone", "approveStatus", "studyDuration"}) {
                learner.add(field, l.get(field));
            }
            learner.add("finished", l.get(body.has("classroomId") ? "onlineFinished" : "finished"));
            found.add(learner);
        }
        return Answer.ok(RecordStore.page(found, body));
    }

    /** The organisation's task of the year against its classes' trained and evaluated learners. */
    private static Answer organizationStatistic(RecordStore store, JsonObject body) {
        int adminUserId = num(body, "adminUserId");
        String year = text(body, "trainingYear");
        Figures total = new Figures();
        for (JsonObject task : store.find("trainTask", by("adminUserId", adminUserId))) {
            if (year.equals(String.valueOf(TrainClassHandlers.thisYear() + num(task, "yearOffset")))) {
                total.tasks += num(task, "taskCount");
            }
        }
        for (JsonObject c : organizationClasses(store, adminUserId, year)) {
            total.add(store, c);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("trainMissionCount", String.valueOf(total.tasks));
        answer.addProperty("guideMissionCount", total.classes);
        answer.addProperty("trainedCount", String.valueOf(total.learners));
        answer.addProperty("yearTrainedCount", String.valueOf(total.trained));
        answer.addProperty("finishRate", total.finishRate());
        answer.addProperty("finishEvaluatedCount", String.valueOf(total.evaluated));
        answer.addProperty("evaluateRate", total.evaluateRate());
        return Answer.ok(answer);
    }
}
