/*
 * Gson type token that captures Result<Map<String, String>> for ConfigRequest's parse; it keeps a
 * reference to the request that created it.
 */
package com.taltelio.yunxiu.config.request;

import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.datamodel.Result;

import java.util.Map;

class ConfigTypeToken extends TypeToken<Result<Map<String, String>>> {
    final ConfigRequest owner;

    ConfigTypeToken(ConfigRequest owner) {
        this.owner = owner;
    }
}
