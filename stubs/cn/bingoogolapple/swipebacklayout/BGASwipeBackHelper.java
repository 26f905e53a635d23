// Stand-in for the library BGASwipeBackLayout (cn.bingoogolapple.swipebacklayout), which no registry serves.
package cn.bingoogolapple.swipebacklayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for BGASwipeBackLayout's BGASwipeBackHelper: swipe right
 * from the left edge of an activity to close it. When the delegate supports swipe-back, the
 * window's content is wrapped in a layout that follows the finger: while sliding it moves the
 * content and reports onSwipeBackLayoutSlide(fraction); on release past the threshold
 * (setSwipeBackThreshold, 0.3 of the width by default) the content slides out and
 * onSwipeBackLayoutExecuted is called (the activity then calls swipeBackward), otherwise it slides
 * back and onSwipeBackLayoutCancel is called. setSwipeBackEnable(false) turns the gesture off,
 * e.g. while a pager is not on its first page.
 */
public class BGASwipeBackHelper {

    private static final int EDGE_DP = 24;

    private final Activity mActivity;
    private final Delegate mDelegate;
    private boolean mSwipeBackEnable = true;
    private boolean mIsOnlyTrackingLeftEdge = true;
    private float mSwipeBackThreshold = 0.3f;
    private boolean mSliding;

    public BGASwipeBackHelper(Activity activity, Delegate delegate) {
        mActivity = activity;
        mDelegate = delegate;
        if (delegate.isSupportSwipeBack()) {
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            View content = decor.getChildAt(0);
            decor.removeView(content);
            SwipeLayout layout = new SwipeLayout(activity);
            layout.addView(content);
            decor.addView(layout, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public BGASwipeBackHelper setSwipeBackEnable(boolean swipeBackEnable) {
        mSwipeBackEnable = swipeBackEnable;
        return this;
    }

    /** true: only a swipe starting at the left edge counts; false: anywhere. */
    public BGASwipeBackHelper setIsOnlyTrackingLeftEdge(boolean isOnlyTrackingLeftEdge) {
        mIsOnlyTrackingLeftEdge = isOnlyTrackingLeftEdge;
        return this;
    }

    public BGASwipeBackHelper setSwipeBackThreshold(float threshold) {
        mSwipeBackThreshold = threshold;
        return this;
    }

    public boolean isSliding() {
        return mSliding;
    }

    /** Closes the activity with the sliding-out animation (the back key). */
    public void backward() {
        mActivity.finish();
        mActivity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /** Closes the activity after a swipe (the content has already slid out). */
    public void swipeBackward() {
        mActivity.finish();
        mActivity.overridePendingTransition(0, 0);
    }

    public interface Delegate {

        boolean isSupportSwipeBack();

        /** slideOffset: 0 (in place) to 1 (slid out). */
        void onSwipeBackLayoutSlide(float slideOffset);

        void onSwipeBackLayoutCancel();

        void onSwipeBackLayoutExecuted();
    }

    private class SwipeLayout extends FrameLayout {

        private final int mTouchSlop;
        private final int mEdge;
        private float mDownX;
        private float mDownY;
        private boolean mTracking;

        SwipeLayout(Context context) {
            super(context);
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            mEdge = (int) (EDGE_DP * context.getResources().getDisplayMetrics().density);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            return follow(event);
        }

        /** Children that take no touch leave the gesture here. */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return follow(event) || mTracking;
        }

        /** Tracks a swipe from the left edge; true while it slides the content. */
        private boolean follow(MotionEvent event) {
            if (!mSwipeBackEnable || getChildCount() == 0) {
                return false;
            }
            final View content = getChildAt(0);
            float dx = event.getX() - mDownX;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = event.getX();
                    mDownY = event.getY();
                    mTracking = !mIsOnlyTrackingLeftEdge || mDownX <= mEdge;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!mSliding && mTracking && dx > mTouchSlop && dx > Math.abs(event.getY() - mDownY)) {
                        mSliding = true;
                    }
                    if (mSliding) {
                        content.setTranslationX(Math.max(0, dx));
                        mDelegate.onSwipeBackLayoutSlide(Math.max(0, dx) / getWidth());
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mTracking = false;
                    if (mSliding) {
                        final boolean execute = event.getActionMasked() == MotionEvent.ACTION_UP
                                && dx / getWidth() >= mSwipeBackThreshold;
                        content.animate().translationX(execute ? getWidth() : 0).setDuration(200)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        content.animate().setListener(null);
                                        mSliding = false;
                                        if (execute) {
                                            mDelegate.onSwipeBackLayoutExecuted();
                                        } else {
                                            mDelegate.onSwipeBackLayoutCancel();
                                        }
                                    }
                                }).start();
                        return true;
                    }
                    break;
            }
            return mSliding;
        }
    }
}
