/*
 * Handles the dynamic config reply for ConfigCache. On success it keeps the map in memory, writes
 * each entry to preferences, commits once and marks the cache loaded. On error it only marks it
 * loaded, so the values stored earlier stay in place.
 */
package com.taltelio.yunxiu.config;

import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.datamodel.Result;

import java.util.Map;

class ConfigCallback implements ResultCallback {
    final ConfigCache cache;

    ConfigCallback(ConfigCache cache) {
        this.cache = cache;
    }

    @Override
    public void onBusinessSuccess(BaseRequest BaseRequest, Object result) {
        // The interface is used raw, so the result arrives as an Object and is cast to the Result
        // map that ConfigRequest produces.
        handleResult(BaseRequest, (Result<Map<String, String>>) result);
    }

    public void handleResult(BaseRequest request, Result<Map<String, String>> result) {
        cache.configs = result.getData();
        for (Map.Entry<String, String> entry : cache.configs.entrySet()) {
            cache.prefs.putString(entry.getKey(), entry.getValue());
        }
        // One commit after all the puts writes the whole batch together.
        cache.prefs.commit();
        cache.loaded = true;
    }

    @Override
    public void onBusinessError(BaseRequest BaseRequest, String errorCode, String errorMsg) {
        cache.loaded = true;
    }
}
