// The host's part of the start: before the app's own onCreate runs, the backend stand-in is
// started on 127.0.0.1 and stored as the app's server setting ("API_SERVER", the key the
// test-mode server switcher writes), as a tester switches servers on a phone before launching.
package com.taltelio.yunxiu.host;

import android.preference.PreferenceManager;

import com.taltelio.stubserver.Backend;
import com.taltelio.stubserver.StubServer;
import com.taltelio.yunxiu.core.SApplication;

import java.io.IOException;

public class HostApplication extends SApplication {
    public static StubServer server;

    @Override
    public void onCreate() {
        try {
            server = Backend.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("API_SERVER", server.getUrl()).commit();
        super.onCreate();
    }
}
