package com.movie.heaven.widget.expandable.app;

/**
 * The kind of a link in an ExpandableTextView: SELF is a "[text](value)" link of the app's own.
 */
public enum LinkType {
    /**
     * The only value, so every tap the view reports carries it.
     */
    SELF
}
