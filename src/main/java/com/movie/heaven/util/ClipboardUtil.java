package com.movie.heaven.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.net.Uri;

import com.movie.heaven.R;
import com.movie.heaven.store.AppConfigManager;
import com.tencent.smtt.sdk.TbsVideo;

/**
 * Clipboard and sharing.
 */
public class ClipboardUtil {

    public static void copy(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever the clipboard held, with no label.
        manager.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * Shares the app's name and its download link (the server config's download_url) through the
     * system chooser.
     */
    public static void share(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + " " + AppConfigManager.getConfig().getDownload_url());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.app_name)));
    }

    /**
     * Plays url in MX Player (the free or the pro app); without it a toast says so.
     */
    public static void openMxPlayer(Activity activity, String url, String title) {
        // The free app is tried first, then pro; the first one installed plays the url.
        for (String pkg : new String[]{"com.mxtech.videoplayer.ad", "com.mxtech.videoplayer.pro"}) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url), "video/*");
            intent.setPackage(pkg);
            // MX Player shows this extra as the video's title.
            intent.putExtra("title", title);
            // Checked before starting, so a missing app falls through to the next package or the
            // toast instead of throwing.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
                return;
            }
        }
        ToastUtil.show("请先安装MX Player");
    }

    /**
     * Offers url to the video players of the system.
     */
    public static void openSystemPlayer(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "video/*");
        // The chooser makes the user pick a player each time.
        openOrToast(activity, Intent.createChooser(intent, "选择播放器"), "没有可用的播放器");
    }

    /**
     * Plays url in the X5 kernel's own video player.
     */
    public static void playWithTbs(Activity activity, String url) {
        TbsVideo.openVideo(activity, url);
    }

    public static void openInQQBrowser(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Restricted to QQ Browser; if it is not installed the user gets a toast.
        intent.setPackage("com.tencent.mtt");
        openOrToast(activity, intent, "请先安装QQ浏览器");
    }

    public static void openInOtherBrowser(Activity activity, String url) {
        openOrToast(activity, Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), "选择浏览器"), "没有可用的浏览器");
    }

    /**
     * A plugin page gave no video info in time: the user may go back or keep waiting.
     */
    public static void onParseTimeout(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("当前资源解析超时，请返回使用其他资源")
                .setPositiveButton("返回", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // "返回" finishes the calling activity; "继续等待" only closes the dialog.
                        activity.finish();
                    }
                })
                .setNegativeButton("继续等待", null)
                .show();
    }

    /**
     * A link in the clipboard (one the user copied in another app) is offered to the app's
     * sniffer screen, which opens links (VIEW intents) and lists their videos.
     */
    public static void checkClipboard(final Activity activity) {
        ClipboardManager manager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = manager.getPrimaryClip();
        // Only the first clip item's text is read. An empty clipboard or a clip without text gives
        // null, and nothing is offered.
        CharSequence text = clip == null || clip.getItemCount() == 0 ? null : clip.getItemAt(0).getText();
        // Trimmed so that spaces copied around a link do not fail the url check.
        final String url = text == null ? null : text.toString().trim();
        if (!StringUtil.isUrl(url)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("检测到剪贴板中的链接，是否打开并嗅探视频？\n" + url)
                .setPositiveButton("打开", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // Restricted to this app's package, so the link goes to its own sniffer
                        // screen and not to a browser.
                        intent.setPackage(activity.getPackageName());
                        openOrToast(activity, intent, "无法打开此链接");
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * A missing target shows the given toast instead of the exception reaching the caller.
     */
    private static void openOrToast(Activity activity, Intent intent, String missing) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show(missing);
        }
    }
}
