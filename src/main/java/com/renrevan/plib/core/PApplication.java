/*
 * Keeps the running Application in a static field so code without a Context can reach it. It also
 * wraps the default EventBus for posting events and for registering and unregistering subscribers.
 */
package com.renrevan.plib.core;

import android.app.Application;
import android.content.Context;

import de.greenrobot.event.EventBus;

/**
 * 应用基类：全局实例与事件总线
 */
public class PApplication extends Application {
    /**
     * Set only in onCreate, so getInstance and getContext return null before the application has
     * been created.
     */
    private static PApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static PApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * 发送事件，已注册的onEvent(事件类型)方法收到
     */
    public void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * 注册事件接收者，没有onEvent方法的对象不注册
     */
    public void register(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        // Checking first keeps a subscriber from being registered twice when register is called
        // again.
        if (!bus.isRegistered(subscriber)) {
            try {
                bus.register(subscriber);
            } catch (de.greenrobot.event.EventBusException e) {
                // The registration error is only logged at debug level and then swallowed, so the
                // caller is not told that the object was left unregistered.
                Logger.debug(this, e.getMessage());
            }
        }
    }

    public void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
