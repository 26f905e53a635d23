package com.movie.heaven.ui.other.plugin_cms;

import android.os.Looper;
import android.widget.Switch;
import android.widget.TextView;

import com.movie.heaven.R;
import com.movie.heaven.app.MyApp;
import com.movie.heaven.been.plugin_cms.jx.PluginJxBean;
import com.movie.heaven.been.plugin_cms.mx.PluginMxBean;
import com.movie.heaven.util.db.PluginRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.movie.heaven.ui.main.StartTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PluginCmsConfigActivityTest {

    @Test
    public void aSwitchClosesAnEngineForTheSearchAndTheMenuOpensAll() throws Exception {
        // Two MX engines and one JX engine. The list shows a header row before each kind's
        // engines.
        for (String key : new String[]{"mx_a", "mx_b"}) {
            PluginMxBean mx = new PluginMxBean();
            mx.setKey(key);
            mx.setName("引擎" + key);
            MyApp.getDaoSession().getPluginMxBeanDao().insert(mx);
        }
        PluginJxBean jx = new PluginJxBean();
        jx.setKey("jx_a");
        jx.setName("解析引擎");
        MyApp.getDaoSession().getPluginJxBeanDao().insert(jx);
        PluginCmsConfigActivity activity = Robolectric.buildActivity(PluginCmsConfigActivity.class).setup().get();
        assertEquals("影视引擎管理", activity.toolbar.getTitle().toString());
        // Waits until all five rows are laid out as children, so child indexes below match the
        // rows.
        assertEquals(Arrays.asList("MX引擎", "引擎mx_a", "引擎mx_b", "JX引擎", "解析引擎"), await(() -> {
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < activity.mRecycler.getChildCount(); i++) {
                titles.add(((TextView) activity.mRecycler.getChildAt(i).findViewById(R.id.title)).getText().toString());
            }
            return titles.size() == 5 ? titles : null;
        }));

        // Child 2 is the second MX row (0 is the MX header, 1 is mx_a), so this closes mx_b.
        activity.mRecycler.getChildAt(2).performClick();
        assertFalse(((Switch) activity.mRecycler.getChildAt(2).findViewById(R.id.mSwitch)).isChecked());
        assertEquals("已关闭", ((TextView) activity.mRecycler.getChildAt(2).findViewById(R.id.summary)).getText().toString());
        // The search now asks only the open engine.
        assertEquals(Arrays.asList("mx_a"), searched());
        // Drawn again, the row keeps the engine closed.
        activity.mRecycler.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((Switch) activity.mRecycler.getChildAt(2).findViewById(R.id.mSwitch)).isChecked());
        assertEquals(Arrays.asList("mx_a"), searched());

        // The menu action opens every engine again. The switch catches up only after a redraw,
        // hence the wait.
        activity.toolbar.getMenu().performIdentifierAction(R.id.menu_plugin, 0);
        assertEquals(2, PluginRepository.getMxPlugins(true, false).size());
        // await keeps waiting on null, so an unchecked switch is mapped to null.
        assertTrue(await(() -> ((Switch) activity.mRecycler.getChildAt(2).findViewById(R.id.mSwitch)).isChecked() ? true : null));
    }

    /**
     * The keys of the MX engines that the search asks.
     */
    private static List<String> searched() {
        List<String> searched = new ArrayList<>();
        for (PluginMxBean mx : PluginRepository.getMxPlugins(true, false)) {
            searched.add(mx.getKey());
        }
        return searched;
    }
}
