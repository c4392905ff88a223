package com.taltelio.legend.libraries.abase;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Retrofit;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 更新库的网络请求：the Retrofit client of the update server, and the bus that carries the
 * download progress. Every response body is wrapped in a ProgressResponseBody, whose reads post a
 * DownloadProgress here for the subscribers (UpdateDownloader). Callbacks run on the main thread.
 */
public class ApiManager {

    private static ApiManager instance;

    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    private Retrofit retrofit;

    public static synchronized ApiManager getInstance() {
        if (instance == null) {
            instance = new ApiManager();
        }
        return instance;
    }

    /**
     * Builds the client for the server of the given URL.
     */
    void prepare(String url) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response response = chain.proceed(chain.request());
                        return response.newBuilder().body(new ProgressResponseBody(response)).build();
                    }
                })
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(HttpUrl.get(url).resolve("/"))
                .client(client)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    public Observable<Object> toObservable() {
        return bus;
    }

    public void post(Object event) {
        bus.onNext(event);
    }
}
