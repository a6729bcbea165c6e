/*
 * Shows hibernated apps with a HibernateBatchPresenter; taps open an action dialog routed through
 * listCallback, and refresh reloads the list.
 */
package com.miritix.apphibernation.view.hibernated;

import com.miritix.apphibernation.R;
import com.miritix.apphibernation.model.AppInfo;
import com.miritix.apphibernation.presenter.batch.HibernateBatchPresenter;
import com.miritix.apphibernation.support.appdialog.AppActionDialogBuilder;
import com.miritix.apphibernation.view.base.AbstractListFragment;

public class HibernatedFragment extends AbstractListFragment<HibernateBatchPresenter> implements HibernationView {

    @Override
    public void showActionDialog(AppInfo appInfo) {
        // Cancels any earlier dialog so repeated taps leave at most one open.
        if (this.dialog != null) {
            this.dialog.cancel();
            this.dialog = null;
        }
        this.dialog = new AppActionDialogBuilder()
                .setFirstLabel(R.string.dialog_hibernate_label_first)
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
        presenter = new HibernateBatchPresenter(this);
    }

    @Override
    protected void setEmptyText() {
        emptyText.setText(R.string.hibernate_app_list_hint);
    }

    @Override
    public void runBatch() {
        // Unlike the base class, a batch here goes through requestBatch rather than runBatch, and
        // is still skipped until the presenter exists.
        if (presenter != null) {
            presenter.requestBatch();
        }
    }
}
