package com.movie.heaven.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of the app's open activities (MyApp registers it for the lifecycle callbacks) and
 * the state of one activity.
 */
public class ActivityStateUtil implements Application.ActivityLifecycleCallbacks {

    /**
     * One shared instance: the static isForeground reads its stack.
     */
    private static final ActivityStateUtil INSTANCE = new ActivityStateUtil();

    /**
     * Ordered by creation, not by what is on screen: resuming an older activity does not move it
     * to the end.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStateUtil getInstance() {
        return INSTANCE;
    }

    /**
     * The activity opened last, or null.
     */
    public Activity currentActivity() {
        // Last created, which is not always the one shown.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * The open activity of that class opened last, or null.
     */
    public Activity getActivity(Class<?> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            // Exact class match only; subclasses of cls are not found.
            if (activities.get(i).getClass().equals(cls)) {
                return activities.get(i);
            }
        }
        return null;
    }

    /**
     * True while the activity is neither finishing nor destroyed.
     */
    public static boolean isActive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * True while the activity is active and the one opened last (the one the user sees).
     */
    public static boolean isForeground(Activity activity) {
        // Compares against the last created activity, so an older activity shown again while a
        // newer one is still alive reads false.
        return isActive(activity) && INSTANCE.currentActivity() == activity;
    }

    /**
     * Leaves the video player's full screen in the activity, if it shows one.
     */
    public static void exitFullScreen(Activity activity) {
        GSYVideoManager.backFromWindowFull(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Each activity is added once on creation, so this removes its only entry.
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
