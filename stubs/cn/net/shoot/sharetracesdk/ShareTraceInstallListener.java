package cn.net.shoot.sharetracesdk;

/** Stand-in for ShareTrace's ShareTraceInstallListener (not served by any registry). */
public interface ShareTraceInstallListener {

    void onInstall(AppData appData);

    void onError(int code, String message);
}
