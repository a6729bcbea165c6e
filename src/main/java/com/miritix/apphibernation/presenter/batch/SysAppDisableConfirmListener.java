package com.miritix.apphibernation.presenter.batch;

import android.content.DialogInterface;

/**
 * Confirms the disabling of the system app shown in the action dialog.
 */
class SysAppDisableConfirmListener implements DialogInterface.OnClickListener {
    final HibernateBatchPresenter presenter;

    SysAppDisableConfirmListener(HibernateBatchPresenter batchPresenter) {
        presenter = batchPresenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        presenter.disableApp(presenter.currentApp);
        presenter.refreshList();
    }
}
