package com.movie.heaven.ui.main;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * A tab of the main screen's bottom bar.
 */
public class MainTabEntity implements CustomTabEntity {

    /**
     * The fields are final, so a tab does not change once it is built.
     */
    private final String title;
    private final int selectedIcon;
    private final int unselectedIcon;

    /**
     * Both icons are drawable resource ids; the bar shows selectedIcon on the current tab.
     */
    public MainTabEntity(String title, int selectedIcon, int unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }
}
