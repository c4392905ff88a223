/*
 * Maps URLs to in-app pages through a list of regex rules and falls back to a web page. loadRules
 * either downloads the rule file, when the cached copy is absent or over a day old, or parses the
 * cached copy directly. The download callbacks then parse whatever file exists. A failed parse
 * deletes the cache and reads the bundled asset instead, so ruleList and ruleLoaded come from
 * whichever source succeeds. navigate reads that shared state: until a load succeeds, it can only
 * send URLs to the web page.
 */
package com.taltelio.yunxiu.navigator;

import com.renrevan.plib.core.Logger;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrevan.plib.download.DownloadListener;
import com.renrevan.plib.download.DownloadManager;
import com.renrevan.plib.download.DownloadTask;
import com.renrevan.plib.util.FileUtils;
import com.renrevan.security.ServerClock;
import com.taltelio.yunxiu.BuildConfig;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.core.SApplication;
import com.taltelio.yunxiu.core.SFragment;
import com.taltelio.yunxiu.pagemanager.PageManager;
import com.taltelio.yunxiu.web.WebFragment_;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 统一处理URL跳转
 */
public class Navigator implements DownloadListener {
    /**
     * Lazily created single instance. destory nulls it, so the next getInstance builds a fresh one
     * with no rules loaded.
     */
    private static Navigator instance;
    /**
     * Rules are kept in file order, and navigate acts on the first one whose pattern matches.
     */
    List<URLRule> ruleList;
    /**
     * Becomes true only after a rule list is parsed from the cache or the asset. navigate checks
     * it before touching ruleList.
     */
    boolean ruleLoaded = false;
    String fileUrl;

    private Navigator() {
        // Non-release builds fetch the test rule file. The chosen address is then passed through
        // ApiUrls, and the download uses the result.
        if (!BuildConfig.BUILD_TYPE.equals("release")) {
            fileUrl = "https://config.shop.example/config/navigator-test.rule";
        } else {
            fileUrl = "https://config.shop.example/config/navigator.rule";
        }
        fileUrl = ApiUrls.getInstance().getConfigFileUrl(fileUrl);
    }

    public static Navigator getInstance() {
        if (instance == null) {
            instance = new Navigator();
        }
        return instance;
    }


    /**
     * Full path of the cached rule file, set by loadRules. The download callbacks compare against
     * it, so loadRules must run before they fire.
     */
    String configPath;

