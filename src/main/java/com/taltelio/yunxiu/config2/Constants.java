package com.taltelio.yunxiu.config2;

/**
 * 常量。Third-party keys are placeholders: the real ones are not part of the project.
 */
public class Constants {

    /**
     * umeng app key (analytics, share, update).
     */
    public static final String ANALYTICS_APP_KEY = "YOUR_UMENG_APP_KEY";

    /**
     * Upyun form policy expiration, in Unix seconds: one day after this class is loaded.
     */
    public static final long UPYUN_EXPIRATION = System.currentTimeMillis() / 1000 + 24 * 60 * 60;

    /**
     * Host of uploaded pictures; an upload's returned path is appended to it.
     */
    public static String getUploadBaseURL() {
        return "http://img.example";
    }
}
