/*
 * Decides whether resource URLs reported by a web page are videos, and reports each new find to
 * one listener. detectedVideo accepts a URL by its extension at once. When it is unsure, it sends
 * an asynchronous OkHttp GET, and getResponseHeader checks the response Content-Type. Both paths
 * end in sendHandlerVideo, which drops filtered and already seen URLs, records the rest in
 * videoBeenList and posts a message. Finds, countdown ticks and the countdown's end all reach the
 * listener through mHandler on the main thread. A non-zero duration starts the countdown during
 * construction.
 */
package com.cylavex.xwebview.sniffer;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.cylavex.xwebview.been.SnifferVideoInfoBeen;
import com.cylavex.xwebview.util.SnifferLogUtil;
import com.cylavex.xwebview.util.XInterceptor;
import com.cylavex.xwebview.util.webutil.ShouldOverrideUrlUtil;
import com.cylavex.xwebview.util.webutil.XWebUtils;

import java.io.IOException;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Cache;
import okhttp3.Request;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.Callback;
import okhttp3.ResponseBody;

public class DetectedVideoUtil {
    private static final String TAG = "DetectedVideoUtil";
    private CountDownUtil mCountDownUtil;
    /**
     * Message codes that mHandler routes: a found video, the countdown finish, and a countdown
     * tick.
     */
    private final int HANDLER_MSG_SNIFF_SUCCESS = 1;
    private final int HANDLER_MSG_SNIFF_FINISH = 2;
    private final int HANDLER_MSG_TICK_DELEGATE = 3;
    private OkHttpClient okHttpClient;
    private OnDetectedListener onDetectedListener;
    private static Cache cache;

    /**
     * Each call builds a new instance; only the static cache is shared. With no argument the
     * duration is 0, so no countdown runs.
     */
    public static DetectedVideoUtil getInstance() {
        return new DetectedVideoUtil(0);
    }

    public static DetectedVideoUtil getInstance(int totalDuration) {
        return new DetectedVideoUtil(totalDuration);
    }

