// Stand-in for the ShareTrace install-tracking SDK (cn.net.shoot.sharetracesdk), which no registry serves; it has no install data.
package cn.net.shoot.sharetracesdk;

/** Stand-in for ShareTrace's ShareTraceInstallListener. */
public interface ShareTraceInstallListener {

    void onInstall(AppData appData);

    void onError(int code, String message);
}
