package com.cylavex.xwebview.sniffer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A restartable countdown on the main thread. getCountDownTimer(seconds) ticks whole seconds
 * through onTick(int); getCountDownTimer() counts setMillisInFuture in steps of
 * setCountDownInterval and ticks through onTick(long).
 */
public class CountDownUtil {

    private long millisInFuture;
    private long countDownInterval = 1000;
    private final boolean inSeconds;
    private boolean running;
    private long stopTimeInFuture;
    private TickDelegate tickDelegate;
    private FinishDelegate finishDelegate;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // Measured against elapsedRealtime, so changing the wall clock does not move the end.
            long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();
            // Finishing sends no final tick. With millisInFuture 0, onFinish runs on the first
            // post and no tick is sent.
            if (millisLeft <= 0) {
                running = false;
                if (finishDelegate != null) {
                    finishDelegate.onFinish();
                }
                return;
            }
            if (tickDelegate != null) {
                if (inSeconds) {
                    // Rounds up: 2500 ms left gives 3. A 10 s countdown therefore ticks 10 first,
                    // never ticks 0, and onFinish takes the place of 0.
                    tickDelegate.onTick((int) ((millisLeft + 999) / 1000));
                } else {
                    tickDelegate.onTick(millisLeft);
                }
            }
            // The delay is recomputed from the clock, so drift does not add up. min() makes the
            // last step land on the stop time: 2500 ms left with a 1000 interval waits 1000, 1000,
            // then 500.
            handler.postDelayed(this, Math.min(millisLeft, countDownInterval));
        }
    };

    private CountDownUtil(boolean inSeconds) {
        this.inSeconds = inSeconds;
    }

    /**
     * 毫秒倒计时
     */
    public static CountDownUtil getCountDownTimer() {
        return new CountDownUtil(false);
    }

    /**
     * 秒倒计时
     */
    public static CountDownUtil getCountDownTimer(int totalDuration) {
        // Multiplied as long, so large second counts do not overflow int.
        return new CountDownUtil(true).setMillisInFuture(totalDuration * 1000L);
    }

    public CountDownUtil setMillisInFuture(long millisInFuture) {
        this.millisInFuture = millisInFuture;
        return this;
    }

    public CountDownUtil setCountDownInterval(long countDownInterval) {
        this.countDownInterval = countDownInterval;
        return this;
    }

    /**
     * 设置总秒数；正在倒计时则从头重新开始
     */
    public void setTotalDuration(int totalDuration) {
        setMillisInFuture(totalDuration * 1000L);
        // When not running, the new duration is used by the next start().
        if (running) {
            start();
        }
    }

    public CountDownUtil setTickDelegate(TickDelegate tickDelegate) {
        this.tickDelegate = tickDelegate;
        return this;
    }

    public CountDownUtil setFinishDelegate(FinishDelegate finishDelegate) {
        this.finishDelegate = finishDelegate;
        return this;
    }

    public void start() {
        // Drops any pending tick, so a restart never runs two chains at once.
        handler.removeCallbacks(tickRunnable);
        running = true;
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        // Posted, so the first tick arrives after start() returns, not inside it.
        handler.post(tickRunnable);
    }

    public void cancel() {
        handler.removeCallbacks(tickRunnable);
        // cancel() does not call onFinish.
        running = false;
    }

    /**
     * 每个调用方只实现自己那种倒计时的onTick
     */
    public interface TickDelegate {
        /**
         * Default bodies let each caller override only its own onTick; the one that does not match
         * inSeconds is never called.
         */
        default void onTick(int remainingSeconds) {
        }

        default void onTick(long millisUntilFinished) {
        }
    }

    public interface FinishDelegate {
        void onFinish();
    }
}
