/*
 * A lazily created singleton that loads dynamic config through one ConfigRequest and saves every
 * returned key in the "appConfig" preferences file, with ConfigCallback writing into its fields.
 * get always reads from preferences, so values stored by an earlier run are served before or
 * without a reload. loaded becomes true when a reload finishes, whether it succeeded or failed.
 */
package com.taltelio.yunxiu.config;

import android.text.TextUtils;

import com.renrevan.plib.util.PreferenceManager;
import com.taltelio.yunxiu.config.request.ConfigRequest;
import com.taltelio.yunxiu.config2.ApiUrls;

import java.util.Map;

/**
 * 动态配置，存储在sharePerference,仅做缓存
 */
public class ConfigCache {
    private ConfigCache() {
    }

    private static ConfigCache instance;

    public static ConfigCache getInstance() {
        if (instance == null) {
            instance = new ConfigCache();
        }
        return instance;
    }

    PreferenceManager prefs = PreferenceManager.getManagerWithFileName("appConfig");
    /**
     * Created with the instance, so every reload sends this same request object, which rebuilds
     * its ApiRequest each time.
     */
    ConfigRequest loader = new ConfigRequest(new ConfigCallback(this));

    Map<String, String> configs;

    boolean loaded = false;

    public void reload() {
        // Reset before sending, so isLoaded reports false until the callback runs.
        loaded = false;
        // The server may have been switched in test mode since the loader was made.
        loader.setUrl(ApiUrls.getDynamicConfigUrl());
        loader.send();
    }

    /**
     * The value always comes from preferences, and def is returned when the key has never been
     * stored.
     */
    public String get(String key, String def) {
        if (configs != null && TextUtils.isEmpty(configs.get(key))) {
            return prefs.getString(key, def);
        } else {
            return prefs.getString(key, def);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }
}
