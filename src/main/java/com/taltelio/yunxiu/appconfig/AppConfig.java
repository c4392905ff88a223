/*
 * Fetches key/value client settings from the server and keeps them in the "appConfig" preference
 * file. A single shared instance is created on first getInstance. reload sends the request, and
 * the success callback writes every pair to preferences and commits them. getString reads from
 * that file, so values saved earlier are still available before a new fetch finishes.
 */
package com.taltelio.yunxiu.appconfig;

import android.text.TextUtils;

import com.renrevan.plib.util.PreferenceManager;
import com.taltelio.yunxiu.appconfig.business.AppConfigBusiness;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.datamodel.Result;

import java.util.Map;
import java.util.Set;

/**
 * 动态配置
 */
public class AppConfig {

    Map<String,String> data;
    /**
     * This flag means the last request has finished, whether it succeeded or failed.
     */
    boolean configLoaded=false;
    private PreferenceManager dynamicConfig = PreferenceManager.getManagerWithFileName("appConfig");

    private AppConfig() {
    }

    private static AppConfig ourInstance;

    public static AppConfig getInstance() {
        if(ourInstance==null)
            ourInstance=new AppConfig();
        return ourInstance;
    }

    /**
     * The business object is built together with the instance, but no request goes out until
     * reload calls it.
     */
    AppConfigBusiness appConfigBusiness=new AppConfigBusiness(new BusinessListener<Result<Map<String, String>>>() {
        @Override
        public void onBusinessSuccess(BaseBusiness business, Result<Map<String, String>> obj) {

            data = obj.getData();
            Set<Map.Entry<String, String>> entries = data.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                dynamicConfig.putString(entry.getKey(),entry.getValue());
            }
            // The values are committed once after the loop, so a whole batch is saved together.
            dynamicConfig.commit();
            configLoaded = true;
        }

        @Override
        public void onBusinessError(BaseBusiness business, String errorCode, String errorMsg) {
            // Errors also set the flag, so waiting code stops waiting even when no new values
            // arrived.
            configLoaded=true;
        }
    });

    public void reload(){
        // The flag is cleared before sending, so isConfigLoaded stays false until this request's
        // callback runs.
        configLoaded=false;
        appConfigBusiness.call();
    }

    /**
     * Every branch reads from the preference file, returning defVal when the key was never stored.
     */
    public String getString(String key, String defVal) {
        if (data != null) {
            String value = data.get(key);
            if (TextUtils.isEmpty(value)) {
                return dynamicConfig.getString(key, defVal);
            } else {//已加载的配置有值
                return dynamicConfig.getString(key, defVal);
            }
        }else{
            return dynamicConfig.getString(key,defVal);
        }
    }

    public boolean isConfigLoaded() {
        return configLoaded;
    }
}
