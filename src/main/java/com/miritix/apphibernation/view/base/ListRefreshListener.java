/*
 * Reloads the owning list fragment's data by calling loadData when the user pulls its
 * swipe-refresh layout down.
 */
package com.miritix.apphibernation.view.base;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * The swipe of the list reloads its data.
 */
class ListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final AbstractListFragment fragment;

    ListRefreshListener(AbstractListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadData();
    }
}