    /**
     * Found videos in arrival order; clearVideoBeenList replaces it with a new empty list.
     */
    public List<SnifferVideoInfoBeen> videoBeenList;
    private int totalDuration;//倒计时总时长，为0时不启动倒计时
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case HANDLER_MSG_SNIFF_SUCCESS:
                    SnifferVideoInfoBeen info = (SnifferVideoInfoBeen) message.obj;
                    SnifferLogUtil.e(TAG, "handler接收回调 嗅探成功：" + info.getVideoUrl());
                    if (onDetectedListener != null) {
                        onDetectedListener.onSnifferSuccess(info);
                    }
                    break;
                case HANDLER_MSG_SNIFF_FINISH:
                    if (onDetectedListener != null) {
                        onDetectedListener.onSnifferFinish();
                    }
                    break;
                case HANDLER_MSG_TICK_DELEGATE:
                    // onTick boxes an int into obj, so this unboxing matches what the sender
                    // stored.
                    int remainingSeconds = (int) message.obj;
                    if (onDetectedListener != null) {
                        onDetectedListener.onTickDelegate(remainingSeconds);
                    }
                    break;
                default:
                    super.handleMessage(message);
                    break;
            }
        }
    };


    public static boolean isFilterErrorVideoUrl(String videoUrl) {
        if (TextUtils.isEmpty(videoUrl)) {
            return true;
        }
        //bilibili的这类链接有点类似视频，实际上不是视频
        if (videoUrl.trim().contains("bilibili.com/log/web")) {
            return true;
        }
        return false;
    }


    public DetectedVideoUtil(int totalDuration) {
        // One HTTP response cache in the app cache directory for every instance, capped at
        // 10 * 1024 * 1024 = 10 MiB.
        if (cache == null) {
            // The cache directory comes from SnifferAidlUtil.getContext(), so that context has to
            // be available before the first instance is built.
            cache = new Cache(SnifferAidlUtil.getContext().getCacheDir(), 10 * 1024 * 1024);
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                // 添加一个自定义的拦截器，自定义打印日志
                .addInterceptor(SnifferAidlUtil.loggingInterceptor)
                // 失败时重连
                .retryOnConnectionFailure(true)
                //没有网的缓存策略
                .addInterceptor(new XInterceptor.CommonNoNetCache(4 * 7 * 24 * 60))
                //有网的缓存策略
                .addNetworkInterceptor(new XInterceptor.CommonNetCache(20))
                //自定义的拦截器
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        // Application interceptor: once the response arrives, it reads back the
                        // three headers that detectedVideo put on the request and hands the
                        // response to getResponseHeader. Every request sent through this client
                        // must carry the position headers, because Integer.parseInt throws on a
                        // missing value.
                        Request request = chain.request();
                        Response response;
                        try {
                            response = chain.proceed(request);
                        } catch (Exception e) {
                            throw e;
                        }
                        Headers headers = request.headers();
                        String currentUrl = headers.get("currentUrl");
                        String webViewListPostion = headers.get("webViewListPostion");
                        String vipApiListPostion = headers.get("vipApiListPostion");
                        // onResponse calls getResponseHeader on the same response again. The
                        // duplicate URL and page check in sendHandlerVideo keeps only one entry
                        // and sends only one message.
                        getResponseHeader(currentUrl, response, Integer.parseInt(webViewListPostion), Integer.parseInt(vipApiListPostion));
                        return response;
                    }
                })
                .cache(cache);//设置缓存
        //关闭代理
        okHttpClient = builder
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .proxy(Proxy.NO_PROXY)
                .build();
        this.totalDuration = totalDuration;
        //初始化容器
        clearVideoBeenList();
        // Zero means no countdown, so mCountDownUtil stays null and cancelDown, startDown and the
        // reset in detectedVideo do nothing.
        if (this.totalDuration != 0) {
            mCountDownUtil = CountDownUtil.getCountDownTimer(this.totalDuration)
                    .setTickDelegate(new CountDownUtil.TickDelegate() {
                        @Override
                        public void onTick(int remainingSeconds) {
                            //2.倒计时onTick
                            SnifferLogUtil.e(TAG, "倒计时onTick: " + remainingSeconds);
                            // Posting through mHandler delivers the tick to the listener on the
                            // main thread, whatever thread onTick runs on.
                            Message message = mHandler.obtainMessage(HANDLER_MSG_TICK_DELEGATE);
                            message.obj = remainingSeconds;
                            mHandler.sendMessage(message);
                        }
                    }).setFinishDelegate(new CountDownUtil.FinishDelegate() {
                        @Override
                        public void onFinish() {
                            //3.倒计时结束onFinish()
                            SnifferLogUtil.e(TAG, "倒计时结束onFinish()");
                            mHandler.sendEmptyMessage(HANDLER_MSG_SNIFF_FINISH);
                        }
                    });
            //1.启动倒计时
            startDown();
        }
    }


    /**
     * sendHandler消息，并将信息添加至视频链接列表中
     *
     * @param currentUrl         当前网站的URL
     * @param fileSize           文件大小
     * @param url                视频链接
     * @param extension          扩展名
     * @param webViewListPostion webView列表中的位置
     * @param vipApiListPostion  解析接口列表中的位置
     */
    private synchronized void sendHandlerVideo(String currentUrl, String fileSize, String url, String extension, int webViewListPostion, int vipApiListPostion) {
        // Synchronized because OkHttp worker threads and the caller of detectedVideo can both
        // arrive here, and the duplicate scan and the add that follows must not interleave.
        SnifferLogUtil.e(TAG, "sendHandlerVideo：" + fileSize + "  " + extension + "  " + url);
        if (isFilterErrorVideoUrl(url)) {
            SnifferLogUtil.e(TAG, "拦截自定义链接: ");
            return;
        }
        // A URL counts as a duplicate only together with the same page URL, so one video seen on
        // two pages is reported twice.
        for (SnifferVideoInfoBeen been : videoBeenList) {
            if (been.getVideoUrl().equals(url) && been.getSourcePageUrl().equals(currentUrl)) {
                SnifferLogUtil.e(TAG, "重复 拦截资源: ");
                return;
            }
        }
        //将嗅探到的视频保存到列表中
        SnifferVideoInfoBeen videoBeen = new SnifferVideoInfoBeen(url, fileSize, XWebUtils.getFileName(url),
                extension, currentUrl);
        videoBeen.setWebViewListPostion(webViewListPostion);
        videoBeen.setVipApiListPostion(vipApiListPostion);
        videoBeenList.add(videoBeen);

        // The bean itself travels as obj, so the listener receives the same object that is stored
        // in videoBeenList.
        Message message = mHandler.obtainMessage(HANDLER_MSG_SNIFF_SUCCESS);
        message.obj = videoBeen;
        mHandler.sendMessage(message);
        SnifferLogUtil.e(TAG, "确定是视频: 发送handler");
    }

    /*************************************
     * 计时控制******start****
     ********************************/
    public void cancelDown() {
        if (mCountDownUtil != null) {
            mCountDownUtil.cancel();
        }
    }

    public void startDown() {
        if (mCountDownUtil != null) {
            mCountDownUtil.start();
        }
    }
    /*************************************/
    /*******      计时控制****end*******/
    /************************************/


    public void clearVideoBeenList() {
        // Replaces the list rather than emptying the old one, so a list reference taken earlier
        // keeps its contents.
        videoBeenList = new ArrayList<>();
        videoBeenList.clear();
    }

    /**
     * Cancels the queued and running calls of this client. Their callbacks then go to onFailure
     * with isCanceled() true, which only logs. Calls started later are not affected.
     */
    public void onDestoryHttpAllCancel() {
        if (okHttpClient == null) {
            return;
        }
        //取消所有请求
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            call.cancel();
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            call.cancel();
        }
    }

    /**
     * 嗅探检测给出具体视频格式
     * 1.判断是否是视频 .mp4从视频的URL里面得到的扩展名
     */
    public void detectedVideo(String currentUrl, String url, int webViewListPostion, int vipApiListPostion) {

        // Non-http URLs return before the countdown is touched, so they do not reset it.
        if (!ShouldOverrideUrlUtil.isHttp(url)) {//资源链接必须是http
            return;
        }
        //重新开始倒计时
        if (mCountDownUtil != null) {
            mCountDownUtil.setTotalDuration(totalDuration);
        }
        // Three outcomes. A known video extension is reported at once with size "0" and no
        // request. An ignorable extension on a URL that also fails containsVideoExtension is
        // dropped. Anything else is fetched so that the server's Content-Type decides.
        String extension = VideoFormatUtil.getUrlExtension(url);//扩展名
        //真实视频地址
        if (VideoFormatUtil.containsVideoExtension(extension)) {
            SnifferLogUtil.e(TAG, "是视频：扩展匹配成功----extension：" + extension + "----" + url);
            sendHandlerVideo(currentUrl, "0", url, extension, webViewListPostion, vipApiListPostion);
            return;
        }
        //链接不包含视频扩展名且扩展名需要忽略，则不做网络请求
        if ((!VideoFormatUtil.containsVideoExtension(url) && VideoFormatUtil.ignoreExtension(extension))) {
            return;
        }
        //获取Response的Header来判断视频格式
        SnifferLogUtil.e(TAG, "网络请求：" + extension + "----" + url);
        try {
            // The page URL and list positions travel as request headers, so the asynchronous
            // callback and the interceptor can recover them without extra state.
            Request.Builder builder = new Request.Builder()
                    .url(url)
                    .addHeader("currentUrl", currentUrl)
                    .addHeader("webViewListPostion", String.valueOf(webViewListPostion))
                    .addHeader("vipApiListPostion", String.valueOf(vipApiListPostion));
            okHttpClient.newCall(builder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (call.isCanceled()) {
                        SnifferLogUtil.e(TAG, "嗅探主动取消了请求: " + e.getMessage() + "----" + call.request().url());
                    } else {
                        SnifferLogUtil.e(TAG, "嗅探网络请求失败: " + e.getMessage() + "----" + call.request().url());
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    //从请求头中取回嗅探的参数
                    Headers headers = response.request().headers();
                    String currentUrl = headers.get("currentUrl");
                    String webViewListPostion = headers.get("webViewListPostion");
                    String vipApiListPostion = headers.get("vipApiListPostion");
                    getResponseHeader(currentUrl, response, Integer.parseInt(webViewListPostion), Integer.parseInt(vipApiListPostion));
                    // Closing releases the connection; the body is never read, only its type and
                    // length.
                    response.close();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            SnifferLogUtil.e(TAG, "error错误：" + e.getMessage());
        }
    }

    /**
     * Decides from the Content-Type alone. For "video/mp4", type is "video" and subtype is "mp4";
     * if detectVideoFormat accepts them, the subtype becomes the extension and the request URL is
     * reported. A missing body or Content-Type ends the check.
     */
    public void getResponseHeader(String currentUrl, Response response, int webViewListPostion, int vipApiListPostion) {
        //响应之后处理
        ResponseBody body = response.body();
        if (body == null) {
            return;
        }
        MediaType contentType = body.contentType();
        // contentLength() is -1 when the server gives no length, and that value goes to
        // getFormatedFileSize unchanged.
        long fileSize = body.contentLength();//资源流大小
        if (contentType == null) {
            return;
        }
        String type = contentType.type();
        String subtype = contentType.subtype();
        HttpUrl url = response.request().url();
        SnifferLogUtil.e(TAG, "Response：" + "type：" + type + "----" + "subtype：" + subtype + "----" + url);//Response是返回的数据类型，根据这个来判断是否是视频数据流
        if (VideoFormatUtil.detectVideoFormat(type, subtype)) {
            String sFileSize = XWebUtils.getFormatedFileSize(fileSize);
            sendHandlerVideo(currentUrl, sFileSize, url.toString(), subtype, webViewListPostion, vipApiListPostion);
            SnifferLogUtil.e(TAG, "是视频：Response匹配：" + "type：" + type + "----" + "subtype：" + subtype + "----" + url);
        }
    }

    /**
     * Only one listener is kept: a later call replaces the earlier one, and null silences all
     * callbacks.
     */
    public void setOnDetectedListener(OnDetectedListener listener) {
        onDetectedListener = listener;
    }

    /**
     * Called on the main thread via mHandler: once per new video, when the countdown finishes, and
     * on each tick.
     */
    public interface OnDetectedListener {
        void onSnifferSuccess(SnifferVideoInfoBeen info);

        void onSnifferFinish();

        void onTickDelegate(int remainingSeconds);
    }
}
