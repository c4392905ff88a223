package com.taltelio.yunxiu.testmode.helper;

/**
 * One entry of the test-mode server list (assets/server.json): a name to show and the API server
 * URL stored when it is picked.
 */
public class Server {
    String name;
    String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
