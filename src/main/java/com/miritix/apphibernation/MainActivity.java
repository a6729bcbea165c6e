/*
 * Manages three lists of installed apps: active, disabled (the package manager reports them
 * disabled) and hibernated (rows in the APP_INFO table). Each list is shown in its own grid page
 * inside a tab layout, through an adapter that holds the same list object. The moves between lists
 * go through hibernateApp, restoreApp, disableApp and enableApp, which write the database or run
 * pm through su and then change the lists in place, after which callers run refreshAllLists.
 * currentTab, checkedApps and selectedPosition are shared state that the click handlers and batch
 * tasks read. Database writes send the action that HibernationService's receiver is registered
 * for.
 */
package com.miritix.apphibernation;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.MenuItem;
import com.alibaba.fastjson.JSONObject;
import com.cnzz.mobile.android.sdk.MobileProbe;
import com.miritix.apphibernation.db.DatabaseHelper;
import com.miritix.apphibernation.entity.AppInfoComparator;
import com.miritix.apphibernation.entity.AppInfoEntity;
import com.miritix.apphibernation.entity.UpdateEntity;
import com.miritix.apphibernation.http.HttpUtils;
import com.miritix.apphibernation.preferences.DrawableUtils;
import com.miritix.apphibernation.preferences.PreferenceHelper;
import com.miritix.apphibernation.widget.TabLinearLayout;
import com.miritix.apphibernation.widget.TabSelectListener;

import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This activity shows 3 grid views which are about user applications in case of
 * active, disabled and hibernated.
 * Also provide a confirm dialog to front suspended application.
 * 
 */
