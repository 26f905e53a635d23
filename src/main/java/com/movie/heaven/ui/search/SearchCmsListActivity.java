/*
 * Hosts search results for one keyword: the launch intent supplies the keyword, an initiative flag
 * and a starting tab, which initFragment hands to a SearchTabLayoutFragment placed in the frame
 * container. A single SearchFragmentDialog, opened from the keyword field or the search icon,
 * returns new keywords. Each non-empty keyword updates the shown text and is pushed into the tab
 * fragment, whose child lists refresh. initView must run initExtra before initFragment, since the
 * fragment is built from the extracted values.
 */
package com.movie.heaven.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.movie.heaven.R;
import com.movie.heaven.base.mvp.BaseActivity;
import com.movie.heaven.widget.search.SearchFragmentDialog;
import com.movie.heaven.widget.search.custom.IOnSearchClickListener;

import com.movie.heaven.util.StringUtil;

public class SearchCmsListActivity extends BaseActivity {
    public static final String TAG = "SearchCmsListActivity";


    public static final String EXTRA_SEARCH_KEYWORD = "EXTRA_SEARCH_KEYWORD";
    public static final String EXTRA_SEARCH_INITIATIVE = "EXTRA_SEARCH_INITIATIVE";
    public static final String EXTRA_TAB_POSTION = "EXTRA_TAB_POSTION";
    @BindView(R.id.et_keyword)
    public TextView et_keyword;
    private String keyword;
    private boolean initiative;
    private int tabPosition;
    private SearchTabLayoutFragment tabLayoutFragment;
    /**
     * Created once with the activity and reused for every open, so the listener set in
     * initListener stays attached.
     */
    private SearchFragmentDialog searchDialog=SearchFragmentDialog.newInstance();

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_cms_list;
    }

    private void initExtra() {
        Intent intent = getIntent();
        keyword = intent.getStringExtra(EXTRA_SEARCH_KEYWORD);
        // Missing extras fall back to initiative true and tab 0.
        initiative = intent.getBooleanExtra(EXTRA_SEARCH_INITIATIVE, true);
        tabPosition = intent.getIntExtra(EXTRA_TAB_POSTION, 0);

        et_keyword.setText(keyword);
    }
    private void initListener(){
        et_keyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the dialog with the current keyword, which the search callback keeps up to
                // date.
                searchDialog.show(getSupportFragmentManager(),1,keyword);

            }
        });
        searchDialog.setOnSearchClickListener(new IOnSearchClickListener() {
            @Override
            public void OnSearchClick(String keyword) {
                // Blank results are ignored, leaving the current search in place.
                if (StringUtil.isEmpty(keyword)){
                    return;
                }
                SearchCmsListActivity.this.keyword=keyword;
                // Set directly as well as through updateKeyword, because updateKeyword only
                // forwards to the child fragments and never stores the value in the tab fragment
                // itself.
                tabLayoutFragment.keyword=SearchCmsListActivity.this.keyword;
                SearchCmsListActivity.this.et_keyword.setText(SearchCmsListActivity.this.keyword);
                tabLayoutFragment.updateKeyword(SearchCmsListActivity.this.keyword);

            }
        });
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        initExtra();
        initFragment();
        initListener();
    }

    public static void invoke(Context context, String keyword, boolean initiative) {
        invoke(context, keyword, initiative, 0);
    }

    public static void invoke(Context context, String keyword, boolean initiative, int tabPosition) {
        Intent intent = new Intent(context, SearchCmsListActivity.class);
        // The keyword must be non-null, since it is trimmed here; the three-argument overload
        // passes tab 0.
        intent.putExtra(EXTRA_SEARCH_KEYWORD, keyword.trim());
        intent.putExtra(EXTRA_SEARCH_INITIATIVE, initiative);
        intent.putExtra(EXTRA_TAB_POSTION, tabPosition);
        context.startActivity(intent);
    }

    private void initFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        tabLayoutFragment=SearchTabLayoutFragment.newInstance(keyword, initiative, tabPosition);
        // replace swaps out whatever fragment already sits in the frame container.
        transaction.replace(R.id.frame, tabLayoutFragment);


        transaction.commit();
    }
    @OnClick({R.id.iv_search_back,R.id.iv_search_search})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_search_back:
                finish();
                break;
            case R.id.iv_search_search:
                searchDialog.show(getSupportFragmentManager(),1);
                break;
        }
    }
}
