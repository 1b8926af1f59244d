package com.fenvifen.sanjaypatel.helper;

/**
 * Told by a list adapter when the user has scrolled near its end and the next page should load.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
