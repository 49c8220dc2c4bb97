// Stand-in for the app's backend: the course module's methods (courses and categories, lessons,
// joining paid courses with class-hour coins, favourites, comments, course tests and final exams
// scored from the stored answer keys, live lessons, classes with their members, dynamics, face
// check and sign-in), computed from the records of course.json and what the app posts.
package com.normetix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class CourseHandlers {
    private final RecordStore s;

    private CourseHandlers(RecordStore store) {
        this.s = store;
    }

    static void register(StandInServer server) {
        CourseHandlers h = new CourseHandlers(server.store());
        RecordStore s = server.store();
        s.keyField("courseCategory", "categoryId");
        s.keyField("course", "courseId");
        s.keyField("lesson", "lessonId");
        s.keyField("examQuestion", "examId");
        s.keyField("examRecord", "recordId");
        s.keyField("classroom", "yunClassId");
        s.keyField("coinAccount", "userId");
        s.keyField("courseFavorite", "favoriteId");
        s.keyField("lessonFavorite", "favoriteId");
        s.keyField("courseTopic", "topicId");
        s.keyField("classDynamic", "articleId");
        s.keyField("faceCertify", "certifyId");
        s.hide("examQuestion", "answerKey");
        Map<String, StandInServer.Handler> m = new LinkedHashMap<>();
        // categories, course lists and details
        m.put("bison.courseCategory.tree", h::categoryTree);
        m.put("bison.favoriteCategory.save", h::saveFavoriteCategories);
        m.put("bison.course.list", b -> Answer.ok(h.courseItems(h.page(h.filterCourses(b), b))));
        m.put("bison.course.page", h::coursePage);
        m.put("bison.course.search", h::searchCourses);
        m.put("bison.course.detail", b -> h.courseDetail(b, false));
        m.put("bison.course.ngDetail", b -> h.courseDetail(b, true));
        m.put("bison.course.join", h::joinCourse);
        m.put("bison.courseJoin.courses", b -> Answer.ok(h.courseItems(h.slice(h.coursesOf("courseJoin", b), b))));
        m.put("bison.courseFavorite.courses", b -> Answer.ok(h.courseItems(h.slice(h.coursesOf("courseFavorite", b), b))));
        m.put("bison.courseRecommend.list", h::recommendSections);
        m.put("bison.courseRecommend.live", b -> Answer.ok(h.courseItems(h.page(h.liveCourses(), b))));
        m.put("bison.courseRecommend.user", h::interestCourses);
        m.put("bison.courseBanner.get", h::banners);
        m.put("bison.countrySpeech.list", b -> Answer.ok(s.find("countrySpeech", h.by("appCode", text(b, "appCode"), "position", text(b, "position")))));
        m.put("bison.courseTopic.list", h::topics);
        m.put("bison.courseTopic.get", h::topic);
        m.put("bison.courseTopicView.add", b -> h.store("courseTopicView", b, "已记录"));
        m.put("bison.lessonFile.list", h::lessonFiles);
        // favourites, reservations, comments and reviews
        m.put("bison.courseFavorite.add", b -> h.favoriteCourse(num(b, "userId"), num(b, "courseId"), true));
        m.put("bison.courseFavorite.set", b -> h.favoriteCourse(num(b, "userId"), num(b, "courseId"), "true".equals(text(b, "favorite"))));
        m.put("bison.courseFavorite.remove", b -> h.removeById("courseFavorite", num(b, "favoriteId")));
        m.put("bison.lessonFavorite.add", h::favoriteLesson);
        m.put("bison.lessonFavorite.remove", h::unfavoriteLesson);
        m.put("bison.lessonFavorite.list", h::lessonFavorites);
        m.put("bison.courseReserve.set", h::reserve);
        m.put("bison.lessonComment.add", b -> h.comment("lessonComment", b, "comment", "lesson", "lessonId"));
        m.put("bison.lessonComment.list", h::lessonComments);
        m.put("bison.courseReview.add", b -> h.comment("courseReview", b, "content", "course", "courseId"));
        m.put("bison.courseReview.list", b -> h.evaluations(h.newestFirst(s.find("courseReview", h.by("courseId", num(b, "courseId")))), "content",
                num(b, "start"), intOf(b, "limit", 10)));
        m.put("bison.classComment.add", b -> h.comment("classComment", b, "comment", "classroom", "classroomId"));
        m.put("bison.classComment.list", b -> h.evaluations(h.newestFirst(s.find("classComment", h.by("classroomId", num(b, "classroomId")))), "comment",
                (Math.max(1, num(b, "pageNum")) - 1) * intOf(b, "pageSize", 10), intOf(b, "pageSize", 10)));
        m.put("bison.lessonStatistic.add", b -> h.store("lessonStatistic", b, ""));
        m.put("bison.studyBehavior.add", b -> h.store("studyBehavior", b, ""));
        // course tests and final exams
        m.put("bison.courseExam.paper", b -> Answer.ok(s.shown("examQuestion", s.find("examQuestion", h.by("courseId", num(b, "courseId"))))));
        m.put("bison.courseExam.submit", h::submitCourseTest);
        m.put("bison.finalExam.start", h::startFinalExam);
        m.put("bison.finalExam.submit", h::submitFinalExam);
        m.put("bison.examRecord.courseTests", b -> h.records("COURSE_TEST", b));
        m.put("bison.examRecord.finalExams", b -> h.records("FINAL", b));
        m.put("bison.examRecord.detail", h::recordDetail);
        // live lessons
        m.put("bison.liveRecord.status", h::liveStatus);
        m.put("bison.livePpt.notify", h::pptNotify);
        m.put("bison.liveHeartbeat.add", b -> h.store("liveHeartbeat", b, ""));
        // classes
        m.put("bison.classroom.get", h::classroom);
        m.put("bison.classroom.mine", b -> Answer.ok(h.myClasses(num(b, "studentId"), "classMember", "studentId", "classroomId")));
        m.put("bison.trainingClass.mine", b -> Answer.ok(h.myClasses(num(b, "userId"), "declareUser", "userId", "classId")));
        m.put("bison.trainingClass.latest", h::latestTrainingClass);
        m.put("bison.classroom.checkStatus", h::checkClassroom);
        m.put("bison.classroomCourse.list", h::classCourses);
        m.put("bison.classFaceConfig.get", b -> {
            JsonObject room = s.get("classroom", num(b, "classroomId"));
            // A course's lessons (courseId given) are checked only in mode 3 (on each course change).
            int mode = room == null ? 0 : num(room, "faceVerifyMode");
            return room == null ? Answer.refuse(40401, "班级不存在") : Answer.ok(num(b, "courseId") > 0 ? (mode == 3 ? 3 : 0) : mode);
        });
        m.put("bison.faceVerify.certifyId", h::certifyId);
        m.put("bison.faceVerify.result", h::faceResult);
        m.put("bison.eduSystemConfig.get", b -> {
            JsonObject config = s.getBy("eduSystemConfig", "configCode", text(b, "configCode"));
            return config == null ? Answer.refuse(40401, "没有该配置") : Answer.ok(null, text(config, "configValue"));
        });
        m.put("bison.antiSpam.add", h::antiSpam);
        m.put("bison.classDynamic.list", h::dynamics);
        m.put("bison.classDynamic.get", b -> {
            JsonObject dynamic = s.get("classDynamic", num(b, "dynamicsId"));
            return dynamic == null ? Answer.refuse(40401, "动态不存在") : Answer.ok(h.dynamicItem(dynamic, num(b, "likeUserId"), 1));
        });
        m.put("bison.classDynamic.add", h::postDynamic);
        m.put("bison.classDynamicComment.add", b -> text(b, "content").trim().isEmpty() ? Answer.refuse(40001, "请输入评论内容") : h.store("classDynamicComment", b, "评论成功"));
        m.put("bison.classDynamicComment.list", h::dynamicComments);
        // declared (offline) classes
        m.put("bison.declareUser.status", h::declareStatus);
        m.put("bison.declareUser.check", h::declareCheck);
        m.put("bison.declareClass.join", h::declareJoin);
        m.put("bison.declareSign.add", h::sign);
        m.put("bison.declareSign.list", b -> h.signs(b, true));
        m.put("bison.declareSign.summary", b -> h.signs(b, false));
        m.put("bison.userBase.update", h::userBaseUpdate);
        for (Map.Entry<String, StandInServer.Handler> e : m.entrySet()) {
            server.on(e.getKey(), e.getValue());
        }
    }

    // ---- categories and courses ----

    /** Top categories with their children; a child is selected when the user chose it as an interest. */
    private Answer categoryTree(JsonObject b) {
        Set<String> chosen = new HashSet<>();
        for (JsonObject f : s.find("favoriteCategory", by("userId", num(b, "userId")))) {
            if (!b.has("appCode") || text(f, "appCode").equals(text(b, "appCode"))) {
                chosen.add(text(f, "categoryId"));
            }
        }
        JsonArray tree = new JsonArray();
        for (JsonObject top : s.find("courseCategory", by("fatherCategoryId", "0"))) {
            JsonObject node = s.shown("courseCategory", top);
            JsonArray children = new JsonArray();
            for (JsonObject child : s.find("courseCategory", by("fatherCategoryId", text(top, "categoryId")))) {
                JsonObject c = s.shown("courseCategory", child);
                c.addProperty("isSelect", chosen.contains(text(child, "categoryId")));
                children.add(c);
            }
            node.add("childCategoryModels", children);
            tree.add(node);
        }
        return Answer.ok(tree);
    }

    private Answer saveFavoriteCategories(JsonObject b) {
        int userId = num(b, "userId");
        if (userId == 0) {
            return Answer.refuse(40101, "请先登录");
        }
        for (JsonObject old : s.find("favoriteCategory", by("userId", userId, "appCode", text(b, "appCode")))) {
            s.remove("favoriteCategory", old.get("id").getAsInt());
        }
        for (JsonElement id : array(b, "categoryIdList")) {
            if (s.get("courseCategory", id.getAsInt()) == null) {
                return Answer.refuse(40401, "分类不存在");
            }
            s.add("favoriteCategory", by("userId", userId, "appCode", text(b, "appCode"), "categoryId", id.getAsInt()));
        }
        return Answer.ok(null, "保存成功");
    }

    /**
     * Courses matching a CategoryCourseRequestModel: category or top category, uploader, course type,
     * open/public/review status lists (review status APPROVED when none is given) and a search word.
     */
    private List<JsonObject> filterCourses(JsonObject b) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : s.find("course", new JsonObject())) {
            boolean match = (num(b, "categoryId") <= 0 || num(b, "categoryId") == num(c, "categoryId"))
                    && (num(b, "firstCategoryId") <= 0 || num(b, "firstCategoryId") == num(c, "firstCategoryId"))
                    && (num(b, "userId") <= 0 || num(b, "userId") == num(c, "userId"))
                    && (num(b, "courseType") <= 0 || num(b, "courseType") == num(c, "courseType"))
                    && in(b, "openStatus", text(c, "openStatus"), null) && in(b, "publicStatus", text(c, "publicStatus"), null)
                    && in(b, "courseStatus", text(c, "status"), "APPROVED")
                    && contains(c, text(b, "searchWord"));
            if (match) {
                found.add(c);
            }
        }
        return found;
    }

    private Answer coursePage(JsonObject b) {
        List<JsonObject> all = filterCourses(b);
        JsonObject content = new JsonObject();
        content.add("courseList", courseItems(page(all, b)));
        content.addProperty("totalCount", all.size());
        return Answer.ok(content);
    }

    /** The older search: a word and/or a category (either level), from an offset. */
    private Answer searchCourses(JsonObject b) {
        List<JsonObject> found = new ArrayList<>();
        String category = text(b, "categoryId");
        for (JsonObject c : s.find("course", by("status", "APPROVED"))) {
            if (contains(c, text(b, "search")) && (category.isEmpty()
                    || category.equals(text(c, "categoryId")) || category.equals(text(c, "firstCategoryId")))) {
                found.add(c);
            }
        }
        return Answer.ok(courseItems(slice(found, b)));
    }

    /** A course with the user's state; its lessons grouped by chapter, or flat for the online pages. */
    private Answer courseDetail(JsonObject b, boolean flatLessons) {
        JsonObject c = s.get("course", num(b, "courseId"));
        if (c == null) {
            return Answer.refuse(40401, "课程不存在");
        }
        int userId = num(b, "userId");
        c.addProperty("hitNum", num(c, "hitNum") + 1);
        JsonObject d = detailItem(c);
        JsonObject favorite = userId == 0 ? null : first(s.find("courseFavorite", by("userId", userId, "courseId", num(c, "courseId"))));
        d.addProperty("userFavorited", favorite != null);
        d.addProperty("favoriteId", favorite == null ? "" : text(favorite, "favoriteId"));
        boolean joined = userId != 0 && !s.find("courseJoin", by("userId", userId, "courseId", num(c, "courseId"))).isEmpty();
        d.addProperty("userRole", teaches(c, userId) ? 2 : joined ? 1 : 3);
        d.addProperty("userStatus", joined ? "JOINED" : "");
        d.addProperty("huanxinChatroomId", text(c, "huanxinChatroomId"));
        // lessons grouped by chapter: [{itemType chapter, lessions: [lessons]}]
        Map<String, JsonArray> chapters = new LinkedHashMap<>();
        for (JsonObject l : s.find("lesson", by("courseId", num(c, "courseId")))) {
            chapters.computeIfAbsent(text(l, "chapter"), k -> new JsonArray()).add(lessonItem(l, userId));
        }
        JsonArray lessons = new JsonArray();
        for (Map.Entry<String, JsonArray> e : flatLessons ? new LinkedHashMap<String, JsonArray>().entrySet() : chapters.entrySet()) {
            JsonObject chapter = by("itemType", "chapter", "lessonName", e.getKey(), "courseId", text(c, "courseId"));
            chapter.add("lessions", e.getValue());
            lessons.add(chapter);
        }
        if (flatLessons) {
            chapters.values().forEach(lessons::addAll);
        }
        d.add("lessons", lessons);
        return Answer.ok(d);
    }

    /**
     * Joins a course. A paid course (not free, price > 0) costs its price in class-hour coins, taken
     * from the user's stored balance; a balance short of the price refuses the join.
     */
    private Answer joinCourse(JsonObject b) {
        int userId = num(b, "userId");
        JsonObject c = s.get("course", num(b, "courseId"));
        if (userId == 0) {
            return Answer.refuse(40101, "请先登录");
        }
        if (c == null) {
            return Answer.refuse(40401, "课程不存在");
        }
        if (!s.find("courseJoin", by("userId", userId, "courseId", num(c, "courseId"))).isEmpty()) {
            return Answer.ok(null, "已加入学习");
        }
        int price = c.get("free").getAsBoolean() ? 0 : num(c, "price");
        if (price > 0) {
            JsonObject account = s.get("coinAccount", userId);
            int balance = account == null ? 0 : num(account, "balance");
            if (balance < price) {
                return Answer.refuse(40201, "课时币不足，需要" + price + "个，当前余额" + balance + "个");
            }
            s.update("coinAccount", userId, by("balance", balance - price));
        }
        s.add("courseJoin", by("userId", userId, "courseId", num(c, "courseId"), "coins", price));
        return Answer.ok(null, "加入成功");
    }

    /** The courses behind a user's membership records (joins or favourites), latest first. */
    private List<JsonObject> coursesOf(String collection, JsonObject b) {
        List<JsonObject> courses = new ArrayList<>();
        for (JsonObject r : newestFirst(s.find(collection, by("userId", num(b, "userId"))))) {
            JsonObject c = s.get("course", num(r, "courseId"));
            if (c != null && contains(c, text(b, "keyword"))) {
                courses.add(c);
            }
        }
        return courses;
    }

    /** Recommended courses, one course-card section (type 1) per course. */
    private Answer recommendSections(JsonObject b) {
        if ("LIVE".equals(text(b, "recommendType"))) {
            return recommendLive(b);
        }
        List<JsonObject> recommended = s.find("course", by("recommend", true, "status", "APPROVED"));
        JsonArray sections = new JsonArray();
        for (JsonObject c : page(recommended, b)) {
            JsonArray list = new JsonArray();
            list.add(detailItem(c));
            JsonObject section = by("sectionType", 1);
            section.add("courseList", list);
            sections.add(section);
        }
        return Answer.ok(sections);
    }

    private Answer recommendLive(JsonObject b) {
        JsonArray sections = new JsonArray();
        for (JsonObject c : page(liveCourses(), b)) {
            JsonArray list = new JsonArray();
            list.add(detailItem(c));
            JsonObject section = by("sectionType", 1);
            section.add("courseList", list);
            sections.add(section);
        }
        return Answer.ok(sections);
    }

    private List<JsonObject> liveCourses() {
        return s.find("course", by("live", true, "status", "APPROVED"));
    }

    /** Up to courseNum courses of the categories the user chose, most watched first. */
    private Answer interestCourses(JsonObject b) {
        Set<String> chosen = new HashSet<>();
        for (JsonObject f : s.find("favoriteCategory", by("userId", num(b, "userId"), "appCode", text(b, "favoriteAppCode")))) {
            chosen.add(text(f, "categoryId"));
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : s.find("course", by("status", "APPROVED"))) {
            if (chosen.contains(text(c, "categoryId"))) {
                found.add(c);
            }
        }
        found.sort(Comparator.comparingInt((JsonObject c) -> num(c, "hitNum")).reversed());
        JsonArray items = new JsonArray();
        for (JsonObject c : found.subList(0, Math.min(found.size(), intOf(b, "courseNum", 3)))) {
            items.add(detailItem(c));
        }
        return Answer.ok(items);
    }

    private Answer banners(JsonObject b) {
        JsonObject content = new JsonObject();
        content.add("bannerList", s.shown("courseBanner", s.find("courseBanner", by("appCode", text(b, "appCode"), "position", num(b, "position")))));
        return Answer.ok(content);
    }

    private Answer topics(JsonObject b) {
        JsonArray items = new JsonArray();
        for (JsonObject t : page(s.find("courseTopic", new JsonObject()), b)) {
            JsonObject item = s.shown("courseTopic", t);
            item.addProperty("courseCount", array(t, "courseIds").size());
            items.add(item);
        }
        return Answer.ok(items);
    }

    private Answer topic(JsonObject b) {
        JsonObject t = s.get("courseTopic", num(b, "topicId"));
        if (t == null) {
            return Answer.refuse(40401, "专题不存在");
        }
        JsonObject item = s.shown("courseTopic", t);
        JsonArray courses = new JsonArray();
        for (JsonElement id : array(t, "courseIds")) {
            JsonObject c = s.get("course", id.getAsInt());
            if (c != null) {
                courses.add(courseItem(c));
            }
        }
        item.add("courseList", courses);
        return Answer.ok(item);
    }

    /** The slides of a lesson; callers name the lesson by lessonId or, in older screens, by courseCode. */
    private Answer lessonFiles(JsonObject b) {
        for (String key : new String[]{"lessonId", "courseCode"}) {
            JsonObject lesson = s.get("lesson", num(b, key));
            if (lesson != null && lesson.has("slides")) {
                return Answer.ok(lesson.get("slides"));
            }
        }
        return Answer.ok(new JsonArray());
    }

    // ---- favourites, reservations, comments ----

    /** Sets the favourite state; a new favourite's id is the answer's message. */
    private Answer favoriteCourse(int userId, int courseId, boolean favorite) {
        if (userId == 0) {
            return Answer.refuse(40101, "请先登录");
        }
        if (s.get("course", courseId) == null) {
            return Answer.refuse(40401, "课程不存在");
        }
        JsonObject old = first(s.find("courseFavorite", by("userId", userId, "courseId", courseId)));
        if (!favorite) {
            return old == null ? Answer.ok(null, "") : removeById("courseFavorite", num(old, "favoriteId"));
        }
        JsonObject record = old != null ? old : s.add("courseFavorite", by("userId", userId, "courseId", courseId));
        return Answer.ok(null, text(record, "favoriteId"));
    }

    private Answer favoriteLesson(JsonObject b) {
        int userId = num(b, "userId");
        JsonObject lesson = s.get("lesson", num(b, "lessonId"));
        if (userId == 0) {
            return Answer.refuse(40101, "请先登录");
        }
        if (lesson == null) {
            return Answer.refuse(40401, "课节不存在");
        }
        JsonObject old = first(s.find("lessonFavorite", by("userId", userId, "lessonId", num(lesson, "lessonId"))));
        JsonObject record = old != null ? old : s.add("lessonFavorite", by("userId", userId, "lessonId", num(lesson, "lessonId"), "courseId", num(lesson, "courseId")));
        return Answer.ok(null, text(record, "favoriteId"));
    }

    private Answer unfavoriteLesson(JsonObject b) {
        if (num(b, "favoriteId") > 0) {
            return removeById("lessonFavorite", num(b, "favoriteId"));
        }
        JsonObject old = first(s.find("lessonFavorite", by("userId", num(b, "userId"), "lessonId", num(b, "lessonId"))));
        return old == null ? Answer.refuse(40401, "未收藏该课节") : removeById("lessonFavorite", num(old, "favoriteId"));
    }

    /** The user's favourite lessons, newest first, as list entries (type 5, the lesson's title and course picture). */
    private Answer lessonFavorites(JsonObject b) {
        JsonArray items = new JsonArray();
        for (JsonObject f : page(newestFirst(s.find("lessonFavorite", by("userId", num(b, "userId")))), b)) {
            JsonObject lesson = s.get("lesson", num(f, "lessonId"));
            JsonObject c = s.get("course", num(f, "courseId"));
            if (lesson != null && c != null) {
                items.add(by("type", 5, "subTitleType", "lessonFavorite", "title", text(lesson, "lessonName"), "pictureUrl", text(c, "smallPicture"),
                        "nickName", text(c, "title"), "favoriteId", text(f, "favoriteId"), "lessonId", num(f, "lessonId"), "courseId", num(f, "courseId")));
            }
        }
        return Answer.ok(items);
    }

    /** Reserves a live lesson ("reserve") or cancels the reservation ("cancel"). */
    private Answer reserve(JsonObject b) {
        int userId = num(b, "userId");
        JsonObject lesson = s.get("lesson", num(b, "lessonId"));
        if (lesson == null || num(lesson, "type") != 5) {
            return Answer.refuse(40401, "直播课节不存在");
        }
        List<JsonObject> old = s.find("courseReserve", by("userId", userId, "lessonId", num(lesson, "lessonId")));
        if ("cancel".equals(text(b, "reserveStatus"))) {
            for (JsonObject r : old) {
                s.remove("courseReserve", r.get("id").getAsInt());
            }
            return Answer.ok(null, "已取消预约");
        }
        if (old.isEmpty()) {
            s.add("courseReserve", by("userId", userId, "lessonId", num(lesson, "lessonId"), "courseId", num(lesson, "courseId")));
        }
        return Answer.ok(null, "预约成功，开播前会提醒您");
    }

    /** A comment or review with its score, on a record that must exist; the text may not be blank. */
    private Answer comment(String collection, JsonObject b, String textField, String target, String targetKey) {
        if (num(b, "userId") == 0) {
            return Answer.refuse(40101, "请先登录");
        }
        if (text(b, textField).trim().isEmpty()) {
            return Answer.refuse(40001, "评论内容不能为空");
        }
        JsonObject on = s.get(target, num(b, targetKey));
        if (on == null) {
            return Answer.refuse(40401, "评论对象不存在");
        }
        JsonObject record = RecordStore.filters(b);
        if (on.has("courseId")) {
            record.add("courseId", on.get("courseId"));
        }
        s.add(collection, record);
        return Answer.ok(null, "评论成功");
    }

    /** The comments on the lessons of a course, newest first, a page at a time. */
    private Answer lessonComments(JsonObject b) {
        int size = intOf(b, "pageSize", 10);
        return evaluations(newestFirst(s.find("lessonComment", by("courseId", num(b, "courseId")))), "comment",
                (Math.max(1, num(b, "pageNum")) - 1) * size, size);
    }

    /** {evalutionInfoList: [{nickname, avatar, content, createTime}], totalCount} of records from an offset. */
    private Answer evaluations(List<JsonObject> all, String textField, int start, int limit) {
        JsonArray list = new JsonArray();
        for (JsonObject r : all.subList(Math.min(start, all.size()), Math.min(all.size(), start + limit))) {
            JsonObject user = s.get("user", num(r, "userId"));
            list.add(by("nickname", user == null ? "" : text(user, "nickName"), "avatar", user == null ? "" : text(user, "avatarUrl"),
                    "content", text(r, textField), "createTime", date(r.get("createTime").getAsLong()), "score", text(r, "score")));
        }
        JsonObject content = new JsonObject();
        content.add("evalutionInfoList", list);
        content.addProperty("totalCount", all.size());
        return Answer.ok(content);
    }

    // ---- exams ----

    /** Scores a course test from the stored answer keys and keeps it as the user's record. */
    private Answer submitCourseTest(JsonObject b) {
        JsonArray answers = array(b, "examList");
        if (answers.size() == 0) {
            JsonObject refused = by("isSubmitSuccess", false, "retMessage", "没有提交任何答案");
            return Answer.ok(refused);
        }
        JsonObject record = grade(answers);
        if (record == null) {
            return Answer.refuse(40401, "试题不存在");
        }
        int courseId = num(s.get("examQuestion", answers.get(0).getAsJsonObject().get("examId").getAsInt()), "courseId");
        JsonObject c = s.get("course", courseId);
        record.addProperty("kind", "COURSE_TEST");
        record.addProperty("userId", num(b, "userId"));
        record.addProperty("classroomId", num(b, "classId"));
        record.addProperty("courseId", courseId);
        record.addProperty("examTitle", c == null ? "" : text(c, "title") + " 课后测试");
        s.add("examRecord", record);
        return Answer.ok(record);
    }

    /** Starts a final exam attempt (a record) while the class's attempts last; answers the paper without keys. */
    private Answer startFinalExam(JsonObject b) {
        int classroomId = num(b, "classroomId");
        int userId = num(b, "userId");
        JsonObject room = s.get("classroom", classroomId);
        if (room == null) {
            return Answer.refuse(40401, "班级不存在");
        }
        if (finalAttempts(classroomId, userId) >= num(room.getAsJsonObject("examSettings"), "finalExamTimesLimit")) {
            return Answer.refuse(40301, "考试次数已用完");
        }
        JsonObject record = s.add("examRecord", by("kind", "FINAL", "open", true, "userId", userId, "classroomId", classroomId,
                "examTitle", text(room, "className") + " 结业考试"));
        JsonArray questions = new JsonArray();
        int index = 0;
        for (JsonObject q : s.find("examQuestion", by("classroomId", classroomId))) {
            JsonObject item = by("examId", num(q, "examId"), "examType", text(q, "examType"), "questionTitle", text(q, "optionTitle"),
                    "answerAnalysis", text(q, "answerAnalysis"), "index", ++index);
            JsonArray options = new JsonArray();
            for (JsonElement o : array(q, "optionItemList")) {
                JsonObject option = o.getAsJsonObject();
                options.add(by("examId", num(q, "examId"), "optionId", num(option, "optionId"), "optionSequence", num(option, "index") - 1,
                        "optionContent", text(option, "itemContent"), "isSingleOption", !q.get("isMultiSelect").getAsBoolean()));
            }
            item.add("answers", options);
            questions.add(item);
        }
        JsonObject paper = by("recordId", num(record, "recordId"));
        paper.add("questionList", questions);
        paper.add("wrongQuestionList", new JsonArray());
        return Answer.ok(paper);
    }

    private Answer submitFinalExam(JsonObject b) {
        JsonObject open = s.get("examRecord", num(b, "recordId"));
        if (open == null || !open.has("open") || num(open, "userId") != num(b, "userId")) {
            return Answer.refuse(40401, "考试记录不存在或已交卷");
        }
        JsonObject graded = grade(array(b, "examList"));
        if (graded == null) {
            return Answer.refuse(40401, "试题不存在");
        }
        JsonObject room = s.get("classroom", num(open, "classroomId"));
        double rate = room.getAsJsonObject("examSettings").get("finalExamPassStandardRate").getAsDouble();
        open.remove("open");
        for (Map.Entry<String, JsonElement> e : graded.entrySet()) {
            open.add(e.getKey(), e.getValue());
        }
        open.addProperty("status", num(graded, "score") >= rate * 100 ? "PASS" : "FAIL");
        return Answer.ok(open);
    }

    /**
     * Scores answers [{examId, optionIdList}] against the answer keys: a question is right when the
     * chosen options are exactly its key. Gives {examList (each option with isSelected and
     * isCorrect), rightAnswerCount, wrongAnswerCount, score, status, isSubmitSuccess}.
     */
    private JsonObject grade(JsonArray answers) {
        JsonArray graded = new JsonArray();
        int right = 0;
        for (JsonElement a : answers) {
            JsonObject answer = a.getAsJsonObject();
            JsonObject q = s.get("examQuestion", num(answer, "examId"));
            if (q == null) {
                return null;
            }
            Set<Integer> chosen = ints(array(answer, "optionIdList"));
            Set<Integer> key = ints(array(q, "answerKey"));
            right += chosen.equals(key) ? 1 : 0;
            JsonObject item = s.shown("examQuestion", q);
            for (JsonElement o : array(item, "optionItemList")) {
                JsonObject option = o.getAsJsonObject();
                option.addProperty("isSelected", chosen.contains(num(option, "optionId")));
                option.addProperty("isCorrect", key.contains(num(option, "optionId")));
            }
            graded.add(item);
        }
        int score = answers.size() == 0 ? 0 : right * 100 / answers.size();
        JsonObject result = by("isSubmitSuccess", true, "rightAnswerCount", right, "wrongAnswerCount", answers.size() - right,
                "score", score, "status", score >= 60 ? "PASS" : "FAIL", "examTime", date(System.currentTimeMillis()));
        result.add("examList", graded);
        return result;
    }

    private int finalAttempts(int classroomId, int userId) {
        return s.find("examRecord", by("kind", "FINAL", "classroomId", classroomId, "userId", userId)).size();
    }

    private Answer records(String kind, JsonObject b) {
        JsonObject filter = by("kind", kind, "classroomId", num(b, "classroomId"), "userId", num(b, "userId"));
        if (num(b, "courseId") > 0) {
            filter.addProperty("courseId", num(b, "courseId"));
        }
        JsonArray items = new JsonArray();
        for (JsonObject r : newestFirst(s.find("examRecord", filter))) {
            if (!r.has("open")) {
                items.add(by("recordId", num(r, "recordId"), "examTitle", text(r, "examTitle"), "score", num(r, "score"), "examTime", text(r, "examTime")));
            }
        }
        return Answer.ok(items);
    }

    private Answer recordDetail(JsonObject b) {
        JsonObject r = s.get("examRecord", num(b, "recordId"));
        return r == null || r.has("open") ? Answer.refuse(40401, "考试记录不存在") : Answer.ok(r);
    }

    // ---- live lessons ----

    /** The teacher starts (2) or ends (3) a live lesson; only a teacher of its course may. */
    private Answer liveStatus(JsonObject b) {
        JsonObject lesson = s.get("lesson", num(b, "liveRecordId"));
        if (lesson == null || num(lesson, "type") != 5) {
            return Answer.refuse(40401, "直播不存在");
        }
        if (!teaches(s.get("course", num(lesson, "courseId")), num(b, "userId"))) {
            return Answer.refuse(40301, "只有授课老师可以操作直播");
        }
        s.update("lesson", num(lesson, "lessonId"), by("liveStatus", num(b, "liveStatus")));
        return Answer.ok(null, "直播状态已更新");
    }

    /** The slide a live lesson shows now, as the teacher switched it (for the students in its chat room). */
    private Answer pptNotify(JsonObject b) {
        JsonObject lesson = s.get("lesson", num(b, "lessonId"));
        if (lesson == null) {
            return Answer.refuse(40401, "课节不存在");
        }
        if (!teaches(s.get("course", num(lesson, "courseId")), num(b, "userId"))) {
            return Answer.refuse(40301, "只有授课老师可以切换课件");
        }
        s.update("lesson", num(lesson, "lessonId"), by("currentSlide", text(b, "imageUrl"), "chatroomId", text(b, "chatroomId")));
        return Answer.ok(null, "");
    }

    // ---- classes ----

    /**
     * A class as the user sees it: its training year (from its start when not stored), its exam
     * settings with the user's final exam attempts and whether another may start.
     */
    private JsonObject classItem(JsonObject room, int userId) {
        JsonObject item = s.shown("classroom", room);
        item.remove("courses");
        item.remove("examSettings");
        if (!room.has("trainingYear") && room.has("trainingBeginTime")) {
            item.addProperty("trainingYear", date(room.get("trainingBeginTime").getAsLong()).substring(0, 4) + "年");
        }
        if (room.has("examSettings")) {
            JsonObject settings = room.getAsJsonObject("examSettings").deepCopy();
            int used = finalAttempts(num(room, "yunClassId"), userId);
            settings.addProperty("userFinalExaminationTimes", used);
            settings.addProperty("canExam", used < num(settings, "finalExamTimesLimit"));
            item.add("examSettingModel", settings);
        }
        return item;
    }

    /**
     * One class for its detail. A class with face verification (faceVerifyMode > 0) opens only with
     * a passed face check of this user (certifyId) when the request turns verification on.
     */
    private Answer classroom(JsonObject b) {
        JsonObject room = s.get("classroom", num(b, "classroomId"));
        if (room == null) {
            return Answer.refuse(40401, "班级不存在");
        }
        if (num(b, "isOpenFaceVerification") == 1) {
            JsonObject check = s.get("faceCertify", num(b, "certifyId"));
            if (check == null || !check.get("passed").getAsBoolean() || num(check, "userId") != num(b, "userId")) {
                return Answer.refuse(40302, "人脸核验未通过，无法进入班级");
            }
        }
        return Answer.ok(classItem(room, num(b, "userId")));
    }

    /** Classes of a user through a membership collection (class members or declared users). */
    private JsonArray myClasses(int userId, String collection, String userField, String classField) {
        JsonArray items = new JsonArray();
        for (JsonObject member : s.find(collection, by(userField, userId))) {
            JsonObject room = first(s.find("classroom", by(classField.equals("classId") ? "classId" : "yunClassId", num(member, classField))));
            if (room != null) {
                items.add(classItem(room, userId));
            }
        }
        return items;
    }

    private Answer latestTrainingClass(JsonObject b) {
        JsonArray classes = myClasses(num(b, "userId"), "declareUser", "userId", "classId");
        return classes.size() == 0 ? Answer.refuse(40401, "没有培训班") : Answer.ok(classes.get(classes.size() - 1));
    }

    private Answer checkClassroom(JsonObject b) {
        JsonObject room = s.get("classroom", num(b, "courseId"));
        if (room == null) {
            return Answer.refuse(40401, "班级不存在");
        }
        if ("END".equals(text(room, "classStatus"))) {
            return Answer.refuse(40303, "该班级已结束");
        }
        if (s.find("classMember", by("classroomId", num(room, "yunClassId"), "studentId", num(b, "userId"))).isEmpty()) {
            return Answer.refuse(40304, "您还不是该班级的学员");
        }
        return Answer.ok(null, text(room, "classStatus"));
    }

    /** The courses of a class with their lessons, the user's test status and lesson favourites. */
    private Answer classCourses(JsonObject b) {
        JsonObject room = s.get("classroom", num(b, "classroomId"));
        if (room == null) {
            return Answer.refuse(40401, "班级不存在");
        }
        int userId = num(b, "userId");
        JsonArray items = new JsonArray();
        for (JsonElement e : array(room, "courses")) {
            JsonObject c = s.get("course", num(e.getAsJsonObject(), "courseId"));
            if (c == null || !in(b, "courseStatus", text(c, "status"), null)) {
                continue;
            }
            int questions = s.find("examQuestion", by("courseId", num(c, "courseId"))).size();
            JsonObject latest = first(newestFirst(s.find("examRecord", by("kind", "COURSE_TEST", "userId", userId, "courseId", num(c, "courseId")))));
            JsonObject item = by("courseId", num(c, "courseId"), "courseDescription", text(c, "title"), "courseImage", text(c, "smallPicture"),
                    "classroomCourseType", num(e.getAsJsonObject(), "classroomCourseType"), "hasExam", questions > 0,
                    "randomExamQuestionCount", questions, "randomExamStatus", latest == null ? "WAIT" : text(latest, "status"),
                    "isRecommended", c.get("recommend").getAsBoolean(), "totalViewProgressInUI", progress(c, userId));
            JsonArray lessons = new JsonArray();
            for (JsonObject l : s.find("lesson", by("courseId", num(c, "courseId")))) {
                lessons.add(lessonItem(l, userId));
            }
            item.add("lessons", lessons);
            items.add(item);
        }
        return Answer.ok(page(toList(items), b));
    }

    /** Share of a course's lessons the user has studied (study behaviour records), as "n%". */
    private String progress(JsonObject c, int userId) {
        List<JsonObject> lessons = s.find("lesson", by("courseId", num(c, "courseId")));
        Set<String> studied = new HashSet<>();
        for (JsonObject r : s.find("studyBehavior", by("userId", userId, "courseId", num(c, "courseId")))) {
            studied.add(text(r, "lessonId"));
        }
        return lessons.isEmpty() ? "0%" : studied.size() * 100 / lessons.size() + "%";
    }

    /** A face check for a class: its id is the answer's message; "300" when the user passed one today already. */
    private Answer certifyId(JsonObject b) {
        int userId = num(b, "userId");
        String today = date(System.currentTimeMillis()).substring(0, 10);
        for (JsonObject c : s.find("faceCertify", by("userId", userId, "passed", true))) {
            if (today.equals(text(c, "day"))) {
                return Answer.refuse(40305, "300");
            }
        }
        JsonObject check = s.add("faceCertify", by("userId", userId, "passed", false, "day", today));
        return Answer.ok(null, text(check, "certifyId"));
    }

    /**
     * The verdict on a face check the app has run (asked for the reason when the app saw it fail).
     * The face service is a vendor's; its stand-in in the app passes none, so a check is passed
     * only where the store says so.
     */
    private Answer faceResult(JsonObject b) {
        JsonObject check = s.get("faceCertify", num(b, "certifyId"));
        if (check == null || !check.get("passed").getAsBoolean()) {
            return Answer.refuse(40306, "人脸比对未通过，请重新核验");
        }
        return Answer.ok(null, "");
    }

    /** Keeps an anti-spam check of a study session; the course must belong to the class and the lesson to the course. */
    private Answer antiSpam(JsonObject b) {
        JsonObject room = s.get("classroom", num(b, "classroomId"));
        JsonObject lesson = s.get("lesson", num(b, "lessonId"));
        boolean courseInClass = false;
        for (JsonElement e : room == null ? new JsonArray() : array(room, "courses")) {
            courseInClass |= num(e.getAsJsonObject(), "courseId") == num(b, "courseId");
        }
        if (!courseInClass || lesson == null || num(lesson, "courseId") != num(b, "courseId")) {
            return Answer.refuse(40001, "班级、课程与课节不匹配");
        }
        return store("antiSpam", b, "");
    }

    private Answer dynamics(JsonObject b) {
        List<JsonObject> all = s.find("classDynamic", by("classroomId", num(b, "classroomId")));
        all.sort(Comparator.comparingInt((JsonObject d) -> num(d, "priority")).thenComparingLong(d -> d.get("createTime").getAsLong()).reversed());
        JsonArray items = new JsonArray();
        for (JsonObject d : page(all, b)) {
            items.add(dynamicItem(d, num(b, "likeUserId"), all.size()));
        }
        return Answer.ok(items);
    }

    private JsonObject dynamicItem(JsonObject d, int likeUserId, int total) {
        JsonObject item = s.shown("classDynamic", d);
        JsonObject user = s.get("user", num(d, "userId"));
        item.add("userInfo", by("userId", num(d, "userId"), "userName", user == null ? "" : text(user, "nickName"),
                "avatarUrl", user == null ? "" : text(user, "avatarUrl")));
        item.addProperty("publishDate", date(d.get("createTime").getAsLong()));
        item.addProperty("isLike", !s.find("classDynamicLike", by("articleId", num(d, "articleId"), "userId", likeUserId)).isEmpty());
        item.addProperty("totalDynamicCount", total);
        return item;
    }

    /** A class dynamic posted by a member of the class (community post type 888). */
    private Answer postDynamic(JsonObject b) {
        if (s.find("classMember", by("classroomId", num(b, "classroomId"), "studentId", num(b, "userId"))).isEmpty()) {
            return Answer.refuse(40304, "您还不是该班级的学员");
        }
        if (text(b, "content").trim().isEmpty() && text(b, "title").trim().isEmpty()) {
            return Answer.refuse(40001, "请输入动态内容");
        }
        JsonObject d = by("classroomId", num(b, "classroomId"), "userId", num(b, "userId"), "postTitle", text(b, "title"),
                "postContent", text(b, "content"), "priority", 0);
        d.add("imgList", b.has("imageList") ? b.get("imageList") : new JsonArray());
        s.add("classDynamic", d);
        return Answer.ok(null, "发布成功");
    }

    private Answer dynamicComments(JsonObject b) {
        JsonArray comments = new JsonArray();
        for (JsonObject c : page(newestFirst(s.find("classDynamicComment", by("dynamicsId", num(b, "dynamicsId")))), b)) {
            JsonObject user = s.get("user", num(c, "userId"));
            comments.add(by("userId", num(c, "userId"), "nickName", user == null ? "" : text(user, "nickName"), "content", text(c, "content"),
                    "createTime", date(c.get("createTime").getAsLong())));
        }
        JsonObject content = new JsonObject();
        content.add("commentList", comments);
        return Answer.ok(content);
    }

    /** The user's declare status for each class id, in order ("" when not declared). */
    private Answer declareStatus(JsonObject b) {
        JsonArray items = new JsonArray();
        for (JsonElement id : array(b, "classIds")) {
            JsonObject d = first(s.find("declareUser", by("classId", id.getAsString(), "userId", num(b, "userId"))));
            items.add(by("classId", id.getAsInt(), "userStatus", d == null ? "" : text(d, "userStatus")));
        }
        return Answer.ok(items);
    }

    /** Whether the user may join a declared class: it must exist and the user not be in it yet. */
    private Answer declareCheck(JsonObject b) {
        JsonObject room = first(s.find("classroom", by("classId", num(b, "classId"))));
        if (room == null) {
            return Answer.refuse(40401, "班级不存在");
        }
        if (!s.find("declareUser", by("classId", num(b, "classId"), "userId", num(b, "userId"))).isEmpty()) {
            return Answer.refuse(40307, "您已加入该班级");
        }
        return Answer.ok(null, text(room, "className"));
    }

    /** Joins a declared class: the user becomes a declared user (to fill in the declaration) and a member. */
    private Answer declareJoin(JsonObject b) {
        JsonObject room = first(s.find("classroom", by("classId", num(b, "classId"))));
        int userId = num(b, "userId");
        if (room == null) {
            return Answer.refuse(40401, "班级不存在");
        }
        if (s.find("declareUser", by("classId", num(b, "classId"), "userId", userId)).isEmpty()) {
            s.add("declareUser", by("classId", num(b, "classId"), "userId", userId, "userStatus", "NOT_SUBMIT"));
        }
        if (s.find("classMember", by("classroomId", num(room, "yunClassId"), "studentId", userId)).isEmpty()) {
            s.add("classMember", by("classroomId", num(room, "yunClassId"), "studentId", userId));
        }
        return Answer.ok(null, "加入成功");
    }

    /** Signs a declared user in to the class once a day; the answer's message is the sign time. */
    private Answer sign(JsonObject b) {
        int userId = num(b, "userId");
        if (s.find("declareUser", by("classId", num(b, "classId"), "userId", userId)).isEmpty()) {
            return Answer.refuse(40304, "您还不是该班级的学员");
        }
        if (text(b, "address").isEmpty()) {
            return Answer.refuse(40001, "未获取到签到位置");
        }
        long now = System.currentTimeMillis();
        String today = date(now).substring(0, 10);
        for (JsonObject r : s.find("declareSign", by("classId", num(b, "classId"), "userId", userId))) {
            if (date(r.get("signTime").getAsLong()).startsWith(today)) {
                return Answer.refuse(40308, "今天已签到");
            }
        }
        s.add("declareSign", by("classId", num(b, "classId"), "userId", userId, "signTime", now, "address", text(b, "address"), "signStatus", "签到成功"));
        return Answer.ok(null, String.valueOf(now));
    }

    /** The user's sign records of a class (list) or their count and the class name (summary). */
    private Answer signs(JsonObject b, boolean list) {
        List<JsonObject> records = newestFirst(s.find("declareSign", by("classId", num(b, "classId"), "userId", num(b, "userId"))));
        JsonObject room = first(s.find("classroom", by("classId", num(b, "classId"))));
        JsonObject content = by("signCount", records.size(), "className", room == null ? "" : text(room, "className"));
        content.add("signList", list ? s.shown("declareSign", records) : new JsonArray());
        return Answer.ok(content);
    }

    /**
     * The declaration's base info, written to the user's record; the ID number must be 18
     * characters and not another user's.
     */
    private Answer userBaseUpdate(JsonObject b) {
        JsonObject user = s.get("user", num(b, "userId"));
        if (user == null) {
            return Answer.refuse(80107, "用户不存在");
        }
        if (text(b, "userName").trim().isEmpty() || !text(b, "identityNumber").matches("\\d{17}[\\dXx]")) {
            return Answer.ok(by("isSuccess", false, "message", "姓名或身份证号不正确", "phone", text(user, "loginPhone")));
        }
        JsonObject holder = s.getBy("user", "identityNumber", text(b, "identityNumber").toUpperCase());
        if (holder != null && num(holder, "userId") != num(b, "userId")) {
            return Answer.ok(by("isSuccess", false, "message", "该身份证号已被其他账号使用", "phone", text(user, "loginPhone")));
        }
        s.update("user", num(b, "userId"), by("userName", text(b, "userName"), "gender", num(b, "userGender"),
                "identityNumber", text(b, "identityNumber").toUpperCase(), "declareProvince", text(b, "province"),
                "declareCity", text(b, "city"), "declareRegion", text(b, "region")));
        return Answer.ok(by("isSuccess", true, "message", "更新用户信息成功", "phone", text(user, "loginPhone")));
    }

    // ---- record shapes and helpers ----

    /** A course as a CourseListViewModel. */
    private JsonObject courseItem(JsonObject c) {
        String status = text(c, "status");
        JsonObject item = by("courseId", num(c, "courseId"), "courseName", text(c, "title"), "courseImgUrl", text(c, "smallPicture"),
                "courseStudentNum", students(c) + "人学习", "createTime", date(c.get("createTime").getAsLong()), "video_hit", text(c, "hitNum"),
                "courseStatus", status.equals("APPROVED") ? 0 : status.equals("WAIT_APPROVE") ? 1 : 2, "rejectReason", text(c, "rejectReason"),
                "liveCourseStatus", num(c, "liveCourseStatus"), "liveCourseTime", text(c, "liveCourseTime"), "startTime", text(c, "startTime"),
                "endTime", text(c, "endTime"), "mediaUri", text(c, "mediaUri"));
        item.add("teachers", c.get("teachers"));
        return item;
    }

    private JsonArray courseItems(List<JsonObject> courses) {
        JsonArray items = new JsonArray();
        for (JsonObject c : courses) {
            items.add(courseItem(c));
        }
        return items;
    }

    /** A course as a CourseDetailInfoViewModel (without the user's state and lessons). */
    private JsonObject detailItem(JsonObject c) {
        JsonObject category = s.get("courseCategory", num(c, "categoryId"));
        JsonObject top = s.get("courseCategory", num(c, "firstCategoryId"));
        JsonObject d = by("courseId", num(c, "courseId"), "title", text(c, "title"), "about", text(c, "about"),
                "largePicture", text(c, "largePicture"), "smallPicture", text(c, "smallPicture"), "price", num(c, "price"),
                "free", c.get("free").getAsBoolean(), "studentNum", students(c), "hitNum", num(c, "hitNum"), "video_heat", text(c, "hitNum"),
                "categoryName", category == null ? "" : text(category, "categoryName"), "categoryFirstName", top == null ? "" : text(top, "categoryName"),
                "organizationName", text(c, "organizationName"), "majorName", text(c, "majorName"), "liveCourseStatus", num(c, "liveCourseStatus"),
                "liveCourseTime", text(c, "liveCourseTime"), "startTime", text(c, "startTime"), "endTime", text(c, "endTime"), "mediaUri", text(c, "mediaUri"),
                "createTime", date(c.get("createTime").getAsLong()));
        d.add("teachers", c.get("teachers"));
        return d;
    }

    /** A lesson as a CourseLessonViewModel, with the user's reservation and favourite. */
    private JsonObject lessonItem(JsonObject l, int userId) {
        JsonObject favorite = first(s.find("lessonFavorite", by("userId", userId, "lessonId", num(l, "lessonId"))));
        JsonObject item = by("id", text(l, "lessonId"), "courseId", text(l, "courseId"), "itemType", "lesson", "lessonName", text(l, "lessonName"),
                "type", num(l, "type"), "mediaUri", text(l, "mediaUri"), "liveStatus", num(l, "liveStatus"), "liveclassid", num(l, "lessonId"),
                "isReserved", !s.find("courseReserve", by("userId", userId, "lessonId", num(l, "lessonId"))).isEmpty(),
                "favoriteId", favorite == null ? "" : text(favorite, "favoriteId"));
        if (l.has("liveStartTime")) {
            item.add("liveStartTime", l.get("liveStartTime"));
            item.addProperty("authLiveUrl", text(l, "mediaUri"));
        }
        return item;
    }

    private int students(JsonObject c) {
        return s.find("courseJoin", by("courseId", num(c, "courseId"))).size();
    }

    private static boolean teaches(JsonObject c, int userId) {
        return c != null && userId != 0 && c.has("teacherUserIds") && ints(c.getAsJsonArray("teacherUserIds")).contains(userId);
    }

    private Answer store(String collection, JsonObject b, String message) {
        s.add(collection, RecordStore.filters(b));
        return Answer.ok(null, message);
    }

    private Answer removeById(String collection, int id) {
        return s.remove(collection, id) ? Answer.ok(null, "") : Answer.refuse(40401, "记录不存在");
    }

    /** The page (pageNumber/pageNum from 1, pageSize) of the list. */
    private List<JsonObject> page(List<JsonObject> all, JsonObject b) {
        return RecordStore.page(all, b);
    }

    /** The part from offset start, at most limit long. */
    private List<JsonObject> slice(List<JsonObject> all, JsonObject b) {
        int start = Math.min(all.size(), num(b, "start"));
        return new ArrayList<>(all.subList(start, Math.min(all.size(), start + intOf(b, "limit", 10))));
    }

    private static List<JsonObject> newestFirst(List<JsonObject> records) {
        records.sort(Comparator.comparingLong((JsonObject r) -> r.get("createTime").getAsLong()).reversed());
        return records;
    }

    private static List<JsonObject> toList(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static JsonObject first(List<JsonObject> records) {
        return records.isEmpty() ? null : records.get(0);
    }

    /** Whether the value is in the body's list field; with no such list, whether it equals the fallback (null: anything). */
    private static boolean in(JsonObject b, String field, String value, String fallback) {
        JsonArray list = array(b, field);
        if (list.size() == 0) {
            return fallback == null || fallback.equals(value);
        }
        for (JsonElement e : list) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static boolean contains(JsonObject c, String word) {
        return word.isEmpty() || text(c, "title").contains(word) || text(c, "about").contains(word);
    }

    private static JsonArray array(JsonObject b, String field) {
        JsonElement e = b == null ? null : b.get(field);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static Set<Integer> ints(JsonArray array) {
        Set<Integer> set = new HashSet<>();
        for (JsonElement e : array) {
            set.add(e.getAsInt());
        }
        return set;
    }

    /** A JSON object of field/value pairs. */
    private static JsonObject by(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            o.add((String) pairs[i], v == null ? null : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    private static int num(JsonObject b, String field) {
        return RecordStore.intOf(b, field, 0);
    }

    private static int intOf(JsonObject b, String field, int fallback) {
        return RecordStore.intOf(b, field, fallback);
    }

    private static String text(JsonObject b, String field) {
        String value = RecordStore.textOf(b, field);
        return value == null ? "" : value;
    }

    /** A time as the app shows it, in China's time. */
    private static String date(long millis) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.ROOT);
        format.setTimeZone(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
        return format.format(new java.util.Date(millis));
    }
}
