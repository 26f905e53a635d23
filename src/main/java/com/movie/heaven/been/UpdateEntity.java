package com.movie.heaven.been;

/**
 * A new version of the app that UpdateDialog offers: its name and notes, the apk to download, the
 * page to download it in a browser (empty for none), and whether the update is forced (the dialog
 * then cannot be closed).
 */
public class UpdateEntity {

    private String mVersionName;
    private String mUpdateContent;
    private String mDownloadUrl;
    private String mDownloadBrowser;
    private boolean mIsForce;

    /**
     * All five values are set only here; the class has no setters, so a changed offer needs a new
     * entity.
     */
    public UpdateEntity(String versionName, String updateContent, String downloadUrl, String downloadBrowser, boolean isForce) {
        this.mVersionName = versionName;
        this.mUpdateContent = updateContent;
        // The apk's own address, which the dialog downloads, as opposed to mDownloadBrowser.
        this.mDownloadUrl = downloadUrl;
        this.mDownloadBrowser = downloadBrowser;
        this.mIsForce = isForce;
    }

    public String getmVersionName() {
        return mVersionName;
    }

    public String getmUpdateContent() {
        return mUpdateContent;
    }

    public String getmDownloadUrl() {
        return mDownloadUrl;
    }

    public String getmDownloadBrowser() {
        return mDownloadBrowser;
    }

    public boolean ismIsForce() {
        return mIsForce;
    }
}
