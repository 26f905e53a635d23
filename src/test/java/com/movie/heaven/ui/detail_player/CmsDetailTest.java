package com.movie.heaven.ui.detail_player;

import static com.movie.heaven.ui.detail_player.DetailTestSupport.KEY;
import static com.movie.heaven.TestSupport.await;
import static com.movie.heaven.TestSupport.mode;
import static com.movie.heaven.ui.detail_player.DetailTestSupport.clipboard;
import static com.movie.heaven.ui.detail_player.DetailTestSupport.dialogMessage;
import static com.movie.heaven.ui.detail_player.DetailTestSupport.login;
import static com.movie.heaven.ui.detail_player.DetailTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

import com.movie.heaven.R;
import com.movie.heaven.TestSupport;
import com.movie.heaven.been.base.BaseMultiSort;
import com.movie.heaven.been.detail_green_player.DetailIntroBeen;
import com.movie.heaven.been.detail_js.DetailDyldNavBeen;
import com.movie.heaven.been.detail_js.player.PlayerGroupBeen;
import com.movie.heaven.been.greendao.LiveHistoryDBBeen;
import com.movie.heaven.stubserver.StubServer;
import com.movie.heaven.ui.detail_player.cms_dyld.DetailCmsDyldPlayerActivity;
import com.movie.heaven.ui.detail_player.cms_dyld.DetailCmsDyldPlayerFragment;
import com.movie.heaven.ui.detail_player.cms_green.DeatilCmsGreenPlayerActivity;
import com.movie.heaven.ui.detail_player.cms_green.DeatilCmsGreenPlayerFragment;
import com.movie.heaven.ui.detail_player.utils.GSYPlayerActivity;
import com.movie.heaven.util.db.CollectionDao;
import com.movie.heaven.util.db.HistoryDao;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The CMS detail of both modes on the stand-in's feed (video 1: three lines, the first of three
 * episodes).
 */
@RunWith(RobolectricTestRunner.class)
public class CmsDetailTest {

    /**
     * Set once per class by starting the server; every URL the tests build or compare starts with
     * it.
     */
    private static String host;

