/*
 * Fills a mixed search-result list. Rows of type 99 are title rows; types 1 and 2 are video rows.
 * Layouts are chosen at construction according to green mode. convert switches on the item type,
 * casts only when the item has the matching class, and sets the row's text. Video titles are
 * highlighted with the characters of the keyword stored by setKeyword, and a clicked item is shown
 * in a different colour. setKeyword must be called with a non-null value before any video row
 * binds, because getKeyword().split is called on it.
 */
package com.movie.heaven.ui.search.js_search;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.movie.heaven.R;
import com.movie.heaven.been.plugin_js.PluginJsSearchVideoBeen;
import com.movie.heaven.been.search.SearchJsTitleBeen;

import com.movie.heaven.store.AppConfigManager;
import com.movie.heaven.util.HighlightUtils;
import com.movie.heaven.util.StringUtil;

import java.util.List;

public class SearchJsListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * 99 keeps title rows apart from the content types 1 and 2 registered below.
     */
    public static final int TYPE_TITLE = 99;
    private String keyword;

    public SearchJsListAdapter(List<MultiItemEntity> data) {
        super(data);
        // Layouts are fixed once here. A later change to green mode does not alter them for this
        // adapter.
        addItemType(TYPE_TITLE, AppConfigManager.isGreenMode() ? R.layout.item_search_green_list_title : R.layout.item_search_dyld_list_title);
        addItemType(1, R.layout.item_search_green_list_content);
        // Type 1 always uses the green content layout. Type 2 uses it only in green mode, and
        // otherwise uses the detail layout.
        addItemType(2, AppConfigManager.isGreenMode() ? R.layout.item_search_green_list_content : R.layout.item_search_dyld_list_content_detail);
    }

    @Override
    public void convert(BaseViewHolder holder, MultiItemEntity item) {
        int type = item.getItemType();
        switch (type) {
            case TYPE_TITLE:
                if (item instanceof SearchJsTitleBeen) {
                    SearchJsTitleBeen titleBeen = (SearchJsTitleBeen) item;
                    TextView tv_title = holder.getView(R.id.tv_title);
                    if (AppConfigManager.isGreenMode()) {
                        // Example: title "A", sum 5, page 2 gives "A 5 第2页 ". With total 3 the
                        // next branch makes this "A 5 第2页 共3页".
                        String title = titleBeen.getTitle() + " " + titleBeen.getSum() + " 第" + titleBeen.getPage() + "页 ";
                        // When the title is empty, the total is left off. Both branches set the
                        // text.
                        if (!StringUtil.isEmpty(titleBeen.getTitle())) {
                            title = title + "共" + titleBeen.getTotal() + "页";
                            tv_title.setText(title);
                        }else tv_title.setText(title);
                    } else {
                        // Outside green mode only the bare title is shown.
                        tv_title.setText(titleBeen.getTitle());
                    }
                }
                break;
            case 1:
                if (item instanceof PluginJsSearchVideoBeen) {
                    PluginJsSearchVideoBeen searchVideoBeen = (PluginJsSearchVideoBeen) item;
                    TextView tv_content_title = holder.getView(R.id.tv_content_title);
                    if (AppConfigManager.isGreenMode()) {
                        String title = searchVideoBeen.getTitle();
                        // A non-empty subtitle is appended after one space.
                        if (!StringUtil.isEmpty(searchVideoBeen.getSubtitle()))
                            title += " " + searchVideoBeen.getSubtitle();

                        try {
                            // split("") breaks the keyword into single characters, so each
                            // character is highlighted on its own; for example, "ab" gives "a" and
                            // "b". If any call in this block throws, the exception is printed and
                            // the remaining fields in the block are not set for this row.
                            tv_content_title.setText(HighlightUtils.highlight(title, getKeyword().split("")));
                            holder.setText(R.id.tv_type, searchVideoBeen.getType());
                            holder.setText(R.id.tv_host, StringUtil.getHost(searchVideoBeen.getUrl()).toString());
                            holder.setText(R.id.tv_time, searchVideoBeen.getTime());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        String title = searchVideoBeen.getTitle();
                        if (!StringUtil.isEmpty(searchVideoBeen.getSubtitle()))
                            title += " " + searchVideoBeen.getSubtitle();
                        try {
                            tv_content_title.setText(HighlightUtils.highlight(title, getKeyword().split("")));
                            holder.setText(R.id.tv_type, searchVideoBeen.getType());
                            holder.setText(R.id.tv_host, StringUtil.getHost(searchVideoBeen.getUrl()).toString());
                            holder.setText(R.id.tv_time, searchVideoBeen.getTime());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Both branches set a colour, so a reused row never keeps the colour from an
                    // earlier item.
                    if (searchVideoBeen.isClick()) {
                        tv_content_title.setTextColor(mContext.getResources().getColor(R.color.color_background_c6));
                    } else
                        tv_content_title.setTextColor(mContext.getResources().getColor(R.color.app_text_424242));
                }
                break;
            case 2:
                if (item instanceof PluginJsSearchVideoBeen) {
                    PluginJsSearchVideoBeen searchVideoBeen = (PluginJsSearchVideoBeen) item;
                    TextView tv_content_title = holder.getView(R.id.tv_content_title);
                    if (AppConfigManager.isGreenMode()) {
                        String title = searchVideoBeen.getTitle();
                        if (!StringUtil.isEmpty(searchVideoBeen.getSubtitle()))
                            title += " " + searchVideoBeen.getSubtitle();
                        try {
                            tv_content_title.setText(HighlightUtils.highlight(title, getKeyword().split("")));
                            holder.setText(R.id.tv_type, searchVideoBeen.getType());
                            holder.setText(R.id.tv_host, StringUtil.getHost(searchVideoBeen.getUrl()).toString());
                            holder.setText(R.id.tv_time, searchVideoBeen.getTime());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        String title = searchVideoBeen.getTitle();
                        if (!StringUtil.isEmpty(searchVideoBeen.getSubtitle()))
                            title += " " + searchVideoBeen.getSubtitle();

                        // This branch has no try, so an exception here leaves convert. It also
                        // sets no tv_host, since only type, time and title are filled for the
                        // detail layout.
                        tv_content_title.setText(HighlightUtils.highlight(title, getKeyword().split("")));
                        holder.setText(R.id.tv_type, searchVideoBeen.getType());
                        holder.setText(R.id.tv_time, searchVideoBeen.getTime());
                    }
                    if (searchVideoBeen.isClick()) {
                        tv_content_title.setTextColor(mContext.getResources().getColor(R.color.color_background_c6));
                    } else
                        tv_content_title.setTextColor(mContext.getResources().getColor(R.color.app_text_424242));
                }
                break;
            default:
                break;
        }
    }

    public String getKeyword() {
        return keyword;
    }

    /**
     * Rows already bound keep their old highlight until they are bound again.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