    /**
     * 加载规则
     * 远程加载
     */
    public void loadRules(Context context) {
        String dir;
        // The external cache is preferred when storage is mounted or built in. getExternalCacheDir
        // can still return null, and the exception that follows switches to internal storage.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            try {
                dir = context.getExternalCacheDir().getPath();
            } catch (Exception e) {
                dir = context.getFilesDir().getPath();
            }
        } else {
            dir = context.getFilesDir().getPath();
        }
        configPath = dir + "/navconfig.json";
        Logger.debug(this, "配置文件路径" + configPath);
        File file = new File(configPath);
        // lastModified returns 0 for a missing file, so an absent cache always counts as stale and
        // triggers a download.
        long modifyTime = file.lastModified();
        // The limit 1000*60*60*24 equals 86,400,000 ms, and it is measured against ServerClock
        // rather than the device clock.
        if (ServerClock.getInstance().getTimeMillis() - modifyTime > 1000 * 60 * 60 * 24) {//超过1天没更新过，重新下载
            Logger.debug(this, "配置过期，重新下载");
            // Registers this object for callbacks and allows downloads over mobile data. The file
            // is written straight to configPath without resuming a partial copy.
            DownloadManager.getInstance().setWifiOnly(false);
            DownloadManager.getInstance().addListener(this);
            DownloadTask task = new DownloadTask();
            task.setResumable(false);
            task.setUrl(fileUrl);
            task.setFilePath(configPath);
            DownloadManager.getInstance().addTask(task);
        } else {
            loadFromLocalFile();
        }
    }

    public boolean isRuleLoaded() {
        return ruleLoaded;
    }

    /**
     * 跳转
     *
     * @param url  跳转的URL，可以是预定义的
     * @param load 无法按规则跳转时是否用WEB打开
     * @return 是否按规则跳转成功
     */
    public boolean navigate(String url, boolean load) {
        if (ruleLoaded) {
            for (URLRule rule : ruleList) {
                // Each pattern is compiled on every call. find() matches anywhere in the URL
                // unless the pattern itself is anchored with ^ and $.
                Pattern p = Pattern.compile(rule.getPattern());
                Matcher m = p.matcher(url);
                Logger.debug(this, "规则 " + rule.getPattern());
                Logger.debug(this, "URL " + url);
                if (m.find()) {
                    Bundle bundle = new Bundle();
                    // argMap maps a bundle key to a capture group number. For example, pattern
                    // id=(\d+) with {"id":1} on "...?id=42" puts id="42" in the bundle.
                    HashMap<String, Integer> argMap = rule.getArgMap();
                    for (String key : argMap.keySet()) {
                        bundle.putString(key, m.group(argMap.get(key)));
                    }
                    try {
                        // moduleName must be a fully qualified class name that extends SFragment.
                        // The first matching rule ends the loop whatever the outcome.
                        Class<? extends SFragment> cls = Class.forName(rule.moduleName).asSubclass(SFragment.class);
                        PageManager.getInstance().openPageWithArgs(cls, bundle);
                        return true;
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                        Logger.info(this, "当前版本不支持该模块");
                        if (load) {
                            bundle.putString("default_url", url);
                            PageManager.getInstance().openPageWithArgs(WebFragment_.class, bundle);
                        }
                        return false;
                    }
                }
            }
            Logger.info(this, "不匹配任何");
            // Without a matching rule, only http and https URLs go to the web page; other schemes
            // are only logged.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                if (load) {
                    Bundle bundle = new Bundle();
                    bundle.putString("default_url", url);
                    PageManager.getInstance().openPageWithArgs(WebFragment_.class, bundle);
                    Logger.debug(this, "跳转到web");
                }
            } else {
                Logger.debug(this, "无法处理URL:" + url);
            }
            return false;
        } else {
            Logger.info(this, "URL规则未加载成功");
            // Before rules load, any URL of any scheme is handed to the web page when load is
            // true.
            if (load) {
                Bundle bundle = new Bundle();
                bundle.putString("default_url", url);
                PageManager.getInstance().openPageWithArgs(WebFragment_.class, bundle);
            }
            return false;
        }
    }

    public void destory() {
        ruleLoaded = false;
        if (ruleList != null) {
            ruleList.clear();
        }
        instance = null;
    }

    @Override
    public void onStart(DownloadTask task) {

    }

    @Override
    public void onProgressChanged(DownloadTask task) {

    }

    @Override
    public void onFail(DownloadTask task, int errorCode) {
        // The download manager may report other tasks, so only the rule file's path is handled. On
        // failure the old cache, if present, is parsed; otherwise the asset is used.
        if (task.getFilePath().equals(configPath)) {
            loadFromLocalFile();
            DownloadManager.getInstance().removeListener(this);
        }
    }

    @Override
    public void onComplete(DownloadTask task) {
        if (task.getFilePath().equals(configPath)) {
            loadFromLocalFile();
            // The listener is removed after the first rule-file callback, so each later download
            // needs loadRules to register it again.
            DownloadManager.getInstance().removeListener(this);
        }
    }

    @Override
    public void onCancel(DownloadTask task) {

    }

    @Override
    public void onWifiDisconnect() {

    }

    private void loadFromLocalFile() {
        // Reads the whole file in 4096-byte chunks. read returns -1 at the end, which stops the
        // loop.
        try (InputStream inputStream = new FileInputStream(configPath)) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = inputStream.read(buf)) > 0) {
                bos.write(buf, 0, len);
            }
            String json = new String(bos.toByteArray(), "UTF8");
            Gson gson = new Gson();
            Type listType = new TypeToken<List<URLRule>>() {
            }.getType();
            ruleList = gson.fromJson(json, listType);
            // Gson yields null for an empty file. Throwing sends that case into the same fallback
            // as a parse error.
            if (ruleList == null) {
                throw new IOException("empty rule file");
            }
            Logger.info(this, "从本地缓存加载规则成功");
            ruleLoaded = true;
        } catch (Exception e) {
            // Deleting the bad cache makes its lastModified 0, so the next loadRules downloads
            // again rather than reparsing it.
            FileUtils.delete(configPath);
            Logger.info(this, "从本地缓存加载规则失败");
            loadFromAssert();
        }
    }

    /**
     * Parses the same way as the cache, but from the asset bundled with the app. An IOException
     * leaves ruleLoaded unchanged.
     */
    private void loadFromAssert() {
        Logger.debug(this, "从assert加载");
        AssetManager assetManager = SApplication.getInstance().getAssets();
        try (InputStream open = assetManager.open("navigator.rule")) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = open.read(buf)) > 0) {
                bos.write(buf, 0, len);
            }
            String json = new String(bos.toByteArray(), "UTF8");
            Gson gson = new Gson();
            Type listType = new TypeToken<List<URLRule>>() {
            }.getType();
            ruleList = gson.fromJson(json, listType);
            ruleLoaded = true;
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
