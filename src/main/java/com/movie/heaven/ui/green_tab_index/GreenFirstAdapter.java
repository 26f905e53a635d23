/*
 * Binds a mixed list for the green index grid: each item's type number picks a layout, and convert
 * fills that layout's views from the item. Title rows (type 3) show one tag string. Subject cells
 * (type 4) load a cover image, show the title and turn the rate text into a star mark and a score.
 * Type 0 items get the banner layout, and convert sets no data on it.
 */
package com.movie.heaven.ui.green_tab_index;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.movie.heaven.R;
import com.movie.heaven.been.douban.DoubanSubjectsBeen;
import com.movie.heaven.been.green.first_fragment.GreenFirstTitleBeen;
import com.movie.heaven.widget.starbar.StarBar;

import com.movie.heaven.util.ImageLoader;
import com.movie.heaven.util.StringUtil;

import java.util.List;

public class GreenFirstAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {


    public GreenFirstAdapter(List<MultiItemEntity> data) {
        super(data);
        // These type keys must match the values that items return from getItemType and the cases
        // used by the fragment's span lookup and click handlers.
        addItemType(0,R.layout.item_green_first_ad_banner);
        addItemType(3, R.layout.green_first_fragment_item_index_title);
        addItemType(4, R.layout.green_first_fragment_item_index_content);
    }

    @Override
    public void convert(BaseViewHolder holder, MultiItemEntity item) {
        switch (item.getItemType()) {
            case 3:
                // The instanceof checks mean an item whose type number does not match its class is
                // left unbound instead of failing on a cast.
                if (item instanceof GreenFirstTitleBeen) {
                    GreenFirstTitleBeen titleBeen = (GreenFirstTitleBeen) item;
                    holder.setText(R.id.tv_tag, titleBeen.getTag());
                }
                break;
            case 4:
                if (item instanceof DoubanSubjectsBeen.SubjectsBean) {
                    DoubanSubjectsBeen.SubjectsBean dataBean = (DoubanSubjectsBeen.SubjectsBean) item;
                    ImageLoader.load(mContext, dataBean.getCover(), (ImageView) holder.getView(R.id.img_content));
                    holder.setText(R.id.tv_content_title, dataBean.getTitle());
                    StarBar starBar = holder.getView(R.id.startBar);
                    String rate = dataBean.getRate();
                    // An empty rate hides the stars and shows a fixed no-score text in place of a
                    // number.
                    if (StringUtil.isEmpty(rate)) {
                        starBar.setVisibility(View.GONE);
                        holder.setText(R.id.tv_socre, "暂无评分");
                    } else {
                        starBar.setVisibility(View.VISIBLE);
                        // The rate text is parsed as a float and halved for the star bar, so "8.4"
                        // gives a mark of 4.2. Text that is not a number throws from
                        // Float.valueOf.
                        starBar.setStarMark(Float.valueOf(rate) / 2);
                        holder.setText(R.id.tv_socre, dataBean.getRate());
                    }
                }
                break;
        }
    }


}
