package com.miritix.apphibernation.view.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * An activity driven by a presenter, which createPresenter sets while onCreate runs, before the
 * subclass goes on.
 */
public abstract class PresenterActivity<P> extends FragmentActivity {
    public P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createPresenter();
    }

    protected abstract void createPresenter();
}
