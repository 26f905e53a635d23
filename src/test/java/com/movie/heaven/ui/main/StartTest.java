package com.movie.heaven.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.movie.heaven.TestSupport;
import com.movie.heaven.stubserver.StubServer;
import com.movie.heaven.ui.green_tab_index.GreenFirstFragment;
import com.movie.heaven.ui.updata.UpdateDialog;
import com.movie.heaven.util.db.PluginDao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the stand-in server, launches the manifest's launcher
 * activity, follows it to the main screen, prints the texts on screen and writes the screen to
 * target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class StartTest {

    /**
     * Stops the server that startAppServer started, so the next test can start its own.
     */
    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void startReachesTheMainScreenWithItsTabsFromTheConfig() throws Exception {
        TestSupport.startAppServer();
        final MainActivity main = start();
        // More than two home rows means the home data has loaded. The fragment is returned only
        // because await waits for a non-null result.
        await(() -> {
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof GreenFirstFragment && ((GreenFirstFragment) fragment).getAdapter().getData().size() > 2) {
                    return fragment;
                }
            }
            return null;
        });
        View screen = main.getWindow().getDecorView();
        // w360dp-h640dp at hdpi (1.5x) is 540 × 960 px, so the screen is laid out at the
        // qualifier's exact size.
        screen.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 540, 960);
        List<String> texts = new ArrayList<>();
        collectTexts(screen, texts);
        System.out.println("Texts on screen:\n" + String.join("\n", texts));
        // NATIVE graphics mode makes this draw real pixels into the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(540, 960, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target", "start-screen.png");
        // Creates target when it is missing, so the write does not fail.
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());

        // The config names the app's own version: no update dialog over the main screen.
        ViewGroup decor = (ViewGroup) screen;
        // A shown update dialog would be the last child added to the decor view.
        assertFalse(decor.getChildAt(decor.getChildCount() - 1) instanceof UpdateDialog);
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < main.bottomTabView.getTabCount(); i++) {
            tabs.add(main.bottomTabView.getTitleView(i).getText().toString());
        }
        assertEquals(Arrays.asList("首页", "导航", "影评", "设置", "我的"), tabs);
        assertTrue(texts.contains("热门电视剧"));
        // A fresh install's start fills the JS plugin store from the app API.
        TestSupport.await(() -> PluginDao.getAll().size() == 2);
    }

    /**
     * Launches the manifest's launcher activity as the system does and follows it to the main screen.
     */
    @SuppressWarnings("unchecked")
    public static MainActivity start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher class comes from the manifest, not a constant. The assertion below then
        // checks that it is the splash.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        final Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        // The splash forwards asynchronously. Taking the intent here consumes it.
        Intent next = await(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(HomeSplashActivity.class, launcher);
        assertTrue(splash.isFinishing());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    private static void collectTexts(View view, List<String> texts) {
        // An invisible view, or one with no rectangle on screen, is skipped together with its
        // whole subtree.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty texts are left out of the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Runs the main looper (a frame at a time) until condition answers non-null; the stand-in
     * server answers on io threads.
     */
    public static <T> T await(Callable<T> condition) throws Exception {
        // 1000 rounds of a 10 ms real sleep give the 10 s in the failure message. The 16 ms is one
        // frame on the looper's own clock.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            T result = condition.call();
            if (result != null) {
                return result;
            }
            // Real time lets io threads finish and post their answers to the main looper.
            Thread.sleep(10);
        }
        throw new AssertionError("not reached within 10 s");
    }
}
