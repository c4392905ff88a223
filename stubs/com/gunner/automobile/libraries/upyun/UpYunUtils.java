// Stand-in for the Upyun uploader library's UpYunUtils: builds the form policy and its signature.
// The callers name a bucket but no host, so the upload host is API_HOST, which whoever starts the
// app points at the upload server (no default: the real service is not reachable).
package com.gunner.automobile.libraries.upyun;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class UpYunUtils {
    /**
     * Base URL uploads go to, e.g. "http://127.0.0.1:8080/upyun"; a file goes to API_HOST/bucket.
     */
    public static String API_HOST;

    /**
     * Base64 of the JSON policy {"bucket", "expiration", "save-key"}.
     */
    public static String makePolicy(String saveKey, long expiration, String bucket) throws JSONException {
        JSONObject policy = new JSONObject();
        policy.put("bucket", bucket);
        policy.put("expiration", expiration);
        policy.put("save-key", saveKey);
        return java.util.Base64.getEncoder().encodeToString(policy.toString().getBytes(Charset.forName("UTF-8")));
    }

    /**
     * MD5 of the text, in lower-case hex.
     */
    public static String signature(String source) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes(Charset.forName("UTF-8")));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
