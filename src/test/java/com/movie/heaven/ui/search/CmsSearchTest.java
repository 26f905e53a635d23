package com.movie.heaven.ui.search;

import static com.movie.heaven.TestSupport.await;
import static com.movie.heaven.TestSupport.mode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.movie.heaven.R;
import com.movie.heaven.TestSupport;
import com.movie.heaven.app.MyApp;
import com.movie.heaven.been.plugin_cms.PluginCmsSearchVideoBeen;
import com.movie.heaven.been.plugin_cms.jx.PluginJxBean;
import com.movie.heaven.been.plugin_cms.mx.PluginMxBean;
import com.movie.heaven.been.search.SearchDoubanBeen;
import com.movie.heaven.been.search.SearchJsTitleBeen;
import com.movie.heaven.stubserver.StubServer;
import com.movie.heaven.ui.detail_player.cms_dyld.DetailCmsDyldPlayerActivity;
import com.movie.heaven.ui.detail_player.cms_green.DeatilCmsGreenPlayerActivity;
import com.movie.heaven.ui.search.cms_search.SearchCmsListFragment;
import com.movie.heaven.ui.search.douban.SearchDoubanFragment;
import com.movie.heaven.util.db.HistoryManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The CMS search on engines of the stand-in's CMS feed ("山海": four videos, three a page) and its
 * Douban tab.
 */
@RunWith(RobolectricTestRunner.class)
public class CmsSearchTest {

    private String host;
    private SearchCmsListActivity activity;

