package com.movie.heaven.ui.other.setting;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.movie.heaven.R;
import com.movie.heaven.base.mvp.BaseActivity;

/**
 * The settings screen (SettingFragment under the title bar).
 */
public class SettingActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.setting_title);
        // This relies on the activity's theme giving it an action bar. Otherwise
        // getSupportActionBar() is null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // After recreation, the fragment manager restores the fragment. Replacing it again would
        // drop the restored one for a new instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.setting_container, SettingFragment.newInstance()).commit();
        }
    }
}
