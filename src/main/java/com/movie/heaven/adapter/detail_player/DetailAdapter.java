package com.movie.heaven.adapter.detail_player;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.movie.heaven.R;
import com.movie.heaven.base.page.widget.MyGridLayoutManager;
import com.movie.heaven.base.page.widget.MyLinearLayoutManager;
import com.movie.heaven.been.base.BaseMultiSort;
import com.movie.heaven.been.detail_green_player.DetailIntroBeen;
import com.movie.heaven.been.detail_js.DetailCopyRightBeen;
import com.movie.heaven.been.detail_js.DetailDyldNavBeen;
import com.movie.heaven.been.detail_js.DetailTipBeen;
import com.movie.heaven.been.detail_js.player.PlayerGroupBeen;
import com.movie.heaven.been.detail_js.player.PlayerItemBean;

import com.movie.heaven.been.detail_js.HistoryItem;
import com.movie.heaven.util.ad.AppConfigHolder;
import com.movie.heaven.util.ad.AdManager;
import com.movie.heaven.util.StringUtil;

import java.util.List;

public class DetailAdapter extends BaseMultiItemQuickAdapter<BaseMultiSort, BaseViewHolder> {

    /**
     * 提示
     */
    public static final int TYPE_TIP = 0;
    /**
     * 信息栏
     */
    public static final int TYPE_DYLD_NAV = 1;

    /**
     * 播放组 通用
     */
    public static final int TYPE_PLAYER_GROUP = 2;
    /**
     * 版权声明
     */
    public static final int TYPE_COPY_RIGHT = 3;

    /**
     * 历史
     */
    public static final int TYPE_HISTORY = 4;

    /**
     * 绿色
     */
    public static final int TYPE_GREEN_PLAYER_GROUP = 5;
    /**
     * 绿色-简介
     */
    public static final int TYPE_INTRO = 6;
    /**
     * 绿色-版权声明
     */
    public static final int TYPE_GREEN_COPY_RIGHT = 7;
    /**
     * Receives episode clicks from every nested list. It is null until setPlayerListener is
     * called, and the nested callbacks check for that.
     */
    private PlayerItemListener playerListener;
    /**
     * Data index of the first PlayerGroupBeen, refreshed whenever a player group row is bound, and
     * 0 before then.
     */
    private int playerGroupPosition = 0;

    /**
     * The type numbers returned by the beans' getItemType must match these constants, or the row
     * has no layout.
     */
    public DetailAdapter(List<BaseMultiSort> data) {
        super(data);
        addItemType(TYPE_TIP, R.layout.item_detail_dyld_player_tip);
        addItemType(TYPE_DYLD_NAV, R.layout.item_detail_dyld_nav_ico);
        addItemType(TYPE_PLAYER_GROUP, R.layout.item_detail_dyld_player_recycler);
        addItemType(TYPE_COPY_RIGHT, R.layout.item_detail_dyld_copy_right);
        addItemType(TYPE_HISTORY, R.layout.item_detail_green_history);
        addItemType(TYPE_GREEN_PLAYER_GROUP, R.layout.item_detail_green_player_recycler);
        addItemType(TYPE_INTRO, R.layout.item_detail_green_item_intro);
        addItemType(TYPE_GREEN_COPY_RIGHT, R.layout.item_detail_green_copy_right);
    }

