// Stand-in for the app's backend: the company-region module's methods. "company" (keyed userId) the
// page of a company user (cover, introduction, menus); "companyForum" {forumId, userId, name,
// moduleList [{moduleName, moduleStyle, forumContentList [{content, contentType}]}]} the sections its
// menus open; "companySubject" {sectionId, name, iconUrl, province ("" = everywhere), sortNo} the
// subjects recommended in the company region.
package com.normetix.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class CompanyRegionHandlers {
    private CompanyRegionHandlers() {
    }

    static void register(StandInServer server) {
        RecordStore store = server.store();
        store.keyField("company", "userId");
        server.on("bison.companyForum.get", body -> forum(store, body));
        server.on("bison.recommend.companySubjectList", body -> subjects(store, body));
    }

    /** The section of that company; asked with no company (userId 0), any company's section of that id. */
    private static Answer forum(RecordStore store, JsonObject body) {
        JsonObject filter = new JsonObject();
        filter.addProperty("forumId", RecordStore.textOf(body, "forumId"));
        int userId = RecordStore.intOf(body, "userId", 0);
        if (userId > 0) {
            filter.addProperty("userId", userId);
        }
        List<JsonObject> found = store.find("companyForum", filter);
        return found.isEmpty() ? Answer.refuse(40401, "栏目不存在") : Answer.ok(store.shown("companyForum", found.get(0)));
    }

    /** Subjects for everywhere and for the province asked, in their order, one page. */
    private static Answer subjects(RecordStore store, JsonObject body) {
        String province = RecordStore.textOf(body, "province");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject subject : store.find("companySubject", new JsonObject())) {
            String own = RecordStore.textOf(subject, "province");
            if (own == null || own.isEmpty() || own.equals(province)) {
                JsonObject item = new JsonObject();
                for (String field : new String[]{"sectionId", "name", "iconUrl", "sortNo"}) {
                    item.add(field, subject.get(field));
                }
                found.add(item);
            }
        }
        found.sort(Comparator.comparingInt((JsonObject s) -> RecordStore.intOf(s, "sortNo", 0)));
        return Answer.ok(RecordStore.page(found, body));
    }
}
