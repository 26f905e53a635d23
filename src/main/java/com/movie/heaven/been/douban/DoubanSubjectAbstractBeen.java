package com.movie.heaven.been.douban;

import java.util.List;

/**
 * Douban's subject abstract: the facts of one subject.
 */
public class DoubanSubjectAbstractBeen {

    /**
     * The facts arrive wrapped in a subject object; this field is null when the answer lacks it.
     */
    private SubjectBean subject;

    public SubjectBean getSubject() {
        return subject;
    }

    public static class SubjectBean {

        private String title;
        /**
         * Numeric facts such as rate, release_year and episodes_count stay as text, so an empty
         * value is kept as is and not treated as an error.
         */
        private String rate;
        private String release_year;
        private String region;
        private String duration;
        private String episodes_count;
        /**
         * These lists hold names as text and are null when their key is absent.
         */
        private List<String> types;
        private List<String> directors;
        private List<String> actors;

        public String getTitle() {
            return title;
        }

        public String getRate() {
            return rate;
        }

        public String getRelease_year() {
            return release_year;
        }

        public String getRegion() {
            return region;
        }

        public String getDuration() {
            return duration;
        }

        public String getEpisodes_count() {
            return episodes_count;
        }

        public List<String> getTypes() {
            return types;
        }

        public List<String> getDirectors() {
            return directors;
        }

        public List<String> getActors() {
            return actors;
        }
    }
}
