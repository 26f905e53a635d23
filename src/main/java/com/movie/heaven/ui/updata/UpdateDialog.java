/*
 * Shows a centred XPopup dialog that offers the app update described by an UpdateEntity, then
 * downloads and installs the package with FileDownloader. onCreate looks up the layout's views and
 * fills them from the entity, hiding the close row for a forced update and the browser link when
 * no browser URL is set. The update button starts the download. The listener from
 * createDownloadListener swaps the button for the progress bar and back as the task moves through
 * pending, progress, paused and error. When the task finishes, the finish listener moves to the UI
 * thread, relabels the button and hands the file to the installer.
 */
package com.movie.heaven.ui.updata;

import android.app.Activity;
import android.os.Build;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.movie.heaven.R;
import com.movie.heaven.been.UpdateEntity;
import com.movie.heaven.widget.NumberProgressBar;

import com.blankj.utilcode.util.FileUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.lxj.xpopup.util.XPopupUtils;
import com.movie.heaven.util.ActivityStateUtil;
import com.movie.heaven.util.AppUtils;
import com.movie.heaven.util.DeviceUtil;
import com.movie.heaven.util.LogUtil;
import com.movie.heaven.util.StringUtil;

/**
 * 应用升级对话框
 */
public class UpdateDialog extends CenterPopupView implements View.OnClickListener {
    // 日志TAG
    private static final String LOG_TAG = "UpdateDialog";

    // 上下文
    private Activity activity;
    // 应用升级信息实体
    private UpdateEntity updateEntity;

    // 标题
    private TextView titleText;
    // 应用更新信息
    private TextView updateInfoText;
    // 更新按钮
    private Button updateButton;
    // 浏览器下载
    private TextView browserText;
    // 更新进度条
    private NumberProgressBar progressBar;
    // 关闭按钮布局
    private LinearLayout closeLayout;
    // 关闭按钮
    private ImageView closeImage;

    /**
     * 有参构造
     *
     * @param context     上下文
     * @param updateEntity 应用升级信息实体
     */
    public UpdateDialog(@NonNull Activity context, UpdateEntity updateEntity) {
        super(context);

        // The Activity is kept apart from the view context because later steps need it:
        // runOnUiThread, FileDownloader.setup, the XPopup builders and the package manager check.
        this.activity = context;
        this.updateEntity = updateEntity;
    }