    @Override
    public void convert(BaseViewHolder helper, BaseMultiSort bean) {
        // Each case checks the bean's class as well as its type number, so a mismatched bean binds
        // nothing for that case.
        switch (bean.getItemType()) {
            case TYPE_TIP:
                if (bean instanceof DetailTipBeen) {
                    DetailTipBeen tipBeen = (DetailTipBeen) bean;
                    String tip = tipBeen.getTip();
                    TextView textView = helper.getView(R.id.tvTip);
                    // An empty tip sets the view to GONE rather than blank, so a reused holder
                    // neither keeps old text nor holds space.
                    if (StringUtil.isEmpty(tip)) {
                        textView.setVisibility(View.GONE);
                    } else {
                        // Worked example: "类型：HD" loses "类型" and then the full-width colon to
                        // become "HD", and is shown as "上次看到：HD".
                        tip = tip.replace("类型", "")
                                .replace(":", "")
                                .replace("：", "");
                        tip = "上次看到：" + tip;
                        textView.setText(tip);
                        textView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case TYPE_DYLD_NAV:
                if (bean instanceof DetailDyldNavBeen) {
                    DetailDyldNavBeen itemBeen = (DetailDyldNavBeen) bean;
                    bindDyldNav(helper, itemBeen);
                }
                break;
            case TYPE_PLAYER_GROUP:
                if (bean instanceof PlayerGroupBeen) {
                    PlayerGroupBeen playerGroupBeen = (PlayerGroupBeen) bean;
                    bindPlayerGroup(helper, playerGroupBeen);
                }
                break;
            case TYPE_COPY_RIGHT:
                if (bean instanceof DetailCopyRightBeen) {
                    DetailCopyRightBeen detailCopyRightBeen = (DetailCopyRightBeen) bean;
                    // The notice combines the source's title and host into one text, and the tap
                    // on it is reported as an item-child click.
                    helper.setText(R.id.tv_shengming, "该影片数据由" + detailCopyRightBeen.getHostTitle()
                            + "（" + detailCopyRightBeen.getHost() + "）提供\n" +
                            "本软件仅从该站点采集 不提供存储与参与录制");

                    // 声明
                    helper.addOnClickListener(R.id.tv_shengming);
                }
                break;
            case TYPE_HISTORY:
                if (bean instanceof HistoryItem) {
                    HistoryItem historyItem = (HistoryItem) bean;
                    String tip = historyItem.getLastWatched();
                    TextView textView = helper.getView(R.id.tvHistory);
                    if (StringUtil.isEmpty(tip)) {
                        textView.setVisibility(View.GONE);
                    } else {
                        // The history text also drops "播放": "播放：第3集" becomes "第3集" and is shown as
                        // "上次看到：第3集".
                        tip = tip.replace("播放", "")
                                .replace("类型", "")
                                .replace(":", "")
                                .replace("：", "");
                        tip = "上次看到：" + tip;
                        textView.setText(tip);
                        textView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case TYPE_GREEN_PLAYER_GROUP:
                if (bean instanceof PlayerGroupBeen) {
                    PlayerGroupBeen playerGroupBeen = (PlayerGroupBeen) bean;
                    bindGreenPlayerGroup(helper, playerGroupBeen);
                }
                break;
            case TYPE_INTRO:
                if (bean instanceof DetailIntroBeen) {
                    DetailIntroBeen introBeen = (DetailIntroBeen) bean;

                    // The whole intro block is hidden when the intro is empty, but tv_intro is
                    // still set in either case.
                    View ll_root = helper.getView(R.id.ll_root);
                    if (StringUtil.isEmpty(introBeen.getIntro())) {
                        ll_root.setVisibility(View.GONE);
                    } else {
                        ll_root.setVisibility(View.VISIBLE);
                    }

                    helper.setText(R.id.tv_intro, introBeen.getIntro());
                }
            case TYPE_GREEN_COPY_RIGHT:
                if (bean instanceof DetailCopyRightBeen) {
                    DetailCopyRightBeen detailCopyRightBeen = (DetailCopyRightBeen) bean;
                    helper.setText(R.id.tv_shengming, "该影片数据由" + detailCopyRightBeen.getHostTitle()
                            + "（" + detailCopyRightBeen.getHost() + "）提供\n" +
                            "本软件仅从该站点采集 不提供存储与参与录制");

                    // 广告
                    ViewGroup viewGroup = helper.getView(R.id.ad_banner);
                    // The detail-banner flag from AppConfigHolder's config is passed to AdManager
                    // along with this row's ad_banner container.
                    AdManager.getInstance().loadBanner(mContext, viewGroup, AppConfigHolder.getConfig().isTt_banner_detail());
                }
                break;
        }
    }

    private void bindDyldNav(BaseViewHolder helper, DetailDyldNavBeen itemBeen) {
        helper.setText(R.id.tv_title, itemBeen.getTitle());
        ImageView img = helper.getView(R.id.img_collect);
        TextView tv_collect = helper.getView(R.id.tv_collect);
        // The collect state chooses both the icon and the label, so both must change together when
        // the bean's collect flag changes.
        if (itemBeen.isCollect()) {
            img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.menu_collect_select_icon));
            tv_collect.setText("已收藏");
        } else {
            img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.menu_collect_default_icon));
            tv_collect.setText("收藏");
        }

        // 插件类型为0时显示
        View btn_source_web = helper.getView(R.id.btn_source_web);
        // Because holders are reused, the else branch is needed, or a row bound earlier with
        // plugin type 0 would keep the button visible.
        if (itemBeen.getPluginType() == 0) {
            btn_source_web.setVisibility(View.VISIBLE);
        } else {
            btn_source_web.setVisibility(View.GONE);
        }

        // 添加点击监听
        helper.addOnClickListener(R.id.btn_collect)
                .addOnClickListener(R.id.btn_download)
                .addOnClickListener(R.id.btn_dlan)
                .addOnClickListener(R.id.btn_source_web)
                .addOnClickListener(R.id.btn_share)
                .addOnClickListener(R.id.tv_jianjie);
        // A long press on the title goes to the base adapter's item-child long-click listener.
        helper.addOnLongClickListener(R.id.tv_title);

        // 广告
        FrameLayout ad_view = helper.getView(R.id.ad_banner);
        AdManager.getInstance().loadBanner(mContext, ad_view, AppConfigHolder.getConfig().isTt_banner_detail());
    }

