package com.movie.heaven.been;

/**
 * Where an episode sits: the index of its line (player group) and its index inside that line.
 */
public class CurrentPostionBeen {

    private int sourcePostion;
    private int videoPostion;

    /**
     * videoPostion counts inside the line named by sourcePostion, so it means nothing alone.
     */
    public CurrentPostionBeen(int sourcePostion, int videoPostion) {
        this.sourcePostion = sourcePostion;
        this.videoPostion = videoPostion;
    }

    public int getSourcePostion() {
        return sourcePostion;
    }

    public int getVideoPostion() {
        return videoPostion;
    }
}
