// Stand-in for the app's backend: the community's user-side methods that CommunityHandlers lacks.
// The unread count of the user's mailbox (all kinds of community mail, "SNS"), for the tab badge.
package com.normetix.server;

import static com.normetix.server.CommunityHandlers.i;
import static com.normetix.server.CommunityHandlers.obj;

final class CommunityUserHandlers {
    private CommunityUserHandlers() {
    }

    static void register(StandInServer server) {
        RecordStore s = server.store();
        server.on("bison.pigeonMessage.count", b -> Answer.ok(s.count("message", obj("userId", i(b, "userId"), "isRead", 0))));
    }
}
