/*
 * Ties the confirm dialog's button to the presenter's uninstall, whatever button index arrives.
 * Which app gets removed is decided in the presenter.
 */
package com.miritix.apphibernation.presenter;

import android.content.DialogInterface;

/**
 * Confirms the uninstall of a system app.
 */
class UninstallConfirmListener implements DialogInterface.OnClickListener {
    final AppManagePresenter presenter;

    UninstallConfirmListener(AppManagePresenter managePresenter) {
        presenter = managePresenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        presenter.uninstall();
    }
}
