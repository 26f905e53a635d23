/*
 * Binds each Douban subject to a grid card: cover image, title, a star bar derived from the text
 * rating, the raw rating text and the new-item tag's visibility. The list comes in through the
 * constructor, and the base adapter calls convert for each row it shows, reusing holders.
 */
package com.movie.heaven.ui.douban_activity;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.movie.heaven.R;
import com.movie.heaven.been.douban.DoubanSubjectsBeen;
import com.movie.heaven.widget.starbar.StarBar;

import com.movie.heaven.util.ImageLoader;
import com.movie.heaven.util.StringUtil;

import java.util.List;

public class DoubanBindAdapter extends BaseQuickAdapter<DoubanSubjectsBeen.SubjectsBean, BaseViewHolder> {


    public DoubanBindAdapter(@Nullable List<DoubanSubjectsBeen.SubjectsBean> data) {
        super(R.layout.item_douban_index_content,data);
    }

    @Override
    public void convert(BaseViewHolder helper, DoubanSubjectsBeen.SubjectsBean item) {
        ImageView imgContent=helper.getView(R.id.img_content);
        ImageLoader.load(mContext,item.getCover(),imgContent);
        helper.setText(R.id.tv_content_title,item.getTitle());
        StarBar starBar=helper.getView(R.id.startBar);

        String rate=item.getRate();
        // A rate that is empty or does not parse shows no stars, not a recycled holder's mark.
        starBar.setStarMark(0);
        try{
            if(!StringUtil.isEmpty(rate)){
                //0-10 分成0-5星
               starBar.setStarMark(Float.parseFloat(rate)/2);
            }
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        helper.setText(R.id.tv_socre,String.valueOf(rate));
        // Both branches set visibility explicitly because a recycled holder may still show the tag
        // from its previous item.
        if(item.isIs_new()){
            helper.setVisible(R.id.tv_movie_new,true);
        }else {
            helper.setVisible(R.id.tv_movie_new,false);
        }

    }
}
