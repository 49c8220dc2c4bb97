// Stand-in for the app's backend: the expert-group module's methods. "expertGroup" (keyed groupId)
// {groupName, image, introduction, groupAnnouncement, province, city, region}; its experts are the
// user records with that groupId and isExpert (leader: isGroupLeader); "guideExpert" {userId,
// expertId} the experts who guide a farmer. A group's average score is the mean of the evaluations
// of its service logs.
package com.normetix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class ExpertGroupHandlers {
    private ExpertGroupHandlers() {
    }

    static void register(StandInServer server) {
        RecordStore store = server.store();
        store.keyField("expertGroup", "groupId");
        server.on("bison.expertGroup.detail", body -> detail(store, RecordStore.intOf(body, "groupId", 0)));
        server.on("bison.expertGroupMember.list", body -> members(store, body));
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
            item.add("expertName", user.get("expertName"));
            item.addProperty("isShowExpertInfo", user.has("expertName"));
            item.addProperty("userType", RecordStore.intOf(user, "userType", 0));
            array.add(item);
        }
        return array;
    }
}
