/*
 * Presents the main screen. On construction it registers with the shared AppStateObservable and
 * creates shortcuts when the preference allows. It forwards batch and edit-mode commands to the
 * current fragment as a ListScreen. It enables the action button only while apps are checked, and
 * shows root status in the title.
 */
package com.miritix.apphibernation.ui;

import android.graphics.BitmapFactory;

import com.miritix.apphibernation.R;
import com.miritix.apphibernation.model.AppManager;
import com.miritix.apphibernation.model.AppStateObservable;
import com.miritix.apphibernation.presenter.BasePresenter;
import com.miritix.apphibernation.support.log.AppLog;
import com.miritix.apphibernation.support.util.PreferenceUtils;
import com.miritix.apphibernation.support.util.RootUtils;
import com.miritix.apphibernation.support.util.ShortcutUtils;
import com.miritix.apphibernation.view.base.ListScreen;
import com.miritix.apphibernation.view.main.MainView;

import java.util.Observable;
import java.util.Observer;

public class MainPresenter extends BasePresenter<MainView> implements Observer{
	
	private AppManager model;

	public MainPresenter(MainView view){
		super(view);
		// Each instance registers itself on the shared state observable when it is constructed;
		// the screen removes it at destroy.
		model = AppManager.getInstance();
		model.getStateObservable().addObserver(this);
		initShortcut();
	}

	/**
	 * The preference defaults to true when unset. Two shortcuts are requested on every
	 * construction: the app launcher and the hide shortcut with its own id and bitmap.
	 */
	private void initShortcut(){
		boolean showShortcut = PreferenceUtils.getInstance().getBoolean(view.getHostActivity(), "KEY_SHOW_SHORTCUT", true);
		if(showShortcut){
			ShortcutUtils.createShortcut(view.getHostActivity(), view.getHostActivity().getString(R.string.app_name), R.drawable.icon);
			ShortcutUtils.createShortcut(view.getHostActivity(), view.getHostActivity().getString(R.string.shortcut_hide), "com.miritix.apphibernation_shortcut", BitmapFactory.decodeResource(view.getHostActivity().getResources(), R.drawable.ic_shortcut));
		}
	}
	
	/**
	 * The cast requires the current fragment to implement ListScreen; any other fragment throws
	 * ClassCastException.
	 */
	public void runBatch(){
		((ListScreen)view.getCurrentFragment()).runBatch();
	}
		
	public void setEditMode(boolean edit){
		((ListScreen)view.getCurrentFragment()).setEditMode(edit);
	}
	
	/**
	 * The fragment leaves edit mode first, then the view resets its checked state.
	 */
	public void exitEditMode(){
		setEditMode(false);
		view.setCheckedState(false);
	}
	
	public void openSettings(){
		view.openSettings();
	}
	
	/**
	 * Three cases. Without root ability the title gets the no_root_ability text in parentheses.
	 * With root but no authorization it gets no_root. Authorized root shows the bare app name.
	 */
	public void updateTitle(){
		String title = view.getHostActivity().getString(R.string.app_name);
		if(RootUtils.isRootAvailable()){
			if(!RootUtils.isRootAuthorized()){
				AppLog.log("isRootAuthorize = false");
				view.setTitleText(title + "(" + view.getHostActivity().getString(R.string.no_root) + ")");
			}else{
				AppLog.log("isRootAuthorize = true");
				view.setTitleText(title);
			}
		}else{
			view.setTitleText(title + "(" + view.getHostActivity().getString(R.string.no_root_ability) + ")");
		}
	}
	
	public void checkUpdate(){
		com.umeng.update.c.a(view.getHostActivity());
	}

	@Override
	public void update(Observable changed, Object data) {
		// The cast assumes only the AppStateObservable from the constructor notifies this
		// observer.
		AppStateObservable observable = (AppStateObservable)changed;
		// The action button is enabled only while apps are checked, since its batch acts on them.
		if(observable.hasCheckedApps()){
			view.setButtonEnabled(true);
		}else{
			view.setButtonEnabled(false);
		}
	}
	
}
