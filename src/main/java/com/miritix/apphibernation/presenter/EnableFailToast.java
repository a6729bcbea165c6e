/*
 * Shows the no-root toast on the presenter's activity. enableApp posts it through runOnUiThread
 * when its root command fails.
 */
package com.miritix.apphibernation.presenter;

import android.widget.Toast;

import com.miritix.apphibernation.R;

class EnableFailToast implements Runnable{
	final AppManagePresenter presenter;

	EnableFailToast(AppManagePresenter managePresenter) {
		presenter = managePresenter;
	}


	@Override
	public void run() {
		Toast.makeText(presenter.view.getActivity(), R.string.no_root, Toast.LENGTH_SHORT).show();
	}
}
