/*
 * Shows the disabled apps, and when one is tapped it re-enables that app through a root pm
 * command, launches it and closes the host activity. The constructor observes the disabled-apps
 * observable, and update redraws the adapter on any change. The constructor does not bind the
 * adapter; attachAdapter must be called for the view to show the list. A successful enable moves
 * the app from the disabled observable to the enabled one.
 */
package com.miritix.apphibernation.presenter.quickstart;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.Toast;

import com.miritix.apphibernation.R;
import com.miritix.apphibernation.model.AppInfo;
import com.miritix.apphibernation.model.AppManager;
import com.miritix.apphibernation.model.AppStateObservable;
import com.miritix.apphibernation.ui.AppAdapter;
import com.miritix.apphibernation.presenter.BasePresenter;
import com.miritix.apphibernation.support.event.AppListEvent;
import com.miritix.apphibernation.support.util.RootUtils;
import com.miritix.apphibernation.view.quick_start.QuickStartView;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class QuickStartPresenter extends BasePresenter<QuickStartView> implements Observer {
    AppManager appManager;
    AppAdapter adapter;
    ArrayList<AppInfo> apps;

    public QuickStartPresenter(QuickStartView view) {
        super(view);
        appManager = AppManager.getInstance();
        AppStateObservable<AppInfo> appStateObservable = appManager.getDisabledApps();
        appStateObservable.addObserver(this);
        apps = appStateObservable.getItems();
        adapter = new AppAdapter(apps);

    }

    public void attachAdapter() {
        view.setAdapter(adapter);
    }

    public void onAppClicked(int position) {
        // An out-of-range position is ignored, for example 5 on a five-item list.
        if (position < 0 || position >= apps.size()) return;
        AppInfo app = apps.get(position);
        enableApp(app);
        // Fires an AppListEvent on the enabled list, then notifies the observers of both lists so
        // each screen redraws.
        appManager.getEnabledApps().dispatch(new AppListEvent());
        appManager.getEnabledApps().notifyChanged();
        appManager.getDisabledApps().notifyChanged();
        launchApp(app);
        view.getHostActivity().finish();
    }

    private void enableApp(AppInfo app) {
        // A false result from RootUtils shows a toast and leaves both lists as they are. On
        // success the app is unchecked and moved from disabled to enabled.
        if (!RootUtils.runCommand("LD_LIBRARY_PATH=/vendor/lib:/system/lib pm enable " + app.getPackageName())) {
            Toast.makeText(view.getHostActivity(), R.string.display_enable_app_error, Toast.LENGTH_SHORT).show();
        } else {
            app.setChecked(false);
            appManager.getEnabledApps().add(app);
            appManager.getDisabledApps().remove(app);
        }
    }

    private void launchApp(AppInfo app) {

        try {
            Intent mainActivityIntent = new Intent(Intent.ACTION_MAIN);
            mainActivityIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mainActivityIntent.setPackage(app.getPackageName());
            // Asks for the package's launcher activities and starts the first. An empty result
            // throws on get(0), and the catch below swallows it, so nothing is launched.
            List<ResolveInfo> apps = view.getHostActivity().getPackageManager().queryIntentActivities(mainActivityIntent, 0);
            mainActivityIntent.setComponent(new ComponentName(app.getPackageName(), apps.get(0).activityInfo.name));
            view.getHostActivity().startActivity(mainActivityIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Any notification from the observed list redraws the whole adapter.
        adapter.notifyDataSetChanged();
    }
}
