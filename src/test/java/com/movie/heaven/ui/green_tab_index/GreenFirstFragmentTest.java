package com.movie.heaven.ui.green_tab_index;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.movie.heaven.R;
import com.movie.heaven.TestSupport;
import com.movie.heaven.been.banner.BannerDataBean;
import com.movie.heaven.been.douban.DoubanSubjectsBeen;
import com.movie.heaven.been.green.first_fragment.GreenFirstTitleBeen;
import com.movie.heaven.stubserver.ConfigHandler;
import com.movie.heaven.stubserver.StubServer;
import com.movie.heaven.ui.search.SearchCmsListActivity;
import com.movie.heaven.ui.search_jump_green.SearchJumpGreenActivity;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.movie.heaven.ui.main.StartTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab against the stand-in's Douban-shaped tags and subjects.
 */
@RunWith(RobolectricTestRunner.class)
public class GreenFirstFragmentTest {

    private String host;
    private FragmentActivity activity;
    private GreenFirstFragment fragment;

    @Before
    public void setUp() throws Exception {
        host = TestSupport.startAppServer();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = GreenFirstFragment.newInstance();
        // commitNow attaches the fragment at once, so its views exist before the first await.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The first section title shows that the tag list has loaded.
        await(() -> titles().contains("热门电视剧") ? true : null);
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void listsTheSubjectsOfEachTagThenOfTheNextTypeUntilTheEnd() throws Exception {
        // The config's one banner ad stays first when movies fill the rest of the banner.
        BannerAdapter<BannerDataBean, ?> banner = await(() -> {
            Banner view = fragment.mRecycler.findViewById(R.id.adBanner);
            // The result stays null until the banner has an adapter, so await keeps retrying.
            return view == null || view.getAdapter() == null ? null : (BannerAdapter<BannerDataBean, ?>) view.getAdapter();
        });
        assertEquals("帮助中心", banner.getData(0).getTitle());
        // The first data row has item type 0.
        assertEquals(0, ((MultiItemEntity) fragment.getAdapter().getData().get(0)).getItemType());
        assertEquals(Arrays.asList("山海之间", "长街夜话", "雾城往事", "北岸来信", "纽约深夜"), subjects("热门电视剧"));

        // The six section titles are expected in this order once paging has run to the end.
        final List<String> all = Arrays.asList("热门电视剧", "国产剧", "美剧", "热门电影", "经典电影", "高分电影");
        await(() -> {
            // Each poll scrolls to the current last row to pull the next page, until the load-end
            // view shows.
            fragment.mRecycler.scrollToPosition(fragment.getAdapter().getItemCount() - 1);
            View end = fragment.mRecycler.findViewById(R.id.load_more_load_end_view);
            return end != null && end.getVisibility() == View.VISIBLE ? true : null;
        });
        assertEquals(all, titles());
        assertEquals(Arrays.asList("海上灯塔", "山海奇缘", "月下孤舟", "雪国来客"), subjects("经典电影"));
    }

    @Test
    public void aSubjectOpensTheSearchWhileTheJumpGateIsShutAndTheJumpScreenWhenOpen() throws Exception {
        // Each pair is {jump_enabled, feature_locked}. Only the third, {true, false}, opens the
        // jump screen.
        boolean[][] gates = {{false, false}, {true, true}, {true, false}};
        for (boolean[] gate : gates) {
            ConfigHandler.set("app_config", "jump_enabled", gate[0]);
            ConfigHandler.set("app_config", "feature_locked", gate[1]);
            // The config is reloaded so the new flags apply before the tap.
            TestSupport.loadConfig();
            fragment.mRecycler.scrollToPosition(0);
            // Position 2 is the first subject, 山海之间 with id 2001.
            await(() -> fragment.mRecycler.findViewHolderForAdapterPosition(2));
            fragment.mRecycler.findViewHolderForAdapterPosition(2).itemView.performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            // This compares identity with the third pair, not its contents.
            if (gate == gates[2]) {
                assertEquals(SearchJumpGreenActivity.class.getName(), intent.getComponent().getClassName());
                assertEquals("2001", intent.getStringExtra(SearchJumpGreenActivity.EXTRA_ID));
                assertEquals("tv", intent.getStringExtra(SearchJumpGreenActivity.EXTRA_SUBTYPE));
                assertEquals(host + "/img/cover1.png", intent.getStringExtra(SearchJumpGreenActivity.EXTRA_COVER));
                assertEquals("山海之间", intent.getStringExtra(SearchJumpGreenActivity.EXTRA_TITLE));
            } else {
                assertEquals(SearchCmsListActivity.class.getName(), intent.getComponent().getClassName());
                assertEquals("山海之间", intent.getStringExtra(SearchCmsListActivity.EXTRA_SEARCH_KEYWORD));
            }
        }
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (MultiItemEntity item : (List<MultiItemEntity>) fragment.getAdapter().getData()) {
            if (item instanceof GreenFirstTitleBeen) {
                titles.add(((GreenFirstTitleBeen) item).getTag());
            }
        }
        return titles;
    }

    /**
     * The titles of the subjects listed under the section title.
     */
    private List<String> subjects(String title) {
        List<String> subjects = new ArrayList<>();
        boolean inSection = false;
        for (MultiItemEntity item : (List<MultiItemEntity>) fragment.getAdapter().getData()) {
            if (item instanceof GreenFirstTitleBeen) {
                // A title row opens or closes a section. Subjects are counted only while inside
                // the matching one.
                inSection = ((GreenFirstTitleBeen) item).getTag().equals(title);
            } else if (inSection && item instanceof DoubanSubjectsBeen.SubjectsBean) {
                subjects.add(((DoubanSubjectsBeen.SubjectsBean) item).getTitle());
            }
        }
        return subjects;
    }
}
