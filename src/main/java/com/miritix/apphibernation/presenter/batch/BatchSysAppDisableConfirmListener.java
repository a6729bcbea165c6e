package com.miritix.apphibernation.presenter.batch;

import android.content.DialogInterface;

/**
 * Confirms a batch whose selection holds a system app, and runs it.
 */
class BatchSysAppDisableConfirmListener implements DialogInterface.OnClickListener {
    final HibernateBatchPresenter presenter;

    BatchSysAppDisableConfirmListener(HibernateBatchPresenter batchPresenter) {
        presenter = batchPresenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        presenter.runBatch();
    }
}
