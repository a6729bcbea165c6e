/*
 * Routes the three action dialog buttons to the owning fragment's presenter: the first toggles the
 * current app, the second launches it and the third asks to uninstall it, each reading the
 * presenter at click time.
 */
package com.miritix.apphibernation.view.base;

import com.miritix.apphibernation.support.appdialog.AppActionListener;

class ListCallback implements AppActionListener {

    final AbstractListFragment fragment;
    ListCallback(AbstractListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrimaryClick() {
        this.fragment.presenter.toggleCurrentApp();
    }

    @Override
    public void onSecondaryClick() {
        this.fragment.presenter.launchApp();
    }

    @Override
    public void onTertiaryClick() {
        this.fragment.presenter.requestUninstall();
    }
}
