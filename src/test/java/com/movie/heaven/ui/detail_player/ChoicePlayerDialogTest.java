package com.movie.heaven.ui.detail_player;

import static com.movie.heaven.ui.detail_player.DetailTestSupport.clipboard;
import static com.movie.heaven.ui.detail_player.DetailTestSupport.dialogMessage;
import static com.movie.heaven.ui.detail_player.DetailTestSupport.login;
import static com.movie.heaven.ui.detail_player.DetailTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.movie.heaven.R;
import com.movie.heaven.TestSupport;
import com.movie.heaven.been.ChoiceDialogBeen;
import com.movie.heaven.been.ChoicePlayerBean;
import com.movie.heaven.been.detail_js.player.PlayerGroupBeen;
import com.movie.heaven.store.AppConfigManager;
import com.movie.heaven.stubserver.StubServer;
import com.movie.heaven.ui.detail_player.utils.ChoicePlayerDialog;
import com.movie.heaven.ui.dlan.DlanDialogActivity;
import com.movie.heaven.ui.login.LoginActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChoicePlayerDialogTest {

    /**
     * A URL with a query string. The copied text must begin with it exactly, followed by a
     * newline.
     */
    private static final String URL = "http://127.0.0.1/video/ep.m3u8?v=1-1";

    /**
     * JUnit creates a new instance per test, so each test gets a fresh activity and an empty
     * chosen list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> chosen = new ArrayList<>();
    private ChoicePlayerDialog dialog;

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /**
     * Each call replaces the dialog. It returns the tile titles in adapter order, which click()
     * uses to find positions.
     */
    private List<String> show(int playType, List<PlayerGroupBeen> groups) {
        dialog = new ChoicePlayerDialog(activity, new ChoicePlayerBean(playType, "山海之间", "第1集", URL), groups);
        // Receives the tile a click finally chooses. Clicks that are refused add nothing.
        dialog.setListener(chosen::add);
        dialog.show();
        List<String> titles = new ArrayList<>();
        for (Object been : adapter().getData()) {
            titles.add(((ChoiceDialogBeen) been).getTitle());
        }
        return titles;
    }

    private BaseQuickAdapter adapter() {
        return (BaseQuickAdapter) ((androidx.recyclerview.widget.RecyclerView) dialog.findViewById(R.id.recycler)).getAdapter();
    }

    /**
     * Clicks the tile at the position its title had when the dialog was shown.
     */
    private void click(String title, List<String> titles) {
        dialog.onItemClick(adapter(), null, titles.indexOf(title));
    }

    @Test
    public void tilesFollowThePlayTypeTheEpisodeListAndThePlayerMode() {
        // A non-null group list counts as an episode list. With null, the built-in player tile is
        // dropped.
        List<PlayerGroupBeen> groups = Collections.singletonList(new PlayerGroupBeen());
        assertEquals("[内置播放器, X5播放, 缓存, MxPlayer, DLAN投屏, 电脑远程播放, 更多]", show(0, groups).toString());
        // A cloud (web page) episode can only be opened, cached or shared.
        assertEquals("[X5播放, 缓存, 更多]", show(2, groups).toString());
        // A download line offers Thunder; without an episode list there is no built-in player.
        List<String> download = show(1, null);
        assertTrue(download.contains("迅雷下载"));
        assertFalse(download.contains("内置播放器"));
        // In X5 player mode, the first tile for an episode list changes to the X5 one.
        AppConfigManager.setPlayerMode(AppConfigManager.PLAYER_MODE_X5);
        assertEquals("极速X5播放1", show(0, groups).get(0));
    }

    @Test
    public void mxPlayerNeedsLoginThenVipRights() throws Exception {
        TestSupport.mode(false);
        List<String> titles = show(0, null);
        click("MxPlayer", titles);
        // When signed out, MxPlayer opens the login screen with a toast, and nothing is chosen.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("此功能仅开放至尊VIP请先登录", ShadowToast.getTextOfLatestToast());
        // After login(0) the tile is still refused, with a dialog. Only after login(3) is it
        // chosen.
        login(0);
        click("MxPlayer", titles);
        assertEquals("MX Player仅开放至尊VIP", dialogMessage());
        assertTrue(chosen.isEmpty());
        login(3);
        click("MxPlayer", titles);
        assertEquals("[MxPlayer]", chosen.toString());
    }

    @Test
    public void castingNeedsWifi() {
        List<String> titles = show(0, null);
        click("DLAN投屏", titles);
        // Without an active network, casting only shows a toast and starts nothing.
        assertEquals("请先链接wifi", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network lets the same tile open the casting screen.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        click("DLAN投屏", titles);
        assertEquals(DlanDialogActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("[DLAN投屏]", chosen.toString());
    }

    @Test
    public void moreNeedsLoginToCopyTheLink() {
        List<String> titles = show(0, null);
        click("更多", titles);
        // Copying the link needs a signed-in account. Until then the clipboard stays empty.
        tap(activity, "复制当前链接");
        assertEquals("请先登录账号", dialogMessage());
        assertEquals("", clipboard(activity));
        login(0);
        click("更多", titles);
        tap(activity, "复制当前链接");
        // The copied text starts with the URL and a newline, and more text follows it.
        assertTrue(clipboard(activity).startsWith(URL + "\n"));
        assertEquals("[复制链接]", chosen.toString());
    }
}
