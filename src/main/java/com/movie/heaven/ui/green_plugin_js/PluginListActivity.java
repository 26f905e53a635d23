/*
 * Opens a screen that places a PluginCmsListFragment into the fl_root container of
 * activity_plugin_list, replacing whatever fragment is there.
 */
package com.movie.heaven.ui.green_plugin_js;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.movie.heaven.R;
import com.movie.heaven.base.mvp.BaseActivity;
import com.movie.heaven.ui.green_plugin_cms.PluginCmsListFragment;

public class PluginListActivity extends BaseActivity {

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_root, PluginCmsListFragment.newInstance())
                .commit();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_plugin_list;
    }

}
