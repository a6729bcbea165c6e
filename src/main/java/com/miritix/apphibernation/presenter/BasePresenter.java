package com.miritix.apphibernation.presenter;

/**
 * A presenter holds the view it drives.
 */
public abstract class BasePresenter<V> {
    protected V view;

    public BasePresenter(V view) {
        this.view = view;
    }
}
