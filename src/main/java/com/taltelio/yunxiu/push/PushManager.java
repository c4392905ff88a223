/*
 * Wraps the JPush client as a single shared instance that starts the push service, binds the
 * user's phone as the alias and binds tags. init also binds the last selected city id as a tag
 * when one is stored. Alias and tag calls report back through callbacks, and a 6002 result code
 * sends the same request again from inside the callback. Stopping, resuming and reading the push
 * state go straight to JPush with the application context.
 */
package com.taltelio.yunxiu.push;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.renrevan.plib.core.Logger;
import com.taltelio.yunxiu.config2.UserSettings;
import com.taltelio.yunxiu.core.SApplication;

import java.util.HashSet;
import java.util.Set;

/**
 * JPush消息推送的管理类
 * 封装了JPushInterface
 */
public class PushManager {
    /**
     * Created eagerly when the class loads, and the private constructor keeps it the only
     * instance.
     */
    private static PushManager ourInstance = new PushManager();

    public static PushManager getInstance() {
        return ourInstance;
    }

    private PushManager() {
    }

    /**
     * 初始化JPush
     * 初始化时，如果有选择的城市，同时绑定选择城市的Tag
     */
    public void init() {
        JPushInterface.setDebugMode(false);     // 关闭调试日志
        JPushInterface.init(SApplication.getInstance());
        // 0 is the default meaning no city was stored; a stored city id of 12 is bound as the tag
        // "12".
        int cityId = UserSettings.getInstance().getLastCityId(0);
        if (cityId != 0) {
            setTag(String.valueOf(cityId));
        }
    }

    /**
     * 绑定用户，通过设定别名实现
     * 返回码为6002时重新绑定
     */
    public void bindAlias(final String phone) {
        Logger.debug(this, "绑定用户" + phone);
        // The result arrives later on the callback; each 6002 result sends the same alias request
        // again, repeating for as long as that code comes back, while other codes are ignored.
        JPushInterface.setAlias(SApplication.getInstance(), phone, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String s, Set<String> set) {
                if (code == 6002) {
                    bindAlias(phone);
                }
            }
        });
    }

    /**
     * 置空别名，解除用户绑定
     */
    public void unbindAlias() {
        // Setting an empty alias clears the binding, following the same 6002 resend rule as
        // bindAlias.
        JPushInterface.setAlias(SApplication.getInstance(), "", new TagAliasCallback() {
            @Override
            public void gotResult(int code, String s, Set<String> set) {
                if (code == 6002) {
                    unbindAlias();
                }
            }
        });
    }

    /**
     * 根据一组Tag的set，绑定Tag
     */
    public void setTags(final Set<String> tags) {
        JPushInterface.setTags(SApplication.getInstance(), tags, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String s, Set<String> set) {
                // Success and failure are only logged; only code 6002 resends the same tag set,
                // and other failure codes go no further.
                if (code == 0) {
                    Logger.debug(this, "绑定tag:" + String.valueOf(tags) + " 成功");
                } else {
                    Logger.debug(this, "绑定tag:" + String.valueOf(tags) + " 失败");
                }
                if(code==6002){
                    setTags(tags);
                }
            }
        });
    }

    /**
     * 根据一个Tag，绑定Tag
     */
    public void setTag(String tag) {
        // Wraps the single tag in a one-element set so it goes through the same callback and
        // resend path as setTags.
        Set<String> tagSet = new HashSet<String>(1);
        tagSet.add(tag);
        setTags(tagSet);
    }


    /**
     * 停止推送
     */
    public void stopPush() {
        JPushInterface.stopPush(SApplication.getInstance());
    }

    /**
     * 恢复推送
     */
    public void resumePush() {
        JPushInterface.resumePush(SApplication.getInstance());
    }

    /**
     * 获得此时推送状态
     */
    public boolean isPushRun() {
        // Inverts JPush's stopped flag, so true means push is running.
        return !JPushInterface.isPushStopped(SApplication.getInstance());
    }
}
