/*
 * Shows a video's detail page from a plugin source. requestDetailPage builds the detail URL from
 * the plugin's template, and a DetailPresenter loads the HTML. returnHtmlData parses it into video
 * info and player groups, fills the host activity's header views and hands the DetailAdapter a
 * sorted row list of intro, history, source and groups. Click handlers store the chosen group and
 * item in selectedGroup and selectedItem, which the dialog and popup callbacks read later. The
 * activity reference is cleared in onDestroyView, so callbacks that arrive later must check it for
 * null.
 */
package com.movie.heaven.ui.detail_player.cms_green;

import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.movie.heaven.R;
import com.movie.heaven.adapter.detail_player.DetailAdapter;
import com.movie.heaven.adapter.detail_player.DetailPlayerAllAdapter;
import com.movie.heaven.base.page.fragment.BasePageingPresenterFragment;
import com.movie.heaven.base.page.widget.GlideRecyclerView;
import com.movie.heaven.base.page.widget.MyLinearLayoutManager;
import com.movie.heaven.been.ChoicePlayerBean;
import com.movie.heaven.been.MyWebSetting;
import com.movie.heaven.been.base.BaseMultiSort;
import com.movie.heaven.been.detail_green_player.DetailIntroBeen;
import com.movie.heaven.been.detail_js.DetailCopyRightBeen;
import com.movie.heaven.been.detail_js.player.PlayerGroupBeen;
import com.movie.heaven.been.detail_js.player.PlayerItemBean;
import com.movie.heaven.been.greendao.LiveHistoryDBBeen;
import com.movie.heaven.been.plugin_cms.mx.PluginMxBean;
import com.movie.heaven.been.plugin_js.PluginJsVideoBeen;
import com.movie.heaven.ui.browser.BrowserActivity;
import com.movie.heaven.ui.detail_player.utils.ChoicePlayerDialog;
import com.movie.heaven.ui.detail_player.utils.GSYPlayerActivity;
import com.movie.heaven.ui.detail_player.utils.PlayersAllDialog;
import com.cylavex.xwebview.util.webutil.XWebSetting;

