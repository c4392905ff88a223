// Stand-in for the app's backend (see StubServer): the app's dynamic config, a map of string
// entries (service phone number, minimum version, ...) seeded from stubs/data/config.json.
package com.taltelio.stubserver;

import com.google.gson.JsonElement;

import java.util.LinkedHashMap;
import java.util.Map;

class ConfigApi {
    static void install(StubServer s, Backend b) {
        Map<String, String> config = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : StubServer.seed("config.json").getAsJsonObject().entrySet()) {
            config.put(e.getKey(), e.getValue().getAsString());
        }
        s.route("/app/config", (p, body) -> new LinkedHashMap<>(config));
    }
}
