package com.movie.heaven.net;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.movie.heaven.been.base.BaseCodeBeen;
import com.movie.heaven.been.base.BaseConfigBeen;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's HTTP client. Requests run on Rx's io threads and deliver on the main thread. The app
 * API answers {"code":200,"message":"...","data":...}: the data is delivered, any other code
 * reaches onError with the server's message.
 */
public class ApiClient {

    private static ApiClient instance;

    private final OkHttpClient client;
    private final Gson gson = new Gson();

    private ApiClient() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * The server config entries of one flag.
     */
    public Observable<List<BaseConfigBeen>> getConfig(String flag) {
        HttpUrl url = HttpUrl.get(AppUrls.getApiHost() + "/api/v1/config")
                .newBuilder()
                .addQueryParameter("flag", flag)
                .build();
        return api(new Request.Builder().url(url).build(), new TypeToken<BaseCodeBeen<List<BaseConfigBeen>>>() {
        }.getType());
    }

    private <T> Observable<T> api(final Request request, final Type type) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                try (Response response = client.newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + request.url());
                    }
                    BaseCodeBeen<T> bean = gson.fromJson(response.body().string(), type);
                    if (bean.getCode() != 200) {
                        throw new IOException(bean.getMessage());
                    }
                    return bean.getData();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
