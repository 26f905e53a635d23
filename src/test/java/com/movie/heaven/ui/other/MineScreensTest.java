package com.movie.heaven.ui.other;

import static com.movie.heaven.TestSupport.await;
import static com.movie.heaven.ui.index_mine.AccountSupport.find;
import static com.movie.heaven.ui.index_mine.AccountSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.movie.heaven.R;
import com.movie.heaven.TestSupport;
import com.movie.heaven.been.greendao.CollectionDBBeen;
import com.movie.heaven.been.greendao.LiveHistoryDBBeen;
import com.movie.heaven.been.greendao.WebHistoryDBBeen;
import com.movie.heaven.store.AppSettings;
import com.movie.heaven.stubserver.AccountStore;
import com.movie.heaven.stubserver.StubServer;
import com.movie.heaven.ui.detail_player.js_dyld.DetailJsDyldPlayerActivity;
import com.movie.heaven.ui.green_task.exchange_home.ExchangeHomeActivity;
import com.movie.heaven.ui.index_mine.AccountSupport;
import com.movie.heaven.ui.other.collect.CollectActivity;
import com.movie.heaven.ui.other.history.HistoryActivity;
import com.movie.heaven.ui.other.reward.RewardActivity;
import com.movie.heaven.util.ad.AppConfigHolder;
import com.movie.heaven.util.db.CollectionDao;
import com.movie.heaven.util.db.HistoryDao;
import com.movie.heaven.util.db.HistoryManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {

    @Before
    public void setUp() throws Exception {
        AccountSupport.startServer();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void historyAndFavouritesListStoredRows() throws Exception {
        // One live-history row, listed on tab 0.
        HistoryDao.insert(new LiveHistoryDBBeen("stub_cms", "1", "示例影片", null, new ArrayList<String>(), "示例资源", "线路一", "第1集", "内置播放器", 0, 0));
        // Type 1 rows. The repeated title adds no row, so tab 3 lists two.
        HistoryManager.insert(new WebHistoryDBBeen("流浪地球", 1));
        HistoryManager.insert(new WebHistoryDBBeen("三体", 1));
        HistoryManager.insert(new WebHistoryDBBeen("流浪地球", 1));
        // The type 3 row with a link is the one listed after tapping 网页记录.
        HistoryManager.insert(new WebHistoryDBBeen("帮助", 3, "http://127.0.0.1/help.html", null, "", "", ""));
        CollectionDao.insert(new CollectionDBBeen("http://127.0.0.1/jsplugin/video?id=1", "收藏的影片", "JS插件", null, null));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class).putExtra("EXTRA_TAB", 0);
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
        assertEquals(1, rows(history));
        assertNotNull(find(history.getWindow().getDecorView(), "示例影片"));

        ((TabLayout) history.findViewById(R.id.tab_layout)).getTabAt(3).select();
        assertEquals(2, rows(history));
        tap(history, "网页记录");
        assertEquals(1, rows(history));

        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
        assertEquals(1, rows(collect));
        assertNotNull(find(collect.getWindow().getDecorView(), "收藏的影片"));
        // In normal mode a JS favourite opens the normal-mode JS detail with its link.
        TestSupport.mode(false);
        tap(collect, "收藏的影片");
        Intent detail = shadowOf(collect).getNextStartedActivity();
        assertEquals(DetailJsDyldPlayerActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("http://127.0.0.1/jsplugin/video?id=1", detail.getStringExtra("EXTRA_LINK"));
    }

    @Test
    public void rewardScreenGrantsNothing() throws Exception {
        AccountSupport.signIn("dave");
        final RewardActivity reward = Robolectric.buildActivity(RewardActivity.class).setup().get();
        // The three rewards come from the server asynchronously.
        await(() -> rows(reward) == 3);
        ShadowToast.reset();
        // The tap ends in an unfinished payment: no VIP level on the server, in the local settings
        // or in the rights.
        tap(reward, "永久至尊VIP");
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("支付未完成"));
        assertEquals(0, AccountStore.find("dave").vip_level);
        assertEquals("0", AppSettings.getVipLevel());
        assertFalse(AppConfigHolder.hasVipRights());
    }

    @Test
    public void exchangeFailsWithTooFewCoinsAndSucceedsWithEnough() throws Exception {
        AccountSupport.signIn("erin");
        AccountStore.User user = AccountStore.find("erin");
        // 100 coins are too few for the first right. With 500, 200 are left, so the right costs
        // 300.
        user.coins = 100;
        final ExchangeHomeActivity exchange = Robolectric.buildActivity(ExchangeHomeActivity.class).setup().get();
        await(() -> rows(exchange) == 3);

        confirm(exchange, "金币不足");
        assertEquals(100, user.coins);
        assertEquals(0, user.vip_level);

        user.coins = 500;
        confirm(exchange, "兑换成功");
        assertEquals(200, user.coins);
        assertEquals(1, user.vip_level);
        assertEquals("1", AppSettings.getVipLevel());
        // The header shows the balance left after the exchange.
        assertEquals("我的金币：200", ((TextView) exchange.findViewById(R.id.tv_header)).getText().toString());
    }

    /**
     * Exchanges the first right, confirms, and waits for the toast.
     */
    private static void confirm(Activity activity, final String toast) throws Exception {
        // Clears earlier toasts, so the wait below can end only on this exchange's answer.
        ShadowToast.reset();
        tap(activity, "普通VIP（去广告）7天");
        // The tap opens a confirmation dialog. Only its positive button sends the exchange.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static int rows(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.recycler)).getAdapter().getItemCount();
    }
}
