// Stand-in for the Baidu SDKs' VDeviceAPI. The SDK engines register a network-change callback
// here; the stand-ins have no engine and register none, so there is nothing to unset.
package com.baidu.vi;

public class VDeviceAPI {
    public static void unsetNetworkChangedCallback() {
    }
}
