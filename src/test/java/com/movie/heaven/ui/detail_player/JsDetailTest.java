package com.movie.heaven.ui.detail_player;

import static com.movie.heaven.TestSupport.await;
import static com.movie.heaven.TestSupport.mode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.cylavex.xwebview.base.DsBridgeInterface;
import com.movie.heaven.R;
import com.movie.heaven.TestSupport;
import com.movie.heaven.app.MyApp;
import com.movie.heaven.been.detail_green_player.DetailIntroBeen;
import com.movie.heaven.been.detail_js.DetailCopyRightBeen;
import com.movie.heaven.been.detail_js.HistoryItem;
import com.movie.heaven.been.detail_js.player.PlayerGroupBeen;
import com.movie.heaven.been.plugin_js.PlugInDBBeen;
import com.movie.heaven.stubserver.StubServer;
import com.movie.heaven.ui.detail_player.js_green.DetailJsGreenPlayerActivity;
import com.movie.heaven.ui.detail_player.js_green.DetailJsGreenPlayerFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * The green JS detail on the stand-in's plugin page. The page's scripts do not run here, so the
 * test hands the bridge what they return for that page.
 */
@RunWith(RobolectricTestRunner.class)
public class JsDetailTest {

    private static String host;

    @BeforeClass
    public static void startServer() throws Exception {
        host = TestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void fillsItsRowsFromWhatThePageScriptsReturn() throws Exception {
        mode(true);
        String rule = "{\"host\":\"127.0.0.1\",\"title\":\"示例影视站\",\"videoInfoPlugin\":{"
                + "\"videoInfoJS\":\"return {title:$('.name').text()};\","
                + "\"playersJS\":\"return $('.playlist').map(function(){return {title:$(this).data('title')};}).get();\"}}";
        MyApp.getDaoSession().getPlugInDBBeenDao().insert(new PlugInDBBeen(7, 1, "示例影视站", "127.0.0.1", rule, "StubAgent/1.0"));
        String link = host + "/jsplugin/detail/1.html";
        DetailJsGreenPlayerActivity.invoke(RuntimeEnvironment.getApplication(), link);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DetailJsGreenPlayerActivity activity = Robolectric.buildActivity(DetailJsGreenPlayerActivity.class, intent).setup().get();
        // The wrapper hands out the Android WebView, whose shadow records the data loaded into it.
        final ShadowWebView web = shadowOf((WebView) activity.webView.getView());

        // The page arrives and goes to the web view with the plugin's scripts after its <head>.
        await(() -> web.getLastLoadDataWithBaseURL() != null);
        String page = web.getLastLoadDataWithBaseURL().data;
        // The bridge script must come right after <head> so it is defined before the plugin's
        // functions use it.
        assertTrue(page.contains("<head><script src=\"./dsbridge.js\"></script>"));
        // The videoInfoJS body is wrapped as function EVENT_DETAIL_INFO(){...};.
        assertTrue(page.contains("function EVENT_DETAIL_INFO(){return {title:$('.name').text()};};"));
        assertTrue(page.contains("<h1 class=\"name\">山海之间</h1>"));

        String info = "{\"title\":\"山海之间\",\"imgUrl\":\"" + host + "/img/cover1.png\",\"info\":\"一支考察队走进深山，寻找失落的古村。\","
                + "\"data\":[\"导演：张伟\",\"主演：李明,王芳\",\"类型：电视剧\"]}";
        String players = "[{\"title\":\"线路一\",\"type\":0,\"list\":[{\"title\":\"第1集\",\"url\":\"" + host + "/video/ep.m3u8?v=1-1\"},"
                + "{\"title\":\"第2集\",\"url\":\"" + host + "/video/ep.m3u8?v=1-2\"}]},"
                + "{\"title\":\"线路二\",\"type\":2,\"list\":[{\"title\":\"第1集\",\"url\":\"" + host + "/cms/player.html?v=1-1\"}]}]";
        // The same call the page scripts make. Info goes first, then the lines, and the bridge
        // answers "code":0 for each one it accepts.
        call(web, "{\"data\":{\"eventTag\":\"EVENT_DETAIL_INFO\",\"data\":" + info + "}}");
        call(web, "{\"data\":{\"eventTag\":\"EVENT_DETAIL_PLAYER\",\"data\":" + players + "}}");
        // The fragment applies both answers on the main thread, so the looper runs before any
        // assert.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("山海之间", activity.tvTitle.getText().toString());
        // Every card line, including the last, ends with a newline.
        assertEquals("导演：张伟\n主演：李明,王芳\n类型：电视剧\n", activity.tvCardInfo.getText().toString());
        DetailJsGreenPlayerFragment fragment = (DetailJsGreenPlayerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame);
        assertEquals(5, fragment.adapter.getData().size());
        assertTrue(fragment.adapter.getData().get(0) instanceof HistoryItem);
        assertEquals("线路一", ((PlayerGroupBeen) fragment.adapter.getData().get(1)).getGroupTitle());
        assertEquals("第2集", fragment.playerGroups.get(0).getList().get(1).getTitle());
        assertEquals(2, fragment.playerGroups.get(1).getType());
        assertEquals("一支考察队走进深山，寻找失落的古村。", ((DetailIntroBeen) fragment.adapter.getData().get(3)).getIntro());
        assertEquals("127.0.0.1", ((DetailCopyRightBeen) fragment.adapter.getData().get(4)).getHost());
    }

    private static void call(ShadowWebView web, String arg) {
        String answer = ((DsBridgeInterface) web.getJavascriptInterface(DsBridgeInterface.NAME)).call("returnData", arg);
        assertTrue(answer, answer.contains("\"code\":0"));
    }
}
