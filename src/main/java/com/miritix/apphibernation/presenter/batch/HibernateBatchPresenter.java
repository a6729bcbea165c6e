/*
 * Shows the enabled apps and disables them one at a time or as a checked batch. The constructor
 * subscribes to the enabled-apps observable and hands the view an adapter over that observable's
 * item list. requestBatch scans the checked selection for system apps and either opens a
 * confirmation dialog or calls the inherited runBatch. processCheckedApps does the per-app work:
 * action 0 disables each app, and any other value calls onAppChanged. onBatchDone then clears the
 * checks and, for action 0, refreshes the disabled list and this adapter.
 */
package com.miritix.apphibernation.presenter.batch;

import com.miritix.apphibernation.R;
import com.miritix.apphibernation.model.AppInfo;
import com.miritix.apphibernation.model.AppManager;
import com.miritix.apphibernation.model.AppStateObservable;
import com.miritix.apphibernation.ui.AppAdapter;
import com.miritix.apphibernation.presenter.AppManagePresenter;
import com.miritix.apphibernation.support.event.AppListEvent;
import com.miritix.apphibernation.support.log.AppLog;
import com.miritix.apphibernation.view.hibernated.HibernationView;

import java.util.ArrayList;

public class HibernateBatchPresenter extends AppManagePresenter {

    public HibernateBatchPresenter(HibernationView view) {
        super(view);
        this.appManager = AppManager.getInstance();
        AppStateObservable<AppInfo> enabledApps = appManager.getEnabledApps();
        enabledApps.addObserver(this);
        // The adapter and appList hold the list returned by getItems, so observer updates on
        // enabled apps concern the list shown here.
        appList = enabledApps.getItems();
        adapter = new AppAdapter(appList);
        view.setAdapter(adapter);
    }

    @Override
    public void onAppsRefreshed() {
    }

    @Override
    public boolean processCheckedApps(int action) {
        try {
            // One exception from any app ends the loop and returns false. Apps handled before it
            // stay handled, and the rest are skipped.
            ArrayList<AppInfo> selectedApps = appManager.getStateObservable().getCheckedApps();
            if (action == 0) {
                AppLog.log("正在处理批量睡眠");
                for (int i=0;i<selectedApps.size();i++){
                    disableApp(selectedApps.get(i));
                }
            } else {
                AppLog.log("正在处理批量监控");
                for (int i=0;i<selectedApps.size();i++){
                    onAppChanged(selectedApps.get(i));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Fires an AppListEvent on the disabled-apps observable before notifying its observers, then
     * redraws this list.
     */
    final void refreshList() {
        appManager.getDisabledApps().dispatch(new AppListEvent());
        appManager.getDisabledApps().notifyChanged();
        adapter.notifyDataSetChanged();
    }

    private void onSkipped() {

    }

    @Override
    public void onBatchDone(int action, boolean succeeded) {
        // Only a batch that went through acts; a failed one changes nothing.
        if (!succeeded) return;
        // The checks are cleared before the state notification, so observers see an empty
        // selection.
        appManager.getStateObservable().clearChecked();
        appManager.getStateObservable().notifyStateChanged();
        if (action == 0) {
            refreshList();
        } else {
            onSkipped();
        }
    }


    @Override
    public void toggleCurrentApp() {
        // System apps go through a confirmation dialog first. Other apps are disabled and the
        // lists refreshed at once.
        if (currentApp == null) return;
        if (currentApp.isSysApp()) {
            view.showDialog(R.string.display_disable_sysapp_dialog, new SysAppDisableConfirmListener(this));
        } else {
            disableApp(currentApp);
            refreshList();
        }
    }

    /**
     * Runs the batch, or first opens the confirmation dialog that runs it.
     */
    public void requestBatch() {
        // System apps in the selection need a confirmation first
        boolean hasSysApp = false;
        ArrayList<AppInfo> selectedApps = appManager.getStateObservable().getCheckedApps();
        // The scan stops at the first system app. An empty selection leaves hasSysApp false and
        // runs the batch directly.
        for (AppInfo app : selectedApps) {
            if (app.isSysApp()) {
                hasSysApp = true;
                break;
            }
        }

        if (hasSysApp){
            view.showDialog(R.string.display_disable_sysapp_dialog,new BatchSysAppDisableConfirmListener(this));
        }else{
            super.runBatch();
        }


    }
}
