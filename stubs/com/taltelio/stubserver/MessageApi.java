// Stand-in for the app's backend (see StubServer): the message center of each user, with its read
// state, seeded from stubs/data/messages.json. A page that is listed counts as read.
package com.taltelio.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MessageApi {
    private static final long HOUR = 60L * 60 * 1000;

    static void install(StubServer s, Backend b) {
        JsonObject seed = StubServer.seed("messages.json").getAsJsonObject();

        s.route("/message/list", (p, body) -> {
            List<Map<String, Object>> page = StubServer.page(messages(b, b.user(p), seed, s), p);
            List<Map<String, Object>> answer = new ArrayList<>();
            for (Map<String, Object> m : page) {
                m.put("read", true);
                Map<String, Object> message = new LinkedHashMap<>(m);
                message.remove("read");
                answer.add(message);
            }
            return answer;
        });
        s.route("/message/unreadCount", (p, body) -> {
            int count = 0;
            for (Map<String, Object> m : messages(b, b.user(p), seed, s)) {
                if (!(Boolean) m.get("read")) {
                    count++;
                }
            }
            return count;
        });
    }

    /**
     * The user's messages, newest first, all unread at first. A jump address given as a path
     * becomes an address on this server.
     */
    private static List<Map<String, Object>> messages(Backend b, String phone, JsonObject seed, StubServer s) {
        return b.data(phone, "messages", () -> {
            long now = System.currentTimeMillis();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("messages")) {
                JsonObject o = e.getAsJsonObject();
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("title", o.get("title").getAsString());
                m.put("summary", o.get("summary").getAsString());
                m.put("banner", o.get("banner").getAsString());
                m.put("createDate", format.format(new Date(now - o.get("daysAgo").getAsLong() * 24 * HOUR)));
                m.put("jumpType", o.get("jumpType").getAsInt());
                String param = o.get("jumpParam").getAsString();
                m.put("jumpParam", param.startsWith("/") ? s.getUrl() + param : param);
                m.put("read", false);
                list.add(0, m);
            }
            return list;
        });
    }
}
