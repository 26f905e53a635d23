package com.movie.heaven.ui.index_mine;

import static com.movie.heaven.TestSupport.await;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.movie.heaven.TestSupport;
import com.movie.heaven.been.UserBeen;
import com.movie.heaven.been.base.EventMessage;
import com.movie.heaven.net.ApiClient;
import com.movie.heaven.net.observer.HttpObserver;
import com.movie.heaven.store.AppSettings;
import com.movie.heaven.stubserver.StubServer;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the account tests share: the stand-in server, a user registered and signed in through the
 * app API, the Mine tab in a host activity and taps on shown texts.
 */
public class AccountSupport {

    /**
     * Starts the stand-in and clears what earlier tests of the same sandbox leave in statics that
     * Robolectric keeps: the default EventBus with the screens they never destroyed still
     * subscribed (an old Mine tab answers message 4 too), the shared message, and ButterKnife's
     * click debounce, which stays shut when a test ends before the main looper runs its reopening.
     */
    public static void startServer() throws Exception {
        TestSupport.startAppServer();
        // Clearing the default instance makes EventBus.getDefault() build a fresh bus with no
        // stale subscribers.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        EventMessage.getInstance().getMsgList().clear();
        // Reopens the debounce so this test's first tap is not swallowed.
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
    }

    /**
     * Runs what the test's last taps left posted (ButterKnife reopens clicks so) and stops the stand-in.
     */
    public static void stopServer() {
        // Idling first runs the posted debounce reopening before the server stops.
        shadowOf(Looper.getMainLooper()).idle();
        StubServer.stop();
    }

    /**
     * Registers the user on the stand-in and signs in, keeping the session as the login screen does.
     */
    public static void signIn(final String name) throws Exception {
        final List<UserBeen> answer = new ArrayList<>();
        final Map<String, String> params = new HashMap<>();
        params.put("username", name);
        // The same params, password included, serve both register and login.
        params.put("password", "secret1");
        ApiClient.getInstance().register(params).subscribe(new HttpObserver<UserBeen>(null) {
            @Override
            public void onNext(UserBeen user) {
                // Login starts only after registration answers, so it never runs ahead of it.
                ApiClient.getInstance().login(params).subscribe(new HttpObserver<UserBeen>(null) {
                    @Override
                    public void onNext(UserBeen user) {
                        answer.add(user);
                    }
                });
            }
        });
        await(() -> !answer.isEmpty());
        // Saved the way the login screen saves its session, so screens opened next see the user.
        AppSettings.saveUser(answer.get(0));
    }

    public static MineFragment showMine() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MineFragment mine = new MineFragment();
        // commitNow leaves the fragment's views created when this returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        return mine;
    }

    /**
     * Taps the shown text (or the nearest clickable view around it).
     */
    public static void tap(Activity activity, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        View view = find(activity.getWindow().getDecorView(), text);
        assertTrue("no view shows " + text, view != null);
        // Climbs to the nearest clickable ancestor of the matched text.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static View find(View view, String text) {
        // A view that is not visible hides its whole subtree, so hidden texts are never matched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only the full text matches. The first match in depth-first order wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
