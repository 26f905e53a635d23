/*
 * Bottom sheet that lists one group's episodes in a grid. Tapping an episode opens
 * ChoicePlayerDialog. The chosen option is reported back to the host detail activity for history,
 * and the built-in player option also starts GSYPlayerActivity. Which invoke overload runs, with a
 * link or with a plugin key and video id, follows from which constructor built the sheet.
 */
package com.movie.heaven.ui.detail_player.utils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.movie.heaven.R;
import com.movie.heaven.adapter.detail_green_player.DetailPlayerAllDialogAdapter;
import com.movie.heaven.base.page.widget.MyGridLayoutManager;
import com.movie.heaven.been.ChoicePlayerBean;
import com.movie.heaven.been.detail_js.player.PlayerGroupBeen;
import com.movie.heaven.been.detail_js.player.PlayerItemBean;
import com.movie.heaven.ui.detail_player.cms_green.DeatilCmsGreenPlayerActivity;
import com.movie.heaven.ui.detail_player.js_green.DetailJsGreenPlayerActivity;

import com.movie.heaven.util.ToastUtil;

import java.util.List;

public class PlayersAllDialog extends BottomPopupView {

    public TextView titleView;
    public RecyclerView recyclerView;

    private Activity activity;
    /**
     * Set to 1 by the CMS constructor, otherwise left at 0.
     */
    private int dialogType = 0;
    private int pluginType;
    private String pluginKey;
    private String videoId;
    private String link;
    private String title;
    /**
     * Position in groups of the group this sheet shows; it must be in range, because onCreate
     * calls groups.get(groupIndex).
     */
    private int groupIndex;
    private List<PlayerGroupBeen> groups;

    /**
     * Constructor for DetailJsGreenPlayerActivity hosts: it keeps the link, so pluginKey and
     * videoId stay null.
     */
    public PlayersAllDialog(@NonNull DetailJsGreenPlayerActivity activity, String link, int pluginType, String title, int groupIndex, List<PlayerGroupBeen> groups) {
        super(activity);
        this.link = link;
        this.activity = activity;
        this.pluginType = pluginType;
        this.title = title;
        this.groupIndex = groupIndex;
        this.groups = groups;
    }

    /**
     * Constructor for DeatilCmsGreenPlayerActivity hosts: it keeps pluginKey and videoId, and link
     * stays null.
     */
    public PlayersAllDialog(@NonNull DeatilCmsGreenPlayerActivity activity, String pluginKey, String videoId, int pluginType, String title, int groupIndex, List<PlayerGroupBeen> groups) {
        super(activity);
        dialogType = 1;
        this.pluginKey = pluginKey;
        this.videoId = videoId;
        this.activity = activity;
        this.pluginType = pluginType;
        this.title = title;
        this.groupIndex = groupIndex;
        this.groups = groups;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.green_dialog_layout_bottom_player;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        titleView = findViewById(R.id.tvTitle);
        PlayerGroupBeen playerGroupBeen = groups.get(groupIndex);
        titleView.setText(playerGroupBeen.getGroupTitle());
        recyclerView = findViewById(R.id.recycler);
        // Three episodes per row.
        MyGridLayoutManager myGridLayoutManager = new MyGridLayoutManager(getContext(), 3);
        myGridLayoutManager.setSmoothScrollbarEnabled(true);
        myGridLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(myGridLayoutManager);

        BaseQuickAdapter<PlayerItemBean, BaseViewHolder> mAdapter = new DetailPlayerAllDialogAdapter(playerGroupBeen.getList());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PlayerItemBean playerItemBean = (PlayerItemBean) adapter.getItem(position);

                // The bean carries the plugin type, series title, episode title and URL, and the
                // full group list is passed along as well.
                ChoicePlayerDialog choicePlayerDialog = new ChoicePlayerDialog(activity,
                        new ChoicePlayerBean(pluginType, title, playerItemBean.getTitle(), playerItemBean.getPlayUrl()),
                        groups);
                choicePlayerDialog.setListener(new ChoicePlayerDialog.OnChoiceListener() {
                    @Override
                    public void onOptionSelected(String which) {
                        // The host's type picks the invoke overload. Only the built-in player
                        // option opens a player here; other options only reach the history step
                        // below.
                        if (activity instanceof DetailJsGreenPlayerActivity){
                            if (which.equals("内置播放器")) {
                                GSYPlayerActivity.invoke(activity, link, playerItemBean.getPlayUrl(), title, groups);
                            }
                        }else if (activity instanceof DeatilCmsGreenPlayerActivity){
                            if (which.equals("内置播放器")) {
                                GSYPlayerActivity.invoke(activity, pluginKey, videoId, playerItemBean.getPlayUrl(), title, groups);
                            }
                        }

                        // History is written for every option, with group title, episode title and
                        // the chosen option. A host of any other type only gets a toast.
                        if (activity instanceof DetailJsGreenPlayerActivity) {
                            ((DetailJsGreenPlayerActivity) (activity)).addHistory(playerGroupBeen.getGroupTitle(), playerItemBean.getTitle(), which);
                        } else if (activity instanceof DeatilCmsGreenPlayerActivity) {
                            ((DeatilCmsGreenPlayerActivity) (activity)).addHistory(playerGroupBeen.getGroupTitle(), playerItemBean.getTitle(), which);
                        }else{
                            ToastUtil.show("error");
                        }
                    }
                });
                new XPopup.Builder(activity)
                        .asCustom(choicePlayerDialog).show();
                // Marks the episode as clicked as soon as the choice dialog opens, before any
                // option is picked, and redraws only that cell.
                playerItemBean.setClick(true);
                adapter.notifyItemChanged(position);
            }
        });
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