    private void bindPlayerGroup(BaseViewHolder helper, final PlayerGroupBeen group) {
        List<PlayerItemBean> items = group.getList();
        View view = helper.getView(R.id.ll_root);
        // A null or empty list hides the whole group, but the nested adapter below is still built
        // with that list.
        if (items == null || items.size() == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tvTitle, group.getGroupTitle());
        RecyclerView recyclerView = helper.getView(R.id.recycler);
        // Three columns, with nested scrolling off so that the outer list does all the scrolling.
        final MyGridLayoutManager layout = new MyGridLayoutManager(mContext, 3);
        layout.setSmoothScrollbarEnabled(true);
        layout.setAutoMeasureEnabled(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layout);
        // A fresh nested adapter is made on every bind, so the listeners below always refer to
        // this group and never to a recycled one.
        final DetailPlayerAllAdapter adapter = new DetailPlayerAllAdapter(items);
        recyclerView.setAdapter(adapter);
        // 遍历列表取到第一个播放组目录位置
        List<BaseMultiSort> datas = getData();
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i) instanceof PlayerGroupBeen) {
                setPlayerGroupPosition(i); // 第一个
                break;
            }
        }

        // Computed once at bind time and captured by both listeners. For example, layout position
        // 3 minus a first group at 2 gives 1, the second group.
        final int position = helper.getLayoutPosition() - getPlayerGroupPosition();

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int index) {
                if (adapter1 instanceof DetailPlayerAllAdapter) {
                    DetailPlayerAllAdapter playerAdapter = (DetailPlayerAllAdapter) adapter1;
                    // The listener is read at tap time, so a listener set after binding still
                    // receives the taps.
                    if (getPlayerListener(DetailAdapter.this) != null) {
                        getPlayerListener(DetailAdapter.this).onPlayerItemClick(playerAdapter, position, index, group.getType(), group);
                    }
                }
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter1, View view, int index) {
                if (adapter1 instanceof DetailPlayerAllAdapter) {
                    DetailPlayerAllAdapter playerAdapter = (DetailPlayerAllAdapter) adapter1;
                    if (getPlayerListener(DetailAdapter.this) != null) {
                        getPlayerListener(DetailAdapter.this).onPlayerItemLongClick(playerAdapter, position, index, group.getType(), group);
                    }
                }
                // Returning true consumes the long press, so no normal click fires after it.
                return true;
            }
        });

    }


    private void bindGreenPlayerGroup(BaseViewHolder helper, final PlayerGroupBeen group) {
        List<PlayerItemBean> items = group.getList();
        View view = helper.getView(R.id.ll_root);
        if (items == null || items.size() == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tvTitle, group.getGroupTitle());
        RecyclerView recyclerView = helper.getView(R.id.recycler);
        // The green variant lays the episodes out in one horizontal row, and the rest follows
        // bindPlayerGroup.
        MyLinearLayoutManager layout = new MyLinearLayoutManager(mContext, MyLinearLayoutManager.HORIZONTAL, false);
        layout.setSmoothScrollbarEnabled(true);
        layout.setAutoMeasureEnabled(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layout);

        final DetailPlayerAllAdapter adapter = new DetailPlayerAllAdapter(items);
        recyclerView.setAdapter(adapter);
        // 遍历列表取到第一个播放组目录位置
        List<BaseMultiSort> datas = getData();
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i) instanceof PlayerGroupBeen) {
                setPlayerGroupPosition(i); // 第一个
                break;
            }
        }

        final int position = helper.getLayoutPosition() - getPlayerGroupPosition();

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int index) {
                if (adapter1 instanceof DetailPlayerAllAdapter) {
                    DetailPlayerAllAdapter playerAdapter = (DetailPlayerAllAdapter) adapter1;
                    if (getPlayerListener(DetailAdapter.this) != null) {
                        getPlayerListener(DetailAdapter.this).onPlayerItemClick(playerAdapter, position, index, group.getType(), group);
                    }
                }
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter1, View view, int index) {
                if (adapter1 instanceof DetailPlayerAllAdapter) {
                    DetailPlayerAllAdapter playerAdapter = (DetailPlayerAllAdapter) adapter1;
                    if (getPlayerListener(DetailAdapter.this) != null) {
                        getPlayerListener(DetailAdapter.this).onPlayerItemLongClick(playerAdapter, position, index, group.getType(), group);
                    }
                }
                return true;
            }
        });
        // Only the green group registers tvAll, and its tap goes to the base adapter's item-child
        // click listener.
        helper.addOnClickListener(R.id.tvAll);
    }

    /**
     * position is the group's offset from the first player group, index is the item's index in
     * that group's list, and the type comes from group.getType().
     */
    public interface PlayerItemListener {
        void onPlayerItemClick(DetailPlayerAllAdapter adapter, int position, int index, int playerGroupType, PlayerGroupBeen listBean);

        void onPlayerItemLongClick(DetailPlayerAllAdapter adapter, int position, int index, int type, PlayerGroupBeen listBean);
    }

    /**
     * Static accessor that takes the adapter explicitly, and the nested callbacks call it with
     * DetailAdapter.this to read the current field.
     */
    public static PlayerItemListener getPlayerListener(DetailAdapter detailAdapter) {
        return detailAdapter.playerListener;
    }

    public void setPlayerListener(PlayerItemListener listener) {
        this.playerListener = listener;
    }

    /**
     * Holds a meaningful value only after a player group row has been bound at least once.
     */
    public int getPlayerGroupPosition() {
        return playerGroupPosition;
    }

    /**
     * 设置第一个播放组在列表中的位置
     */
    public void setPlayerGroupPosition(int position) {
        this.playerGroupPosition = position;
    }
}
