/*
 * Shows a bottom sheet that summarises one video: its poster, title, an indented introduction and
 * its info lines, with a cancel control that closes the sheet. The views are looked up in onCreate
 * from the layout that getImplLayoutId names, and they are filled from the video object passed to
 * the constructor.
 */
package com.movie.heaven.ui.detail_player.js_dyld.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.movie.heaven.R;
import com.movie.heaven.been.plugin_js.PluginJsVideoBeen;

import com.movie.heaven.util.ImageLoader;

public class DetailSummaryDialog extends BottomPopupView implements View.OnClickListener {
    public TextView tvIntro,tvInfo;
    public ImageView ivVideoPic;
    public TextView tvVideoName,tvCancel;
    /**
     * Source of every value shown. It must be non-null by the time onCreate runs, because onCreate
     * reads it without a check.
     */
    private PluginJsVideoBeen videoBean;

    public DetailSummaryDialog(@NonNull Context context,PluginJsVideoBeen videoBean) {
        super(context);
        this.videoBean=videoBean;
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.cancel){
            dismiss();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        tvIntro = findViewById(R.id.tvJianjie);
        ivVideoPic = findViewById(R.id.mImgVideoPic);
        tvVideoName = findViewById(R.id.tvName);
        tvInfo = findViewById(R.id.tvInfo);
        tvCancel = findViewById(R.id.cancel);
        tvCancel.setOnClickListener(this);

        tvIntro.setText("   "+videoBean.getInfo());
        ImageLoader.loadWithPlaceholder(getContext(),videoBean.getImgUrl(),ivVideoPic,R.color.color_transparent);
        tvVideoName.setText(videoBean.getVideoTitle());
        // Lines containing 评论, 介绍 or 标签 are skipped, and each other line is appended after a
        // newline. On an empty view, data "A", "标签x", "B" gives newline, A, newline, B.
        for (String data:videoBean.getData()){
            if (!data.contains("评论")&&!data.contains("介绍")&&!data.contains("标签"))
                tvInfo.setText(tvInfo.getText()+"\n"+data);
        }
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_detail_summary;
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    @Override
    public void onShow() {
        super.onShow();
    }
}
