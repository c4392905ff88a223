/*
 * Builds request-signing parameters. signParams concatenates the caller's values in key order,
 * adds a platform tag, a clock timestamp, a device id and an integer from the app's signing
 * certificate, and has native code produce the sign. ServerClock supplies the timestamp so that it
 * follows the server's time once that time has been set.
 */
package com.renrevan.security;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.renrevan.plib.core.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

public class Security {
    public static final String errorSign = "ERROR_SIGN";

    static {
        // The library is loaded once when the class initializes, before any of the native methods
        // below can run.
        System.loadLibrary("security");
    }

    /**
     * Logs the hashCode of the package's first signature; the result of the native
     * getApkSignHashCode call is discarded.
     */
    public static void logSignHash(Context context) {
        try {
            PackageInfo sign = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Log.i("test", "hashCode : " + sign.signatures[0].hashCode());
            Security.getApkSignHashCode(context);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 对参数签名，并添加platform,deviceId等字段
     *
     * @return 签名后的参数
     */
    public static TreeMap<String, String> signParams(TreeMap<String, String> params, Context context) {
        //拼接传参
        StringBuilder s = new StringBuilder();
        if (params == null) {
            params = new TreeMap<String, String>();
        }
        // TreeMap iterates in ascending key order, so {b=2, a=1} contributes "12"; values are
        // joined with no separator, and reserved keys are skipped because they are overwritten
        // below.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            if (key.equals("platform") || key.equals("timestamp") || key.equals("deviceId") || key.equals("appKey") || key.equals("sign")) {
                continue;
            }
            s.append(entry.getValue());
        }
        String platform = "android";
        params.put("platform", platform);
        String timestamp = ServerClock.getInstance().getTimeMillis() + "";
        s.append(platform);
        params.put("timestamp", timestamp);
        // The signed string ends with platform then timestamp, for example "12" + "android" + the
        // timestamp.
        s.append(timestamp);

        // deviceId and appKey are put into params but never appended to s, so they are not covered
        // by the sign.
        String deviceId = Security.getAndroidId(context);
        params.put("deviceId", deviceId);
        int appKey = getApkSignHashCode(context);
        params.put("appKey", appKey + "");

        Logger.error("Security", "待签名串" + s.toString());
        String sign = Security.generateSignCode(s.toString(), context);
        params.put("sign", sign);
        Logger.error("Security", "生成sign" + sign);

        // The model is written only if the caller already put a "device" key, whatever its value.
        if (params.containsKey("device")) {
            try {
                String deviceModel = URLEncoder.encode(Build.MODEL, "UTF-8");

//                把 URLEncoder 编码后字符串中的  "+" 替换成  "%20"
                deviceModel = deviceModel.replaceAll("\\+", "%20");
                params.put("device", deviceModel);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return params;
    }


    public native static String generateSignCode(String str,Context context);

    public native static String getAndroidId(Context context);

    public native static int getApkSignHashCode(Context context);

}
