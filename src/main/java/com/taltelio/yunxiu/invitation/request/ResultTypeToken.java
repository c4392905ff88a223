/*
 * Subclassing TypeToken fixes the generic type Result of HashMap of strings, which Gson reads back
 * through getType.
 */
package com.taltelio.yunxiu.invitation.request;

import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.datamodel.Result;

import java.util.HashMap;

class ResultTypeToken extends TypeToken<Result<HashMap<String, String>>> {

    final InvitationCodeRequest request;

    ResultTypeToken(InvitationCodeRequest request) {
        this.request = request;
    }

}
