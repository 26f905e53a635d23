package com.movie.heaven.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.movie.heaven.R;
import com.movie.heaven.been.ChoiceDialogBeen;

import java.util.List;

/**
 * The tiles of the player chooser: icon over label.
 */
public class ChoiceDialogAdapter extends BaseQuickAdapter<ChoiceDialogBeen, BaseViewHolder> {

    public ChoiceDialogAdapter(@Nullable List<ChoiceDialogBeen> data) {
        super(R.layout.item_choice_dialog, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChoiceDialogBeen item) {
        helper.setText(R.id.tv_title, item.getTitle());
        // getImg must return a drawable resource id.
        helper.setImageResource(R.id.iv_img, item.getImg());
    }
}
