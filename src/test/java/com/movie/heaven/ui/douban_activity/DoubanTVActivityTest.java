package com.movie.heaven.ui.douban_activity;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RadioGroup;

import com.movie.heaven.R;
import com.movie.heaven.TestSupport;
import com.movie.heaven.adapter.BaseViewPagerAdapter;
import com.movie.heaven.been.douban.DoubanSubjectsBeen;
import com.movie.heaven.stubserver.StubServer;
import com.movie.heaven.ui.browser.BrowserActivity;
import com.movie.heaven.ui.index_type.IndexTypeFilterActivity;
import com.movie.heaven.ui.index_type.IndexTypeFragment;
import com.movie.heaven.ui.search.SearchCmsListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.movie.heaven.ui.main.StartTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Douban TV screen and the type filter against the stand-in's Douban-shaped subjects.
 */
@RunWith(RobolectricTestRunner.class)
public class DoubanTVActivityTest {

    /**
     * Base URL of the app server for this test; the browser link assertion is built from it.
     */
    private String host;

    @Before
    public void setUp() throws Exception {
        host = TestSupport.startAppServer();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void showsAGridPerTagAndASortReloadsFromTheFirstPage() throws Exception {
        // setup() runs the activity through resume, so the tabs and the first page's fragment
        // exist before the asserts.
        DoubanTVActivity activity = Robolectric.buildActivity(DoubanTVActivity.class).setup().get();
        assertEquals("豆瓣电视", activity.toolbar.getTitle().toString());
        assertEquals(10, activity.tablayout.getTabCount());
        DoubanIndexBindFragment hot = fragment(activity, 0);
        // await polls until titles() returns a list, which happens only once exactly five rows are
        // loaded.
        assertEquals(Arrays.asList("山海之间", "长街夜话", "雾城往事", "北岸来信", "纽约深夜"), await(() -> titles(hot, 5)));
        activity.viewpager.setCurrentItem(1);
        assertEquals(Arrays.asList("纽约深夜", "硅谷往事", "荒野公路"), await(() -> titles(fragment(activity, 1), 3)));

        // Adapter position 1 holds the first data row (山海之间), so one row sits ahead of the data.
        hot.mRecycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchCmsListActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("山海之间", search.getStringExtra(SearchCmsListActivity.EXTRA_SEARCH_KEYWORD));
        // A press held past the long-press timeout opens the browser alone, without the tap's search.
        View item = hot.mRecycler.findViewHolderForAdapterPosition(1).itemView;
        // Both events share this down time so the view treats them as one gesture.
        long down = SystemClock.uptimeMillis();
        item.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Advancing the clock past the timeout, with 200 ms to spare, lets the long-press callback
        // posted on ACTION_DOWN run before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        item.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(host + "/douban/subject?id=2001", browser.getStringExtra("EXTRA_URL"));
        // Nothing else was started, so the release did not also fire the tap.
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.viewpager.setCurrentItem(4);
        DoubanIndexBindFragment japanese = fragment(activity, 4);
        // The first page of this tag is 21 rows. Scrolling to the end loads two more, making 23.
        List<String> first = await(() -> titles(japanese, 21));
        assertEquals("樱花坂的午后", first.get(0));
        assertEquals(Arrays.asList("雨宿", "青梅竹马"), await(() -> {
            // The scroll repeats on every poll because the next page may arrive after an earlier
            // scroll.
            japanese.mRecycler.scrollToPosition(japanese.getAdapter().getItemCount() - 1);
            return titles(japanese, 23);
        }).subList(21, 23));
        // Back to the top so the row holding the radio group is laid out and can be found.
        japanese.mRecycler.scrollToPosition(0);

        ((RadioGroup) await(() -> japanese.mRecycler.findViewById(R.id.radioGroup))).check(R.id.radioHeadGold);
        // The result must be a 21-row list that differs from the first page. That is a reload from
        // page one after the sort, not the 23-row appended list.
        List<String> ranked = await(() -> titles(japanese, 21) != null && !titles(japanese, 21).equals(first) ? titles(japanese, 21) : null);
        assertEquals(Arrays.asList("雨宿", "钟表匠", "白川乡之冬"), ranked.subList(0, 3));
    }

    @Test
    public void theTypeFilterListsTheVideosOfItsTag() throws Exception {
        Intent intent = new Intent().putExtra("EXTRA_TAG", "经典");
        IndexTypeFilterActivity activity = Robolectric.buildActivity(IndexTypeFilterActivity.class, intent).setup().get();
        IndexTypeFragment fragment = (IndexTypeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame);
        assertEquals(Arrays.asList("海上灯塔", "山海奇缘", "月下孤舟", "雪国来客"), await(() -> {
            List<String> titles = new ArrayList<>();
            for (Object item : fragment.getAdapter().getData()) {
                titles.add(((DoubanSubjectsBeen.SubjectsBean) item).getTitle());
            }
            return titles.size() == 4 ? titles : null;
        }));
        // Runs pending layout so the first child has its position before it is checked against the
        // action bar.
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.assertBelowActionBar(activity, fragment.mRecycler.getChildAt(0));
    }

    private static DoubanIndexBindFragment fragment(DoubanTVActivity activity, int tab) {
        return (DoubanIndexBindFragment) ((BaseViewPagerAdapter) activity.viewpager.getAdapter()).getItem(tab);
    }

    /**
     * The titles listed, once there are count of them; else null.
     */
    private static List<String> titles(DoubanIndexBindFragment fragment, int count) {
        // The count must match exactly. Fewer or more rows give null, so await keeps polling until
        // the page size is right.
        List<String> titles = new ArrayList<>();
        for (Object item : fragment.getAdapter().getData()) {
            titles.add(((DoubanSubjectsBeen.SubjectsBean) item).getTitle());
        }
        return titles.size() == count ? titles : null;
    }
}
