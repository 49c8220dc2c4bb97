// Stand-in for the app's backend: the plant pest look-up (collections "plant" {id, nameCN} and
// "insectPest" {id, plantName, nameCN}), paged by pageIndex and pageSize.
package com.normetix.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class YoonopHandlers {
    private YoonopHandlers() {
    }

    static void register(StandInServer server) {
        RecordStore store = server.store();
        server.on("bison.plant.search", body -> {
            String search = RecordStore.textOf(body, "search");
            List<JsonObject> plants = new ArrayList<>();
            for (JsonObject plant : store.find("plant", new JsonObject())) {
                if (search == null || RecordStore.textOf(plant, "nameCN").contains(search)) {
                    plants.add(plant);
                }
            }
            return Answer.ok(page(plants, body));
        });
        server.on("bison.insectPest.list", body -> {
            JsonObject byPlant = new JsonObject();
            byPlant.addProperty("plantName", RecordStore.textOf(body, "nameCN"));
            return Answer.ok(page(store.find("insectPest", byPlant), body));
        });
    }

    private static List<JsonObject> page(List<JsonObject> all, JsonObject body) {
        JsonObject paging = new JsonObject();
        paging.addProperty("pageNum", RecordStore.intOf(body, "pageIndex", 1));
        paging.addProperty("pageSize", RecordStore.intOf(body, "pageSize", 20));
        return RecordStore.page(all, paging);
    }
}
