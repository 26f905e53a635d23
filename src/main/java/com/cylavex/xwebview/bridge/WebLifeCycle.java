package com.cylavex.xwebview.bridge;

/**
 * Fragment lifecycle forwarded to a web view.
 */
public interface WebLifeCycle {

    void onResume();

    void onPause();

    /**
     * DefaultX5WebLifeCycleImpl destroys the view here, so nothing may use it afterwards.
     */
    void onDestroy();
}
