package com.movie.heaven.net;

import android.os.Looper;

import com.movie.heaven.TestSupport;
import com.movie.heaven.been.base.BaseConfigBeen;
import com.movie.heaven.net.observer.HttpObserver;
import com.movie.heaven.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static com.movie.heaven.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * ApiClient against the local server: results come back on the main thread, and a dead server
 * surfaces through onError.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    /**
     * Filled by the observer callbacks; await polls it until something arrives.
     */
    private final List<Object> results = new ArrayList<>();

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void getsTheConfigOfOneFlagOnTheMainThread() throws Exception {
        TestSupport.startAppServer();

        ApiClient.getInstance().getConfig("fragment_mine").subscribe(new HttpObserver<List<BaseConfigBeen>>(null) {
            @Override
            public void onNext(List<BaseConfigBeen> list) {
                // onNext has to run on the main looper.
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                results.add(list);
            }
        });
        // The request completes off the test thread, so the test waits until a callback has run.
        await(() -> !results.isEmpty());

        List<?> list = (List<?>) results.get(0);
        assertEquals(1, list.size());
        BaseConfigBeen been = (BaseConfigBeen) list.get(0);
        assertEquals("fragment_mine", been.getFlag());
        assertTrue(been.getValue().contains("\"is_agent_show\":true"));
    }

    @Test
    public void unreachableServerReachesOnError() throws Exception {
        // Port 0 picks a free port. Stopping right away leaves a known port with nothing listening
        // on it.
        int port = StubServer.start(0);
        StubServer.stop();
        AppUrls.setApiHost("http://127.0.0.1:" + port);

        ApiClient.getInstance().getConfig("fragment_mine").subscribe(new HttpObserver<List<BaseConfigBeen>>(null) {
            @Override
            public void onNext(List<BaseConfigBeen> list) {
                results.add(list);
            }

            @Override
            public void onError(Throwable e) {
                // Base handling runs first, then the error is recorded for the assertion.
                super.onError(e);
                results.add(e);
            }
        });
        await(() -> !results.isEmpty());

        // A refused connection arrives as an IOException.
        assertTrue(results.get(0) instanceof IOException);
    }
}
