/*
 * Hosts a settings tab: on setup it swaps a SettingFragment into the R.id.fragment container and
 * registers itself as the click listener of a keyword search dialog built in the constructor.
 * Tapping the search icon opens that dialog. A confirmed keyword opens SearchCmsListActivity,
 * while typed text refreshes the settings list adapter. A sticky event message hides the search
 * icon when its entry at index 8 is non-null.
 */
package com.movie.heaven.ui.index_setting;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.movie.heaven.R;
import com.movie.heaven.base.mvp.BaseFragment;
import com.movie.heaven.been.base.EventMessage;
import com.movie.heaven.ui.other.setting.SettingFragment;
import com.movie.heaven.ui.search.SearchCmsListActivity;
import com.movie.heaven.widget.search.SearchFragmentDialog;
import com.movie.heaven.widget.search.custom.IOnSearchClickListener;

public class IndexSettingFragment extends BaseFragment implements IOnSearchClickListener {

    @BindView(R.id.iv_search)
    public View ivSearch;
    private SettingFragment settingFragment;
    private SearchFragmentDialog searchDialog;

    public IndexSettingFragment() {
        // The dialog is created with the fragment, so it already exists when initView sets its
        // listener and when a click shows it.
        searchDialog = SearchFragmentDialog.newInstance();
    }

    public static IndexSettingFragment newInstance() {
        Bundle args = new Bundle();
        IndexSettingFragment fragment = new IndexSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSearchTextChanged(String text) {
        super.onSearchTextChanged(text);
        // Relies on initView having run, since settingFragment is only assigned there.
        settingFragment.adapter.refresh();
    }

    @Override
    public void OnSearchClick(String key) {
        SearchCmsListActivity.invoke(getContext(), key, true);
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        settingFragment = SettingFragment.newInstance();
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment, settingFragment).commit();
        searchDialog.setOnSearchClickListener(this);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onReceiveStickyEvent(EventMessage event) {
        if(event.getMsgList().get(8)!=null){
            ivSearch.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index_setting;
    }


    @OnClick(R.id.iv_search)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search://搜索

                searchDialog.show(getFragmentManager(), SearchFragmentDialog.TYPE_KEYWORD);
                break;
        }
    }
}
