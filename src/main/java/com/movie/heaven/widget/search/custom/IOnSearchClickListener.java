package com.movie.heaven.widget.search.custom;

/**
 * Receives what the user searches in SearchFragmentDialog.
 */
public interface IOnSearchClickListener {

    /**
     * keyword is trimmed and never empty; it is a title or a web address, by the type the box was
     * shown with.
     */
    void OnSearchClick(String keyword);
}
