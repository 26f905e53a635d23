package com.movie.heaven.been;

import com.movie.heaven.been.greendao.DaoMaster;
import com.movie.heaven.been.greendao.DaoSession;
import com.movie.heaven.been.plugin_cms.PluginCmsCloseBean;
import com.movie.heaven.been.plugin_cms.PluginCmsCloseBeanDao;
import com.movie.heaven.been.plugin_cms.jx.PluginJxBean;
import com.movie.heaven.been.plugin_cms.jx.PluginJxBeanDao;
import com.movie.heaven.been.plugin_cms.mx.PluginMxBean;
import com.movie.heaven.been.plugin_cms.mx.PluginMxBeanDao;
import com.movie.heaven.been.plugin_cms.rx.PluginRxBean;
import com.movie.heaven.been.plugin_cms.rx.PluginRxBeanDao;
import com.movie.heaven.been.plugin_js.PlugInDBBeen;
import com.movie.heaven.been.plugin_js.PlugInDBBeenDao;

import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Each plugin table stores a row through DaoSession and reads it back, converted fields included,
 * found by a query on the table's key column. The session has no identity scope, so every read
 * comes from SQLite.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginTablesTest {

    private DaoSession session;

    @Before
    public void open() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "plugins.db");
        // Without an identity scope, greenDAO reads every row back from SQLite instead of
        // returning the cached inserted object. That way the field converters run on each read.
        session = new DaoMaster(helper.getWritableDb()).newSession(IdentityScopeType.None);
    }

    @Test
    public void mxPluginKeepsItsFlagsAndANullListStaysNull() {
        PluginMxBean.FlagsBean flag = new PluginMxBean.FlagsBean();
        flag.setKey("m3u8");
        flag.setName("line 1");
        flag.setSplit("#");
        flag.setType("0");
        // A value full of URL characters, so the round trip must keep it byte for byte.
        flag.setHeader("http://127.0.0.1/p?u=");
        PluginMxBeanDao dao = session.getPluginMxBeanDao();
        // A null id lets SQLite assign the row key.
        dao.insert(new PluginMxBean(null, true, "mx1", "MX one", "http://127.0.0.1/s", "http://127.0.0.1/d?id={id}",
                Collections.singletonList(flag)));
        // A row whose URLs and flag list are null. The converter must give null back, not an empty
        // list.
        dao.insert(new PluginMxBean(null, false, "mx2", "MX two", null, null, null));

        // unique() returns null when nothing matches and throws when more than one row matches.
        // Each key is therefore inserted once.
        PluginMxBean read = dao.queryBuilder().where(PluginMxBeanDao.Properties.Key.eq("mx1")).unique();
        assertTrue(read.getIsClose());
        assertEquals("http://127.0.0.1/d?id={id}", read.getDetailUrl());
        PluginMxBean.FlagsBean readFlag = read.getFlags().get(0);
        assertEquals("m3u8", readFlag.getKey());
        assertEquals("#", readFlag.getSplit());
        assertEquals("http://127.0.0.1/p?u=", readFlag.getHeader());
        assertNull(dao.queryBuilder().where(PluginMxBeanDao.Properties.Key.eq("mx2")).unique().getFlags());
    }

    @Test
    public void jxPluginKeepsSelectorsTagsFlagModelsAndSniffRules() {
        PluginJxBean.SearchSelectorBean search = new PluginJxBean.SearchSelectorBean();
        search.setListSelector("ul.list > li");
        PluginJxBean.SearchSelectorBean.TagSelectorsBean tag = new PluginJxBean.SearchSelectorBean.TagSelectorsBean();
        tag.setKeyName("year");
        tag.setSelector("span.year");
        search.setTagSelectors(Collections.singletonList(tag));
        PluginJxBean.DetailSelectorBean detail = new PluginJxBean.DetailSelectorBean();
        PluginJxBean.DetailSelectorBean.FlagModelsBean model = new PluginJxBean.DetailSelectorBean.FlagModelsBean();
        model.setName("line");
        model.setRulePlayUrl("a@href");
        detail.setFlagModels(Collections.singletonList(model));
        // The second rule holds a comma and a regex group. A list stored by splitting on commas
        // would not come back equal.
        List<String> sniffRules = Arrays.asList(".m3u8", "video/(mp4|flv),x");
        // Arguments are positional; 5 is the score and the later true is needJump, both asserted
        // below.
        session.getPluginJxBeanDao().insert(new PluginJxBean(null, false, "JX", "jx1", 5, "1.0", "utf-8",
                search, detail, true, "http://127.0.0.1/j", "UA/1", sniffRules));

        PluginJxBean read = session.getPluginJxBeanDao().queryBuilder()
                .where(PluginJxBeanDao.Properties.Key.eq("jx1")).unique();
        assertEquals("ul.list > li", read.getSearchSelector().getListSelector());
        assertEquals("span.year", read.getSearchSelector().getTagSelectors().get(0).getSelector());
        assertEquals("a@href", read.getDetailSelector().getFlagModels().get(0).getRulePlayUrl());
        assertEquals(sniffRules, read.getSniffRules());
        assertTrue(read.getNeedJump());
        assertEquals(5, read.getScore());
    }

    @Test
    public void rxPluginKeepsSelectorsTagsAndFlagModels() {
        PluginRxBean.SearchSelectorBean search = new PluginRxBean.SearchSelectorBean();
        search.setSearchUrl("http://127.0.0.1/rx?wd={keyword}");
        PluginRxBean.SearchSelectorBean.TagSelectorsBean tag = new PluginRxBean.SearchSelectorBean.TagSelectorsBean();
        tag.setSelector("em");
        search.setTagSelectors(Collections.singletonList(tag));
        PluginRxBean.DetailSelectorBean detail = new PluginRxBean.DetailSelectorBean();
        PluginRxBean.DetailSelectorBean.FlagModelsBean model = new PluginRxBean.DetailSelectorBean.FlagModelsBean();
        model.setRuleList("div.playlist");
        detail.setFlagModels(Collections.singletonList(model));
        // Positional arguments: the first true is isClose and the later false is needJump.
        session.getPluginRxBeanDao().insert(new PluginRxBean(null, true, "RX", "rx1", 2, "2", "gbk", false, search, detail));

        PluginRxBean read = session.getPluginRxBeanDao().queryBuilder()
                .where(PluginRxBeanDao.Properties.Key.eq("rx1")).unique();
        assertTrue(read.getIsClose());
        assertFalse(read.getNeedJump());
        assertEquals("http://127.0.0.1/rx?wd={keyword}", read.getSearchSelector().getSearchUrl());
        assertEquals("em", read.getSearchSelector().getTagSelectors().get(0).getSelector());
        assertEquals("div.playlist", read.getDetailSelector().getFlagModels().get(0).getRuleList());
    }

    @Test
    public void closeListFindsAnEngineByKindAndKey() {
        PluginCmsCloseBeanDao dao = session.getPluginCmsCloseBeanDao();
        // Two rows share key "k" and differ only in type. The query needs both columns to find
        // exactly one.
        dao.insert(new PluginCmsCloseBean(null, 1, "k"));
        dao.insert(new PluginCmsCloseBean(null, 3, "k"));

        List<PluginCmsCloseBean> rows = dao.queryBuilder().where(PluginCmsCloseBeanDao.Properties.Type.eq(3),
                PluginCmsCloseBeanDao.Properties.Key.eq("k")).list();
        assertEquals(1, rows.size());
        assertEquals(3, rows.get(0).getType());
    }

    @Test
    public void jsPluginIsFoundByHost() {
        // The caller sets the plugin id (7) and version (3); both are read back below.
        session.getPlugInDBBeenDao().insert(new PlugInDBBeen(7, 3, "JS one", "127.0.0.1", "{\"rule\":1}", "UA/2"));

        // Plain JS plugins are looked up by host rather than by key.
        PlugInDBBeen read = session.getPlugInDBBeenDao().queryBuilder()
                .where(PlugInDBBeenDao.Properties.Host.eq("127.0.0.1")).unique();
        assertEquals(7, read.getPluginId());
        assertEquals(3, read.getVersion_code());
        assertEquals("{\"rule\":1}", read.getRule());
        assertEquals("UA/2", read.getUserAgent());
    }
}