    /**
     * The popup inflates update_dialog_app as its content, and findViews looks up every view id
     * inside this layout.
     */
    @Override
    public int getImplLayoutId() {
        return R.layout.update_dialog_app;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Without an Activity the views are never looked up or bound, so no click listener is set
        // either. findViews must run before bindUpdateInfo, because bindUpdateInfo writes to the
        // view fields that findViews assigns.
        if (null == activity) {
            return;
        }

        // 初始化视图
        findViews();

        // 绑定更新信息，部分控件在这里初始化
        bindUpdateInfo();
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    /**
     * Limits the dialog to 85% of the window width, truncated to whole pixels; a window 1080 px
     * wide gives 918 px.
     */
    @Override
    public int getMaxWidth() {
        return (int) (XPopupUtils.getWindowWidth(getContext()) * 0.85f);
    }

    /**
     * 初始化视图
     */
    private void findViews() {
        // 标题
        titleText = (TextView) findViewById(R.id.tv_title);
        // 应用更新信息
        updateInfoText = (TextView) findViewById(R.id.tv_update_info);
        // 更新按钮
        updateButton = (Button) findViewById(R.id.btn_update);
        // 浏览器下载
        browserText = (TextView) findViewById(R.id.tv_browser);
        // 更新进度条
        progressBar = (NumberProgressBar) findViewById(R.id.npb_progress);
        // 关闭按钮布局
        closeLayout = (LinearLayout) findViewById(R.id.ll_close);
        // 关闭按钮
        closeImage = (ImageView) findViewById(R.id.iv_close);

        // The dialog handles all three clicks itself, and onClick tells them apart by view id.
        updateButton.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        browserText.setOnClickListener(this);
    }

    /**
     * 绑定更新信息，部分控件在这里初始化
     */
    private void bindUpdateInfo() {
        // 将版本的信息与界面绑定
        updateInfoText.setText(this.updateEntity.getmUpdateContent());
        // LinkMovementMethod lets links inside the update text respond to taps.
        updateInfoText.setMovementMethod(LinkMovementMethod.getInstance());

        // 设置标题
        titleText.setText("是否升级到" + updateEntity.getmVersionName() + "版本？");

        // 是否强制在线更新
        if (updateEntity.ismIsForce()) {
            // For a forced update the close row is hidden, which removes the only control in the
            // dialog that calls dismiss.
            closeLayout.setVisibility(View.GONE);
        } else {
            closeLayout.setVisibility(View.VISIBLE);
        }

        // 是否显示手机浏览器下载
        if (StringUtil.isEmpty(updateEntity.getmDownloadBrowser())) {
            // The browser link is shown only when a browser download URL is present, because
            // onClick passes that URL straight to AppUtils.openBrowser.
            browserText.setVisibility(View.GONE);
        } else {
            browserText.setVisibility(View.VISIBLE);
        }

        // 进度条文字颜色
        progressBar.setProgressTextColor(getResources().getColor(R.color.color_update));
        // 已完成进度条颜色
        progressBar.setReachedBarColor(getResources().getColor(R.color.color_update));
        // 进度条文字字号
        progressBar.setProgressTextSize(36);
        // 未完成进度条颜色
        progressBar.setUnreachedBarColor(getResources().getColor(R.color.color_gray_c));
        // 已完成进度条高度
        progressBar.setReachedBarHeight(10);
        // 未完成进度条高度
        progressBar.setUnreachedBarHeight(8);
    }

    /**
     * The update button calls startDownload whatever its current label. The same button therefore
     * starts the download, resumes it after a pause and retries it after an error. After
     * completion it starts a new task for the same URL and path.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_update) {
            // 立即更新
            startDownload();
        } else if (v.getId() == R.id.iv_close) {
            // 关闭对话框
            dismiss();
        } else if (v.getId() == R.id.tv_browser) {
            // 在手机浏览器中下载最新版
            AppUtils.openBrowser(getContext(), updateEntity.getmDownloadBrowser());
        }
    }

    /**
     * 开始下载应用
     */
    private void startDownload() {
        // setup has to run before getImpl is used; here it runs again on every click, since
        // startDownload is the only entry point.
        FileDownloader.setup(activity);
        // The target path is the downloader's default save root plus the file name taken from the
        // URL. Each run for the same URL therefore writes to one fixed path, which the finish
        // listener later checks.
        final String downloadUrl = updateEntity.getmDownloadUrl();
        // apk安装路径
        final String apkPath = FileDownloadUtils.getDefaultSaveRootPath() + "/" + AppUtils.getFileName(downloadUrl);

        // Builds one task that retries once automatically after a failure, uses a finish listener
        // for the install step and takes the state listener from createDownloadListener for the
        // progress views.
        FileDownloader.getImpl()
                // 设置下载链接
                .create(downloadUrl)
                // 设置存储路径
                .setPath(apkPath)
                .setAutoRetryTimes(1)
                // 设置下载完成回调
                .addFinishListener(new BaseDownloadTask.FinishListener() {
                    // Runs when the task ends; all view work is posted to the Activity's UI thread
                    // before any view is touched.
                    @Override
                    public void over(BaseDownloadTask task) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // 隐藏进度条，显示“安装”按钮
                                progressBar.setVisibility(View.GONE);
                                // The button is relabelled before the file check, so it reads as
                                // install even when the file is missing and no install follows.
                                updateButton.setText("安装");
                                updateButton.setVisibility(View.VISIBLE);

                                // 文件是否存在
                                if (!FileUtils.isFileExists(apkPath)) {
                                    // 文件不存在
                                    return;
                                }

                                // 是否是8.0
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    // On Android 8.0 (API 26) and later, when the app may not
                                    // request package installs, a confirm popup explains how to
                                    // grant that. The popup does not block: installApp below is
                                    // still called at once, and the settings page opens only if
                                    // the user confirms.
                                    if (!activity.getPackageManager().canRequestPackageInstalls()) {
                                        // The current Activity is captured at this point and later
                                        // used by the confirm button to open the install
                                        // permission settings.
                                        final Activity topActivity = ActivityStateUtil.getInstance().currentActivity();

                                        // 弹出提示框提醒用户
                                        new XPopup.Builder(activity)
                                                .isDestroyOnDismiss(true)
                                                .asConfirm("提示", "您的手机禁止了APP安装应用，如果您未能安装成功，请先开启安装授权\n\n"
                                                                + "点击去设置后：\n"
                                                                + "①：在列表中找到" + activity.getString(R.string.app_name) + "\n"
                                                                + "②：打开\"允许安装应用\"开关\n"
                                                                + "③：返回APP继续安装\n\n"
                                                                + "手机型号众多提示文字稍有区别",
                                                        "取消",
                                                        "去设置",

                                                        new OnConfirmListener() {
                                                            @Override
                                                            public void onConfirm() {
                                                                // 允许安装
                                                                DeviceUtil.openInstallPermissionSetting(topActivity);
                                                            }
                                                        },

                                                        new OnCancelListener() {
                                                            // Cancelling only closes the popup.
                                                            @Override
                                                            public void onCancel() {

                                                            }
                                                        }, false).show();
                                    }
                                }
                                // 安装应用
                                com.blankj.utilcode.util.AppUtils.installApp(task.getTargetFilePath());
                            }
                        });
                    }
                })
                .setListener(createDownloadListener()) //设置任务状态回调
                .start();
    }

    /**
     * 下载后台任务监听
     *
     * @return 后台任务监听器
     */
    private FileDownloadLargeFileListener createDownloadListener() {
        // Maps the task's states to the dialog: pending shows the progress bar and progress
        // updates it. paused and error put the button back with a new label, and the other
        // callbacks only log. The install step lives in the finish listener, not in completed.
        return new FileDownloadLargeFileListener() {
            @Override
            public void blockComplete(BaseDownloadTask task) {
                LogUtil.log(LOG_TAG, "blockComplete：");
            }

            @Override
            public void completed(BaseDownloadTask task) {
                LogUtil.log(LOG_TAG, "completed：");
            }

            @Override
            public void error(BaseDownloadTask task, Throwable e) {
                // Hides the progress bar and relabels the button as a retry. A confirm popup then
                // offers the browser download, which opens getmDownloadBrowser when confirmed.
                LogUtil.log(LOG_TAG, "error：" + e.getMessage());

                // 隐藏进度条，显示“重试”按钮
                progressBar.setVisibility(View.GONE);
                updateButton.setText("下载失败 请重试");
                updateButton.setVisibility(View.VISIBLE);

                // 应用更新出错，建议到手机浏览器下载
                new XPopup.Builder(activity)
                        .isDestroyOnDismiss(true)
                        .asConfirm("提示", "在线更新出错，请前往浏览器下载最新版APP！",

                                "取消",
                                "确定",

                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        // 在手机浏览器中下载最新版
                                        AppUtils.openBrowser(activity, updateEntity.getmDownloadBrowser());
                                    }
                                },

                                new OnCancelListener() {
                                    @Override
                                    public void onCancel() {

                                    }
                                }, false).show();
            }

            @Override
            public void warn(BaseDownloadTask task) {
                LogUtil.log(LOG_TAG, "warn：");
            }

            @Override
            public void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                // Brings back the button labelled continue; tapping it calls startDownload again.
                LogUtil.log(LOG_TAG, "paused：");

                // 隐藏进度条，显示“继续”按钮
                progressBar.setVisibility(View.GONE);
                updateButton.setText("继续");
                updateButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                // pending and progress change views only while the dialog is showing.
                LogUtil.log(LOG_TAG, "pending：");

                // 显示进度条，隐藏“更新”按钮
                if (isShow()) {
                    progressBar.setVisibility(View.VISIBLE);
                    updateButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                // The percentage comes from the string result of AppUtils.divide, which is parsed,
                // multiplied by 100 and truncated. If it yields 0.4567, progressFloat is 45.67 and
                // the bar is set to 45.
                final String progressStr = AppUtils.divide(String.valueOf(soFarBytes), String.valueOf(totalBytes));
                final float progressFloat = Float.parseFloat(progressStr) * 100;
                final int progressInt = (int) progressFloat;
                LogUtil.log(LOG_TAG, "progress：" + progressInt);

                // 显示下载进度条
                if (isShow()) {
                    progressBar.setProgress(progressInt);
                }
            }
        };
    }
}
