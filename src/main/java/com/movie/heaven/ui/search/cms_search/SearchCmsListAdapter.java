package com.movie.heaven.ui.search.cms_search;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.movie.heaven.R;
import com.movie.heaven.been.plugin_cms.PluginCmsSearchVideoBeen;
import com.movie.heaven.been.search.SearchJsTitleBeen;
import com.movie.heaven.store.AppConfigManager;
import com.movie.heaven.util.HighlightUtils;
import com.movie.heaven.util.StringUtil;

import java.util.List;

/**
 * The CMS search list: TYPE_TITLE 99 heads each engine's results, types 1 and 2 are result rows
 * (their layout follows the mode). A result's name (and note) shows the keyword's characters
 * highlighted; a result already opened is greyed.
 */
public class SearchCmsListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_TITLE = 99;
    private String keyword;

    public SearchCmsListAdapter(List<MultiItemEntity> data) {
        super(data);
        // Layouts are picked once, here, by the mode. A mode change reaches only adapters built
        // after it.
        addItemType(TYPE_TITLE, AppConfigManager.isGreenMode() ? R.layout.item_search_green_list_title : R.layout.item_search_dyld_list_title);
        // Type 1 always uses the green content row; only type 2 and the title follow the mode.
        addItemType(1, R.layout.item_search_green_list_content);
        addItemType(2, AppConfigManager.isGreenMode() ? R.layout.item_search_green_list_content : R.layout.item_search_dyld_list_content_detail);
    }

    @Override
    public void convert(BaseViewHolder holder, MultiItemEntity item) {
        if (item instanceof SearchJsTitleBeen) {
            SearchJsTitleBeen titleBeen = (SearchJsTitleBeen) item;
            if (AppConfigManager.isGreenMode()) {
                // Green titles carry the counts. For example, title "A", sum 12, page 1 and total
                // 3 give "A 12 第1页 共3页".
                holder.setText(R.id.tv_title, titleBeen.getTitle() + " " + titleBeen.getSum() + " 第" + titleBeen.getPage()
                        + "页 共" + titleBeen.getTotal() + "页");
            } else {
                holder.setText(R.id.tv_title, titleBeen.getTitle());
            }
        } else if (item instanceof PluginCmsSearchVideoBeen) {
            PluginCmsSearchVideoBeen video = (PluginCmsSearchVideoBeen) item;
            String name = video.getName();
            if (!StringUtil.isEmpty(video.getNote())) {
                name += " " + video.getNote();
            }
            TextView tvTitle = holder.getView(R.id.tv_content_title);
            // split("") cuts the keyword into single characters, so each character is highlighted
            // wherever it occurs in the name and note, not only the whole word. With no keyword
            // the text is shown plain.
            tvTitle.setText(StringUtil.isEmpty(keyword) ? name : HighlightUtils.highlight(name, keyword.split("")));
            tvTitle.setTextColor(mContext.getResources().getColor(video.isClick() ? R.color.color_background_c6 : R.color.app_text_424242));
            holder.setText(R.id.tv_type, video.getType());
            holder.setText(R.id.tv_time, video.getLast());
            // Only some row layouts have tv_host; the check skips the host in the others.
            if (holder.getView(R.id.tv_host) != null) {
                holder.setText(R.id.tv_host, video.getPluginName());
            }
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
