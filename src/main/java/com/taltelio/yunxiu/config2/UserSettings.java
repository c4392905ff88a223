/*
 * Stores the user's login details, last city, default-car strings and feature flags in one private
 * SharedPreferences file, reached through a single instance that is built on first use. Each
 * getter reads its key straight from the preferences and each setter writes it with apply, so
 * nothing is cached here and a value set anywhere is seen by the next read. Several accessors use
 * key strings that differ from the accessor names, and values already saved on a device are found
 * only under those exact strings.
 */
package com.taltelio.yunxiu.config2;

import android.content.Context;
import android.content.SharedPreferences;

import com.taltelio.yunxiu.core.SApplication;

/**
 * 用户设置：the user's stored values (token, phone, push alias, last city, red-dot flags, default
 * car, ...), kept in the "user_settings" SharedPreferences file. Each member reads or writes its
 * own key at once, so values survive a restart. Unset strings read as "" and flags as false.
 */
public class UserSettings {

    /**
     * Created by the first getInstance call and reused after that; once resetInstance clears it,
     * the next call opens the preferences file again and sees the same stored values.
     */
    private static UserSettings instance;

    private final SharedPreferences prefs;

    private UserSettings() {
        // The file is opened through SApplication's instance, so the first getInstance call
        // depends on that instance being available.
        prefs = SApplication.getInstance().getSharedPreferences("user_settings", Context.MODE_PRIVATE);
    }

    public static UserSettings getInstance() {
        // Checked without locking, so the instance is built lazily on the first call.
        if (instance == null) {
            instance = new UserSettings();
        }
        return instance;
    }

    /**
     * Drops the instance; the stored values stay.
     */
    public static void resetInstance() {
        instance = null;
    }

    private String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    private void putString(String key, String value) {
        // apply changes the in-memory values at once and writes to disk in the background, so a
        // read right after a write already returns the new value.
        prefs.edit().putString(key, value).apply();
    }

    private boolean getBoolean(String key) {
        // A flag that was never set reads as false, so every flag below starts off.
        return prefs.getBoolean(key, false);
    }

    private void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * Login token; null removes it.
     */
    public String getPreToken() {
        return getString("preToken", "");
    }

    public void setPreToken(String token) {
        putString("preToken", token);
    }

    /**
     * Phone number of the last login.
     */
    public String getPrePhone() {
        return getString("prePhone", "");
    }

    public void setPrePhone(String phone) {
        putString("prePhone", phone);
    }

    /**
     * Push alias from the last login.
     */
    public String getPreAlias() {
        return getString("preAlias", "");
    }

    public void setPreAlias(String alias) {
        putString("preAlias", alias);
    }

    /**
     * Callers store !hasCar here: true while the account has no car (also after logout).
     */
    public boolean getGarageEmpty() {
        // The value lives under the key "loggedIn", not a key named after the accessor; renaming
        // that string would lose values already stored.
        return getBoolean("loggedIn");
    }

    public void setGarageEmpty(boolean value) {
        putBoolean("loggedIn", value);
    }

    public int getLastCityId(int def) {
        // Returns def until a city has been saved; for example, getLastCityId(0) gives 0 on a
        // fresh install.
        return prefs.getInt("lastCityId", def);
    }

    public void setLastCityId(int cityId) {
        prefs.edit().putInt("lastCityId", cityId).apply();
    }

    public String getLastCityName(String def) {
        return getString("lastCityName", def);
    }

    public void setLastCityName(String cityName) {
        putString("lastCityName", cityName);
    }

    public String getDefaultCarInfo() {
        // Saved under the key "lastOrderNo"; changing the string would leave values already stored
        // unread.
        return getString("lastOrderNo", "");
    }

    public void setDefaultCarInfo(String value) {
        putString("lastOrderNo", value);
    }

    public String getDefaultCarLicence() {
        // Saved under the key "pendingAddress".
        return getString("pendingAddress", "");
    }

    public void setDefaultCarLicence(String value) {
        putString("pendingAddress", value);
    }

    public String getUnUsedCouponInfo() {
        // Saved under the key "lastPushMessage".
        return getString("lastPushMessage", "");
    }

    public void setUnUsedCouponInfo(String value) {
        putString("lastPushMessage", value);
    }

    public boolean getCheckUpdate() {
        return getBoolean("checkUpdate");
    }

    public void setCheckUpdate(boolean value) {
        putBoolean("checkUpdate", value);
    }

    public boolean getGuideShown() {
        return getBoolean("guideShown");
    }

    public void setGuideShown(boolean value) {
        putBoolean("guideShown", value);
    }

    public boolean getShopSelected() {
        return getBoolean("shopSelected");
    }

    public void setShopSelected(boolean value) {
        putBoolean("shopSelected", value);
    }

    public boolean getNotificationsOn() {
        return getBoolean("notificationsOn");
    }

    public void setNotificationsOn(boolean value) {
        putBoolean("notificationsOn", value);
    }

    public boolean getAppointMark() {
        // Saved under the key "cardBound".
        return getBoolean("cardBound");
    }

    public void setAppointMark(boolean value) {
        putBoolean("cardBound", value);
    }

    public boolean getCouponRedMark() {
        // Saved under the key "cardShown".
        return getBoolean("cardShown");
    }

    public void setCouponRedMark(boolean value) {
        putBoolean("cardShown", value);
    }

    public boolean getOrderMark() {
        // Saved under the key "orderChanged".
        return getBoolean("orderChanged");
    }

    public void setOrderMark(boolean value) {
        putBoolean("orderChanged", value);
    }

    public boolean getMemberCardRedMark() {
        // Saved under the key "favorShopChanged".
        return getBoolean("favorShopChanged");
    }

    public void setMemberCardRedMark(boolean value) {
        putBoolean("favorShopChanged", value);
    }
}
