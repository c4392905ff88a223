package com.taltelio.legend.libraries.abase;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * The update server's one request: a GET of a full URL, for the update check and the apk alike.
 */
interface UpdateService {
    @GET
    Call<ResponseBody> get(@Url String url);
}
