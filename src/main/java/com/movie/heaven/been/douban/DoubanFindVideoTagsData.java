package com.movie.heaven.been.douban;

import java.util.List;

/**
 * Douban's explore list: subjects of one type with their photos.
 */
public class DoubanFindVideoTagsData {

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {

        private String type;
        private String title;
        /**
         * May be empty or null. Code that shows the first photo has to check first.
         */
        private List<String> photos;

        /**
         * "movie" or "tv".
         */
        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public List<String> getPhotos() {
            return photos;
        }
    }
}
