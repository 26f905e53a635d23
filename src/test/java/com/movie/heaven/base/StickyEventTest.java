package com.movie.heaven.base;

import android.os.Bundle;

import com.movie.heaven.R;
import com.movie.heaven.base.mvp.BaseActivity;
import com.movie.heaven.been.base.EventMessage;
import com.movie.heaven.event.bus.EventPoster;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * A sticky EventMessage posted before a screen opens reaches the screen that registers for
 * events, and not one that does not.
 */
@RunWith(RobolectricTestRunner.class)
public class StickyEventTest {

    /**
     * Screen that registers with the event bus and keeps the last sticky message it receives.
     */
    public static class EventActivity extends BaseActivity {
        EventMessage received;

        @Override
        public int getLayoutId() {
            return R.layout.fragment_base_recyclerview;
        }

        @Override
        public void initView(Bundle savedInstanceState) {
        }

        @Override
        public boolean useEventBus() {
            return true;
        }

        @Override
        public void onReceiveStickyEvent(EventMessage message) {
            received = message;
        }
    }

    /**
     * Same screen with the bus turned off. Its received field must stay null.
     */
    public static class QuietActivity extends EventActivity {
        @Override
        public boolean useEventBus() {
            return false;
        }
    }

    @After
    public void tearDown() {
        // The EventMessage singleton and the bus's sticky events outlive a test. Both are cleared
        // so no later test receives this message.
        EventMessage.getInstance().removeMessage(8);
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void stickyMessageReachesRegisteredActivity() {
        EventMessage.getInstance().putMessage(8, "hide");
        // Posted before any screen exists. Only a sticky post reaches a screen that registers
        // afterwards.
        EventPoster.postSticky(EventMessage.getInstance());

        EventActivity activity = Robolectric.buildActivity(EventActivity.class).setup().get();
        // The sticky message arrives during setup, before the test reads it.
        assertEquals("hide", activity.received.getMsgList().get(8));
        assertNull(Robolectric.buildActivity(QuietActivity.class).setup().get().received);
    }
}
