package com.movie.heaven.been.greendao;

/**
 * Row of WEB_HISTORY_DBBEEN, mapped by WebHistoryDBBeenDao. type 1 is a search keyword (held in
 * title), 3 a web page, 4 a page opened through a VIP parse API (vipApi, vipApiTitle, and the
 * parsed page's title in vipWebTitle).
 */
public class WebHistoryDBBeen {

    private Long id;
    private String title;
    /**
     * A primitive stored in a NOT NULL column. An object from the no-arg constructor carries type
     * 0, which is none of 1, 3 or 4.
     */
    private int type;
    private String url;
    private String userAgent;
    private String vipApi;
    private String vipApiTitle;
    private String vipWebTitle;

    /**
     * Argument order matches the column order read by WebHistoryDBBeenDao.readEntity.
     */
    public WebHistoryDBBeen(Long id, String title, int type, String url, String userAgent, String vipApi,
            String vipApiTitle, String vipWebTitle) {
        this.id = id;
        this.title = title;
        this.type = type;
        this.url = url;
        this.userAgent = userAgent;
        this.vipApi = vipApi;
        this.vipApiTitle = vipApiTitle;
        this.vipWebTitle = vipWebTitle;
    }

    /**
     * A page visit.
     */
    public WebHistoryDBBeen(String title, int type, String url, String userAgent, String vipApi,
            String vipApiTitle, String vipWebTitle) {
        // Passes a null id so the insert takes its key from SQLite.
        this(null, title, type, url, userAgent, vipApi, vipApiTitle, vipWebTitle);
    }

    /**
     * A search keyword (type 1).
     */
    public WebHistoryDBBeen(String title, int type) {
        // id and all other fields stay null, so an insert fills only the TITLE and TYPE columns.
        // The remaining text columns are stored as NULL.
        this.title = title;
        this.type = type;
    }

    public WebHistoryDBBeen() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getVipApi() {
        return vipApi;
    }

    public void setVipApi(String vipApi) {
        this.vipApi = vipApi;
    }

    public String getVipApiTitle() {
        return vipApiTitle;
    }

    public void setVipApiTitle(String vipApiTitle) {
        this.vipApiTitle = vipApiTitle;
    }

    public String getVipWebTitle() {
        return vipWebTitle;
    }

    public void setVipWebTitle(String vipWebTitle) {
        this.vipWebTitle = vipWebTitle;
    }

    @Override
    public String toString() {
        return "WebHistoryDBBeen{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", type=" + type +
                ", url='" + url + '\'' +
                ", userAgent='" + userAgent + '\'' +
                ", vipApi='" + vipApi + '\'' +
                ", vipApiTitle='" + vipApiTitle + '\'' +
                ", vipWebTitle='" + vipWebTitle + '\'' +
                '}';
    }
}
