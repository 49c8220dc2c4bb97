// Stand-in for the app's backend: the community module's methods. Posts ("thread", keyed by
// articleId), comments ("post", commentId), topics ("subject"), special topics ("topic"), columns,
// banners, experts and the mailbox ("message"); likes, favourites and follows are membership
// records ({userId, threadId} ...). Answers are built in the app's view-model field names.
package com.normetix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CommunityHandlers {
    private static final Pattern MENTION = Pattern.compile("normetix://user/(\\d+)");
    /** Post types: long article, question, forward; question posts must name the expert asked. */
    private static final int LONG_ARTICLE = 11, QUESTION = 31, FORWARD = 21, SHORT_VIDEO = 51;

    private CommunityHandlers() {
    }

    static void register(StandInServer server) {
        RecordStore s = server.store();
        s.keyField("thread", "articleId");
        s.keyField("post", "commentId");
        s.keyField("subject", "subjectId");
        s.keyField("topic", "topicId");
        s.keyField("specialColumn", "columnId");
        s.keyField("message", "messageId");
        s.keyField("expertMajor", "itemId");
        s.keyField("reportType", "reportType");

        // posts
        server.on("bison.thread.list", b -> Answer.ok(views(s, page(filterThreads(s, b, true), b))));
        server.on("bison.thread.pageList", b -> {
            List<JsonObject> all = filterThreads(s, b, true);
            JsonObject page = new JsonObject();
            page.add("threadList", views(s, page(all, b)));
            page.addProperty("totalCount", all.size());
            return Answer.ok(page);
        });
        server.on("bison.thread.recommendList", b -> {
            List<JsonObject> all = feed(s, b);   // the posts from the asked place first, by their author's place
            all.sort(Comparator.comparingInt((JsonObject th) -> -near(s, th, t(b, "location"))));
            return Answer.ok(views(s, page(all, b)));
        });
        server.on("bison.thread.hotList", b -> {
            List<JsonObject> hot = feed(s, b);
            hot.sort(Comparator.comparingInt((JsonObject t) -> -heat(s, t)));
            return Answer.ok(views(s, page(hot, b)));
        });
        server.on("bison.thread.randomList", b -> {
            List<JsonObject> all = feed(s, b);
            Collections.shuffle(all, new Random());
            return Answer.ok(views(s, page(all, b)));
        });
        server.on("bison.thread.userList", b -> {
            if ("2".equals(t(b, "userIdentity"))) {
                return Answer.ok(page(answers(s, i(b, "userId")), b));
            }
            JsonObject f = by("userID", i(b, "userId"));
            if (i(b, "threadType") != 0) {
                f.addProperty("threadType", i(b, "threadType"));
            }
            return Answer.ok(views(s, page(newestFirst(seenByOthers(s, f)), b)));
        });
        server.on("bison.topContent.list", b -> topContent(s, b));
        server.on("bison.serviceLog.threadList", b -> expertRecords(s, b, "serviceLog", "serviceId", "service", "isServiceLogType"));
        server.on("bison.agriculturalSituation.list", b -> expertRecords(s, b, "agriculturalSituation", "situationId", "situation", "isAgricultureType"));
        server.on("bison.thread.add", b -> addThread(s, b));
        server.on("bison.thread.remove", b -> removeThread(s, i(b, "articleId")));
        server.on("bison.thread.detail", b -> detail(s, i(b, "articleId")));
        server.on("bison.threadLike.update", b -> like(s, b));
        server.on("bison.threadLike.status", b -> status(s, "threadLike", "threadId", b, "threadIds"));
        server.on("bison.threadFavorite.update", b -> Answer.ok(set(s, "threadFavorite", member(b, "threadId"), i(b, "operation") == 1)));
        server.on("bison.threadFavorite.status", b -> status(s, "threadFavorite", "threadId", b, "threadIds"));
        server.on("bison.threadFavorite.list", b -> favoriteThreads(s, b));
        server.on("bison.threadShare.add", b -> share(s, b));
        server.on("bison.threadView.add", b -> {
            JsonObject th = s.get("thread", i(b, "threadId"));
            if (th == null) {
                return Answer.refuse(40401, "内容不存在");
            }
            th.addProperty("viewCount", i(th, "viewCount") + 1);
            return Answer.ok(obj("viewCount", i(th, "viewCount")));
        });
        server.on("bison.block.add", b -> {
            if (i(b, "blockUserId") == 0 && i(b, "threadId") == 0) {
                return Answer.refuse(40010, "请选择要屏蔽的内容");
            }
            s.add("block", obj("userId", i(b, "userId"), "blockUserId", i(b, "blockUserId"), "threadId", i(b, "threadId")));
            return Answer.ok(true);
        });

        // comments
        server.on("bison.post.list", b -> comments(s, b));
        server.on("bison.post.detail", b -> replies(s, b));
        server.on("bison.post.add", b -> addComment(s, b));
        server.on("bison.post.remove", b -> removeComment(s, b));
        server.on("bison.postLike.update", b -> Answer.ok(set(s, "postLike", member(b, "commentId"), i(b, "operation") == 1)));
        server.on("bison.postLike.status", b -> status(s, "postLike", "commentId", b, "commentIds"));

        // topics
        server.on("bison.subject.list", b -> subjects(s, b));
        server.on("bison.subject.topList", b -> Answer.ok(subjectViews(s, pinned(s, "subject", b))));
        server.on("bison.subject.get", b -> {
            JsonObject subject = s.get("subject", i(b, "subjectId"));
            return subject == null ? Answer.refuse(40401, "话题不存在") : Answer.ok(subjectView(s, subject));
        });
        server.on("bison.subjectFavorite.update", b -> Answer.ok(set(s, "subjectFavorite", member(b, "subjectId"), i(b, "operation") == 1)));
        server.on("bison.subjectFavorite.status", b -> status(s, "subjectFavorite", "subjectId", b, "subjectIds"));
        server.on("bison.subjectFavorite.list", b -> {
            List<JsonObject> subjects = new ArrayList<>();
            for (JsonObject f : s.find("subjectFavorite", by("userId", i(b, "userId")))) {
                JsonObject subject = s.get("subject", i(f, "subjectId"));
                if (subject != null) {
                    subjects.add(subject);
                }
            }
            JsonArray views = subjectViews(s, page(subjects, b));
            views.forEach(v -> v.getAsJsonObject().addProperty("hasSubscribed", true));
            return Answer.ok(views);
        });

        // special topics (专题)
        server.on("bison.topic.list", b -> {
            List<JsonObject> topics = newestFirst(s.find("topic", new JsonObject()));
            JsonArray views = new JsonArray();
            page(topics, b).forEach(t -> views.add(topicView(t)));
            return Answer.ok(views);
        });
        server.on("bison.topic.detail", b -> topicDetail(s, i(b, "topicId"), i(b, "userId")));
        server.on("bison.topicPicture.list", b -> topicPictures(s, b));
        server.on("bison.topicFavorite.update", b -> {
            int userId = i(b, "userId") != 0 ? i(b, "userId") : i(b, "sessionKey");
            if (s.get("user", userId) == null) {
                return Answer.refuse(40301, "请先登录");
            }
            return Answer.ok(set(s, "topicFavorite", obj("userId", userId, "topicId", i(b, "topicId")), i(b, "operation") == 1));
        });

        // users
        server.on("bison.snsUser.list", b -> users(s, b));
        server.on("bison.snsUser.detail", b -> userDetail(s, i(b, "userId")));
        server.on("bison.snsUser.save", b -> saveUser(s, b));
        server.on("bison.userSubscribe.update", b -> subscribe(s, b));
        server.on("bison.userSubscribe.status", b -> status(s, "userSubscribe", "subscribeUserId", b, "userIds"));
        server.on("bison.userSubscribe.list", b -> followList(s, b, "userId", "subscribeUserId"));
        server.on("bison.userSubscribe.fansList", b -> followList(s, b, "subscribeUserId", "userId"));
        server.on("bison.recommend.userList", b -> {
            JsonArray views = new JsonArray();
            page(s.find("user", by("isRecommend", 1)), pageBody(b)).forEach(u -> views.add(userView(u)));
            return Answer.ok(views);
        });
        server.on("bison.specialColumn.get", b -> column(s, b));
        server.on("bison.specialColumn.add", b -> addColumn(s, b));

        // experts
        server.on("bison.expert.info", b -> {
            JsonObject user = s.get("user", i(b, "userId"));
            return Answer.ok(obj("expertId", user == null ? 0 : i(user, "expertId"), "groupId", user == null ? 0 : i(user, "groupId")));
        });
        server.on("bison.expert.list", b -> experts(s, b, false));
        server.on("bison.recommend.expertList", b -> experts(s, pageBody(b), true));
        server.on("bison.guideExpert.expertList", b -> {
            JsonArray views = new JsonArray();
            for (JsonObject guide : s.find("guideExpert", by("userId", i(b, "userId")))) {
                JsonObject expert = s.getBy("user", "expertId", i(guide, "expertId"));
                if (expert != null) {
                    views.add(userView(expert));
                }
            }
            return Answer.ok(views);
        });
        server.on("bison.expert.detail", b -> {
            JsonObject user = s.getBy("user", "expertId", i(b, "expertId"));
            return user == null ? Answer.refuse(40401, "专家不存在") : Answer.ok(expertDetail(s, user));
        });
        server.on("bison.recommend.majorList", b -> Answer.ok(s.find("expertMajor", by("isRecommend", 1))));

        // banners, reports, course cards
        server.on("bison.banner.list", b -> {
            JsonObject f = new JsonObject();
            if (b.has("placeKey")) {
                f.add("placeKey", b.get("placeKey"));
            } else {
                f.addProperty("position", i(b, "position"));
            }
            return Answer.ok(s.find("banner", f));
        });
        server.on("bison.regionCourse.list", b -> Answer.ok(s.find("regionCourse", new JsonObject())));
        server.on("bison.reportType.list", b -> Answer.ok(s.find("reportType", new JsonObject())));
        server.on("bison.report.add", b -> report(s, b));

        // mailbox
        server.on("bison.message.box", b -> mailBox(s, i(b, "userId")));
        server.on("bison.message.commentList", b -> mailThreads(s, b, "COMMENT"));
        server.on("bison.message.likeList", b -> mailThreads(s, b, "LIKE"));
        server.on("bison.message.mentionList", b -> mailThreads(s, b, "MENTION"));
        server.on("bison.message.questionList", b -> mailThreads(s, b, "QUESTION"));
        server.on("bison.message.onlineStudyList", b -> mailThreads(s, b, "ONLINE_STUDY"));
        server.on("bison.message.subscribeList", b -> {
            int me = i(b, "userId");
            JsonArray views = new JsonArray();
            for (JsonObject m : readPage(s, b, "SUBSCRIBE")) {
                JsonObject view = userView(s.get("user", i(m, "fromUserId")));
                view.addProperty("subscribeStatus", s.count("userSubscribe", obj("userId", me, "subscribeUserId", i(m, "fromUserId"))));
                views.add(view);
            }
            return Answer.ok(views);
        });
        server.on("bison.message.list", b -> {
            JsonArray list = new JsonArray();
            for (JsonObject m : page(mails(s, i(b, "userId"), t(b, "mailType")), b)) {
                JsonObject view = m.deepCopy();
                view.addProperty("messageId", String.valueOf(i(m, "messageId")));
                view.addProperty("publishTime", time(m.get("createTime").getAsLong()));
                list.add(view);
            }
            JsonObject box = new JsonObject();
            box.add("mailBoxList", list);
            return Answer.ok(box);
        });
        server.on("bison.message.read", b -> {
            JsonObject m = s.get("message", i(b, "messageId"));
            if (m == null || i(m, "userId") != i(b, "userId")) {
                return Answer.refuse(40401, "消息不存在");
            }
            m.addProperty("isRead", 1);
            return Answer.ok(true);
        });
        server.on("bison.message.clear", b -> {
            for (JsonObject m : mails(s, i(b, "userId"), t(b, "mailType"))) {
                s.remove("message", i(m, "messageId"));
            }
            return Answer.ok(true);
        });
    }

    // ---- posts ----

    /** Posts in the feeds: everything public (a short video once approved) but forwards of deleted posts, newest first. */
    private static List<JsonObject> feed(RecordStore s, JsonObject b) {
        List<JsonObject> all = filterThreads(s, b, false);
        int blocker = i(b, "blockInitiator") != 0 ? i(b, "blockInitiator") : i(b, "userId");
        if (blocker != 0) {
            all.removeIf(t -> s.count("block", obj("userId", blocker, "blockUserId", i(t, "userID"))) > 0
                    || s.count("block", obj("userId", blocker, "threadId", i(t, "articleId"))) > 0);
        }
        return all;
    }

    /** How many levels of the author's place (province, city, county, from the top) the place text names. */
    private static int near(RecordStore s, JsonObject th, String place) {
        JsonObject author = s.get("user", i(th, "userID"));
        JsonObject at = author != null && author.has("location") ? author.getAsJsonObject("location") : new JsonObject();
        int levels = 0;
        for (String level : new String[]{"province", "city", "county"}) {
            String name = at.has(level) ? t(at.getAsJsonObject(level), "areaName") : "";
            if (name.isEmpty() || !place.contains(name)) {
                break;
            }
            levels++;
        }
        return levels;
    }

    /** The posts that the filter names and that other users see: a short video once it is approved. */
    private static List<JsonObject> seenByOthers(RecordStore s, JsonObject f) {
        List<JsonObject> seen = new ArrayList<>();
        for (JsonObject th : s.find("thread", f)) {
            if (i(th, "threadType") != SHORT_VIDEO || "APPROVED".equals(t(th, "auditStatus"))) {
                seen.add(th);
            }
        }
        return seen;
    }

    /** The posts that pass the body's filters, newest first; byAuthor takes userId as the author. */
    private static List<JsonObject> filterThreads(RecordStore s, JsonObject b, boolean byAuthor) {
        List<Integer> types = ints(b, b.has("threadTypes") && !t(b, "threadTypes").isEmpty() ? "threadTypes" : "threadType");
        List<Integer> mentioned = ints(b, "mentionUserList");
        String word = t(b, "searchWord").toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject th : s.find("thread", new JsonObject())) {
            if (("PRIVATE".equals(t(th, "publicStatus")) || i(th, "threadType") == SHORT_VIDEO && !"APPROVED".equals(t(th, "auditStatus")))
                    && !(byAuthor && i(b, "userId") == i(th, "userID"))
                    || byAuthor && i(b, "userId") != 0 && i(b, "userId") != i(th, "userID")
                    || !types.isEmpty() && !types.contains(i(th, "threadType"))
                    || i(b, "subjectId") != 0 && i(b, "subjectId") != i(th, "subjectID")
                    || i(b, "isRecommended") == 1 && i(th, "isRecommended") != 1
                    || i(b, "isVideo") == 1 && t(th, "videoUrl").isEmpty()
                    || i(b, "isSpecialColumn") == 1 && (i(th, "isSpecialColumn") != 1 || i(b, "columnId") != 0 && i(b, "columnId") != i(th, "columnId"))
                    || i(b, "threadCategory") != 0 && i(b, "threadCategory") != i(th, "threadCategory")
                    || b.has("auditStatus") && !t(b, "auditStatus").equals(t(th, "auditStatus"))
                    || !mentioned.isEmpty() && !mentioned.contains(i(th, "askUserId"))
                    || !word.isEmpty() && !(t(th, "title") + t(th, "content")).toLowerCase(Locale.ROOT).contains(word)) {
                continue;
            }
            found.add(th);
        }
        return newestFirst(found);
    }

    /**
     * Service logs or situation reports (kept by the service-skill methods) as post rows: published
     * ones unless publishStatus is ALL, of an expert or else of the region named by prefix+Province...
     */
    private static Answer expertRecords(RecordStore s, JsonObject b, String collection, String key, String prefix, String flag) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : s.find(collection, new JsonObject())) {
            boolean region = true;
            for (String level : new String[]{"Province", "City", "Region"}) {
                String wanted = t(b, prefix + level);
                region &= wanted.isEmpty() || wanted.equals(t(r, prefix + level));
            }
            if (("ALL".equals(t(b, "publishStatus")) || i(r, "publishStatus") == 1)
                    && (i(b, "expertId") == 0 ? region : i(b, "expertId") == i(r, "expertId"))) {
                found.add(r);
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonObject r : page(newestFirst(found), b)) {
            JsonObject author = s.get("user", i(r, "userId"));
            JsonArray images = new JsonArray();
            for (String url : t(r, "imgUrls").split(",")) {
                if (!url.trim().isEmpty()) {
                    images.add(url.trim());
                }
            }
            long time = r.get("createTime").getAsLong();
            JsonObject v = obj("infoType", "THREAD", "articleId", String.valueOf(i(r, key)), "title", t(r, prefix + "Title"),
                    "content", t(r, prefix + "Content"), "userID", i(r, "userId"), "userName", name(author),
                    "userAvatarUrl", author == null ? "" : t(author, "avatarUrl"), "publishTime", time(time), "testTime", String.valueOf(time),
                    "videoUrl", t(r, "videoUrl"), "videoImage", t(r, "videoImage"), "province", t(r, prefix + "Province"),
                    "city", t(r, prefix + "City"), flag, true, "threadStatus", 1);
            v.add("threadImgList", images);
            v.add("topicInfo", obj("subjectId", 0));
            rows.add(v);
        }
        return Answer.ok(rows);
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        list.sort(Comparator.comparingLong((JsonObject r) -> -r.get(r.has("publishTime") ? "publishTime" : "createTime").getAsLong()));
        return list;
    }

    /**
     * The user's answers (userIdentity 2, the one who answers): their comments on questions, newest
     * first, each as a post with the question it answers (relevantArticle).
     */
    private static List<JsonObject> answers(RecordStore s, int userId) {
        List<JsonObject> answers = new ArrayList<>();
        for (JsonObject post : s.find("post", by("userId", userId))) {
            JsonObject question = s.get("thread", i(post, "articleId"));
            if (question == null || i(question, "threadType") != QUESTION || i(post, "masterReplyId") != 0) {
                continue;
            }
            JsonObject author = s.get("user", userId);
            long created = post.get("createTime").getAsLong();
            JsonObject v = obj("articleId", String.valueOf(i(post, "commentId")), "content", t(post, "content"), "threadType", QUESTION,
                    "userID", userId, "userName", name(author), "userAvatarUrl", t(author, "avatarUrl"), "userType", Math.max(1, i(author, "userType")),
                    "publishTime", time(created), "testTime", String.valueOf(created),
                    "relevantArticleId", String.valueOf(i(question, "articleId")));
            JsonArray pictures = post.has("imageList") ? post.getAsJsonArray("imageList") : new JsonArray();
            if (pictures.size() > 0) {
                v.add("pictureUrl", pictures.get(0));
            }
            v.add("relevantArticle", view(s, question));
            answers.add(v);
        }
        answers.sort(Comparator.comparingLong((JsonObject a) -> -Long.parseLong(t(a, "testTime"))));
        return answers;
    }

    private static int heat(RecordStore s, JsonObject th) {
        int id = i(th, "articleId");
        return s.count("threadLike", by("threadId", id)) + s.count("post", by("articleId", id));
    }

    /** Pinned posts and special topics of a place (topPosition, and topPositionId when given). */
    private static Answer topContent(RecordStore s, JsonObject b) {
        JsonArray items = new JsonArray();
        for (JsonObject th : pinned(s, "thread", b)) {
            JsonObject view = view(s, th);
            view.addProperty("isTop", true);
            items.add(view);
        }
        for (JsonObject topic : pinned(s, "topic", b)) {
            items.add(topicView(topic));
        }
        return Answer.ok(items);
    }

    private static List<JsonObject> pinned(RecordStore s, String collection, JsonObject b) {
        List<JsonObject> found = new ArrayList<>();
        String place = t(b, "topPosition");
        for (JsonObject r : s.find(collection, new JsonObject())) {
            if (!place.isEmpty() && Arrays.asList(t(r, "topPosition").split(",")).contains(place)
                    && (t(b, "topPositionId").isEmpty() || t(b, "topPositionId").equals(t(r, "topPositionId")))) {
                found.add(r);
            }
        }
        return found;
    }

    /**
     * Stores a post as the app sends it (CommunityArticlePostViewModel). The rules of the post
     * types: content always; a title for long articles; a question names the user asked (askUserId
     * or a mention), who gets it in the mailbox; a forward needs the post it forwards.
     */
    private static Answer addThread(RecordStore s, JsonObject b) {
        int userId = i(b, "userID");
        int type = i(b, "postType");
        if (s.get("user", userId) == null) {
            return Answer.refuse(40301, "请先登录");
        }
        // a dynamic (21) that names a post forwards it (the crop page posts plain dynamics of type 21)
        boolean forward = type == FORWARD && !t(b, "relevantArticleID").isEmpty();
        if (t(b, "content").trim().isEmpty() && !forward && type != SHORT_VIDEO) {
            return Answer.refuse(40001, "内容不能为空");
        }
        if (type == SHORT_VIDEO && (t(b, "title").trim().isEmpty() || t(b, "videoUrl").isEmpty())) {
            return Answer.refuse(40004, "请上传视频并填写标题");
        }
        if (type == LONG_ARTICLE && t(b, "title").trim().isEmpty()) {
            return Answer.refuse(40002, "请输入标题");
        }
        List<Integer> mentioned = mentions(t(b, "content"));
        int asked = i(b, "askUserId") != 0 ? i(b, "askUserId") : mentioned.isEmpty() ? 0 : mentioned.get(0);
        if (type == QUESTION && asked == 0) {
            return Answer.refuse(40003, "请@一位专家");
        }
        JsonObject relevant = null;
        if (forward) {
            relevant = s.get("thread", i(b, "relevantArticleID"));
            if (relevant == null) {
                return Answer.refuse(40401, "转发的内容不存在");
            }
        }
        JsonObject th = new JsonObject();
        for (String field : new String[]{"title", "content", "threadImgList", "videoUrl", "videoImage", "audioUrl", "province", "city",
                "region", "country", "threadIndustry", "columnId", "isSpecialColumn", "relevantArticleID", "subjectIdList"}) {
            if (b.has(field) && !b.get(field).isJsonNull()) {
                th.add(field, b.get(field));
            }
        }
        th.addProperty("content", t(b, "content"));   // a short video is posted with its title alone
        th.addProperty("userID", userId);
        th.addProperty("source", "SNS");   // a post of the community, not a course's
        JsonObject column = s.getBy("specialColumn", "userId", userId);
        if (i(b, "isSpecialColumn") == 1 && column != null) {
            th.addProperty("columnId", i(column, "columnId"));
        }
        th.addProperty("threadType", type);
        th.addProperty("postMode", i(b, "postMode"));
        th.addProperty("subjectID", i(b, "subjectID"));
        th.addProperty("askUserId", type == QUESTION ? asked : 0);
        th.addProperty("publicStatus", "PUBLIC");
        th.addProperty("auditStatus", type == SHORT_VIDEO ? "WAIT_APPROVE" : "APPROVED");
        th.addProperty("publishTime", System.currentTimeMillis());
        int id = i(s.add("thread", th), "articleId");
        if (type == QUESTION) {
            notify(s, asked, "QUESTION", userId, id, t(b, "content"));
        }
        for (int user : mentioned) {
            if (type != QUESTION || user != asked) {
                notify(s, user, "MENTION", userId, id, t(b, "content"));
            }
        }
        if (relevant != null) {
            notify(s, i(relevant, "userID"), "COMMENT", userId, i(relevant, "articleId"), t(b, "content"));
        }
        return Answer.ok(obj("articleId", String.valueOf(id)), "发布成功");
    }

    private static Answer removeThread(RecordStore s, int id) {
        if (!s.remove("thread", id)) {
            return Answer.refuse(40401, "内容不存在");
        }
        for (JsonObject post : s.find("post", by("articleId", id))) {
            s.remove("post", i(post, "commentId"));
        }
        return Answer.ok(true);
    }

    private static Answer like(RecordStore s, JsonObject b) {
        boolean on = i(b, "operation") == 1;
        JsonObject state = set(s, "threadLike", member(b, "threadId"), on);
        JsonObject th = s.get("thread", i(b, "threadId"));
        if (on && th != null) {
            notify(s, i(th, "userID"), "LIKE", i(b, "userId"), i(th, "articleId"), "");
        }
        return Answer.ok(state);
    }

    private static Answer share(RecordStore s, JsonObject b) {
        JsonObject th = s.get("thread", i(b, "threadId"));
        if (th == null) {
            return Answer.refuse(40401, "内容不存在");
        }
        th.addProperty("shareCount", i(th, "shareCount") + 1);
        return Answer.ok(obj("shareCount", i(th, "shareCount")));
    }

    private static Answer favoriteThreads(RecordStore s, JsonObject b) {
        JsonArray list = new JsonArray();
        List<JsonObject> favorites = s.find("threadFavorite", by("userId", i(b, "userId")));
        Collections.reverse(favorites);
        for (JsonObject f : page(favorites, b)) {
            JsonObject th = s.get("thread", i(f, "threadId"));
            if (th != null) {
                JsonArray images = th.has("threadImgList") ? th.getAsJsonArray("threadImgList") : new JsonArray();
                list.add(obj("videoId", String.valueOf(i(th, "articleId")), "videoName", t(th, "title").isEmpty() ? t(th, "content") : t(th, "title"),
                        "videoCover", !t(th, "videoImage").isEmpty() ? t(th, "videoImage") : images.size() > 0 ? images.get(0).getAsString() : "",
                        "videoUrl", t(th, "videoUrl"), "threadType", i(th, "threadType"), "uploadTime", time(th.get("publishTime").getAsLong())));
            }
        }
        return Answer.ok(list);
    }

    /** A post as ArticleDetailViewModel: content, author, topic, counts and the questions' answers by the asked user. */
    private static Answer detail(RecordStore s, int id) {
        JsonObject th = s.get("thread", id);
        if (th == null) {
            return Answer.refuse(40401, "内容已删除");
        }
        JsonObject v = view(s, th);
        JsonObject d = new JsonObject();
        d.addProperty("articleID", id);
        d.add("articleTitle", v.get("title"));
        d.add("articleContent", v.get("content"));
        d.add("articlePublishDate", v.get("publishTime"));
        d.add("threadImgList", v.get("threadImgList"));
        d.add("threadImgThumbnailList", v.get("threadImgList"));
        d.add("source", v.get("source"));
        d.add("audioUrl", v.get("audioUrl"));
        d.add("videoUrl", v.get("videoUrl"));
        d.add("videoImage", v.get("videoImage"));
        d.addProperty("isAllowComment", true);
        d.add("userViewModel", userView(s.get("user", i(th, "userID"))));
        d.add("topicInfo", v.get("topicInfo"));
        d.add("relevantArticle", v.get("relevantArticle"));
        d.add("communityViewModel", obj("articleId", String.valueOf(id), "articleTitle", t(th, "title"), "articleInfo", t(th, "content"),
                "articleUserId", i(th, "userID"), "articleUserNickName", v.get("userName").getAsString(), "likeCount", v.get("likeCount").getAsInt(),
                "commentCount", v.get("commentCount").getAsInt(), "shareCount", i(th, "shareCount"), "threadType", i(th, "threadType"),
                "threadMode", i(th, "postMode"), "publishTime", v.get("testTime").getAsString(), "threadExist", true,
                "imgUrl", th.has("threadImgList") && th.getAsJsonArray("threadImgList").size() > 0 ? th.getAsJsonArray("threadImgList").get(0).getAsString() : ""));
        JsonArray answers = new JsonArray();
        if (i(th, "askUserId") != 0) {
            for (JsonObject post : s.find("post", obj("articleId", id, "userId", i(th, "askUserId")))) {
                answers.add(commentView(s, post, th, 0));
            }
        }
        d.add("mentionUserPostList", answers);
        return Answer.ok(d);
    }

    /** A post as CommunityArticleRecyclerViewModel. */
    static JsonObject view(RecordStore s, JsonObject th) {
        JsonObject v = new JsonObject();
        int id = i(th, "articleId");
        v.addProperty("infoType", "THREAD");
        v.addProperty("articleId", String.valueOf(id));
        for (String field : new String[]{"title", "content", "threadType", "postMode", "threadImgList", "videoUrl", "videoImage", "audioUrl",
                "province", "city", "region", "columnId", "auditStatus", "auditMessage", "source", "isServiceLogType", "isAgricultureType"}) {
            if (th.has(field)) {
                v.add(field, th.get(field));
            }
        }
        v.add("threadImgThumbnailList", th.get("threadImgList"));
        JsonObject author = s.get("user", i(th, "userID"));
        v.addProperty("userID", i(th, "userID"));
        v.addProperty("userName", name(author));
        v.addProperty("userAvatarUrl", author == null ? "" : t(author, "avatarUrl"));
        v.addProperty("userType", author == null ? 0 : Math.max(1, i(author, "userType")));
        long published = th.get(th.has("publishTime") ? "publishTime" : "createTime").getAsLong();
        v.addProperty("publishTime", time(published));
        v.addProperty("createTime", time(published));
        v.addProperty("testTime", String.valueOf(published));
        v.addProperty("likeCount", s.count("threadLike", by("threadId", id)));
        v.addProperty("commentCount", s.count("post", by("articleId", id)));
        v.addProperty("shareCount", i(th, "shareCount"));
        v.addProperty("ranking", String.valueOf(i(th, "viewCount")));
        v.addProperty("isVideo", !t(th, "videoUrl").isEmpty());
        v.addProperty("ranking", String.valueOf(i(th, "viewCount")));
        JsonObject subject = s.get("subject", i(th, "subjectID"));
        v.add("topicInfo", subject != null ? subjectView(s, subject) : obj("subjectId", 0));
        v.addProperty("threadStatus", 1);
        JsonObject column = s.get("specialColumn", i(th, "columnId"));
        if (column != null) {
            v.add("columnName", column.get("columnName"));
        }
        JsonObject relevant = s.get("thread", i(th, "relevantArticleID"));
        if (relevant != null) {
            v.addProperty("relevantArticleId", String.valueOf(i(relevant, "articleId")));
            v.add("relevantArticle", view(s, relevant));
        }
        return v;
    }

    private static JsonArray views(RecordStore s, List<JsonObject> threads) {
        JsonArray views = new JsonArray();
        for (JsonObject th : threads) {
            views.add(view(s, th));
        }
        return views;
    }

    // ---- comments ----

    /** A page of a post's comments (no replies) as ArticleDetailViewModel {commentViewModels, commentTotalCount}. */
    private static Answer comments(RecordStore s, JsonObject b) {
        JsonObject th = s.get("thread", i(b, "articleId"));
        if (th == null) {
            return Answer.refuse(40401, "内容已删除");
        }
        List<JsonObject> top = new ArrayList<>();
        for (JsonObject post : s.find("post", by("articleId", i(th, "articleId")))) {
            if (i(post, "masterReplyId") == 0) {
                top.add(post);
            }
        }
        newestFirst(top);
        if (t(b, "orderBy").startsWith("likeQuantity")) {
            top.sort(Comparator.comparingInt((JsonObject p) -> -s.count("postLike", by("commentId", i(p, "commentId")))));
        }
        JsonArray list = new JsonArray();
        for (JsonObject post : page(top, b)) {
            list.add(commentView(s, post, th, i(b, "replyCount")));
        }
        JsonObject d = new JsonObject();
        d.add("commentViewModels", list);
        d.addProperty("commentTotalCount", top.size());
        return Answer.ok(d);
    }

    /** The replies under a comment, oldest first, as CommentDetailViewModel {commentCount, commentList}. */
    private static Answer replies(RecordStore s, JsonObject b) {
        if (i(b, "replyType") == 2) {
            // a question's thread: its answers
            JsonObject question = s.get("thread", i(b, "commentId"));
            if (question == null) {
                return Answer.refuse(40401, "内容已删除");
            }
            List<JsonObject> answers = s.find("post", obj("articleId", i(question, "articleId"), "masterReplyId", 0));
            JsonArray list = new JsonArray();
            for (JsonObject answer : page(answers, b)) {
                list.add(commentView(s, answer, question, 0));
            }
            JsonObject d = new JsonObject();
            d.addProperty("commentCount", answers.size());
            d.add("commentList", list);
            return Answer.ok(d);
        }
        JsonObject master = s.get("post", i(b, "commentId"));
        if (master == null) {
            return Answer.refuse(40401, "评论已删除");
        }
        List<JsonObject> replies = s.find("post", by("masterReplyId", i(master, "commentId")));
        JsonObject th = s.get("thread", i(master, "articleId"));
        JsonArray list = new JsonArray();
        for (JsonObject reply : page(replies, b)) {
            list.add(commentView(s, reply, th, 0));
        }
        JsonObject d = new JsonObject();
        d.addProperty("commentCount", replies.size());
        d.add("commentList", list);
        return Answer.ok(d);
    }

    /**
     * A comment (postType 2) on a post, or a reply when relevantPostID names a comment: the reply
     * joins the thread of that comment's first comment. Empty content is refused. The post's author
     * and the comment's author get it in their mailboxes, mentioned users as a mention.
     */
    private static Answer addComment(RecordStore s, JsonObject b) {
        int userId = i(b, "userId");
        JsonObject th = s.get("thread", i(b, "relevantArticleID"));
        if (s.get("user", userId) == null) {
            return Answer.refuse(40301, "请先登录");
        }
        if (th == null) {
            return Answer.refuse(40401, "内容已删除");
        }
        if (t(b, "content").trim().isEmpty()) {
            return Answer.refuse(40004, "评论内容不能为空");
        }
        JsonObject replied = t(b, "relevantPostID").isEmpty() ? null : s.get("post", i(b, "relevantPostID"));
        if (!t(b, "relevantPostID").isEmpty() && replied == null) {
            return Answer.refuse(40401, "评论已删除");
        }
        JsonObject post = new JsonObject();
        post.addProperty("articleId", i(th, "articleId"));
        post.addProperty("userId", userId);
        post.addProperty("content", t(b, "content"));
        post.addProperty("masterReplyId", replied == null ? 0 : i(replied, "masterReplyId") != 0 ? i(replied, "masterReplyId") : i(replied, "commentId"));
        post.addProperty("replyId", replied == null ? 0 : i(replied, "commentId"));
        post.add("imageList", b.has("imageList") ? b.get("imageList") : new JsonArray());
        int id = i(s.add("post", post), "commentId");
        notify(s, i(th, "userID"), "COMMENT", userId, i(th, "articleId"), t(b, "content"));
        if (replied != null && i(replied, "userId") != i(th, "userID")) {
            notify(s, i(replied, "userId"), "COMMENT", userId, i(th, "articleId"), t(b, "content"));
        }
        for (int user : mentions(t(b, "content"))) {
            notify(s, user, "MENTION", userId, i(th, "articleId"), t(b, "content"));
        }
        return Answer.ok(obj("commentId", String.valueOf(id)));
    }

    /** Removes the user's own comment with its replies. */
    private static Answer removeComment(RecordStore s, JsonObject b) {
        JsonObject post = s.get("post", i(b, "commentId"));
        if (post == null) {
            return Answer.refuse(40401, "评论已删除");
        }
        if (i(post, "userId") != i(b, "userId")) {
            return Answer.refuse(40302, "只能删除自己的评论");
        }
        for (JsonObject reply : s.find("post", by("masterReplyId", i(post, "commentId")))) {
            s.remove("post", i(reply, "commentId"));
        }
        s.remove("post", i(post, "commentId"));
        return Answer.ok(true);
    }

    /** A comment as ArticleCommentViewModel, with its first replies when replyCount > 0. */
    private static JsonObject commentView(RecordStore s, JsonObject post, JsonObject th, int replyCount) {
        int id = i(post, "commentId");
        JsonObject v = new JsonObject();
        v.addProperty("commentId", String.valueOf(id));
        v.addProperty("articleId", String.valueOf(i(post, "articleId")));
        v.addProperty("commentContent", t(post, "content"));
        v.addProperty("publicTime", time(post.get("createTime").getAsLong()));
        v.addProperty("masterReplyId", i(post, "masterReplyId") == 0 ? "" : String.valueOf(i(post, "masterReplyId")));
        v.addProperty("replyId", i(post, "replyId") == 0 ? "" : String.valueOf(i(post, "replyId")));
        v.add("nineImageList", post.get("imageList"));
        v.add("nineImageThumbnailList", post.get("imageList"));
        v.add("userViewModel", userView(s.get("user", i(post, "userId"))));
        v.addProperty("likeCount", s.count("postLike", by("commentId", id)));
        v.addProperty("isAuthor", th != null && i(th, "userID") == i(post, "userId"));
        v.addProperty("threadType", th == null ? 0 : i(th, "threadType"));
        v.addProperty("isAllowComment", true);
        List<JsonObject> replies = s.find("post", by("masterReplyId", id));
        v.addProperty("replyCount", replies.size());
        JsonArray first = new JsonArray();
        for (JsonObject reply : replies.subList(0, Math.min(replyCount, replies.size()))) {
            first.add(commentView(s, reply, th, 0));
        }
        v.add("replyPostList", first);
        return v;
    }

    // ---- topics ----

    private static Answer subjects(RecordStore s, JsonObject b) {
        List<JsonObject> subjects = s.search("subject", t(b, "subjectName"), new JsonObject());
        if (i(b, "isRecommend") == 1) {
            subjects.removeIf(sub -> i(sub, "isRecommend") != 1);
        }
        if (i(b, "orderByRanking") == 1) {
            subjects.sort(Comparator.comparingInt((JsonObject sub) -> -s.count("subjectFavorite", by("subjectId", i(sub, "subjectId")))));
        }
        return Answer.ok(subjectViews(s, page(subjects, b)));
    }

    private static JsonArray subjectViews(RecordStore s, List<JsonObject> subjects) {
        JsonArray views = new JsonArray();
        for (JsonObject sub : subjects) {
            views.add(subjectView(s, sub));
        }
        return views;
    }

    /** A topic as SNSTopicItemViewModel, with its subscriber and post counts. */
    private static JsonObject subjectView(RecordStore s, JsonObject sub) {
        int id = i(sub, "subjectId");
        JsonObject v = obj("subjectId", id, "subjectName", t(sub, "subjectName"), "subjectDesc", t(sub, "subjectDesc"),
                "iconUrl", t(sub, "iconUrl"), "topicType", i(sub, "topicType"), "hasSubscribed", false);
        v.addProperty("favoriteCountInUI", s.count("subjectFavorite", by("subjectId", id)) + "人关注");
        v.addProperty("rankingInUI", s.count("thread", by("subjectID", id)) + "条内容");
        return v;
    }

    private static JsonObject topicView(JsonObject topic) {
        JsonObject v = topic.deepCopy();
        v.addProperty("infoType", "TOPIC");
        v.addProperty("publishTime", String.valueOf(topic.get("createTime").getAsLong()));
        return v;
    }

    /** A special topic with its sections and the posts they hold, as CommunitySpecialDetailViewModel. */
    private static Answer topicDetail(RecordStore s, int id, int userId) {
        JsonObject topic = s.get("topic", id);
        if (topic == null) {
            return Answer.refuse(40401, "专题不存在");
        }
        JsonObject d = obj("topicId", id, "topicTitle", t(topic, "topicTitle"), "topicImage", t(topic, "topicImage"), "topicGuide", t(topic, "topicGuide"),
                "isFavorite", s.count("topicFavorite", obj("userId", userId, "topicId", id)) > 0);
        JsonArray sections = new JsonArray();
        JsonArray posts = new JsonArray();
        if (topic.has("sections")) {
            for (JsonElement e : topic.getAsJsonArray("sections")) {
                JsonObject section = e.getAsJsonObject();
                sections.add(obj("sectionId", i(section, "sectionId"), "sectionTitle", t(section, "sectionTitle")));
                for (int threadId : ints(section, "threadIds")) {
                    JsonObject th = s.get("thread", threadId);
                    if (th != null) {
                        posts.add(view(s, th));
                    }
                }
            }
        }
        d.add("topicSectionList", sections);
        d.add("postList", posts);
        return Answer.ok(d);
    }

    private static Answer topicPictures(RecordStore s, JsonObject b) {
        JsonObject topic = s.get("topic", i(b, "topicId"));
        List<JsonObject> pictures = new ArrayList<>();
        if (topic != null && topic.has("pictures")) {
            for (JsonElement e : topic.getAsJsonArray("pictures")) {
                pictures.add(obj("imageURL", e.getAsString(), "imgUrl", e.getAsString(), "targetId", String.valueOf(i(topic, "topicId"))));
            }
        }
        return Answer.ok(page(pictures, b));
    }

    // ---- users ----

    private static String name(JsonObject user) {
        return user == null ? "" : !t(user, "nickName").isEmpty() ? t(user, "nickName") : t(user, "userName");
    }

    /** A user as CommunityUserViewModel. */
    private static JsonObject userView(JsonObject user) {
        if (user == null) {
            return obj("userId", 0, "userName", "");
        }
        String title = t(user, "expertTitle");
        JsonObject v = obj("userId", i(user, "userId"), "userName", name(user), "avatarUrl", t(user, "avatarUrl"),
                "userType", Math.max(1, i(user, "userType")), "expertName", title.isEmpty() ? "" : name(user), "expertTitle", title);
        v.addProperty("infoType", "EXPERT");
        return v;
    }

    /** Users by ids (in that order), else those matching the search word (or the type). */
    private static Answer users(RecordStore s, JsonObject b) {
        List<JsonObject> found = new ArrayList<>();
        List<Integer> ids = ints(b, "userIds");
        if (!ids.isEmpty()) {
            for (int id : ids) {
                if (s.get("user", id) != null) {
                    found.add(s.get("user", id));
                }
            }
        } else {
            String word = !t(b, "keyword").isEmpty() ? t(b, "keyword") : t(b, "sessionKey");
            for (JsonObject user : s.find("user", new JsonObject())) {
                if ((word.isEmpty() || name(user).contains(word)) && (t(b, "userType").isEmpty() || t(b, "userType").equals(t(user, "userType")))
                        && !"cancelled".equals(t(user, "status"))) {
                    found.add(user);
                }
            }
        }
        JsonArray views = new JsonArray();
        page(found, b).forEach(u -> views.add(userView(u)));
        return Answer.ok(views);
    }

    /**
     * A user's page as CommunityUserDetailViewModel: fans, follows, posts, expert and group ids, not
     * followed (the app asks the viewer's follow state apart), and a company's page for a company.
     */
    private static Answer userDetail(RecordStore s, int userId) {
        JsonObject user = s.get("user", userId);
        if (user == null) {
            return Answer.refuse(80107, "用户不存在");
        }
        JsonObject company = s.get("company", userId);
        JsonObject v = company == null ? new JsonObject() : s.shown("company", company);
        userView(user).entrySet().forEach(e -> v.add(e.getKey(), e.getValue()));
        v.addProperty("groupId", i(user, "groupId"));
        v.addProperty("hasFollowed", false);
        v.addProperty("beFollowedUserCount", s.count("userSubscribe", by("subscribeUserId", userId)));
        v.addProperty("beSubscribedUserCount", s.count("userSubscribe", by("userId", userId)));
        v.addProperty("threadQuantity", seenByOthers(s, by("userID", userId)).size());
        v.addProperty("agriculturalExpertId", i(user, "expertId"));
        v.addProperty("isExpert", i(user, "expertId") != 0);
        return Answer.ok(v);
    }

    /** Sets the user's community name when the user has none yet. */
    private static Answer saveUser(RecordStore s, JsonObject b) {
        JsonObject user = s.get("user", i(b, "userId"));
        if (user == null) {
            return Answer.refuse(80107, "用户不存在");
        }
        if (name(user).isEmpty() && !t(b, "userName").isEmpty()) {
            user.addProperty("nickName", t(b, "userName"));
        }
        return Answer.ok(true);
    }

    private static Answer subscribe(RecordStore s, JsonObject b) {
        int userId = i(b, "userId");
        int target = i(b, "subscribeUserId");
        if (s.get("user", target) == null) {
            return Answer.refuse(80107, "用户不存在");
        }
        if (userId == target) {
            return Answer.refuse(40005, "不能关注自己");
        }
        boolean on = i(b, "operation") == 1;
        JsonObject state = set(s, "userSubscribe", obj("userId", userId, "subscribeUserId", target), on);
        if (on) {
            notify(s, target, "SUBSCRIBE", userId, 0, "");
        }
        return Answer.ok(state);
    }

    /** Users on the other side of a follow (whom the user follows, or the user's fans), with the user's follow state. */
    private static Answer followList(RecordStore s, JsonObject b, String mine, String theirs) {
        int me = i(b, "userId");
        JsonArray views = new JsonArray();
        List<JsonObject> follows = s.find("userSubscribe", by(mine, me));
        Collections.reverse(follows);
        for (JsonObject f : page(follows, b)) {
            JsonObject view = userView(s.get("user", i(f, theirs)));
            view.addProperty("subscribeStatus", s.count("userSubscribe", obj("userId", me, "subscribeUserId", i(f, theirs))));
            views.add(view);
        }
        return Answer.ok(views);
    }

    private static Answer column(RecordStore s, JsonObject b) {
        JsonObject column = i(b, "columnId") != 0 ? s.get("specialColumn", i(b, "columnId")) : s.getBy("specialColumn", "userId", i(b, "userId"));
        return Answer.ok(column != null ? column : obj("columnId", 0, "userId", i(b, "userId")));
    }

    private static Answer addColumn(RecordStore s, JsonObject b) {
        if (t(b, "columnName").trim().isEmpty()) {
            return Answer.refuse(40006, "请输入专栏名称");
        }
        if (s.getBy("specialColumn", "userId", i(b, "userId")) != null) {
            return Answer.refuse(40007, "您已创建过专栏");
        }
        return Answer.ok(s.add("specialColumn", obj("userId", i(b, "userId"), "columnName", t(b, "columnName"),
                "columnDesc", t(b, "columnDesc"), "columnCover", t(b, "columnCover"))));
    }

    // ---- experts ----

    /** Experts (users with an expertId) by majors (majorIds, comma separated) and search word. */
    private static Answer experts(RecordStore s, JsonObject b, boolean recommendedOnly) {
        List<Integer> majors = ints(b, "majorIds");
        String word = t(b, "searchWord");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject user : s.find("user", new JsonObject())) {
            if (i(user, "expertId") == 0 || recommendedOnly && i(user, "isRecommend") != 1) {
                continue;
            }
            List<Integer> own = ints(user, "majorIds");
            boolean majorMatch = majors.isEmpty() || own.stream().anyMatch(majors::contains);
            if (majorMatch && (word.isEmpty() || name(user).contains(word) || t(user, "expertTitle").contains(word))) {
                found.add(user);
            }
        }
        JsonArray views = new JsonArray();
        page(found, b).forEach(u -> views.add(userView(u)));
        return Answer.ok(views);
    }

    private static JsonObject expertDetail(RecordStore s, JsonObject user) {
        JsonArray majors = new JsonArray();
        for (int major : ints(user, "majorIds")) {
            JsonObject item = s.get("expertMajor", major);
            if (item != null) {
                majors.add(t(item, "itemTitle"));
            }
        }
        return obj("expertId", i(user, "expertId"), "userId", i(user, "userId"), "expertName", name(user), "avatarUrl", t(user, "avatarUrl"),
                "expertTitle", t(user, "expertTitle"), "expertIntroduce", t(user, "expertIntroduce"), "majorList", majors,
                "answerCount", s.count("post", by("userId", i(user, "userId"))));
    }

    private static Answer report(RecordStore s, JsonObject b) {
        int length = t(b, "reportContent").length();
        if (s.get("reportType", i(b, "reportType")) == null) {
            return Answer.refuse(40008, "请选择举报类型");
        }
        if (length < 5 || length > 500) {
            return Answer.refuse(40009, "举报内容需5-500字");
        }
        s.add("report", b.deepCopy());
        return Answer.ok(true);
    }

    // ---- mailbox ----

    static void notify(RecordStore s, int toUser, String mailType, int fromUser, int threadId, String content) {
        if (toUser != 0 && toUser != fromUser && s.get("user", toUser) != null) {
            s.add("message", obj("userId", toUser, "mailType", mailType, "fromUserId", fromUser, "threadId", threadId,
                    "content", content, "isRead", 0));
        }
    }

    private static List<JsonObject> mails(RecordStore s, int userId, String mailType) {
        List<JsonObject> found = s.find("message", obj("userId", userId, "mailType", mailType));
        Collections.reverse(found);
        return found;
    }

    /** A page of the user's mails of the type, which are read from now on. */
    private static List<JsonObject> readPage(RecordStore s, JsonObject b, String mailType) {
        List<JsonObject> page = page(mails(s, i(b, "userId"), mailType), b);
        page.forEach(m -> m.addProperty("isRead", 1));
        return page;
    }

    /** Unread counts of each mail type: CommunityMailBoxMainViewModel {mailBoxList: [{mailType, unreadCount}]}. */
    private static Answer mailBox(RecordStore s, int userId) {
        JsonArray list = new JsonArray();
        for (String type : new String[]{"COMMENT", "LIKE", "MENTION", "QUESTION", "SUBSCRIBE", "NOTICE", "ONLINE_STUDY"}) {
            list.add(obj("mailType", type, "unreadCount", s.count("message", obj("userId", userId, "mailType", type, "isRead", 0))));
        }
        JsonObject box = new JsonObject();
        box.add("mailBoxList", list);
        return Answer.ok(box);
    }

    /** Mails about posts as the post's view, told by the mail's sender, text and time. */
    private static Answer mailThreads(RecordStore s, JsonObject b, String mailType) {
        JsonArray list = new JsonArray();
        for (JsonObject m : readPage(s, b, mailType)) {
            JsonObject th = s.get("thread", i(m, "threadId"));
            JsonObject v = th != null ? view(s, th) : obj("articleId", "", "title", t(m, "title"));
            JsonObject from = s.get("user", i(m, "fromUserId"));
            if (from != null) {
                v.addProperty("userID", i(from, "userId"));
                v.addProperty("userName", name(from));
                v.addProperty("userAvatarUrl", t(from, "avatarUrl"));
            }
            if (th != null) {
                v.add("relevantArticle", view(s, th));
            }
            v.addProperty("content", t(m, "content").isEmpty() && th != null ? t(th, "content") : t(m, "content"));
            v.addProperty("publishTime", time(m.get("createTime").getAsLong()));
            v.addProperty("infoType", mailType);
            list.add(v);
        }
        return Answer.ok(list);
    }

    // ---- helpers ----

    /** Adds the membership (on) or removes it; answers {state, count}. */
    private static JsonObject set(RecordStore s, String collection, JsonObject membership, boolean on) {
        String countField = membership.keySet().stream().filter(k -> !k.equals("userId")).findFirst().orElse("userId");
        boolean present = s.count(collection, membership) > 0;
        if (on != present) {
            s.toggle(collection, membership, countField);
        }
        return obj("state", on, "count", s.count(collection, by(countField, membership.get(countField).getAsInt())));
    }

    private static JsonObject member(JsonObject b, String idField) {
        return obj("userId", i(b, "userId"), idField, i(b, idField));
    }

    /** 1 or 0 for each id of the body's list: whether the user has the membership. */
    private static Answer status(RecordStore s, String collection, String idField, JsonObject b, String idsField) {
        JsonArray states = new JsonArray();
        for (int id : ints(b, idsField)) {
            states.add(s.count(collection, obj("userId", i(b, "userId"), idField, id)) > 0 ? 1 : 0);
        }
        return Answer.ok(states);
    }

    private static List<Integer> mentions(String content) {
        List<Integer> users = new ArrayList<>();
        Matcher m = MENTION.matcher(content);
        while (m.find()) {
            int user = Integer.parseInt(m.group(1));
            if (!users.contains(user)) {
                users.add(user);
            }
        }
        return users;
    }

    private static List<JsonObject> page(List<JsonObject> all, JsonObject b) {
        return RecordStore.page(all, b);
    }

    /** The body with pageNumber read as pageNum (RecomendInfoListRequestModel pages that way). */
    private static JsonObject pageBody(JsonObject b) {
        JsonObject copy = b.deepCopy();
        if (copy.has("pageNumber")) {
            copy.add("pageNum", copy.get("pageNumber"));
        }
        return copy;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /** Ints of a JSON array (of numbers or numeric texts) or of a comma-separated text. */
    static List<Integer> ints(JsonObject b, String field) {
        List<Integer> values = new ArrayList<>();
        JsonElement e = b == null ? null : b.get(field);
        if (e == null || e.isJsonNull()) {
            return values;
        }
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                values.add(item.isJsonNull() ? 0 : (int) Double.parseDouble(item.getAsString()));
            }
        } else {
            for (String part : e.getAsString().split(",")) {
                if (!part.trim().isEmpty()) {
                    values.add(Integer.parseInt(part.trim()));
                }
            }
        }
        return values;
    }

    static int i(JsonObject b, String field) {
        return RecordStore.intOf(b, field, 0);
    }

    static String t(JsonObject b, String field) {
        String value = RecordStore.textOf(b, field);
        return value == null ? "" : value;
    }

    static JsonObject by(String field, int value) {
        return obj(field, value);
    }

    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < keysAndValues.length; k += 2) {
            Object v = keysAndValues[k + 1];
            o.add((String) keysAndValues[k], v instanceof JsonElement ? (JsonElement) v : v == null ? null
                    : v instanceof Number ? new JsonPrimitive((Number) v) : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
                    : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }
}
