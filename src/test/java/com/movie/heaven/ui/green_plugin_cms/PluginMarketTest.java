package com.movie.heaven.ui.green_plugin_cms;

import static com.movie.heaven.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import com.movie.heaven.R;
import com.movie.heaven.been.UserBeen;
import com.movie.heaven.been.plugin_cms.mx.PluginMxBean;
import com.movie.heaven.been.plugin_js.PluginApiListBeen;
import com.movie.heaven.net.ApiClient;
import com.movie.heaven.net.AppUrls;
import com.movie.heaven.net.observer.HttpObserver;
import com.movie.heaven.store.AppSettings;
import com.movie.heaven.stubserver.AccountStore;
import com.movie.heaven.stubserver.StubServer;
import com.movie.heaven.ui.green_plugin_js.PluginListActivity;
import com.movie.heaven.ui.index_mine.AccountSupport;
import com.movie.heaven.ui.login.LoginActivity;
import com.movie.heaven.util.db.PluginRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The CMS plugin market on the stand-in's list: two public plugins and the paid 高清资源网 (300
 * coins) and 蓝光资源网 (800 coins).
 */
@RunWith(RobolectricTestRunner.class)
public class PluginMarketTest {

    private PluginListActivity activity;
    private PluginCmsListFragment market;

    @Before
    public void setUp() throws Exception {
        // Besides starting the server, this resets the EventBus, the shared message and the click
        // debounce left by earlier tests.
        AccountSupport.startServer();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    private void open() throws Exception {
        activity = Robolectric.buildActivity(PluginListActivity.class).setup().get();
        market = (PluginCmsListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_root);
        // Two public and two paid plugins make four rows. The list counts as loaded only when all
        // four are there.
        await(() -> market.getAdapter().getData().size() == 4);
    }

    private PluginApiListBeen row(String name) {
        for (Object item : market.getAdapter().getData()) {
            if (((PluginApiListBeen) item).getTitle().equals(name)) {
                return (PluginApiListBeen) item;
            }
        }
        // A missing row fails the test, with the name as the message.
        throw new AssertionError(name);
    }

    private String label(String name) {
        return shown(name, R.id.tv_jinbi);
    }

    private String shown(String name, int id) {
        // Runs pending binds so the view holder shows the current data.
        shadowOf(Looper.getMainLooper()).idle();
        // Adapter positions count header rows before the data. An item at data index 0 behind one
        // header sits at position 1.
        int position = market.getAdapter().getData().indexOf(row(name)) + market.getAdapter().getHeaderLayoutCount();
        return ((TextView) market.mRecycler.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private void tapSwitch(String name) {
        shadowOf(Looper.getMainLooper()).idle();
        int position = market.getAdapter().getData().indexOf(row(name)) + market.getAdapter().getHeaderLayoutCount();
        market.mRecycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.mSwitch).performClick();
        // Runs what the click posted so toasts, dialogs and label changes can be read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> engines() {
        List<String> keys = new ArrayList<>();
        for (PluginMxBean plugin : PluginRepository.getMxPlugins(true, false)) {
            keys.add(plugin.getKey());
        }
        // Sorted so the string comparison does not depend on the order the repository returns.
        Collections.sort(keys);
        return keys;
    }

    /**
     * Gives the signed-in user coins on the stand-in and reloads the account, as the app does.
     */
    private static void giveCoins(String name, int coins) throws Exception {
        // Changes only the server's record. The app sees the new balance after the user info is
        // fetched and saved below.
        AccountStore.find(name).coins = coins;
        final List<UserBeen> answer = new ArrayList<>();
        ApiClient.getInstance().getUserInfo(AppSettings.getToken()).subscribe(new HttpObserver<UserBeen>(null) {
            @Override
            public void onNext(UserBeen user) {
                answer.add(user);
            }
        });
        await(() -> !answer.isEmpty());
        // Stored as the current user so the next open() reads this balance.
        AppSettings.saveUser(answer.get(0));
    }

    @Test
    public void listsThePluginsAndInstallsAPublicOne() throws Exception {
        open();
        assertEquals("已安装", label("山海资源网"));
        assertEquals("300金币", label("高清资源网"));
        assertEquals("[shanhaiziyuan, xingheziyuan]", engines().toString());
        assertTrue(PluginRepository.getPlugin("shanhaiziyuan").getSearchUrl().startsWith(AppUrls.getApiHost() + "/api.php/"));

        tapSwitch("山海资源网");
        assertEquals("插件已卸载", ShadowToast.getTextOfLatestToast());
        // An uninstalled default plugin shows 默认插件 in place of 已安装.
        await(() -> "默认插件".equals(label("山海资源网")));
        assertEquals("[xingheziyuan]", engines().toString());

        tapSwitch("山海资源网");
        await(() -> "已安装".equals(label("山海资源网")));
        assertEquals("[shanhaiziyuan, xingheziyuan]", engines().toString());
    }

    @Test
    public void paidPluginAsksForLoginAndCoinsBeforeTheExchange() throws Exception {
        open();
        tapSwitch("高清资源网");
        // Signed out, a tap on a paid plugin only toasts and starts the login screen.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        AccountSupport.signIn("plugin_buyer");
        // 200 coins is 100 short of the 300 price.
        giveCoins("plugin_buyer", 200);
        // The market is reopened so it reads the saved user with the new balance.
        open();
        tapSwitch("高清资源网");
        assertEquals("金币不足", ShadowToast.getTextOfLatestToast());
        // With too few coins the exchange never reaches the confirm dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        giveCoins("plugin_buyer", 500);
        open();
        assertEquals("500", ((TextView) market.tvMoney).getText().toString());
        tapSwitch("高清资源网");
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否消耗300金币兑换此插件？（永久有效）", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // 500 − 300 leaves 200, both on screen and in the server's record. The wait also covers
        // the install landing in the repository.
        await(() -> engines().contains("gaoqingziyuan") && "200".equals(market.tvMoney.getText().toString()));
        await(() -> "已安装".equals(label("高清资源网")));
        assertEquals(200, AccountStore.find("plugin_buyer").coins);
        assertEquals("[gaoqingziyuan, shanhaiziyuan, xingheziyuan]", engines().toString());
    }
}
