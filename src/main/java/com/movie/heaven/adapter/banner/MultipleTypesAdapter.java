package com.movie.heaven.adapter.banner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.movie.heaven.R;
import com.movie.heaven.been.banner.BannerDataBean;
import com.movie.heaven.util.ImageLoader;
import com.movie.heaven.util.StringUtil;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Banner pages by their view type; type 1 (the only one the banners make) is an image with its
 * title over it.
 */
public class MultipleTypesAdapter extends BannerAdapter<BannerDataBean, RecyclerView.ViewHolder> {

    public MultipleTypesAdapter(List<BannerDataBean> datas) {
        super(datas);
    }

    @Override
    public int getItemViewType(int position) {
        // getRealData maps the banner's looping position back to an index into the data.
        return getRealData(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the image-and-title layout, which is what lets onBindView cast
        // to ImageHolder.
        return new ImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_image_title, parent, false));
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, BannerDataBean data, int position, int size) {
        ImageHolder imageHolder = (ImageHolder) holder;
        ImageLoader.load(holder.itemView.getContext(), data.getImageUrl(), imageHolder.imageView);
        // Visibility is set in both branches because holders are reused. A title hidden for one
        // page must show again for the next.
        if (StringUtil.isEmpty(data.getTitle())) {
            imageHolder.titleView.setVisibility(View.GONE);
        } else {
            imageHolder.titleView.setVisibility(View.VISIBLE);
            imageHolder.titleView.setText(data.getTitle());
        }
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView titleView;

        ImageHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.image);
            titleView = view.findViewById(R.id.bannerTitle);
        }
    }
}
