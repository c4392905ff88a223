/*
 * Helpers for HTTP responses: building a Volley cache entry with a fixed time-to-live instead of
 * one derived from cache headers, parsing HTTP dates, and reading the charset from Content-Type.
 */
package com.renrevan.plib.volley;

import java.util.Map;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;

import org.apache.http.impl.cookie.DateParseException;
import org.apache.http.impl.cookie.DateUtils;
import org.apache.http.protocol.HTTP;

/**
 * 处理Response响应部分
 */
public class HeaderUtils {

    public static Cache.Entry buildCacheEntry(NetworkResponse pResponse, long pTTL) {
        long now = System.currentTimeMillis();
        Map<String, String> headers = pResponse.c;
        long serverDate = 0;
        String serverEtag;
        //TODO 根据headers处理lastModified等
        String headerValue;
        headerValue = headers.get("ETag");
        serverEtag = headerValue;
        headerValue = headers.get("Date");
        if (headerValue != null) {
            // A missing or unparseable Date header leaves serverDate at 0.
            serverDate = parseHttpDate(headerValue);
        }
        // The expiry is relative to the local clock: now 1,000 ms with pTTL 60,000 gives 61,000,
        // and this value is stored twice below.
        long ttlExpire = now + pTTL;
        Cache.Entry entry = new Cache.Entry();
        entry.a = pResponse.b;
        entry.b = serverEtag;
        entry.f = ttlExpire;
        entry.e = entry.f;
        entry.c = serverDate;
        entry.g = headers;
        return entry;
    }

    public static long parseHttpDate(String pDate) {
        try {
            return DateUtils.parseDate(pDate).getTime();
        } catch (DateParseException e) {
            // 无法解析时返回0
        }
        return 0L;
    }

    /**
     * Returns the charset specified in the Content-Type of this header,
     * or the HTTP default (ISO-8859-1) if none can be found.
     */
    public static String parseCharset(Map<String, String> headers) {
        String contentType = headers.get(HTTP.CONTENT_TYPE);
        if (contentType != null) {
            String[] params = contentType.split(";");
            // Index 0 is the media type, so scanning starts at 1, and "text/html; charset=utf-8"
            // returns "utf-8".
            for (int i = 1; i < params.length; i++) {
                String[] pair = params[i].trim().split("=");
                if (pair.length == 2) {
                    // The match is case-sensitive and needs exactly one "=", so "Charset=utf-8" or
                    // a bare "charset" falls through to the default.
                    if (pair[0].equals("charset")) {
                        return pair[1];
                    }
                }
            }
        }

        return HTTP.DEFAULT_CONTENT_CHARSET;
    }
}