public class MainActivity extends BaseActivity implements View.OnClickListener,
		TabSelectListener {

	/**
	 * These lists are passed to the adapters in onCreate, so they are changed in place and never
	 * reassigned; a new list object would not reach the grids.
	 */
	List activeApps = new ArrayList();
	List disabledApps = new ArrayList();
	List hibernatedApps = new ArrayList();
	/**
	 * Items selected in the current tab; cleared on every tab change and handed to BatchToggleTask
	 * by the batch buttons.
	 */
	List checkedApps = new ArrayList();
	boolean showSystemApps = false;
	private boolean restartLauncher = false;
	RelativeLayout activeEmptyView, disabledEmptyView, hibernatedEmptyView;
	AppListAdapter activeAdapter, disabledAdapter, hibernatedAdapter;
	CheckBox selectAllCheckBox;
	AppInfoComparator appComparator;
	private TabLinearLayout tabLayout;
	private DatabaseHelper databaseHelper;
	Button actionButton, secondaryButton;	
	Drawable iconDrawable;
	int gridColumns = 1;

	/**
	 * Tab indices in the order the pages are added in onCreate; they are constant variables so
	 * that switch statements can use them as case labels.
	 */
	final int activeTab = 0;
	final int disabledTab = 1;
	final int hibernatedTab = 2;
	int currentTab = 0;
	private final int defaultTab = 0;

	/**
	 * Index into the current tab's list used by the ctx_ actions in onClick; it stays -1 until
	 * something sets it, so it must be set before those actions run.
	 */
	int selectedPosition = -1;
	/**
	 * Package that the ctx_exit action launches; it stays empty until assigned.
	 */
	String launcherPackage = "";

	public MainActivity() {
		super(R.string.app_name);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_main);
		
		appComparator = new AppInfoComparator();
		databaseHelper = DatabaseHelper.getInstance(this);
		iconDrawable = getResources().getDrawable(R.drawable.ic_grid_app);
		iconDrawable = DrawableUtils.tint(iconDrawable, this);

		// Calling startService on a running service runs onStartCommand again, which reloads
		// packages and registers its receiver anew. The running services are scanned so that only
		// the first launch starts it.
		ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> services = activityManager
				.getRunningServices(Integer.MAX_VALUE);
		boolean serviceStarted = false;
		for (ActivityManager.RunningServiceInfo serviceInfo : services) {
			serviceStarted = serviceStarted
					|| "com.miritix.apphibernation.HibernationService".equals(serviceInfo.service
							.getClassName());
		}
		if (!serviceStarted) {
			startService(new Intent(this, HibernationService.class));
		}
		PreferenceHelper.init();
		showSystemApps = PreferenceHelper.getBoolean(this, "show_sysapp");
		PreferenceHelper.init();
		restartLauncher = PreferenceHelper.getBoolean(this, "restart_launcher");

		gridColumns = getResources().getInteger(R.integer.grid_column);

		selectAllCheckBox = (CheckBox) findViewById(R.id.selectall);
		// Both batch buttons start disabled; in this code selectAll(true) is the path that enables
		// them again.
		actionButton = (Button) findViewById(R.id.batchenablebutton);
		actionButton.setEnabled(false);
		actionButton.setClickable(false);
		actionButton.setOnClickListener(this);
		secondaryButton = (Button) findViewById(R.id.batchdisablebutton);
		secondaryButton.setEnabled(false);
		secondaryButton.setClickable(false);
		secondaryButton.setOnClickListener(this);

		selectAllCheckBox
				.setOnCheckedChangeListener(new CheckedChangeListener(this));
		tabLayout = (TabLinearLayout) findViewById(R.id.tabs);
		tabLayout.setTabListener(this);

		// The three pages are built the same way from include_grid. Each click listener gets its
		// tab index so that it knows which list the clicked position refers to.
		GridView appGridview;
		View activePage = View.inflate(this, R.layout.include_grid, null);
		appGridview = (GridView) activePage.findViewById(R.id.appgrid);
		activeAdapter = new AppListAdapter(this, activeApps);
		appGridview.setAdapter(activeAdapter);
		appGridview.setOnItemClickListener(new ItemClickListener(this, activeTab));
		appGridview
				.setOnItemLongClickListener(new ItemLongClickListener(this, activeTab));
		activeEmptyView = (RelativeLayout) activePage.findViewById(R.id.emptylayout);

		View disabledPage = View.inflate(this, R.layout.include_grid, null);
		appGridview = (GridView) disabledPage.findViewById(R.id.appgrid);
		disabledAdapter = new AppListAdapter(this, disabledApps);
		appGridview.setAdapter(disabledAdapter);
		appGridview.setOnItemClickListener(new ItemClickListener(this, disabledTab));
		appGridview
				.setOnItemLongClickListener(new ItemLongClickListener(this, disabledTab));
		disabledEmptyView = (RelativeLayout) disabledPage
				.findViewById(R.id.emptylayout);

		View hibernatedPage = View.inflate(this, R.layout.include_grid, null);
		appGridview = (GridView) hibernatedPage.findViewById(R.id.appgrid);
		hibernatedAdapter = new AppListAdapter(this, hibernatedApps);
		appGridview.setAdapter(hibernatedAdapter);
		appGridview.setOnItemClickListener(new ItemClickListener(this, hibernatedTab));
		appGridview
				.setOnItemLongClickListener(new ItemLongClickListener(this, hibernatedTab));
		hibernatedEmptyView = (RelativeLayout) hibernatedPage
				.findViewById(R.id.emptylayout);

		// Pages are added in the order active, disabled, hibernated, which must match activeTab,
		// disabledTab and hibernatedTab.
		tabLayout.addPageView(activePage);
		tabLayout.addPageView(disabledPage);
		tabLayout.addPageView(hibernatedPage);
		
		// The lists are still empty here; the task fills them once the grids and empty views
		// exist.
		new LoadAppsTask(this).execute();

		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean networkAvailable = false;
		// getActiveNetworkInfo returns null when there is no active network, which leaves
		// networkAvailable false and skips the update check.
		NetworkInfo info = connManager.getActiveNetworkInfo();
		if(info != null){
			networkAvailable = info.isAvailable();
		}
		if(networkAvailable){
			new UpdateCheckTask(this).execute();
		}
	}

	/**
	 * The dialog cannot be dismissed with back; OK goes to ConfirmClickListener with the package
	 * name and Cancel to CancelClickListener. The method always returns true.
	 */
	public final boolean showConfirmDialog(final Context context,
			final String packageName) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		String message = context.getResources().getString(
				R.string.confirm_dialog_message);
		builder.setTitle(R.string.confirm_dialog_title)
				.setMessage(message)
				.setPositiveButton(R.string.dialog_ok,
						new ConfirmClickListener(this, context, packageName))
				.setNegativeButton(R.string.dialog_cancel,
						new CancelClickListener(this));
		builder.setCancelable(false);
		builder.create().show();
		return true;
	}

	/**
	 * Inserts only when no row with this pname exists, so a second call for the same package adds
	 * nothing. The change broadcast is still sent in that case. Any exception returns false
	 * without broadcasting.
	 */
	private boolean saveAppRecord(ContentValues values, String packageName) {
		try {
			Cursor cursor = databaseHelper.query("APP_INFO", null,
					"pname=?", new String[] { packageName });
			if (!cursor.moveToNext()) {
				databaseHelper.insert("APP_INFO", values);
			}
			cursor.close();
			this.broadcastDbChange();
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * Deletes every row for the package and broadcasts the change. It returns true on success and
	 * false if the SQL throws. A null name becomes the text null through String.valueOf.
	 */
	private boolean removeHibernationRecord(String packageName) {
		// quotes are doubled so the name stays inside the SQL literal
		String sql = "delete from APP_INFO where pname='"
				+ String.valueOf(packageName).replace("'", "''") + "'";
		try {
			databaseHelper.ExecSQL(sql);
			this.broadcastDbChange();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * For each list, empty shows its placeholder with its own message and hides the progress bar.
	 * Non-empty hides the placeholder and makes its progress bar visible again inside it.
	 */
	final void refreshEmptyViews() {		
		RelativeLayout layout;
		TextView textView;
		if(activeApps.size() == 0){
			layout = activeEmptyView;
			layout.setVisibility(View.VISIBLE);
			layout.findViewById(R.id.progressbar).setVisibility(View.GONE);
			textView = (TextView)layout.findViewById(R.id.textview);
			textView.setVisibility(View.VISIBLE);
			textView.setText(R.string.active_empty_text);
		}else{
			layout = activeEmptyView;
			layout.setVisibility(View.GONE);
			layout.findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
			layout.findViewById(R.id.textview).setVisibility(View.GONE);
		}
		if(disabledApps.size() == 0){
			layout = disabledEmptyView;
			layout.setVisibility(View.VISIBLE);
			layout.findViewById(R.id.progressbar).setVisibility(View.GONE);
			textView = (TextView)layout.findViewById(R.id.textview);
			textView.setVisibility(View.VISIBLE);
			textView.setText(R.string.disabled_empty_text);
		}else{
			layout = disabledEmptyView;
			layout.setVisibility(View.GONE);
			layout.findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
			layout.findViewById(R.id.textview).setVisibility(View.GONE);
		}
		if(hibernatedApps.size() == 0){
			layout = hibernatedEmptyView;
			layout.setVisibility(View.VISIBLE);
			layout.findViewById(R.id.progressbar).setVisibility(View.GONE);
			textView = (TextView)layout.findViewById(R.id.textview);
			textView.setVisibility(View.VISIBLE);
			textView.setText(R.string.hibernation_empty_text);
		}else{
			layout = hibernatedEmptyView;
			layout.setVisibility(View.GONE);
			layout.findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
			layout.findViewById(R.id.textview).setVisibility(View.GONE);
		}
	}

	/**
	 * Call this after any change to the three lists; the adapters read those same lists, so
	 * notifying them is enough to redraw.
	 */
	final void refreshAllLists() {
		this.refreshEmptyViews();
		activeAdapter.notifyDataSetChanged();
		disabledAdapter.notifyDataSetChanged();
		hibernatedAdapter.notifyDataSetChanged();
	}

	/**
	 * Writes the database row first, then moves the entity into hibernatedApps and clears its
	 * check mark. Coming from the disabled tab, the package is also re-enabled through pm, since
	 * hibernated apps are kept enabled and only recorded.
	 */
	final void hibernateApp(AppInfoEntity appInfo, int fromTab) {
		ContentValues values = new ContentValues();
		values.put("pname", appInfo.pname);
		values.put("title", appInfo.title);
		values.put("sys", appInfo.sysApp ? 1 : 0);
		this.saveAppRecord(values, appInfo.pname);
		hibernatedApps.add(appInfo);
		appInfo.checked = false;
		switch (fromTab) {
		case activeTab:
			activeApps.remove(appInfo);
			break;
		case disabledTab:
			String command = "LD_LIBRARY_PATH=/vendor/lib:/system/lib pm enable " + appInfo.pname;
			runRootCommand(command);
			disabledApps.remove(appInfo);
			break;
		default:
			break;
		}

	}

	/**
	 * Deletes the database row and moves the entity back to the active list.
	 */
	void restoreApp(AppInfoEntity appInfo) {
		removeHibernationRecord(appInfo.pname);
		appInfo.checked = false;
		activeApps.add(appInfo);
		hibernatedApps.remove(appInfo);
	}

	/**
	 * From the active tab the entity moves only if su and pm succeed. From the hibernated tab the
	 * database row is deleted first; if that fails, a toast is shown and both lists stay
	 * unchanged. Any other tab does nothing.
	 */
	void disableApp(AppInfoEntity appInfo, int fromTab) {
		String command = "LD_LIBRARY_PATH=/vendor/lib:/system/lib pm disable " + appInfo.pname;
		switch (fromTab) {
		case activeTab:
			if (!runRootCommand(command)) {
				break;
			}
			appInfo.checked = false;
			disabledApps.add(appInfo);
			activeApps.remove(appInfo);
			break;
		case hibernatedTab:
			if (removeHibernationRecord(appInfo.pname)) {
				runRootCommand(command);
				appInfo.checked = false;
				disabledApps.add(appInfo);
				hibernatedApps.remove(appInfo);
			} else {
				Toast.makeText(this,
						getString(R.string.db_saving_error_message),
						Toast.LENGTH_SHORT).show();
			}
		default:
			break;
		}
	}

	void enableApp(AppInfoEntity appInfo) {
		String command = "LD_LIBRARY_PATH=/vendor/lib:/system/lib pm enable " + appInfo.pname;
		// When su refuses or the command fails, the app stays where it is.
		if (!runRootCommand(command)) {
			return;
		}
		appInfo.checked = false;
		activeApps.add(appInfo);
		disabledApps.remove(appInfo);
	}

	/**
	 * Runs the command in a root shell; true only when su ran and exited 0.
	 */
	static boolean runRootCommand(String command) {
		Process process = null;
		DataOutputStream os = null;
		try {
			process = Runtime.getRuntime().exec("su");
			os = new DataOutputStream(process.getOutputStream());
			os.writeBytes(command + "\n");
			os.writeBytes("exit" + "\n");
			os.flush();
			if (process.waitFor() != 0) {
				return false;
			}
		} catch (Exception e) {
			return false;
		} finally {
			try {
				if (os != null) {
					os.close();
				}
				process.destroy();
			} catch (Exception e) {
			}
		}
		return true;
	}

	/**
	 * The same action string as in HibernationService's intent filter; changing one requires
	 * changing the other.
	 */
	private void broadcastDbChange() {
		Intent intent = new Intent("com.miritix.apphibernation.ACTION_DB_CHANGE");
		sendBroadcast(intent);
	}

	/**
	 * Performs a blocking HTTP GET and parses the JSON body into UpdateEntity. Any failure in the
	 * request or the parsing is printed and returns null, so callers must handle null.
	 */
	final UpdateEntity checkUpdate() {
		UpdateEntity updateEntity = null;
		try {
			Context context = this.getApplicationContext();
			String result = HttpUtils.request(context,
					"http://update.example/update.php", "GET");
			updateEntity = JSONObject
					.parseObject(result, UpdateEntity.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return updateEntity;
	}

	/**
	 * Fills the three lists from the database and the installed packages.
	 */
	void loadApps() {
		// The hibernated list is filled from the database first so that the contains check below
		// can keep recorded packages out of activeApps.
		hibernatedApps.clear();
		activeApps.clear();
		disabledApps.clear();
		List dbEntries = loadDbEntries();
		hibernatedApps.addAll(dbEntries);
		PackageManager packageManager = getPackageManager();
		List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
		if (installedPackages != null) {
			for (PackageInfo info : installedPackages) {
				boolean isSystemApp;
				// FLAG_SYSTEM marks packages on the system image; they are skipped unless
				// show_sysapp is set.
				if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
					isSystemApp = true;
				} else {
					isSystemApp = false;
				}
				// skip system apps unless they are shown, and this app itself
				if (!showSystemApps && isSystemApp || getPackageName().equalsIgnoreCase(info.packageName)) {
					continue;
				}
				String packageName = info.packageName;
				String title = info.applicationInfo.loadLabel(packageManager).toString();
				AppInfoEntity appInfo = new AppInfoEntity();
				appInfo.pname = packageName;
				appInfo.title = title;
				appInfo.sysApp = isSystemApp;
				// The disabled check comes before the hibernated check, so a recorded package that
				// is currently disabled is also added to disabledApps.
				if (packageManager.getApplicationEnabledSetting(packageName) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
					appInfo.status = 1;
					disabledApps.add(appInfo);
					continue;
				}
				if (!hibernatedApps.contains(appInfo)) {
					activeApps.add(appInfo);
				}
			}
			// Only the active and disabled lists are sorted; hibernated entries keep the order the
			// database query returned them in.
			Collections.sort(activeApps, appComparator);
			Collections.sort(disabledApps, appComparator);
		}
	}

	/**
	 * On any exception, such as a missing column making getColumnIndex return -1, the entries read
	 * so far are returned.
	 */
	final List loadDbEntries() {
		List<AppInfoEntity> applist = new ArrayList<AppInfoEntity>();
		try {
			Cursor cursor = databaseHelper.query("APP_INFO", null,
					null, null);
			while (cursor.moveToNext()) {
				AppInfoEntity appInfo = new AppInfoEntity();
				appInfo.pname = cursor.getString(cursor.getColumnIndex("pname"));
				appInfo.title = cursor.getString(cursor.getColumnIndex("title"));
				appInfo.status = cursor.getInt(cursor.getColumnIndex("status"));
				appInfo.sysApp = (cursor.getInt(cursor.getColumnIndex("sys")) == 1);
				applist.add(appInfo);
			}
			cursor.close();
		} catch (Exception e) {
		}
		return applist;
	}

	@Override
	public void onClick(View v) {
		// Both batch buttons are disabled first so that a second tap cannot start another task.
		// Mode 0 and mode 1 are passed together with checkedApps itself, not a copy.
		switch (v.getId()) {
		case R.id.batchenablebutton:
			actionButton.setClickable(false);
			actionButton.setEnabled(false);
			secondaryButton.setClickable(false);
			secondaryButton.setEnabled(false);
			new BatchToggleTask(this, currentTab, checkedApps, 0).execute();
			break;
		case R.id.batchdisablebutton:
			actionButton.setClickable(false);
			actionButton.setEnabled(false);
			secondaryButton.setClickable(false);
			secondaryButton.setEnabled(false);
			new BatchToggleTask(this, currentTab, checkedApps,
					1).execute();
			break;
		case R.id.ctx_exit:
			// On the disabled tab the selected app is enabled first. Then the first launcher
			// activity that queryIntentActivities finds in launcherPackage is started as a new
			// task.
			if (this.currentTab == disabledTab) {
				enableApp((AppInfoEntity) disabledApps.get(selectedPosition));
				this.refreshAllLists();
			}
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setPackage(this.launcherPackage);
			PackageManager pm = this.getPackageManager();
			List<ResolveInfo> activityList = pm.queryIntentActivities(intent, 0);
			intent.setComponent(new ComponentName(launcherPackage, activityList.get(0).activityInfo.name));
			startActivity(intent);
			break;
		case R.id.ctx_disable:
			// This action toggles state: on the disabled tab it enables the app, on the other tabs
			// it disables it.
			switch (this.currentTab) {
			case activeTab:
				disableApp((AppInfoEntity) activeApps.get(selectedPosition),
						this.currentTab);
				break;
			case disabledTab:
				enableApp((AppInfoEntity) disabledApps.get(selectedPosition));
				break;
			case hibernatedTab:
				disableApp((AppInfoEntity) hibernatedApps.get(selectedPosition),
						this.currentTab);
				break;
			default:
				break;
			}
			actionButton.setClickable(false);
			actionButton.setEnabled(false);
			secondaryButton.setEnabled(false);
			secondaryButton.setClickable(false);
			this.refreshAllLists();
			break;
		case R.id.ctx_addto:
			// This action toggles hibernation: the active and disabled tabs hibernate the app, the
			// hibernated tab restores it.
			switch (this.currentTab) {
			case activeTab:
				hibernateApp((AppInfoEntity) activeApps.get(selectedPosition),
						this.currentTab);
				break;
			case disabledTab:
				hibernateApp((AppInfoEntity) disabledApps.get(selectedPosition),
						this.currentTab);
				break;
			case hibernatedTab:
				restoreApp((AppInfoEntity) hibernatedApps.get(selectedPosition));
				break;
			default:
				break;
			}
			actionButton.setClickable(false);
			actionButton.setEnabled(false);
			secondaryButton.setEnabled(false);
			secondaryButton.setClickable(false);
			this.refreshAllLists();
			break;
		default:
			break;
		}
		// Discards the dialog built by onCreateDialog(0), so it is created fresh the next time it
		// is shown.
		this.removeDialog(0);
	}

	@Override
	public final void onTabSelected(int tabIndex) {
		// The selection is cleared before currentTab changes, so it is cleared in the old tab's
		// list. If the box is checked, unchecking it goes through its change listener; otherwise
		// selectAll(false) is called directly.
		if (selectAllCheckBox.isChecked()) {
			selectAllCheckBox.setChecked(false);
		} else {
			selectAll(false);
		}
		checkedApps.clear();
		currentTab = tabIndex;
		// Button labels follow the tab. For example, on the disabled tab the action button reads
		// enable and the secondary button reads hibernate.
		switch (tabIndex) {
		case activeTab:
			actionButton.setText(R.string.disable_button_text);
			secondaryButton.setText(R.string.hibernate_button_text);
			break;
		case disabledTab:
			actionButton.setText(R.string.enable_button_text);
			secondaryButton.setText(R.string.hibernate_button_text);
			break;
		case hibernatedTab:
			actionButton.setText(R.string.disable_button_text);
			secondaryButton.setText(R.string.add_button_text);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.miSettings:
			Intent intent = new Intent(this, SettingsActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		}
		return true;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 0:
			return new ExitDialog(this, this);
		default:
			return super.onCreateDialog(id);
		}
	}

	@Override
	protected void onPause() {
		MobileProbe.onPause(this, "Home");
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobileProbe.onResume(this, "Home");
		// Re-reads show_sysapp after returning, for example from settings. The lists are reloaded
		// only when the value changed, such as from false to true.
		boolean currentShowSysApps = showSystemApps;
		PreferenceHelper.init();
		currentShowSysApps = PreferenceHelper
				.getBoolean(this, "show_sysapp");
		if (currentShowSysApps != showSystemApps) {
			PreferenceHelper.init();
			showSystemApps = PreferenceHelper
					.getBoolean(this, "show_sysapp");
			new LoadAppsTask(this).execute();
		}
		super.onResume();
	}

	/**
	 * Sets the check mark on every entry of the current tab. When checking, it copies the whole
	 * list into checkedApps and enables both buttons, even if the list is empty.
	 */
	void selectAll(boolean checked) {
		checkedApps.clear();
		List list = null;
		switch (currentTab) {
		case activeTab:
			for(int i=0; i<activeApps.size(); i++){
				((AppInfoEntity)activeApps.get(i)).checked = checked;
			}
			list = activeApps;
			activeAdapter.notifyDataSetInvalidated();
			break;
		case disabledTab:
			for(int i=0; i<disabledApps.size(); i++){
				((AppInfoEntity)disabledApps.get(i)).checked = checked;
			}
			list = disabledApps;
			disabledAdapter.notifyDataSetChanged();
			break;
		case hibernatedTab:
			for(int i=0; i<hibernatedApps.size(); i++){
				((AppInfoEntity)hibernatedApps.get(i)).checked = checked;
			}
			list = hibernatedApps;
			hibernatedAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
		if (checked) {
			actionButton.setEnabled(true);
			actionButton.setClickable(true);
			secondaryButton.setEnabled(true);
			secondaryButton.setClickable(true);
			checkedApps.addAll(list);
		} else {
			actionButton.setEnabled(false);
			actionButton.setClickable(false);
			secondaryButton.setEnabled(false);
			secondaryButton.setClickable(false);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press (repeat count 0) opens the exit confirmation. The dialog
		// replaces the default back handling for that press, and other keys go to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setMessage(R.string.exit_dialog_message);
			dialog.setPositiveButton(R.string.dialog_ok,
					new ExitPositiveListener(this));
			dialog.setNegativeButton(R.string.dialog_cancel,
					new ExitNegativeListener(this));
			dialog.create().show();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
