package com.movie.heaven.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.snackbar.Snackbar;

/**
 * Snackbar helpers.
 */
public class SnackbarUtil {

    /**
     * Adds the layout to the snackbar's own layout at index (0 before the text, 1 after it).
     */
    public static void addLayout(Snackbar snackbar, int layoutId, int index) {
        ViewGroup snackbarView = (ViewGroup) snackbar.getView();
        View add = LayoutInflater.from(snackbarView.getContext()).inflate(layoutId, snackbarView, false);
        ((ViewGroup) snackbarView.getChildAt(0)).addView(add, index);
    }
}
