package com.movie.heaven.widget.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.List;

/**
 * The app's player: the standard GSY player with a top bar holding refresh, "check sniffer"
 * (hidden unless asked for) and more, previous / next episode buttons shown once the episode list
 * is known, and the start button handed to the screen while nothing has been chosen to play.
 * Each screen listens to the buttons it needs through IClickListener.
 */
public class MyVideoStandard extends StandardGSYVideoPlayer {

    /**
     * The player's buttons and the end of a video; each method does nothing unless overridden.
     */
    public interface IClickListener {
        /**
         * The start button while no url has been set.
         */
        default void onStartButtonClickListener(View v) {
        }

        default void onNextSetLeftButtonClickListener(View v) {
        }

        default void onNextSetRightButtonClickListener(View v) {
        }

        default void onTopBarMoreClickListener(View v) {
        }

        default void onTopBarRefreshClickListener(View v) {
        }

        default void onCheckSnifferClickListener(View v) {
        }

        /**
         * The video played to its end.
         */
        default void onCompletionListener() {
        }
    }

    private IClickListener clickListener;
    private String videoFormat;
    private ImageView checkSnifferButton;
    private LinearLayout episodeButtons;

    public MyVideoStandard(Context context) {
        super(context);
        init(context);
    }

    public MyVideoStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // 40 dp in pixels: on a density-3 screen the buttons are 120 px square.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        mTopContainer.addView(button(context, android.R.drawable.ic_menu_rotate, "刷新", new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setClickListener may come after
                // construction; while it is null the buttons do nothing.
                if (clickListener != null) clickListener.onTopBarRefreshClickListener(v);
            }
        }), new LinearLayout.LayoutParams(size, size));
        checkSnifferButton = button(context, android.R.drawable.ic_menu_search, "嗅探", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) clickListener.onCheckSnifferClickListener(v);
            }
        });
        // Hidden until setShowCheckSniffer(true).
        checkSnifferButton.setVisibility(GONE);
        // The buttons follow whatever the bar already holds, in this order: refresh, sniffer,
        // more.
        mTopContainer.addView(checkSnifferButton, new LinearLayout.LayoutParams(size, size));
        mTopContainer.addView(button(context, android.R.drawable.ic_menu_more, "更多", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) clickListener.onTopBarMoreClickListener(v);
            }
        }), new LinearLayout.LayoutParams(size, size));

        episodeButtons = new LinearLayout(context);
        episodeButtons.addView(button(context, android.R.drawable.ic_media_previous, "上一集", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) clickListener.onNextSetLeftButtonClickListener(v);
            }
        }), new LinearLayout.LayoutParams(size, size));
        episodeButtons.addView(button(context, android.R.drawable.ic_media_next, "下一集", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) clickListener.onNextSetRightButtonClickListener(v);
            }
        }), new LinearLayout.LayoutParams(size, size));
        episodeButtons.setVisibility(GONE);
        // Over the video at the player's bottom start corner; hidden until setPlayerBeen gets a
        // non-empty list.
        addView(episodeButtons, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
    }

    /**
     * A plain ImageView with no background or padding; its size comes from the layout params it is
     * added with.
     */
    private static ImageView button(Context context, int icon, String description, OnClickListener listener) {
        ImageView view = new ImageView(context);
        view.setImageResource(icon);
        view.setContentDescription(description);
        view.setOnClickListener(listener);
        return view;
    }

    public void setClickListener(IClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The episode list of the video: the previous / next buttons show when it has episodes; the
     * video's title shows until an episode sets its own.
     */
    public void setPlayerBeen(String title, List<?> groups) {
        // Only fills an empty title, so a title set earlier through setTitle wins over the
        // video's.
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = title;
            mTitleTextView.setText(title);
        }
        // Null and empty lists both hide the buttons; the list's contents are never read.
        episodeButtons.setVisibility(groups != null && !groups.isEmpty() ? VISIBLE : GONE);
    }

    public void setShowCheckSniffer(boolean show) {
        checkSnifferButton.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * The url last set or set up, or null while nothing has been chosen.
     */
    public String getUrl() {
        // setUrl changes only mOriginUrl while clickStartIcon checks mUrl, so setUrl alone does
        // not stop the start button from going to the listener.
        return mOriginUrl;
    }

    public void setUrl(String url) {
        mOriginUrl = url;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * The format a sniffer found for the url (e.g. m3u8), kept with it.
     */
    public void setVideoFormat(String videoFormat) {
        this.videoFormat = videoFormat;
    }

    @Override
    protected void clickStartIcon() {
        // With no url the base start logic is skipped and the tap goes to the listener, e.g. to
        // pick something to play; with no listener the tap does nothing.
        if (TextUtils.isEmpty(mUrl)) {
            if (clickListener != null) clickListener.onStartButtonClickListener(mStartButton);
            return;
        }
        super.clickStartIcon();
    }

    @Override
    public void onAutoCompletion() {
        // super first, so the player finishes its own end-of-video handling before the screen
        // reacts.
        super.onAutoCompletion();
        if (clickListener != null) clickListener.onCompletionListener();
    }
}