    @Before
    public void setUp() throws Exception {
        host = TestSupport.startAppServer();
        // The config is loaded, with its blocked keyword, in the normal mode.
        mode(false);
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    private void engine(String key, String name, String searchUrl) {
        MyApp.getDaoSession().getPluginMxBeanDao().insert(new PluginMxBean(null, false, key, name, searchUrl, null, null));
    }

    private String feed() {
        // The app fills {keyword} and {page} for each request.
        return host + "/api.php/provide/vod/at/xml/?ac=list&wd={keyword}&pg={page}";
    }

    private void open(String keyword) {
        // invoke starts the screen through the application context. The test builds the activity
        // from that intent.
        SearchCmsListActivity.invoke(RuntimeEnvironment.getApplication(), keyword, true);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        activity = Robolectric.buildActivity(SearchCmsListActivity.class, intent).setup().get();
    }

    private <F extends Fragment> F tab(Class<F> type) {
        // The fragment in R.id.frame holds the CMS and Douban tabs as its child fragments.
        Fragment tabs = activity.getSupportFragmentManager().findFragmentById(R.id.frame);
        for (Fragment fragment : tabs.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static int rows(SearchCmsListFragment cms) {
        return cms.getAdapter().getData().size();
    }

    /**
     * The videos listed under each engine's title rows.
     */
    private static String byEngine(SearchCmsListFragment cms) {
        // TreeMap orders engines by title, so the result does not depend on which engine answers
        // first. 乙 (U+4E59) sorts before 甲 (U+7532).
        Map<String, List<String>> engines = new TreeMap<>();
        List<String> videos = null;
        for (Object item : cms.getAdapter().getData()) {
            if (item instanceof SearchJsTitleBeen) {
                String title = ((SearchJsTitleBeen) item).getTitle();
                // A later page repeats an engine's title row, and its videos join that engine's
                // list.
                videos = engines.containsKey(title) ? engines.get(title) : new ArrayList<String>();
                engines.put(title, videos);
            } else {
                videos.add(((PluginCmsSearchVideoBeen) item).getName());
            }
        }
        return engines.toString();
    }

    /**
     * Whether the list's head says that every engine is at its end.
     */
    private static boolean searchEnded(SearchCmsListFragment cms) throws Exception {
        // headerTipView is private and read by reflection, so renaming it breaks this helper.
        Field field = SearchCmsListFragment.class.getDeclaredField("headerTipView");
        field.setAccessible(true);
        return ((View) field.get(cms)).findViewById(R.id.load_more_load_end_view).getVisibility() == View.VISIBLE;
    }

    private void tapRow(SearchCmsListFragment cms, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recycler = cms.mRecycler;
        // Adapter positions include header rows. Scrolling first attaches the row's view holder,
        // and idling lays it out.
        recycler.scrollToPosition(position + cms.getAdapter().getHeaderLayoutCount());
        shadowOf(Looper.getMainLooper()).idle();
        recycler.findViewHolderForAdapterPosition(position + cms.getAdapter().getHeaderLayoutCount()).itemView.performClick();
    }

    @Test
    public void searchFromTheDialogListsEachEngineAndLoadsTheNextPage() throws Exception {
        engine("a", "甲资源", feed());
        engine("b", "乙资源", feed());
        open("城南");
        final SearchCmsListFragment cms = tab(SearchCmsListFragment.class);
        await(() -> searchEnded(cms));
        // Both engines answer from the same feed, so each lists the same video.
        assertEquals("{乙资源=[城南旧事], 甲资源=[城南旧事]}", byEngine(cms));

        activity.et_keyword.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SearchFragmentDialog");
        ((TextView) dialog.getDialog().findViewById(R.id.et_search)).setText("山海");
        dialog.getDialog().findViewById(R.id.tv_search).performClick();
        // Eight rows: two engines, each a title row plus three videos, a page holding three.
        await(() -> rows(cms) == 8);
        assertEquals("{乙资源=[山海之间, 山海归途, 山海美食记], 甲资源=[山海之间, 山海归途, 山海美食记]}", byEngine(cms));
        // The earlier keyword is kept as the newest type 1 history entry.
        assertEquals("城南", HistoryManager.list(1).get(0).getTitle());

        cms.onLoadMoreRequested();
        // 12 = 8 + 2 × (a title row and the fourth video). The search ends after that page.
        await(() -> rows(cms) == 12 && searchEnded(cms));
        assertEquals("{乙资源=[山海之间, 山海归途, 山海美食记, 山海奇缘], 甲资源=[山海之间, 山海归途, 山海美食记, 山海奇缘]}", byEngine(cms));

        // Position 1 is the first video under the first title row.
        tapRow(cms, 1);
        assertEquals(DetailCmsDyldPlayerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void blockedKeywordShowsTheEmptyView() throws Exception {
        engine("a", "甲资源", feed());
        open("禁播山海");
        SearchCmsListFragment cms = tab(SearchCmsListFragment.class);
        // The keyword holds the config's blocked word, so nothing is listed and the empty view is
        // attached.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, cms.getAdapter().getData().size());
        assertTrue(cms.emptyView.getParent() != null);
        assertEquals("找不到数据", cms.emptyView.getTvText().getText().toString());
    }

    @Test
    public void roundWithAnEngineLackingASearchUrlStillEnds() throws Exception {
        mode(true);
        engine("a", "甲资源", feed());
        // An engine with an empty search URL lists nothing and has no title row, yet the round
        // must still end.
        engine("c", "无地址", "");
        MyApp.getDaoSession().getPluginJxBeanDao().insert(new PluginJxBean(null, false, "JX引擎", "jx", 0, "1", "utf-8",
                null, null, false, null, null, null));
        open("山海");
        final SearchCmsListFragment cms = tab(SearchCmsListFragment.class);
        // 4 = one title row plus three videos, all from engine a.
        await(() -> rows(cms) == 4);
        assertEquals("{甲资源=[山海之间, 山海归途, 山海美食记]}", byEngine(cms));

        cms.onLoadMoreRequested();
        // 6 = 4 + a title row and the fourth video.
        await(() -> rows(cms) == 6 && searchEnded(cms));
        assertEquals("{甲资源=[山海之间, 山海归途, 山海美食记, 山海奇缘]}", byEngine(cms));

        // Position 5 is the video on page two (0 title, 1 to 3 videos, 4 title). In this mode,
        // with a JX engine stored, it opens the green player.
        tapRow(cms, 5);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeatilCmsGreenPlayerActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void doubanTabListsSubjectsAndATapSearchesTheTitle() throws Exception {
        engine("a", "甲资源", feed());
        open("山海");
        final SearchDoubanFragment douban = tab(SearchDoubanFragment.class);
        // The Douban tab lists three subjects for the keyword.
        await(() -> douban.getAdapter().getData().size() == 3);
        List<String> titles = new ArrayList<>();
        for (Object subject : douban.getAdapter().getData()) {
            titles.add(((SearchDoubanBeen) subject).getTitle());
        }
        assertEquals("[山海之间, 山海归途, 山海奇缘]", titles.toString());

        shadowOf(Looper.getMainLooper()).idle();
        // Tapping a subject starts a new search for its title that asks for tab index 1.
        douban.mRecycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals("山海归途", search.getStringExtra(SearchCmsListActivity.EXTRA_SEARCH_KEYWORD));
        assertEquals(1, search.getIntExtra(SearchCmsListActivity.EXTRA_TAB_POSTION, 0));
    }
}