import com.movie.heaven.util.plugin.PluginHtmlParser;
import com.movie.heaven.been.detail_js.HistoryItem;
import com.movie.heaven.presenter.detail.DetailPresenter;
import com.movie.heaven.presenter.detail.PageContract;
import com.movie.heaven.base.page.PageConfig;
import com.movie.heaven.util.ClipboardUtil;
import com.movie.heaven.util.ImageLoader;
import com.movie.heaven.util.LogUtil;
import com.movie.heaven.util.StringUtil;
import com.movie.heaven.util.ToastUtil;
import com.movie.heaven.util.ad.AppConfigHolder;
import com.movie.heaven.util.db.HistoryDao;
import com.movie.heaven.util.db.PluginRepository;
import com.movie.heaven.util.PlayerHelper;
import com.lxj.xpopup.XPopup;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class DeatilCmsGreenPlayerFragment extends BasePageingPresenterFragment<DetailPresenter, List<BaseMultiSort>> implements PageContract.PagingView, DetailAdapter.PlayerItemListener, BaseQuickAdapter.OnItemChildClickListener {
	@BindView(R.id.recycler) public GlideRecyclerView mRecycler;

	/**
	 * Supplies pluginType, pluginKey, videoId, the header views and addHistory; it is set in
	 * initView and nulled in onDestroyView.
	 */
	public DeatilCmsGreenPlayerActivity activity;
	
	public DetailAdapter adapter;
	public List<PlayerGroupBeen> playerGroups;//所有播放分组
	public PluginMxBean plugin;//数据源
	public PluginJsVideoBeen videoInfo;//图片，片名，介绍等信息
	public PlayerGroupBeen selectedGroup;//用于下载等操作
	private PlayerHelper playerHelper;
	public PlayerItemBean selectedItem;//用于下载等操作
	/**
	 * Rows handed to the adapter; Collections.sort needs BaseMultiSort to be Comparable, and that
	 * ordering decides the row order.
	 */
	private List<BaseMultiSort> items = new LinkedList<>();
	
	@Override
	public int getLayoutId() {
		return R.layout.fragment_base_recyclerview;
	}
	
	@Override
	public void initView(Bundle savedInstanceState) {
		// The cast limits this fragment to a DeatilCmsGreenPlayerActivity host; any other host
		// throws ClassCastException.
		activity= (DeatilCmsGreenPlayerActivity) getActivity();
		initRecyclerView(new MyLinearLayoutManager(getActivity(),OrientationHelper.VERTICAL,false));
		requestDetailPage();

		initListeners();
	}


	@Override
	public RecyclerView getRecyclerView() {
		return mRecycler;
	}
	
	private void initListeners() {
		adapter.setOnItemChildClickListener(this);
		adapter.setPlayerListener(this);
	}
	
	/**
	 * detailUrl stays empty unless pluginType is 1 and the plugin has a detail URL; "{id}" is
	 * replaced by videoId, e.g. template "vod/{id}" with id "42" gives "vod/42". Any exception
	 * shows the expired-resource toast and sends no request.
	 */
	private void requestDetailPage() {
		try {
			String detailUrl="";
			if(activity.pluginType==1){
			     plugin = PluginRepository.getPlugin(activity.pluginKey);
				String url=plugin.getDetailUrl();
				if(!StringUtil.isEmpty(url)){
					detailUrl = url.replace("{id}", activity.videoId);
				}
			}
			// A new presenter is attached to this fragment on each call, so its results come back
			// through returnHtmlData or onError.
			DetailPresenter presenter=new DetailPresenter();
			presenter.attachView(this);
			presenter.loadHtml(detailUrl);
			LogUtil.log("PluginCmsJsoupUtil",detailUrl);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.show("当前资源已失效，请重新搜索观看");
		}
	}
	
	
	
	@Override
	public void loadData() {
		requestDetailPage();
	}
	
	
	public static DeatilCmsGreenPlayerFragment newInstance(
			) {
		Bundle args = new Bundle();
		DeatilCmsGreenPlayerFragment fragment = new DeatilCmsGreenPlayerFragment();
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public BaseQuickAdapter createAdapter() {
		if (adapter == null) {
			adapter = new DetailAdapter(null);
		}
		return adapter;
	}
	
	
	@Override
	public PageConfig getPageConfig() {
		// The whole page arrives in one response, so there is nothing further to page in.
		PageConfig config = super.getPageConfig();
		config.setLoadMoreEnabled(false);
		return config;
	}
	
	@Override
	public void onError(int code, String msg) {
		showError(true);
	}


	@Override
	public SwipeRefreshLayout getSwipeRefreshLayout() {
		// This page has no swipe-to-refresh layout.
		return null;
	}
	
	@Override
	public void returnHtmlData(String html) {
		// Drops a response that arrives after onDestroyView has cleared the activity.
		if(activity==null){
			return;
		}
		videoInfo = PluginHtmlParser.parseVideo(activity.pluginType, html);
		playerGroups=  PluginHtmlParser.parsePlayerGroups(activity.pluginType,plugin.getKey(),html);
		
		
		// If either parse returns null, the error view is shown and no rows are built.
		if(playerGroups==null||videoInfo==null){
			showError(true);
			return;
		}
		//设置网络图片
		activity.title=videoInfo.getVideoTitle();
		// The cover is loaded as a bitmap so that Palette can derive the colours of the header
		// gradient asynchronously.
		Glide.with(getContext()).asBitmap().load(videoInfo.getImgUrl()).into(new SimpleTarget<Bitmap>() {
			@Override
			public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
				Palette.from(resource).generate(palette -> {
                    // The activity is cleared in onDestroyView; a late palette is dropped.
                    if (palette != null && activity != null) {
                        int[] colors=new int[2];
                        // The default 0 is returned when a swatch is missing, so comparing with 0
                        // picks the first available pair: dark vibrant to vibrant, then dark muted
                        // to muted, otherwise light muted to light vibrant. colors[0] is the top
                        // of the gradient.
                        if (palette.getDarkVibrantColor(0) != 0x000000) {  //获取颜色去除黑色（颜色由深到浅）
                            colors[0] = palette.getDarkVibrantColor(0);
                            colors[1] = palette.getVibrantColor(0);
                        }else if(palette.getDarkMutedColor(0)!= 0x000000){  //获取颜色去除黑色（颜色由深到浅）
                            colors[0] = palette.getDarkMutedColor(0);
                            colors[1] = palette.getMutedColor(0);
                        }else {
                            colors[0] = palette.getLightMutedColor(0);
                            colors[1] = palette.getLightVibrantColor(0);
                        }
                        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,  colors);
                        activity.ll_top.setBackground(drawable);
                    }
                });
			}
		});


		ImageLoader.load(getContext(),videoInfo.getImgUrl(),activity.imageView);
		activity.tvTitle.setText(videoInfo.getVideoTitle());
		// Each value is appended with a newline to whatever the card already holds, e.g. ["a","b"]
		// on empty text gives "a\nb\n".
		for (String value : videoInfo.getData()) {
			activity.tvCardInfo.setText(activity.tvCardInfo.getText()+value+"\n");
		}
		items.add(new DetailIntroBeen(videoInfo.getInfo()));
		// The history row is always added; with no saved record its title stays null, otherwise it
		// reads "group · item".
		LiveHistoryDBBeen historyDBBeen= HistoryDao.query(activity.pluginKey,activity.videoId);
		String historyTitle=null;
		if(historyDBBeen!=null){
			historyTitle = historyDBBeen.getGroupTitle()+" · "+historyDBBeen.getItemTitle();
		}
		items.add(new HistoryItem(historyTitle));
		String host=null;
		// If the detail URL can't be parsed, host stays null and the source row is left out.
		try {
		 host  = StringUtil.parseUrl(plugin.getDetailUrl()).getHost();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(!StringUtil.isEmpty(host)){
			items.add(new DetailCopyRightBeen(plugin.getName(),host));
		}
		// Player groups are added last, and the sort then fixes the final row order.
		items.addAll(playerGroups);
		Collections.sort(items);
		adapter.setNewData(items);
	}
	
	@Override
	public void showEmptyView() {
	}
	
	@Override
	public void onPlayerItemClick(DetailPlayerAllAdapter adapter, int groupPosition, int itemPosition, int action, PlayerGroupBeen been) {
		// Action 0 opens the player choice dialog, 1 asks between online play and download, and 2
		// opens the play URL in the in-app browser.
		selectedGroup=been;
		// Here itemPosition indexes the item inside the clicked group.
		selectedItem = been.getList().get(itemPosition);
		switch (action) {
			case 0://资源选择框
				showChoicePlayerDialog(0,groupPosition,itemPosition);
				break;
			case 1://在线播放或迅雷下载
				new XPopup.Builder(getContext()).
						asCenterList(
								"请选择：", new String[]{
										"在线播放", "迅雷下载"
								}, (position, text) -> {
									switch (position) {
										case 0:
											showChoicePlayerDialog(1,groupPosition,itemPosition);	
											break;
										case 1:
											// For download, the item is marked clicked, the old
											// PlayerHelper is released before a new one is
											// created, and history is recorded with the download
											// label before the ad is shown.
											selectedItem.setClick(true);
											this.adapter.notifyDataSetChanged();
											if (playerHelper != null) playerHelper.release();
											playerHelper = PlayerHelper.create(getActivity());
											playerHelper.download(selectedItem.getPlayUrl());			activity.addHistory(been.getGroupTitle(), selectedItem.getTitle(), "迅雷下载");		
											AppConfigHolder.showAd(getActivity());
											break;
										default:
											break;
									}
								}).show();
				
				break;
					
			case 2://view 直接打开网页
				selectedItem.setClick(true);
				// Adds the adapter row of the first player group to the group index to get this
				// group's adapter position.
				this.adapter.notifyItemChanged(this.adapter.getPlayerGroupPosition() + groupPosition);
				XWebSetting xWebSetting=new XWebSetting();
				xWebSetting.setFilterDownLoad(true);
				xWebSetting.setFilterScheme(true);
				xWebSetting.setFilterJsAlert(true);
				MyWebSetting myWebSetting=new MyWebSetting();
				myWebSetting.setShowAd(true);
				
				String playUrl = selectedItem.getPlayUrl();
				// A split template wraps the play URL, e.g. split "p?v={url}" with URL "u" gives
				// "p?v=u", and the VIP button is then hidden.
				if(!StringUtil.isEmpty(selectedItem.getSplit())){
					playUrl=selectedItem.getSplit().replace("{url}",playUrl);
					myWebSetting.setHideVipBtn(true);
				}
				
				BrowserActivity.invoke(getContext(),playUrl,xWebSetting,myWebSetting);
				activity.addHistory(been.getGroupTitle(), selectedItem.getTitle(), "云播放");		
				// A non-empty header means the item is only hinted to need parsing; the page is
				// still opened.
				if(!StringUtil.isEmpty(selectedItem.getHeader())){
					ToastUtil.show("此资源需要解析后观看，请点击底部\"影视解析\"");
				}			
				break;
		}
	}
	
	/**
	 * invokeType is 0 for the direct choice action and 1 for online play. The selection is looked
	 * up again from playerGroups by group and child index, replacing what the caller stored.
	 */
	private void showChoicePlayerDialog(int invokeType,  int holderPosition,int childPosition) {
		if (playerGroups == null) {
			ToastUtil.show("初始化失败 请重新加载");
			return;
		}
	 selectedGroup = playerGroups.get(holderPosition);
		selectedItem = selectedGroup.getList().get(childPosition);
		
		ChoicePlayerBean choicePlayer= new ChoicePlayerBean(invokeType, videoInfo.getVideoTitle(),  selectedItem.getTitle(),  selectedItem.getPlayUrl());
		ChoicePlayerDialog playerDialog = new ChoicePlayerDialog(activity, choicePlayer,playerGroups);
		playerDialog.setListener(new ChoicePlayerDialog.OnChoiceListener() {
				@Override
			public void onOptionSelected( String palyer) {
				// Only the built-in player option launches GSYPlayerActivity, but every option is
				// recorded in history under its label.
				if (palyer.equals("内置播放器")) {
					GSYPlayerActivity.invoke(activity, activity.pluginKey, activity.videoId, selectedItem.getPlayUrl(), videoInfo.getVideoTitle(),playerGroups);
				}
				activity.addHistory(selectedGroup.getGroupTitle(), selectedItem.getTitle(), palyer);

			}
		});
	new XPopup.Builder(activity).asCustom(playerDialog)
				.show();
		// The item is marked clicked after the dialog opens, and only its group's row is
		// refreshed.
		selectedItem.setClick(true);
		adapter.notifyItemChanged(adapter.getPlayerGroupPosition() + holderPosition);
	}

	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
		DetailAdapter detailadapter=  (DetailAdapter) adapter;
		// Turns the adapter position into an index into playerGroups by subtracting the row of the
		// first group.
		int groupPosition =position-detailadapter.getPlayerGroupPosition();
		MultiItemEntity item = detailadapter.getItem(position);
		if(item instanceof PlayerGroupBeen){
			PlayerGroupBeen  playerGroupBeen = (PlayerGroupBeen) item;
			String title="";
			// The title stays empty if the page has not been parsed yet.
			if(videoInfo!=null){
				title =  videoInfo.getVideoTitle();
			}
			
			switch (view.getId()){
				// Only the "all" button on a group row is handled; it opens the full episode list
				// for that group.
				case   R.id.tvAll:{
					PlayersAllDialog chooseAllPlayer = new PlayersAllDialog(activity,activity.pluginKey,activity.videoId,playerGroupBeen.getType(),title,groupPosition,playerGroups);
					new XPopup.Builder(getContext()).asCustom(chooseAllPlayer)
							.show();
					break;
				}
			}
		}
		
	}

	@Override
	public void onDestroyView() {
		// Clearing the activity makes the palette and HTML callbacks that arrive later do nothing;
		// the download helper is released with the view.
		if(activity!=null){
			activity=null;
		}
		if(playerHelper!=null){
			playerHelper.release();
		}
		super.onDestroyView();
	}

	@Override
	public void onPlayerItemLongClick(DetailPlayerAllAdapter adapter, int groupPosition, int itemPosition, int action, PlayerGroupBeen been) {
		// A long click only copies the item's play URL to the clipboard and shows it in a toast.
		PlayerItemBean playerItemBean=  been.getList().get(itemPosition);
		ClipboardUtil.copy(getContext(),playerItemBean.getPlayUrl());
		ToastUtil.show("已复制："+playerItemBean.getPlayUrl());
	}
}
