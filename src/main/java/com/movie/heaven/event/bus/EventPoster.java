package com.movie.heaven.event.bus;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts events on the default EventBus.
 */
public class EventPoster {

    public static void post(Object event) {
        // Receivers that register after the post miss it; postSticky keeps it for them.
        EventBus.getDefault().post(event);
    }

    /**
     * Also kept for receivers that register later (they get it on registering).
     */
    public static void postSticky(Object event) {
        EventBus.getDefault().postSticky(event);
    }
}
