// Stand-in for the native library "security" behind com.renrevan.security.Security, which the
// project cannot have (a device part): on the host its three native methods answer from here.
// The sign is a plain MD5 of the string (the stub server does not check it), the device id is
// the Android ID, and the app key is the hash of the package name (the host signs no package).
package com.taltelio.yunxiu.host;

import android.content.Context;
import android.provider.Settings;

import com.renrevan.plib.util.HashUtils;
import com.renrevan.security.Security;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Security.class)
public class ShadowSecurity {
    @Implementation
    protected static String generateSignCode(String str, Context context) {
        return HashUtils.hash(str);
    }

    @Implementation
    protected static String getAndroidId(Context context) {
        return String.valueOf(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    @Implementation
    protected static int getApkSignHashCode(Context context) {
        return context.getPackageName().hashCode();
    }
}
