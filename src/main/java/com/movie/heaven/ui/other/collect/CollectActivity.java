package com.movie.heaven.ui.other.collect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.movie.heaven.R;
import com.movie.heaven.base.mvp.BaseActivity;
import com.movie.heaven.been.greendao.CollectionDBBeen;
import com.movie.heaven.store.AppConfigManager;
import com.movie.heaven.ui.other.OtherScreens;
import com.movie.heaven.ui.detail_player.cms_dyld.DetailCmsDyldPlayerActivity;
import com.movie.heaven.ui.detail_player.cms_green.DeatilCmsGreenPlayerActivity;
import com.movie.heaven.ui.detail_player.js_dyld.DetailJsDyldPlayerActivity;
import com.movie.heaven.ui.detail_player.js_green.DetailJsGreenPlayerActivity;
import com.movie.heaven.util.StringUtil;
import com.movie.heaven.util.db.CollectionDao;

import java.util.List;

/**
 * My favourites (CollectionDBBeen), newest first; a tap opens the video's detail screen.
 */
public class CollectActivity extends BaseActivity {

    private BaseQuickAdapter<CollectionDBBeen, BaseViewHolder> adapter;

    public static void invoke(Context context) {
        context.startActivity(new Intent(context, CollectActivity.class));
    }

    /**
     * The detail screen of a stored video, by the app's mode: a CMS video by plugin key and video
     * id, a JS plugin video by its link.
     */
    public static void openVideo(Context context, String pluginKey, String videoId, String link, String title) {
        // The plugin key decides the kind. With a key the video is a CMS one and the link is
        // ignored. With neither a key nor a link, the tap opens nothing.
        if (!StringUtil.isEmpty(pluginKey)) {
            if (AppConfigManager.isGreenMode()) {
                DeatilCmsGreenPlayerActivity.invoke(context, 1, pluginKey, videoId, title);
            } else {
                DetailCmsDyldPlayerActivity.invoke(context, 1, pluginKey, videoId, title);
            }
        } else if (!StringUtil.isEmpty(link)) {
            if (AppConfigManager.isGreenMode()) {
                // The green JS screen takes the link alone, without the title.
                DetailJsGreenPlayerActivity.invoke(context, link);
            } else {
                DetailJsDyldPlayerActivity.invoke(context, link, title);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_other_list;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        OtherScreens.setToolbar(this, "我的收藏");

        // Starts empty. onResume fills it.
        adapter = new BaseQuickAdapter<CollectionDBBeen, BaseViewHolder>(R.layout.item_other_row, null) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, CollectionDBBeen item) {
                helper.setText(R.id.tv_title, item.getTitle())
                        .setText(R.id.tv_info, item.getPluginTitle());
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // Read from the field rather than baseAdapter, which is the same adapter.
                CollectionDBBeen item = adapter.getItem(position);
                openVideo(CollectActivity.this, item.getPluginKey(), item.getVideoId(), item.getLink(), item.getTitle());
            }
        });
        OtherScreens.setList(this, adapter);
    }

    /**
     * Reloads on each return, as a detail screen may have removed a favourite.
     */
    @Override
    protected void onResume() {
        super.onResume();
        List<CollectionDBBeen> list = CollectionDao.list();
        adapter.setNewData(list);
        // The empty view follows the fresh list, so removing the last favourite elsewhere shows it
        // on return.
        findViewById(R.id.tv_empty).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
