/*
 * Shows the category browsing fragment for the one tag passed to invoke. initView wraps the tag
 * from the intent in a single-item list and places an IndexTypeFragment built from it in
 * R.id.frame. The status bar is white with dark icons, and swipe-back is turned off.
 */
package com.movie.heaven.ui.index_type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.movie.heaven.R;
import com.movie.heaven.base.mvp.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页分类筛选
 */
public class IndexTypeFilterActivity extends BaseActivity {

    private static final String EXTRA_TAG = "EXTRA_TAG";

    public static void invoke(Context context, String tag) {
        Intent intent = new Intent(context, IndexTypeFilterActivity.class);
        intent.putExtra(EXTRA_TAG, tag);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_type_filter;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        List<String> allTypeTagList=new ArrayList<>();
        // If the activity was started without the extra, the list holds one null entry rather than
        // being empty.
        allTypeTagList.add(getIntent().getStringExtra(EXTRA_TAG));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame,IndexTypeFragment.newInstance(allTypeTagList,true,0,0));
        transaction.commit();
    }

    @Override
    public void setStatusBar() {
        // fitsSystemWindows keeps the layout clear of the status bar.
        ImmersionBar.with(this).statusBarColor(R.color.color_white).statusBarDarkFont(true).fitsSystemWindows(true)
                .supportActionBar(getSupportActionBar() != null).init();
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

}
