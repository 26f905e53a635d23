/*
 * Feeds a banner carousel in which each page shows a remote image and, when present, a title laid
 * over it. Each holder looks up its two views once, and binding only fills them in.
 */
package com.movie.heaven.adapter.banner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.movie.heaven.R;
import com.movie.heaven.app.MyApp;
import com.movie.heaven.been.banner.BannerDataBean;
import com.youth.banner.adapter.BannerAdapter;

import com.movie.heaven.util.ImageLoader;
import com.movie.heaven.util.StringUtil;

import java.util.List;

public class ImageTitleAdapter extends BannerAdapter<BannerDataBean, ImageTitleAdapter.ImageTitleHolder> {


    public ImageTitleAdapter(List<BannerDataBean> datas) {
        super(datas);
    }


    @Override
    public void onBindView(ImageTitleHolder holder, BannerDataBean data, int position, int size) {
        // The image is loaded with the application context rather than the holder's view context.
        ImageLoader.load(MyApp.getContext(), data.getImageUrl(), holder.imageView);
        // An empty title hides the view, and the else branch makes it visible again, because
        // holders are reused across pages that may have a title.
        if (StringUtil.isEmpty(data.getTitle())) {
            holder.titleView.setVisibility(View.GONE);
        } else {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(data.getTitle());
        }
    }

    @Override
    public ImageTitleHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The page is inflated against the parent for layout parameters, but not attached, because
        // the banner's list attaches it itself.
        return new ImageTitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_image_title, parent, false));
    }

    public class ImageTitleHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleView;

        public ImageTitleHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.image);
            titleView = view.findViewById(R.id.bannerTitle);
        }
    }
}
