// Stand-in for the app's backend: the community module's agriculture-service methods beyond
// CommunityHandlers: the expert majors whose title holds the typed text. Expert majors are the
// community's "expertMajor" records (those with an itemTitle; the farmer-education pickers keep
// theirs, answered by bison.expertMajor.list, in the same collection).
package com.normetix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class AgricultureServiceHandlers {
    private AgricultureServiceHandlers() {
    }

    static void register(StandInServer server) {
        RecordStore s = server.store();
        server.on("bison.expertMajor.search", b -> {
            String word = RecordStore.textOf(b, "searchWord");
            JsonArray found = new JsonArray();
            for (JsonObject major : s.find("expertMajor", new JsonObject())) {
                String title = RecordStore.textOf(major, "itemTitle");
                if (title != null && (word == null || title.contains(word))) {
                    found.add(major);
                }
            }
            return Answer.ok(found);
        });
    }
}
