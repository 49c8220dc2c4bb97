// Stand-in for the app's backend: the expert-group module's methods. "expertGroup" (keyed groupId)
// {groupName, image, introduction, groupAnnouncement, province, city, region}; its experts are the
// user records with that groupId and isExpert (leader: isGroupLeader); "guideExpert" {userId,
// expertId} the experts who guide a farmer. A group's average score is the mean of the evaluations
// of its service logs.
package com.normetix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class ExpertGroupHandlers {
    private ExpertGroupHandlers() {
    }

    static void register(StandInServer server) {
        RecordStore store = server.store();
        store.keyField("expertGroup", "groupId");
        server.on("bison.expertGroup.detail", body -> detail(store, RecordStore.intOf(body, "groupId", 0)));
        server.on("bison.expertGroupMember.list", body -> members(store, body));
        server.on("bison.expertGroup.update", body -> update(store, body));
        server.on("bison.expertGroup.questionList", body -> questions(store, body));
    }

    private static Answer detail(RecordStore store, int groupId) {
        JsonObject group = store.get("expertGroup", groupId);
        if (group == null) {
            return Answer.refuse(40401, "专家团不存在");
        }
        JsonObject content = new JsonObject();
        for (String field : new String[]{"groupId", "groupName", "image", "introduction", "groupAnnouncement", "city", "region"}) {
            content.add(field, group.get(field));
        }
        double sum = 0;
        int count = 0;
        for (JsonObject log : store.find("serviceLog", ServiceSkillHandlers.by("groupId", groupId))) {
            for (JsonObject evaluation : store.find("serviceEvaluate", ServiceSkillHandlers.by("serviceId", log.get("serviceId").getAsInt()))) {
                sum += evaluation.get("score").getAsDouble();
                count++;
            }
        }
        content.addProperty("averageScore", count == 0 ? 0 : Math.round(sum / count));
        content.add("expertList", users(store, experts(store, groupId)));
        List<JsonObject> targets = new ArrayList<>();
        for (JsonObject target : store.find("serviceTarget", ServiceSkillHandlers.by("groupId", groupId))) {
            JsonObject user = store.get("user", RecordStore.intOf(target, "userId", 0));
            if (user != null && !targets.contains(user)) {
                targets.add(user);
            }
        }
        content.add("serviceTargetList", users(store, targets));
        return Answer.ok(content);
    }

    /**
     * Community threads (collection "thread", as CommunityHandlers keeps them) of a group's experts
     * (groupId) or of one expert (expertId): questions asked of them (askUserId) and what they posted;
     * with userId, only the questions that user asked. Newest first, one page, as the community
     * shows threads.
     */
    private static Answer questions(RecordStore store, JsonObject body) {
        int groupId = RecordStore.intOf(body, "groupId", 0);
        int expertId = RecordStore.intOf(body, "expertId", 0);
        int userId = RecordStore.intOf(body, "userId", 0);
        List<Integer> members = null;
        if (groupId > 0 || expertId > 0) {
            members = new ArrayList<>();
            List<JsonObject> experts = groupId > 0 ? experts(store, groupId) : new ArrayList<>();
            JsonObject expert = ServiceSkillHandlers.expert(store, expertId);
            if (groupId == 0 && expert != null) {
                experts.add(expert);
            }
            for (JsonObject user : experts) {
                members.add(user.get("userId").getAsInt());
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject thread : store.find("thread", new JsonObject())) {
            boolean question = RecordStore.intOf(thread, "threadType", 0) == 31;
            if (userId > 0 && (!question || RecordStore.intOf(thread, "userID", 0) != userId)) {
                continue;
            }
            if (members != null && !members.contains(RecordStore.intOf(thread, "askUserId", 0))
                    && !members.contains(RecordStore.intOf(thread, "userID", 0))) {
                continue;
            }
            found.add(thread);
        }
        found.sort(Comparator.comparingLong((JsonObject t) -> t.get(t.has("publishTime") ? "publishTime" : "createTime").getAsLong()).reversed());
        JsonArray views = new JsonArray();
        for (JsonObject thread : RecordStore.page(found, body)) {
            views.add(CommunityHandlers.view(store, thread));
        }
        return Answer.ok(views);
    }

    /** Only the group's leader changes its introduction (not empty) and announcement. */
    private static Answer update(RecordStore store, JsonObject body) {
        int groupId = RecordStore.intOf(body, "groupId", 0);
        JsonObject user = store.get("user", RecordStore.intOf(body, "userId", 0));
        if (store.get("expertGroup", groupId) == null) {
            return Answer.refuse(40401, "专家团不存在");
        }
        if (user == null || RecordStore.intOf(user, "groupId", 0) != groupId || !user.has("isGroupLeader")
                || !user.get("isGroupLeader").getAsBoolean()) {
            return Answer.refuse(40301, "只有团长可以管理专家团");
        }
        String introduction = RecordStore.textOf(body, "introduction");
        if (introduction == null || introduction.trim().isEmpty()) {
            return Answer.refuse(40001, "请填写专家团简介");
        }
        JsonObject changes = new JsonObject();
        changes.addProperty("introduction", introduction);
        changes.addProperty("groupAnnouncement", RecordStore.textOf(body, "groupAnnouncement"));
        store.update("expertGroup", groupId, changes);
        return Answer.ok(true);
    }

    /** The experts of the group, or of every group when groupId is 0. */
    private static List<JsonObject> experts(RecordStore store, int groupId) {
        List<JsonObject> experts = new ArrayList<>();
        for (JsonObject user : store.find("user", ServiceSkillHandlers.positive(ServiceSkillHandlers.by("groupId", groupId), "groupId"))) {
            if (ServiceSkillHandlers.expert(store, RecordStore.intOf(user, "expertId", 0)) == user
                    && RecordStore.intOf(user, "groupId", 0) > 0) {
                experts.add(user);
            }
        }
        return experts;
    }

    /** Type 3: the user's guide experts; otherwise a group's experts; both kept to the region named. */
    private static Answer members(RecordStore store, JsonObject body) {
        List<JsonObject> found;
        if (RecordStore.intOf(body, "type", 1) == 3) {
            found = new ArrayList<>();
            for (JsonObject guide : store.find("guideExpert", ServiceSkillHandlers.by("userId", RecordStore.intOf(body, "userId", 0)))) {
                JsonObject expert = ServiceSkillHandlers.expert(store, RecordStore.intOf(guide, "expertId", 0));
                if (expert != null) {
                    found.add(expert);
                }
            }
        } else {
            found = experts(store, RecordStore.intOf(body, "groupId", 0));
        }
        List<JsonObject> inRegion = new ArrayList<>();
        for (JsonObject user : found) {
            if (in(user, "province", body, "province") && in(user, "city", body, "city") && in(user, "county", body, "region")) {
                inRegion.add(user);
            }
        }
        return Answer.ok(users(store, RecordStore.page(inRegion, body)));
    }

    private static boolean in(JsonObject user, String level, JsonObject body, String key) {
        String wanted = RecordStore.textOf(body, key);
        if (wanted == null || wanted.isEmpty()) {
            return true;
        }
        JsonObject location = user.has("location") ? user.getAsJsonObject("location") : null;
        JsonObject area = location != null && location.has(level) ? location.getAsJsonObject(level) : null;
        return area != null && wanted.equals(RecordStore.textOf(area, "areaName"));
    }

    /** Users as CommunityUserViewModel. */
    private static JsonArray users(RecordStore store, List<JsonObject> users) {
        JsonArray array = new JsonArray();
        for (JsonObject user : users) {
            JsonObject item = new JsonObject();
            item.add("userId", user.get("userId"));
            item.addProperty("userName", ServiceSkillHandlers.nameOf(user));
            item.add("avatarUrl", user.get("avatarUrl"));
            if (user.has("expertTitle")) {
                item.add("expertName", item.get("userName"));
                item.add("expertTitle", user.get("expertTitle"));
            }
            item.addProperty("isShowExpertInfo", user.has("expertTitle"));
            item.addProperty("userType", RecordStore.intOf(user, "userType", 0));
            array.add(item);
        }
        return array;
    }
}
