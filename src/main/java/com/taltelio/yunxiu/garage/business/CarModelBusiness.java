/*
 * Looks up car type data by GET and returns a Result<CarBrandResult> to the listener. setArgs
 * records the id and flag on the instance as well as sending them. A listener handed this object
 * in onBusinessSuccess can therefore read back, through getId and getFlag, which values the result
 * belongs to.
 */
package com.taltelio.yunxiu.garage.business;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltelio.yunxiu.business.BaseBusiness;
import com.taltelio.yunxiu.business.BusinessListener;
import com.taltelio.yunxiu.config2.ApiUrls;
import com.taltelio.yunxiu.datamodel.CarBrandResult;
import com.taltelio.yunxiu.datamodel.Result;

import java.lang.reflect.Type;
import java.util.TreeMap;

public class CarModelBusiness extends BaseBusiness<Result<CarBrandResult>>{
    int id;
    int flag;
    public CarModelBusiness(BusinessListener<Result<CarBrandResult>> listener) {
        super(Request.Method.GET, ApiUrls.getInstance().getCarTypeUrl(), listener);
    }

    public void setArgs(int id,int flag){
        this.id=id;
        this.flag = flag;
        TreeMap<String, String> par = new TreeMap<String, String>();
        par.put("id",String.valueOf(id));
        par.put("flag",String.valueOf(flag));
        // An id of 0 also adds hot=1. For example, setArgs(0, 2) sends flag=2, hot=1 and id=0,
        // while setArgs(5, 2) sends only flag and id.
        if(id==0)
            par.put("hot", "1");
        setPostParams(par);
    }

    @Override
    protected void onResponseAfterFilter(String response) {
        Gson gson = new Gson();
        Type type = new TypeToken<Result<CarBrandResult>>(){}.getType();
        Result<CarBrandResult> result = gson.fromJson(response, type);
        businessListener.onBusinessSuccess(this,result);
    }

    /**
     * Returns the id last passed to setArgs, or 0 if setArgs has never been called.
     */
    public int getId(){
        return id;
    }

    public int getFlag(){
        return flag;
    }

}
