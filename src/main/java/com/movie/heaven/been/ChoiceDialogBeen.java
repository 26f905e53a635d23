package com.movie.heaven.been;

/**
 * One tile of the player chooser: its label and its icon; the icon also tells the tiles apart.
 */
public class ChoiceDialogBeen {

    private String title;
    /**
     * Two tiles must not share an icon, since the icon tells them apart.
     */
    private int img;

    public ChoiceDialogBeen(String title, int img) {
        this.title = title;
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public int getImg() {
        return img;
    }
}
