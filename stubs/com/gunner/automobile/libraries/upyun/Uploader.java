// Stand-in for the Upyun uploader library's Uploader: POSTs the file's bytes to
// UpYunUtils.API_HOST + "/" + bucket, with the policy and signature as query parameters, and
// returns the "url" of the JSON answer {"url": "..."}: the path the file was stored under.
package com.gunner.automobile.libraries.upyun;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class Uploader {

    public static String upload(String policy, String signature, String bucket, String filePath) throws IOException, JSONException {
        URL url = new URL(UpYunUtils.API_HOST + "/" + bucket + "?policy=" + URLEncoder.encode(policy, "UTF-8")
                + "&signature=" + URLEncoder.encode(signature, "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            InputStream in = new FileInputStream(filePath);
            OutputStream out = connection.getOutputStream();
            try {
                copy(in, out);
            } finally {
                in.close();
                out.close();
            }
            // A reply other than 2xx makes getInputStream throw, so the caller sees a failure.
            InputStream answer = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try {
                copy(answer, body);
            } finally {
                answer.close();
            }
            return new JSONObject(body.toString("UTF-8")).getString("url");
        } finally {
            connection.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
