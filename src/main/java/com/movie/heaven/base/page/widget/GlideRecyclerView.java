package com.movie.heaven.base.page.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

/**
 * RecyclerView that pauses Glide's image requests while the list flings and resumes them when it
 * settles, so images load only for the rows that stay on screen.
 */
public class GlideRecyclerView extends RecyclerView {

    public GlideRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public GlideRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Registered in the two-argument constructor, which the one-argument one calls too, so
        // both ways of building the view get the listener.
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Only a fling pauses requests, and finger dragging leaves them running. The next
                // IDLE resumes them, even when a drag cuts the fling short.
                if (newState == SCROLL_STATE_SETTLING) {
                    Glide.with(getContext()).pauseRequests();
                } else if (newState == SCROLL_STATE_IDLE) {
                    Glide.with(getContext()).resumeRequests();
                }
            }
        });
    }
}
