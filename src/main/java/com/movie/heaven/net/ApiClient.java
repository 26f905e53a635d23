package com.movie.heaven.net;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.movie.heaven.been.base.BaseCodeBeen;
import com.movie.heaven.been.base.BaseConfigBeen;
import com.movie.heaven.been.UserBeen;
import com.movie.heaven.been.mine.AgentBeen;
import com.movie.heaven.been.mine.CoinRecordBeen;
import com.movie.heaven.been.mine.ExchangeBeen;
import com.movie.heaven.been.mine.PayOrderBeen;
import com.movie.heaven.been.mine.RewardBeen;
import com.movie.heaven.been.douban.DoubanDetailBeen;
import com.movie.heaven.been.douban.DoubanFindVideoTagsData;
import com.movie.heaven.been.douban.DoubanSubjectAbstractBeen;
import com.movie.heaven.been.douban.DoubanSubjectsBeen;
import com.movie.heaven.been.green.first_fragment.GreenFirstCovTagBeen;
import com.movie.heaven.been.nav.NavDetailBeen;
import com.movie.heaven.been.plugin_js.PluginApiListBeen;
import com.movie.heaven.been.search.SearchDoubanBeen;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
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

    /**
     * Created on the first getInstance. The one OkHttpClient is shared by all requests, so its
     * connection pool and threads are shared as well.
     */
    private static ApiClient instance;

    private final OkHttpClient client;
    private final Gson gson = new Gson();

    private ApiClient() {
        // Each timeout is 15 s, without connecting or without data arriving; either reaches
        // onError as an IOException.
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
    }

    /**
     * synchronized, so two threads calling it first at the same time still get one instance.
     */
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
        // HttpUrl.get runs here on the calling thread, so a host that does not form a valid url
        // throws IllegalArgumentException at once and does not reach onError.
        HttpUrl url = HttpUrl.get(AppUrls.getApiHost() + "/api/v1/config")
                .newBuilder()
                .addQueryParameter("flag", flag)
                .build();
        // The TypeToken keeps the generic type that a class literal would lose, so Gson builds
        // BaseConfigBeen items rather than maps.
        return api(new Request.Builder().url(url).build(), new TypeToken<BaseCodeBeen<List<BaseConfigBeen>>>() {
        }.getType());
    }

    /**
     * The text of a web page (a detail page or a plugin's page), sent with userAgent when it is
     * not empty. A bad url or an HTTP error reaches onError.
     */
    public Observable<String> getHtml(final String url, final String userAgent) {
        // The request is built inside the callable, so a bad url reaches onError instead of
        // throwing at the call.
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                Request.Builder builder = new Request.Builder().url(url);
                // A null or empty userAgent sets no header, and OkHttp then sends its own default
                // agent.
                if (userAgent != null && !userAgent.isEmpty()) {
                    builder.header("User-Agent", userAgent);
                }
                return execute(builder.build());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fetches with OkHttp's default user agent.
     */
    public Observable<String> getHtml(String url) {
        return getHtml(url, null);
    }

    /**
     * The CMS plugin market's list; params carry the app version and the user's token (which
     * decides each row's is_role, owned).
     */
    public Observable<List<PluginApiListBeen>> getPluginList(Map<String, String> params) {
        HttpUrl.Builder url = HttpUrl.get(AppUrls.getApiHost() + "/api/v1/plugin/list").newBuilder();
        // Each entry becomes one query parameter, encoded by HttpUrl. A null value adds the name
        // with no value.
        for (Map.Entry<String, String> param : params.entrySet()) {
            url.addQueryParameter(param.getKey(), param.getValue());
        }
        return api(new Request.Builder().url(url.build()).build(), new TypeToken<BaseCodeBeen<List<PluginApiListBeen>>>() {
        }.getType());
    }

    /**
     * Exchanges the user's coins for the plugin of this id; the answer is the coins left.
     */
    public Observable<Integer> exchangePlugin(int id, String token) {
        // tokenParams returns a new map, so adding id here changes nothing shared.
        Map<String, String> params = tokenParams(token);
        params.put("id", String.valueOf(id));
        return account("/api/v1/plugin/exchange", params, new TypeToken<BaseCodeBeen<Integer>>() {
        }.getType());
    }

    /**
     * The Douban subjects suggested for a keyword.
     */
    public Observable<List<SearchDoubanBeen>> getDoubanSuggest(String keyword) {
        HttpUrl url = HttpUrl.get(AppUrls.getDoubanHost() + "/j/subject_suggest")
                .newBuilder()
                .addQueryParameter("q", keyword)
                .build();
        // Douban answers plain JSON with no code wrapper, so this uses json() and not api().
        return json(new Request.Builder().url(url).build(), new TypeToken<List<SearchDoubanBeen>>() {
        }.getType());
    }

    /**
     * The Douban tags of a type ("tv", "movie") with their section titles.
     */
    public Observable<GreenFirstCovTagBeen> getDoubanTags(String type, String source) {
        HttpUrl url = HttpUrl.get(AppUrls.getDoubanHost() + "/j/search_tags")
                .newBuilder()
                .addQueryParameter("type", type)
                .addQueryParameter("source", source)
                .build();
        // A single object, so a class literal is enough here; lists need a TypeToken.
        return json(new Request.Builder().url(url).build(), GreenFirstCovTagBeen.class);
    }

    /**
     * The Douban subjects of params (type, tag, sort, page_limit, page_start).
     */
    public Observable<DoubanSubjectsBeen> getDoubanSubjects(Map<String, String> params) {
        HttpUrl.Builder url = HttpUrl.get(AppUrls.getDoubanHost() + "/j/search_subjects").newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            url.addQueryParameter(param.getKey(), param.getValue());
        }
        return json(new Request.Builder().url(url.build()).build(), DoubanSubjectsBeen.class);
    }

    /**
     * Douban's explore list of a type, by params (start, count, sort, score_range, playable).
     */
    public Observable<DoubanFindVideoTagsData> getDoubanVideos(String type, Map<String, Object> params) {
        // type is added before params, so a "type" entry in params adds a second type parameter
        // and does not replace the first.
        HttpUrl.Builder url = HttpUrl.get(AppUrls.getDoubanHost() + "/j/explore").newBuilder()
                .addQueryParameter("type", type);
        for (Map.Entry<String, Object> param : params.entrySet()) {
            // String.valueOf gives each value as text; a null value is sent as the text "null".
            url.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
        }
        return json(new Request.Builder().url(url.build()).build(), DoubanFindVideoTagsData.class);
    }

    /**
     * The abstract of one Douban subject.
     */
    public Observable<DoubanSubjectAbstractBeen> getDoubanSubject(String id) {
        HttpUrl url = HttpUrl.get(AppUrls.getDoubanHost() + "/j/subject_abstract")
                .newBuilder()
                .addQueryParameter("subject_id", id)
                .build();
        return json(new Request.Builder().url(url).build(), DoubanSubjectAbstractBeen.class);
    }

    /**
     * An answer of the app API whose code is not 200 (400: the request was refused), with the
     * server's message.
     */
    public static class ApiException extends IOException {

        /**
         * The app API's own code from the JSON, not the HTTP status; HTTP errors throw a plain
         * IOException.
         */
        private final int code;

        public ApiException(int code, String message) {
            super(message);
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Signs the user in (username, password, device id, version); the answer is the user with
     * the token of this login.
     */
    public Observable<UserBeen> login(Map<String, String> params) {
        return account("/api/v1/user/login", params, new TypeToken<BaseCodeBeen<UserBeen>>() {
        }.getType());
    }

    /**
     * Opens an account (username, password, device id, version, phone, invite code).
     */
    public Observable<UserBeen> register(Map<String, String> params) {
        return account("/api/v1/user/register", params, new TypeToken<BaseCodeBeen<UserBeen>>() {
        }.getType());
    }

    /**
     * The account of the user of params' token; params may also report the device id and version.
     */
    public Observable<UserBeen> getUserInfo(Map<String, String> params) {
        return account("/api/v1/user/info", params, new TypeToken<BaseCodeBeen<UserBeen>>() {
        }.getType());
    }

    public Observable<UserBeen> getUserInfo(String token) {
        // Sends only the token.
        return getUserInfo(tokenParams(token));
    }

    /**
     * One page (from 1) of the user's coin records, newest first.
     */
    public Observable<List<CoinRecordBeen>> getCoinRecords(String token, int page) {
        Map<String, String> params = tokenParams(token);
        params.put("page", String.valueOf(page));
        // Sent as text; the first page is 1.
        return account("/api/v1/user/coins", params, new TypeToken<BaseCodeBeen<List<CoinRecordBeen>>>() {
        }.getType());
    }

    public Observable<AgentBeen> getAgentInfo(String token) {
        return account("/api/v1/agent/info", tokenParams(token), new TypeToken<BaseCodeBeen<AgentBeen>>() {
        }.getType());
    }

    /**
     * Asks to withdraw money (yuan) of the agent income to the account; the answer is the agent
     * account after it.
     */
    public Observable<AgentBeen> agentWithdraw(String token, String account, String money) {
        Map<String, String> params = tokenParams(token);
        params.put("account", account);
        // money goes out as the text given and is not parsed here.
        params.put("money", money);
        return account("/api/v1/agent/withdraw", params, new TypeToken<BaseCodeBeen<AgentBeen>>() {
        }.getType());
    }

    public Observable<List<ExchangeBeen>> getExchangeList(String token) {
        return account("/api/v1/exchange/list", tokenParams(token), new TypeToken<BaseCodeBeen<List<ExchangeBeen>>>() {
        }.getType());
    }

    /**
     * Spends the user's coins on the right of this id; the answer is the user after it.
     */
    public Observable<UserBeen> exchange(String token, int id) {
        Map<String, String> params = tokenParams(token);
        params.put("id", String.valueOf(id));
        return account("/api/v1/exchange", params, new TypeToken<BaseCodeBeen<UserBeen>>() {
        }.getType());
    }

    public Observable<List<RewardBeen>> getRewardList(String token) {
        return account("/api/v1/reward/list", tokenParams(token), new TypeToken<BaseCodeBeen<List<RewardBeen>>>() {
        }.getType());
    }

    /**
     * Pays the tip of this id through the payment service; the answer is the order and whether it
     * was paid.
     */
    public Observable<PayOrderBeen> payReward(String token, int id) {
        Map<String, String> params = tokenParams(token);
        params.put("id", String.valueOf(id));
        return account("/api/v1/reward/pay", params, new TypeToken<BaseCodeBeen<PayOrderBeen>>() {
        }.getType());
    }

    /**
     * A new HashMap on every call, so callers may add their own fields to it.
     */
    private static Map<String, String> tokenParams(String token) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        return params;
    }

    /**
     * An app API request posting params as a form; a code other than 200 reaches onError as an
     * ApiException.
     */
    private <T> Observable<T> account(String path, Map<String, String> params, Type type) {
        // Always a POST. Request.Builder.url parses the url here on the calling thread, so a bad
        // host throws at once rather than reaching onError.
        return api(new Request.Builder().url(AppUrls.getApiHost() + path).post(build(params)).build(), type);
    }

    /**
     * The JS plugins of the app API: each row's file_path is the url of its rule file (PluginJsBeen
     * JSON), its extend_2 the user agent its pages are fetched with.
     */
    public Observable<List<PluginApiListBeen>> getJsPluginList() {
        // A plain GET with no token, so every user gets the same list.
        return api(new Request.Builder().url(AppUrls.getApiHost() + "/api/v1/plugin/js/list").build(),
                new TypeToken<BaseCodeBeen<List<PluginApiListBeen>>>() {
                }.getType());
    }

    /**
     * The sites of the BT search.
     */
    public Observable<List<NavDetailBeen>> getBtSites() {
        return api(new Request.Builder().url(AppUrls.getApiHost() + "/api/v1/nav/bt").build(),
                new TypeToken<BaseCodeBeen<List<NavDetailBeen>>>() {
                }.getType());
    }

    /**
     * The form body of the app API's posts (bindCode, sendSms, bindPhone ...).
     */
    public static FormBody build(Map<String, String> params) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // A null value is posted as an empty field, so its name is still sent.
            body.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
        }
        return body.build();
    }

    /**
     * The answer's text of a request to the app API, which the caller reads itself (its code and
     * message included): with post the form is posted, else its fields go in the url's query.
     * headers may be null. An HTTP error reaches onError.
     */
    public Observable<String> request(String url, FormBody form, Map<String, String> headers, boolean post) {
        Request.Builder builder = new Request.Builder();
        if (post) {
            builder.url(url).post(form);
        } else {
            // HttpUrl.get throws here on the calling thread for a bad url, not through onError.
            // form must not be null on either path.
            HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
            for (int i = 0; i < form.size(); i++) {
                // name(i) and value(i) give decoded text, which addQueryParameter encodes once
                // more for the query, so nothing ends up encoded twice.
                query.addQueryParameter(form.name(i), form.value(i));
            }
            builder.url(query.build());
        }
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // header replaces any earlier value of the same name.
                builder.header(header.getKey(), header.getValue());
            }
        }
        // Built once, so every subscription sends this same request again.
        final Request request = builder.build();
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return execute(request);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Douban's detail of one subject of a type ("tv", "movie").
     */
    public Observable<DoubanDetailBeen> getDoubanDetail(String type, String id) {
        HttpUrl url = HttpUrl.get(AppUrls.getDoubanHost() + "/rexxar/api/v2/subject")
                .newBuilder()
                .addQueryParameter("type", type)
                .addQueryParameter("id", id)
                .build();
        return json(new Request.Builder().url(url).build(), DoubanDetailBeen.class);
    }

    /**
     * The sniffer API's lines of sources of one Douban subject.
     */
    public Observable<List<com.movie.heaven.been.detail_adpter.PlayerGroupBeen>> getSnifferSources(String doubanId) {
        HttpUrl url = HttpUrl.get(AppUrls.getApiHost() + "/api/v1/sniffer/sources")
                .newBuilder()
                .addQueryParameter("douban_id", doubanId)
                .build();
        return api(new Request.Builder().url(url).build(), new TypeToken<BaseCodeBeen<List<com.movie.heaven.been.detail_adpter.PlayerGroupBeen>>>() {
        }.getType());
    }

    /**
     * The answer's text, read on the calling thread; an HTTP error throws.
     */
    private String execute(Request request) throws IOException {
        // try-with-resources closes the response, which frees its connection, also when the status
        // check throws.
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                // The message holds only the status and the url; the error answer's body is not
                // read.
                throw new IOException("HTTP " + response.code() + " " + request.url());
            }
            // string() reads the whole body into memory and decodes it by the charset the response
            // declares, or UTF-8 when none is declared.
            return response.body().string();
        }
    }

    /**
     * A plain JSON answer (not wrapped in the app API's code and data).
     */
    private <T> Observable<T> json(final Request request, final Type type) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                // Gson gives null for an empty body. That becomes an IOException here, because Rx
                // 2 does not carry null items.
                T bean = gson.fromJson(execute(request), type);
                if (bean == null) {
                    throw new IOException("Empty answer " + request.url());
                }
                return bean;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * An app API answer: its data, or an ApiException with the server's code and message.
     */
    private <T> Observable<T> api(final Request request, final Type type) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                BaseCodeBeen<T> bean = gson.fromJson(execute(request), type);
                // Any code other than 200 is an error, even when data is present; the server's
                // message becomes the exception's text.
                if (bean.getCode() != 200) {
                    throw new ApiException(bean.getCode(), bean.getMessage());
                }
                // Rx 2 does not carry null, so a 200 answer whose data is null reaches onError
                // rather than onNext.
                return bean.getData();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
