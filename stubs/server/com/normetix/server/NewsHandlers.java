// Stand-in for the app's backend: the news module. Articles ("news", keyed by newsId, named as the
// app's article view model), their reads ("newsRead"), sections ("newsSection") and comments
// ("newsComment": articleId, userId, content, likeCount, with the author's nickName and avatarUrl); the
// posts of a topic page's sections.
package com.normetix.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class NewsHandlers {
    private NewsHandlers() {
    }

    static void register(StandInServer server) {
        RecordStore store = server.store();
        store.keyField("news", "newsId");
        store.keyField("newsComment", "commentId");
        server.on("bison.news.detail", body -> detail(store, RecordStore.intOf(body, "newsId", 0)));
        server.on("bison.newsRead.add", body -> {
            int newsId = RecordStore.intOf(body, "newsId", 0);
            if (store.get("news", newsId) == null) {
                return Answer.refuse(40401, "资讯不存在");
            }
            store.add("newsRead", body.deepCopy());
            return Answer.ok(store.count("newsRead", by("newsId", newsId)));
        });
        server.on("bison.newsSection.list", body -> sections(store.find("newsSection", new JsonObject())));
        server.on("bison.newsSection.search", body -> sections(store.search("newsSection",
                RecordStore.textOf(body, "keyword"), new JsonObject())));
        server.on("bison.newsComment.hotList", body -> {
            List<JsonObject> liked = new ArrayList<>();
            for (JsonObject comment : comments(store, body)) {
                if (RecordStore.intOf(comment, "likeCount", 0) > 0) {
                    liked.add(comment);
                }
            }
            liked.sort(Comparator.comparingInt((JsonObject c) -> RecordStore.intOf(c, "likeCount", 0)).reversed());
            return Answer.ok(RecordStore.page(liked, body));
        });
        server.on("bison.newsComment.list", body -> {
            List<JsonObject> recent = comments(store, body);
            recent.sort(Comparator.comparingLong((JsonObject c) -> c.get("createTime").getAsLong())
                    .thenComparingInt(c -> c.get("commentId").getAsInt()).reversed());
            return Answer.ok(RecordStore.page(recent, body));
        });
        server.on("bison.newsComment.add", body -> addComment(store, body));
        server.on("bison.topicSection.threadList", body -> sectionThreads(store, body));
    }

    /**
     * The posts of a topic's sections (the community's "topic" records), section by section: the
     * page of sections that pageNum and pageSize ask for, the first contentSize posts of each.
     */
    private static Answer sectionThreads(RecordStore store, JsonObject body) {
        JsonObject topic = store.get("topic", RecordStore.intOf(body, "topicId", 0));
        if (topic == null) {
            return Answer.refuse(40401, "专题不存在");
        }
        List<JsonObject> sections = new ArrayList<>();
        if (topic.has("sections")) {
            topic.getAsJsonArray("sections").forEach(section -> sections.add(section.getAsJsonObject()));
        }
        int contentSize = RecordStore.intOf(body, "contentSize", 4);
        com.google.gson.JsonArray threads = new com.google.gson.JsonArray();
        for (JsonObject section : RecordStore.page(sections, body)) {
            int taken = 0;
            for (com.google.gson.JsonElement id : section.getAsJsonArray("threadIds")) {
                JsonObject thread = store.get("thread", id.getAsInt());
                if (thread != null && taken++ < contentSize) {
                    threads.add(CommunityHandlers.view(store, thread));
                }
            }
        }
        return Answer.ok(threads);
    }

    private static JsonObject by(String field, int value) {
        JsonObject filter = new JsonObject();
        filter.addProperty(field, value);
        return filter;
    }

    private static Answer detail(RecordStore store, int newsId) {
        JsonObject news = store.get("news", newsId);
        if (news == null) {
            return Answer.refuse(40401, "资讯不存在");
        }
        JsonObject shown = news.deepCopy();
        shown.addProperty("articleId", String.valueOf(newsId));
        shown.addProperty("commentCount", store.count("newsComment", by("articleId", newsId)));
        return Answer.ok(shown);
    }

    private static Answer sections(List<JsonObject> sections) {
        JsonObject content = new JsonObject();
        content.add("sectionList", StandInServer.GSON.toJsonTree(sections));
        return Answer.ok(content);
    }

    private static List<JsonObject> comments(RecordStore store, JsonObject body) {
        return new ArrayList<>(store.find("newsComment", by("articleId", RecordStore.intOf(body, "articleId", 0))));
    }

    /** A comment of a signed-in user on an article; empty text is refused. */
    private static Answer addComment(RecordStore store, JsonObject body) {
        String content = RecordStore.textOf(body, "content");
        if (content == null || content.trim().isEmpty()) {
            return Answer.refuse(40001, "评论内容不能为空");
        }
        JsonObject user = store.get("user", RecordStore.intOf(body, "userId", 0));
        if (user == null) {
            return Answer.refuse(80107, "请先登录");
        }
        int articleId = RecordStore.intOf(body, "articleId", 0);
        if (store.get("news", articleId) == null) {
            return Answer.refuse(40401, "资讯不存在");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("articleId", articleId);
        comment.add("userId", user.get("userId"));
        comment.add("nickName", user.get("nickName"));
        comment.add("avatarUrl", user.get("avatarUrl"));
        comment.addProperty("content", content.trim());
        comment.addProperty("likeCount", 0);
        return Answer.ok(store.add("newsComment", comment));
    }
}
