package com.miritix.apphibernation.view.base;

/**
 * Refresh hooks for list screens. AbstractListFragment gives defaults that skip work while no
 * presenter exists.
 */
public interface ListScreen {
    void onRefresh();
    void setRefreshing(boolean isRefreshing);
}
