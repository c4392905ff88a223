// Stand-in for the app's backend (see StubServer): the app update. The versions are seeded from
// update.json; /app/update answers the latest version of the asking app as the update library's
// UpdateInfo (versionName carries the version code, which the app compares with its own), and
// each version's package is served as bytes at /app/download/yunxiu-<versionCode>.apk.
package com.taltelio.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

class UpdateApi {
    static void install(StubServer s, Backend b) {
        JsonArray versions = StubServer.seed("update.json").getAsJsonObject().getAsJsonArray("versions");
        for (JsonElement e : versions) {
            JsonObject version = e.getAsJsonObject();
            byte[] apk = apk(version);
            s.route("/app/download/" + apkName(version), (p, body) -> apk);
        }
        s.route("/app/update", (p, body) -> {
            String appId = p.get("appId");
            JsonObject latest = null;
            for (JsonElement e : versions) {
                JsonObject version = e.getAsJsonObject();
                if (version.get("appId").getAsString().equals(appId)
                        && (latest == null || version.get("versionCode").getAsInt() > latest.get("versionCode").getAsInt())) {
                    latest = version;
                }
            }
            if (latest == null) {
                return null;
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("url", s.getUrl() + "/app/download/" + apkName(latest));
            info.put("versionName", latest.get("versionCode").getAsString());
            info.put("title", latest.get("title").getAsString());
            info.put("description", latest.get("description").getAsString());
            info.put("date", latest.get("date").getAsString());
            info.put("md5", md5(apk(latest)));
            return info;
        });
    }

    static String apkName(JsonObject version) {
        return "yunxiu-" + version.get("versionCode").getAsInt() + ".apk";
    }

    /** The package of a version: its seeded size in bytes, each byte made from its offset and the version code. */
    static byte[] apk(JsonObject version) {
        int code = version.get("versionCode").getAsInt();
        byte[] apk = new byte[version.get("size").getAsInt()];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (i * 31 + code);
        }
        return apk;
    }

    static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
