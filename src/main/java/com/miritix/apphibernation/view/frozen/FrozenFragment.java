/*
 * Shows frozen apps; a tap opens an action dialog whose buttons go through listCallback to the
 * FrozenPresenter.
 */
package com.miritix.apphibernation.view.frozen;

import com.miritix.apphibernation.R;
import com.miritix.apphibernation.model.AppInfo;
import com.miritix.apphibernation.presenter.frozen.FrozenPresenter;
import com.miritix.apphibernation.support.appdialog.AppActionDialogBuilder;
import com.miritix.apphibernation.view.base.AbstractListFragment;

/**
 * Frozen list screen, built like HibernatedFragment but with FrozenPresenter and its own labels.
 * It keeps the base runBatch.
 */
public class FrozenFragment extends AbstractListFragment<FrozenPresenter> implements FrozenView {

    @Override
    public void showActionDialog(AppInfo appInfo) {
        // Cancels any earlier dialog so repeated taps leave at most one open.
        if (this.dialog != null) {
            this.dialog.cancel();
            this.dialog = null;
        }
        this.dialog = new AppActionDialogBuilder()
                .setFirstLabel(R.string.dialog_frozen_label_first)
                .setThirdLabel(R.string.dialog_action_uninstall)
                .setSecondLabel(R.string.dialog_action_launch)
                .setAppInfo(appInfo).setListener(listCallback).build(getActivity());
        this.dialog.show();
    }

    @Override
    protected void loadData() {
        // Reloads through the presenter, then ends the pull-to-refresh spinner once reloadApps
        // returns.
        presenter.reloadApps();
        stopRefreshing();
    }

    @Override
    protected void createPresenter() {
        // Called by the base onCreateView after all views are found, so the new presenter can use
        // them at once.
        presenter = new FrozenPresenter(this);
    }

    @Override
    protected void setEmptyText() {
        emptyText.setText(R.string.frozen_app_hint);
    }
}
