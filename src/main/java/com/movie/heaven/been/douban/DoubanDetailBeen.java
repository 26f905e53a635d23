package com.movie.heaven.been.douban;

/**
 * Douban's detail of one subject: its title, the card subtitle (year / region / genres / people)
 * and its picture.
 */
public class DoubanDetailBeen {

    private String title;
    private String card_subtitle;
    /**
     * Null when the answer has no pic object, so check it before getNormal.
     */
    private Pic pic;

    public String getTitle() {
        return title;
    }

    public String getCard_subtitle() {
        return card_subtitle;
    }

    public Pic getPic() {
        return pic;
    }

    public static class Pic {

        /**
         * The only picture size read. A missing key in the answer leaves it null.
         */
        private String normal;

        public String getNormal() {
            return normal;
        }
    }
}
