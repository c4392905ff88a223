/*
 * GET request to the car condition URL. parseResponse decodes the body with Gson into
 * Result<List<CarStatus>> and passes it to the listener's onBusinessSuccess. The full generic type
 * comes from CarStatusTypeToken.
 */
package com.taltelio.yunxiu.carstatus.request;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.taltelio.yunxiu.business.BaseRequest;
import com.taltelio.yunxiu.business.ResultCallback;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.CarStatus;
import com.taltelio.yunxiu.datamodel.Result;

import java.util.List;

public class CarStatusRequest extends BaseRequest<Result<List<CarStatus>>> {

    public CarStatusRequest(ResultCallback<Result<List<CarStatus>>> listener) {
        super(Request.Method.GET, ApiUrls.getInstance().getCarConditionUrl(), listener);
    }

    @Override
    protected void parseResponse(String response) {
        Gson gson = new Gson();
        // getType() on the TypeToken subclass supplies Result<List<CarStatus>>, which a plain
        // class literal cannot express.
        Result<List<CarStatus>> request = gson.fromJson(response, new CarStatusTypeToken(this).getType());
        listener.onBusinessSuccess(this, request);
    }
}
