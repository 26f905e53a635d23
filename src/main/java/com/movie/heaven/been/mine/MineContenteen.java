package com.movie.heaven.been.mine;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A menu row of the Mine tab (item type 1): its id, icon, title and an optional grey hint.
 */
public class MineContenteen implements MultiItemEntity {

    private final int id;
    private final int icon;
    private final String title;
    private final String hint;

    public MineContenteen(int id, int icon, String title) {
        // Rows without a hint get a null hint.
        this(id, icon, title, null);
    }

    public MineContenteen(int id, int icon, String title, String hint) {
        this.id = id;
        this.icon = icon;
        this.title = title;
        this.hint = hint;
    }

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getHint() {
        return hint;
    }

    @Override
    public int getItemType() {
        // Type 1 must differ from the divider's type 2, so that the adapter picks the menu row
        // layout.
        return 1;
    }
}
