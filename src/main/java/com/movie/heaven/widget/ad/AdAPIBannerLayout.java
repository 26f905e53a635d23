/*
 * Shows a banner carousel whose items come from the remote config entry chosen by the view's
 * adType attribute, topped up or replaced by Douban movie items. The constructor inflates the
 * layout, reads adType and requests the config. The matching entry is parsed into ads, filtered,
 * and turned into BannerDataBean items in the shared bannerDataBeans list. With two or more items
 * setBanner runs at once. Otherwise initDouban appends Douban items to the same list first. Taps
 * on any item go to AdManager with that item's BaseAdBeen.
 */
package com.movie.heaven.widget.ad;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.movie.heaven.R;
import com.movie.heaven.adapter.banner.MultipleTypesAdapter;
import com.movie.heaven.been.banner.BannerDataBean;
import com.movie.heaven.been.base.BaseAdBeen;
import com.movie.heaven.been.base.BaseConfigBeen;
import com.movie.heaven.been.douban.DoubanFindVideoTagsData;
import com.movie.heaven.ui.main.MainActivity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import com.movie.heaven.util.ad.AdManager;
import com.movie.heaven.util.ActivityStateUtil;
import com.movie.heaven.net.ApiClient;
import com.movie.heaven.net.observer.HttpObserver;
import com.movie.heaven.util.DisplayUtil;
import com.movie.heaven.util.JsonParser;
import com.movie.heaven.util.ad.AppConfigHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdAPIBannerLayout extends RelativeLayout {
    /**
     * Carousel from widget_ad_api_banner; both the ad path and the Douban path change its layout
     * params.
     */
    private Banner banner;

    /**
     * Shared list that ad items are added to first and Douban items are appended to afterwards, so
     * any ads come before Douban items.
     */
    private List<BannerDataBean> bannerDataBeans = new ArrayList<>();
    /**
     * Holds the first ad left after filtering, and in this class it only sets the banner height.
     */
    private BaseAdBeen baseAdBeen;
    /**
     * Read from the AdAPIBanner styleable; it is both the key for the config request and the flag
     * each config entry is compared with.
     */
    private String adType;

    public AdAPIBannerLayout(Context context) {
        this(context, null);
    }

    public AdAPIBannerLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All setup runs inside the constructor, including the network request. Any exception is
     * printed and the view stays as inflated.
     */
    public AdAPIBannerLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        try {
            LayoutInflater.from(context).inflate(R.layout.widget_ad_api_banner, this);

            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AdAPIBanner);
            adType = ta.getString(R.styleable.AdAPIBanner_adType);
            // The TypedArray is recycled as soon as adType has been read.
            ta.recycle();
            banner = findViewById(R.id.adBanner);


            ApiClient.getInstance().getConfig(adType)
                    .subscribe(new HttpObserver<List<BaseConfigBeen>>(null) {
                        @Override
                        public void onError(Throwable e) {
                            // When the config request fails, initDouban fills the carousel using
                            // the current list.
                            initDouban(bannerDataBeans);
                        }

                        @Override
                        public void onNext(List<BaseConfigBeen> configList) {
                            super.onNext(configList);

                            try {
                                for (BaseConfigBeen configBeen : configList) {
                                    // Only an entry whose flag equals adType is used, and its
                                    // value is a JSON array of BaseAdBeen; with no matching entry
                                    // nothing is shown.
                                    if (configBeen.getFlag().equals(adType)) {
                                        List<BaseAdBeen> adBeens = JsonParser.fromJsonList(configBeen.getValue(), BaseAdBeen.class);
                                        // 未开启时只保留强制显示的广告
                                        if (!AppConfigHolder.isAdEnabled()) {
                                            // With ads turned off, only forceShow entries stay,
                                            // and null entries are skipped and kept. Removing
                                            // index i shifts the next item into i, hence the i--.
                                            // For [a, b(force), c], a is removed and i goes back
                                            // to 0. b is checked and kept, then c is removed,
                                            // leaving [b].
                                            for (int i = 0; i < adBeens.size(); i++) {
                                                BaseAdBeen adBeen = adBeens.get(i);
                                                if (adBeen == null) continue;
                                                if (!adBeen.isForceShow()) {
                                                    adBeens.remove(i);
                                                    i--;
                                                }
                                            }
                                        }

                                        // If filtering leaves no ads the method returns without
                                        // calling initDouban, so the banner gets no adapter.
                                        if (adBeens.size() == 0) return;

                                        baseAdBeen = adBeens.get(0);

                                        // The first ad sets the banner height. -1 keeps the
                                        // layout's height, and 0 switches to wrap content at full
                                        // width. Any other value is taken as dp, so 120 becomes
                                        // dp2px(120) pixels.
                                        if (baseAdBeen.getHeight() != -1) {
                                            if (baseAdBeen.getHeight() == 0) {
                                                ViewGroup.LayoutParams params = banner.getLayoutParams();
                                                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                                banner.setLayoutParams(params);
                                            } else {
                                                ViewGroup.LayoutParams params = banner.getLayoutParams();
                                                params.height = DisplayUtil.dp2px(baseAdBeen.getHeight());
                                                banner.setLayoutParams(params);
                                            }

                                        }
                                        for (BaseAdBeen been : adBeens) {
                                            // Each remaining ad, in config order, becomes an item
                                            // that carries its BaseAdBeen for the click handler.
                                            BannerDataBean bannerDataBean = new BannerDataBean(been.getImage(), been.getTitle(), 1);
                                            bannerDataBean.setBaseAdBeen(been);
                                            bannerDataBeans.add(bannerDataBean);
                                        }

                                        // 至少两条时直接显示，否则补充影视数据
                                        if (bannerDataBeans.size() >= 2) {
                                            // The return also ends the loop, so any later entry
                                            // with the same flag is ignored.
                                            setBanner(bannerDataBeans);
                                            return;
                                        } else {
                                            // A single ad is kept, and Douban items are appended
                                            // after it.
                                            initDouban(bannerDataBeans);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Requests Douban movies with a random start offset from 0 to 199 and a count of 8. Each
     * qualifying item is appended to the given list, which is then shown. Before the request the
     * banner height is set to 180 dp, replacing any height set from an ad.
     */
    private void initDouban(final List<BannerDataBean> bannerDataBeans) {

        Map<String, Object> map = new ArrayMap<>();
        map.put("start", (int) (Math.random() * 200) + "");
        map.put("count", "8");
        map.put("sort", "U");
        map.put("score_range", "0,10");
        map.put("playable", "true");

        ViewGroup.LayoutParams params = banner.getLayoutParams();
        params.height = DisplayUtil.dp2px(180);
        banner.setLayoutParams(params);
        // 当没有广告数据的时候，显示影视咨询
        ApiClient.getInstance().getDoubanVideos("movie", map)
                .subscribe(new HttpObserver<DoubanFindVideoTagsData>(null) {
                    @Override
                    public void onNext(DoubanFindVideoTagsData result) {
                        super.onNext(result);
                        try {
                            List<DoubanFindVideoTagsData.ItemsBean> items = result.getItems();
                            for (DoubanFindVideoTagsData.ItemsBean item : items) {
                                // Only movie or tv items with at least one photo qualify. The
                                // first photo becomes the image and the title becomes the caption.
                                // A new BaseAdBeen of type 1 with the title as its description
                                // goes with the item, so clicks still reach AdManager.
                                if (item.getType().equals("movie") || item.getType().equals("tv")) {
                                    List<String> photos = item.getPhotos();
                                    if (photos != null && photos.size() > 0) {
                                        BannerDataBean bannerDataBean = new BannerDataBean(photos.get(0), item.getTitle(), 1);
                                        BaseAdBeen baseAdBeen = new BaseAdBeen();
                                        baseAdBeen.setType(1);
                                        baseAdBeen.setDescriptions(item.getTitle());
                                        bannerDataBean.setBaseAdBeen(baseAdBeen);
                                        bannerDataBeans.add(bannerDataBean);
                                    }
                                }
                            }
                            // setBanner runs even when no item qualified, so the carousel then
                            // shows only the ads already in the list, or nothing.
                            setBanner(bannerDataBeans);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 设置轮播数据及点击事件
     */
    private void setBanner(final List<BannerDataBean> bannerList) {
        // Each call sets a new adapter, replacing whatever the banner showed before.
        MultipleTypesAdapter adapter = new MultipleTypesAdapter(bannerList);
        banner.setAdapter(adapter);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // Clicks are acted on only while ActivityStateUtil finds a MainActivity instance;
                // otherwise the tap is ignored.
                Activity activity = ActivityStateUtil.getInstance().getActivity(MainActivity.class);

                if (activity == null) return;
                if (data instanceof BannerDataBean) {
                    BannerDataBean bannerData = (BannerDataBean) data;
                    AdManager.getInstance().handleAd(activity, bannerData.getBaseAdBeen());
                }

            }
        });

        // Each slide stays for 4000 ms, that is 4 seconds, before the carousel moves on.
        banner.setLoopTime(4000);

    }

}
