package com.miritix.apphibernation.presenter;

import android.os.AsyncTask;

/**
 * Runs a presenter's batch off the UI thread behind the view's loading layout, then hands the
 * outcome to onBatchDone on the UI thread.
 */
class LoadAppsTask extends AsyncTask<Void, Void, Boolean> {
    final AppManagePresenter presenter;

    LoadAppsTask(AppManagePresenter managePresenter) {
        presenter = managePresenter;
    }

    @Override
    protected void onPreExecute() {
        presenter.view.showLoading();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return presenter.processCheckedApps(0);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        presenter.view.hideLoading();
        presenter.onBatchDone(0, result);
    }
}
