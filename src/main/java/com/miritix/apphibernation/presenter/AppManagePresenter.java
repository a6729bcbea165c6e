/*
 * Drives an app list screen. In edit mode, item clicks toggle checks and mirror them into the
 * checked list of the shared state observable. Otherwise a click records currentApp and opens the
 * action dialog. Launch, uninstall, enable and disable then act on apps through root shell
 * commands from RootUtils and update the AppManager stores. Subclasses must assign appList,
 * adapter and appManager before clicks or commands arrive, because this class never sets them.
 */
package com.miritix.apphibernation.presenter;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.Toast;

import com.miritix.apphibernation.R;
import com.miritix.apphibernation.model.AppInfo;
import com.miritix.apphibernation.model.AppManager;
import com.miritix.apphibernation.ui.AppAdapter;
import com.miritix.apphibernation.support.util.RootUtils;
import com.miritix.apphibernation.view.base.PresenterView;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Subclasses implement the four abstract hooks. As an Observer, this presenter redraws the list
 * whenever an observable it is registered with changes.
 */
abstract public class AppManagePresenter extends BasePresenter<PresenterView> implements Observer{
	/**
	 * Only onItemClick sets this, outside edit mode. launchApp, requestUninstall and uninstall
	 * read it without a null check.
	 */
	public AppInfo currentApp;
	protected ArrayList<AppInfo> appList;
	protected AppAdapter adapter;	
	protected AppManager appManager;
	protected boolean editMode = false;
	
	public AppManagePresenter(PresenterView view) {
		super(view);
	}

	@Override
	public void update(Observable observable, Object data) {
		// The null check lets a notification that arrives while no adapter is assigned pass
		// without effect.
		if(adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	public void onItemClick(int position) {
		if(view.getActivity() == null || view.getActivity().isFinishing()){
			return;
		}
		
		// An index outside the list is ignored; with 5 apps, position 5 returns here.
		if(position < 0 || position >= appList.size()){
			return;
		}
		
		if(editMode){
			AppInfo app = appList.get(position);			
			app.setChecked(!app.isChecked());
			adapter.notifyDataSetChanged();
			
			// The contains checks keep the shared checked list free of duplicates.
			// notifyStateChanged runs last, so observers see the updated list.
			ArrayList<AppInfo> checkedApps = appManager.getStateObservable().getCheckedApps();
			if(app.isChecked()){
				if(!checkedApps.contains(app)){
					checkedApps.add(app);
				}
			}else{
				if(checkedApps.contains(app)){
					checkedApps.remove(app);
				}				
			}
			appManager.getStateObservable().notifyStateChanged();
		}else{
			currentApp = appList.get(position);
			view.showActionDialog(currentApp);
		}					
	}
	
	abstract public void toggleCurrentApp();
	
	abstract public void onAppsRefreshed();
	
	abstract public boolean processCheckedApps(int action);
	
	abstract public void onBatchDone(int action,boolean succeeded); 
	
	/**
	 * Narrows a MAIN/LAUNCHER intent to the package and starts the first matching activity. If no
	 * activity matches, apps.get(0) throws, the catch only prints the trace, and nothing launches.
	 */
	public void launchApp(){
		try {
			Intent launchIntent = new Intent(Intent.ACTION_MAIN);
			launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			launchIntent.setPackage(currentApp.getPackageName());
			
			List<ResolveInfo> apps = view.getActivity().getPackageManager().queryIntentActivities(launchIntent, 0);
			ResolveInfo ri = apps.get(0);
			launchIntent.setComponent(new ComponentName(currentApp.getPackageName(), ri.activityInfo.name));
			view.getActivity().startActivity(launchIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * System apps go through a confirmation dialog whose listener receives this presenter. Other
	 * apps are uninstalled at once.
	 */
	public void requestUninstall(){
		if(currentApp.isSysApp()){
			view.showDialog(R.string.confirm_sysapp_removal, new UninstallConfirmListener(this));
		}else{
			uninstall();
		}
	}
	
	/**
	 * The checked list is cleared in both directions. On leaving edit mode, every app is also
	 * unchecked so rows redraw unticked. The adapter is refreshed before observers are told.
	 */
	public void setEditMode(boolean edit){
		if(view.getActivity() == null || view.getActivity().isFinishing()){
			return;
		}
		editMode = edit;
	
		adapter.setCheckable(editMode);
		
		appManager.getStateObservable().clearChecked();
		if(!editMode){
			for(AppInfo app : appList){
				app.setChecked(false);
			}
		}
		adapter.notifyDataSetChanged();
		appManager.getStateObservable().notifyStateChanged();
	}
	
	public void reloadApps(){
		appManager.reload();
	}
	
	protected void onAppChanged(AppInfo app){
		;
	}
	
	/**
	 * Runs pm enable as root with the library path set. On success it moves the app from the
	 * disabled store to the enabled store.
	 */
	protected void enableApp(AppInfo app){
		boolean suc = RootUtils.runCommand("LD_LIBRARY_PATH=/vendor/lib:/system/lib pm enable " + app.getPackageName());
		// The stores change only when the command succeeded. The failure toast is posted only while
		// the activity is alive.
		if(suc){
			app.setChecked(false);
			
			this.appManager.getEnabledApps().add(app);		
			appManager.getDisabledApps().remove(app);
		}else if(view.getActivity() != null && !view.getActivity().isFinishing()){
			view.getActivity().runOnUiThread(new EnableFailToast(this));
		}		
	}
	
	/**
	 * On success the app joins the disabled store and is removed from appList, not from the
	 * enabled store. The failure toast is posted through runOnUiThread.
	 */
	public void disableApp(AppInfo app){
		boolean suc = RootUtils.runCommand("LD_LIBRARY_PATH=/vendor/lib:/system/lib pm disable " + app.getPackageName());
		if(suc){
			app.setChecked(false);			

			this.appManager.getDisabledApps().add(app);
			appList.remove(app);
		}else if(view.getActivity() != null && !view.getActivity().isFinishing()){
			view.getActivity().runOnUiThread(new DisableFailToast(this));
		}
	}
	
	public void runBatch(){
		new LoadAppsTask(this).execute();
	}
	
	/**
	 * Package-private. System apps take one root command sequence: remount /system writable,
	 * delete the app's source dir and data dir, then remount read-only. Unlike enable and disable,
	 * the failure toast here is shown directly rather than posted.
	 */
	void uninstall(){
		boolean suc;
		if(currentApp.isSysApp()){
			suc = RootUtils.runCommand(new String[]{
					"mount -o rw,remount /system",
					"rm -rf " + currentApp.getSourceDir(),
					"rm -rf /data/data/" + currentApp.getPackageName(),
					"mount -o ro,remount /system"
					});
		}else{
			suc = RootUtils.runCommand("LD_LIBRARY_PATH=/vendor/lib:/system/lib pm uninstall " + currentApp.getPackageName());
		}
		
		if(!suc){
			Toast.makeText(view.getActivity(), R.string.no_root, Toast.LENGTH_SHORT).show();
		}else{
			// The app leaves both the screen list and the manager before the redraw, so the row
			// disappears.
			appList.remove(currentApp);
			appManager.remove(currentApp);
			adapter.notifyDataSetChanged();
		}
	}
}
