/*
 * Gson type token whose subclassing captures the generic type List<Server>, so getType() yields
 * the parameterized type needed to parse a JSON array into Server objects.
 */
package com.taltelio.yunxiu.testmode;

import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.testmode.helper.Server;

import java.util.List;

class ServerListTypeToken extends TypeToken<List<Server>> {
    final ServerSwitcherFragment fragment;

    ServerListTypeToken(final ServerSwitcherFragment fragment) {
        this.fragment = fragment;
    }
}
