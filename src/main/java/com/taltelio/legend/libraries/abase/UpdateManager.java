package com.taltelio.legend.libraries.abase;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taltelio.legend.libraries.abase.model.UpdateInfo;

import okhttp3.HttpUrl;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 应用更新：asks the update server for the latest version and hands its UpdateInfo to the caller,
 * which compares it with the installed version; showUpdateDialog offers it, and DownLoadService
 * downloads and installs it. init() and prepare() come once before any check.
 */
public class UpdateManager {

    private static final String TAG = "UpdateManager";

    private static Context context;
    private static int appId;
    private static boolean debug;
    private static String updateUrl;

    /**
     * @param appId the app's id on the update server
     * @param debug logs the checks
     */
    public static void init(Context context, int appId, boolean debug) {
        UpdateManager.context = context.getApplicationContext();
        UpdateManager.appId = appId;
        UpdateManager.debug = debug;
    }

    /**
     * @param updateUrl the server's update check URL; the download goes through the same client
     */
    public static void prepare(String updateUrl) {
        UpdateManager.updateUrl = updateUrl;
        ApiManager.getInstance().prepare(updateUrl);
    }

    /**
     * Asks for the latest version; the listener gets the answer on the main thread. A failed
     * request or an answer without a version calls no listener.
     */
    public static void checkUpdate(int versionCode, final UpdateListener listener) {
        String url = HttpUrl.get(updateUrl).newBuilder()
                .addQueryParameter("appId", String.valueOf(appId))
                .addQueryParameter("versionCode", String.valueOf(versionCode))
                .build().toString();
        ApiManager.getInstance().getRetrofit().create(UpdateService.class).get(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                UpdateInfo updateInfo = null;
                try {
                    if (response.isSuccessful()) {
                        JsonObject reply = JsonParser.parseString(response.body().string()).getAsJsonObject();
                        if (reply.get("success").getAsBoolean()) {
                            updateInfo = new Gson().fromJson(reply.get("data"), UpdateInfo.class);
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "检测更新失败", e);
                }
                if (debug) {
                    Log.d(TAG, "最新版本 " + (updateInfo == null ? null : updateInfo.versionName));
                }
                if (updateInfo != null) {
                    listener.onUpdateAvailable(updateInfo);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "检测更新失败", t);
            }
        });
    }

    /**
     * Offers the update in a dialog (UpdateDialogActivity).
     */
    public static void showUpdateDialog(UpdateInfo updateInfo) {
        Intent intent = new Intent(context, UpdateDialogActivity.class);
        intent.putExtra("abaseUpdate", updateInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public interface UpdateListener {
        /**
         * @param updateInfo the latest version, which may be the installed one
         */
        void onUpdateAvailable(UpdateInfo updateInfo);
    }
}
