package com.movie.heaven.been.douban;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Douban's subject list (search_subjects): one page of the subjects of a type and tag.
 */
public class DoubanSubjectsBeen {

    private List<SubjectsBean> subjects;

    public List<SubjectsBean> getSubjects() {
        return subjects;
    }

    /**
     * A subject; in the home list it is the card row, item type 4.
     */
    public static class SubjectsBean implements MultiItemEntity {

        /**
         * The id is kept as the text Douban sends.
         */
        private String id;
        private String title;
        private String subtype;
        private String rate;
        private String cover;
        private String url;
        /**
         * The snake_case names are Douban's JSON keys, so renaming a field stops it from being
         * read.
         */
        private boolean is_new;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        /**
         * "movie" or "tv".
         */
        public String getSubtype() {
            return subtype;
        }

        /**
         * The score out of 10 as text, empty when the subject has none.
         */
        public String getRate() {
            return rate;
        }

        public String getCover() {
            return cover;
        }

        public String getUrl() {
            return url;
        }

        public boolean isIs_new() {
            return is_new;
        }

        @Override
        public int getItemType() {
            // 4 is a literal, not a shared constant, so it must match the home list's card row
            // type by hand. Changing one side alone breaks the row.
            return 4;
        }
    }
}