    @BeforeClass
    public static void startServer() throws Exception {
        host = TestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Before
    public void setUp() {
        // Inserted before every test, so each one finds the CMS plugin under KEY whatever the
        // earlier tests left.
        DetailTestSupport.installPlugin(host);
    }

    /**
     * For example, episode(2) gives host + "/video/ep.m3u8?v=1-2", the second episode of video 1
     * on the first line.
     */
    private String episode(int n) {
        return host + "/video/ep.m3u8?v=1-" + n;
    }

    /**
     * Takes the intent that invoke queued on the application, so each invoke must be followed by
     * exactly one open. setup() runs the activity through create, start and resume.
     */
    private <A extends Activity> ActivityController<A> open(Class<A> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup();
    }

    private DetailCmsDyldPlayerFragment dyld(DetailCmsDyldPlayerActivity activity) throws Exception {
        final DetailCmsDyldPlayerFragment fragment = (DetailCmsDyldPlayerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame);
        // The feed loads off the main thread; groups stays null until it is parsed, so asserting
        // earlier would see null.
        await(() -> fragment.groups != null);
        return fragment;
    }

    @Test
    public void dyldShowsTheFeedPlaysTheChosenEpisodeRecordsItAndFollowsWithTheNext() throws Exception {
        // false selects the dyld screens; the green tests pass true.
        mode(false);
        DetailCmsDyldPlayerActivity.invoke(RuntimeEnvironment.getApplication(), 1, KEY, "1", "山海之间");
        ActivityController<DetailCmsDyldPlayerActivity> controller = open(DetailCmsDyldPlayerActivity.class);
        DetailCmsDyldPlayerActivity activity = controller.get();
        DetailCmsDyldPlayerFragment fragment = dyld(activity);

        assertEquals("山海之间", fragment.videoBean.getVideoTitle());
        assertTrue(fragment.videoBean.getData().contains("导演：张伟"));
        assertEquals("一支考察队走进深山，寻找失落的古村。", fragment.videoBean.getInfo());
        assertEquals(3, fragment.groups.size());
        // The order and types follow the plugin flags: "play" gives 0, "cloud" gives 2 and "down"
        // gives 1.
        int[] types = {0, 2, 1};
        String[] titles = {"线路一", "云播", "迅雷"};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], fragment.groups.get(i).getGroupTitle());
            assertEquals(types[i], fragment.groups.get(i).getType());
        }
        // The cloud line keeps its flag's split template with {url} still in place.
        assertEquals(host + "/cms/player.html?u={url}", fragment.groups.get(1).getList().get(0).getSplit());
        assertEquals("第3集", fragment.groups.get(0).getList().get(2).getTitle());
        // Row 1 is the nav row and row 3 the first line group; tests that index rows depend on
        // this order.
        assertEquals("山海之间", ((DetailDyldNavBeen) fragment.adapter.getData().get(1)).getTitle());
        assertTrue(fragment.adapter.getData().get(3) instanceof PlayerGroupBeen);

        // Nothing chosen yet: the player's start button opens the chooser on the first episode.
        activity.detailPlayer.getStartButton().performClick();
        // The chooser offers players by text; picking the built-in one plays the episode and
        // writes history straight away.
        tap(activity, "内置播放器");
        assertEquals(episode(1), activity.detailPlayer.getUrl());
        LiveHistoryDBBeen history = HistoryDao.query(KEY, "1");
        assertEquals("第1集", history.getItemTitle());
        assertEquals("内置播放器", history.getPlayTypeString());

        // The player must be prepared before completion is forced, or the next episode would not
        // follow.
        await(() -> activity.detailPlayer.getDuration() > 0);
        activity.detailPlayer.onAutoCompletion();
        assertEquals(episode(2), activity.detailPlayer.getUrl());
        assertEquals("第2集", HistoryDao.query(KEY, "1").getItemTitle());

        await(() -> activity.detailPlayer.getDuration() > 0);
        // The pause stores the duration the player reports, which is why the duration is awaited
        // first.
        controller.pause();
        assertEquals(20000, HistoryDao.query(KEY, "1").getDuration());
    }

    @Test
    public void dyldFavouriteTogglesAndCopyNeedsLoginAndSuperVip() throws Exception {
        mode(false);
        DetailCmsDyldPlayerActivity.invoke(RuntimeEnvironment.getApplication(), 1, KEY, "1", "山海之间");
        DetailCmsDyldPlayerActivity activity = open(DetailCmsDyldPlayerActivity.class).get();
        DetailCmsDyldPlayerFragment fragment = dyld(activity);

        // After the first tap the button reads "已收藏", so the second tap finds it by that text.
        tap(activity, "收藏");
        assertNotNull(CollectionDao.query(KEY, "1"));
        tap(activity, "已收藏");
        assertNull(CollectionDao.query(KEY, "1"));

        // The menu closes after each choice, so it is opened again for every attempt.
        tap(activity, "更多");
        tap(activity, "复制全部剧集");
        assertEquals("请先登录账号", dialogMessage());
        // Level 0 passes the login check but not the super VIP check; only level 3 copies.
        login(0);
        tap(activity, "更多");
        tap(activity, "复制全部剧集");
        assertEquals("此功能仅开放至尊VIP，请开通后使用！", dialogMessage());
        // A refused copy leaves the clipboard empty.
        assertEquals("", clipboard(activity));
        login(3);
        tap(activity, "更多");
        tap(activity, "复制全部剧集");
        assertEquals("剧集已全部复制", dialogMessage());
        // Each line is written as "线路N：" and then one "title：url" row per episode.
        assertTrue(clipboard(activity).contains("线路1：\n第1集：" + episode(1) + "\n"));
    }

    @Test
    public void greenShowsTheFeedAndTheBuiltInPlayerPlaysRecordsAndGoesOn() throws Exception {
        mode(true);
        DeatilCmsGreenPlayerActivity.invoke(RuntimeEnvironment.getApplication(), 1, KEY, "1", "山海之间");
        DeatilCmsGreenPlayerActivity activity = open(DeatilCmsGreenPlayerActivity.class).get();
        final DeatilCmsGreenPlayerFragment fragment = (DeatilCmsGreenPlayerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame);
        await(() -> fragment.playerGroups != null);

        assertEquals("山海之间", activity.tvTitle.getText().toString());
        assertTrue(activity.tvCardInfo.getText().toString().contains("主演：李明,王芳\n"));
        BaseMultiSort intro = fragment.adapter.getData().get(fragment.adapter.getData().size() - 2);
        assertEquals("一支考察队走进深山，寻找失落的古村。", ((DetailIntroBeen) intro).getIntro());
        assertEquals(3, fragment.playerGroups.size());

        // The second episode of the first line, as its tile reports it.
        fragment.onPlayerItemClick(null, 0, 1, 0, fragment.playerGroups.get(0));
        // History is written when the player is chosen, before the player screen opens.
        tap(activity, "内置播放器");
        assertEquals("第2集", HistoryDao.query(KEY, "1").getItemTitle());
        // In green mode the built-in player runs in its own GSYPlayerActivity, whose intent open
        // picks up.
        ActivityController<GSYPlayerActivity> player = open(GSYPlayerActivity.class);
        GSYPlayerActivity gsy = player.get();
        assertEquals(episode(2), gsy.detailPlayer.getUrl());
        assertEquals("山海之间 · 第2集", gsy.detailPlayer.getTitle());

        tap(gsy, "下一集");
        assertEquals(episode(3), gsy.detailPlayer.getUrl());
        // On the last episode next only shows a toast; the URL stays on episode 3.
        tap(gsy, "下一集");
        assertEquals("已经没有下一集了，等待更新吧", ShadowToast.getTextOfLatestToast());
        assertEquals(episode(3), gsy.detailPlayer.getUrl());

        await(() -> gsy.detailPlayer.getDuration() > 0);
        player.pause();
        assertEquals(20000, HistoryDao.query(KEY, "1").getDuration());
        // The item title stays at the episode chosen on the detail screen; moving on inside the
        // player screen does not rewrite it.
        assertEquals("第2集", HistoryDao.query(KEY, "1").getItemTitle());
    }

    @Test
    public void greenFavouriteMenuTogglesAndCopyNeedsLogin() throws Exception {
        mode(true);
        DeatilCmsGreenPlayerActivity.invoke(RuntimeEnvironment.getApplication(), 1, KEY, "1", "山海之间");
        DeatilCmsGreenPlayerActivity activity = open(DeatilCmsGreenPlayerActivity.class).get();
        final DeatilCmsGreenPlayerFragment fragment = (DeatilCmsGreenPlayerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame);
        await(() -> fragment.playerGroups != null);
        // The menu items go straight to onMenuItemClick instead of through taps on shown text.
        MenuItem collect = activity.toolbar.getMenu().findItem(R.id.menu_collect);
        MenuItem copy = activity.toolbar.getMenu().findItem(R.id.menu_copy);

        activity.onMenuItemClick(collect);
        assertNotNull(CollectionDao.query(KEY, "1"));
        activity.onMenuItemClick(collect);
        assertNull(CollectionDao.query(KEY, "1"));

        activity.onMenuItemClick(copy);
        assertEquals("请先登录账号", dialogMessage());
        // The refused copy must not put the line list on the clipboard.
        assertFalse(clipboard(activity).contains("线路1"));
        // On the green screen a login at level 0 is enough to copy.
        login(0);
        activity.onMenuItemClick(copy);
        assertEquals("剧集已全部复制", dialogMessage());
        assertTrue(clipboard(activity).startsWith("《山海之间》共有3条线路\n线路1：\n第1集：" + episode(1)));
    }
}
