package com.miritix.apphibernation.presenter.frozen;

import com.miritix.apphibernation.model.AppInfo;
import com.miritix.apphibernation.model.AppManager;
import com.miritix.apphibernation.model.AppStateObservable;
import com.miritix.apphibernation.presenter.AppManagePresenter;
import com.miritix.apphibernation.support.event.AppListEvent;
import com.miritix.apphibernation.ui.AppAdapter;
import com.miritix.apphibernation.view.frozen.FrozenView;

import java.util.ArrayList;

/**
 * Presenter over the disabled-app list, the same shape as HibernateBatchPresenter: the action
 * dialog's first button and the batch enable apps.
 */
public class FrozenPresenter extends AppManagePresenter {

    public FrozenPresenter(FrozenView view) {
        super(view);
        this.appManager = AppManager.getInstance();
        AppStateObservable<AppInfo> disabledApps = appManager.getDisabledApps();
        disabledApps.addObserver(this);
        appList = disabledApps.getItems();
        adapter = new AppAdapter(appList);
        view.setAdapter(adapter);
    }

    @Override
    public void onAppsRefreshed() {
    }

    /**
     * The batch: enables each checked app.
     */
    @Override
    public boolean processCheckedApps(int action) {
        try {
            ArrayList<AppInfo> checkedApps = appManager.getStateObservable().getCheckedApps();
            for (int i = 0; i < checkedApps.size(); i++) {
                enableApp(checkedApps.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Enabled-app observers get the event and a change notice before this screen's adapter
     * redraws.
     */
    final void refreshList() {
        appManager.getEnabledApps().dispatch(new AppListEvent());
        appManager.getEnabledApps().notifyChanged();
        adapter.notifyDataSetChanged();
    }

    /**
     * What follows a batch: the selection is cleared and committed, and the lists redraw.
     */
    @Override
    public void onBatchDone(int action, boolean succeeded) {
        if (!succeeded) return;
        appManager.getStateObservable().clearChecked();
        appManager.getStateObservable().notifyStateChanged();
        if (action == 0) {
            refreshList();
        }
    }

    /**
     * The action dialog's first button: enables the app shown.
     */
    @Override
    public void toggleCurrentApp() {
        if (currentApp == null) return;
        enableApp(currentApp);
        refreshList();
    }
}
