package com.movie.heaven.ui.search.douban;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.movie.heaven.R;
import com.movie.heaven.been.search.SearchDoubanBeen;
import com.movie.heaven.util.ImageLoader;

import java.util.List;

/**
 * A Douban subject row: cover, title, year and kind.
 */
public class SearchDoubanAdapter extends BaseQuickAdapter<SearchDoubanBeen, BaseViewHolder> {

    public SearchDoubanAdapter(@Nullable List<SearchDoubanBeen> data) {
        super(R.layout.item_search_douban, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SearchDoubanBeen item) {
        ImageView cover = helper.getView(R.id.iv_cover);
        ImageLoader.load(mContext, item.getImg(), cover);
        helper.setText(R.id.tv_title, item.getTitle());
        // Any type other than "tv", null included, is shown as a film. For example, year 2010 and
        // type "tv" give "2010 · 剧集".
        helper.setText(R.id.tv_info, item.getYear() + " · " + ("tv".equals(item.getType()) ? "剧集" : "电影"));
    }
}
