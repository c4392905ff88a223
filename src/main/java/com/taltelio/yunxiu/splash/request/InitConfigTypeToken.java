/*
 * TypeToken subclass that fixes Result<InitConfig> as the type Gson decodes start-up init replies
 * into.
 */
package com.taltelio.yunxiu.splash.request;

import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.datamodel.InitConfig;
import com.taltelio.yunxiu.datamodel.Result;

/**
 * 解析InitConfig结果
 */
class InitConfigTypeToken extends TypeToken<Result<InitConfig>>
{
    final InitConfigRequest request;

    InitConfigTypeToken(InitConfigRequest request) {
        this.request = request;
    }
}
