/*
 * Shared activity base: a subclass passes a title resource to the constructor, which onCreate
 * applies, and may call hideOptionsMenu to skip inflating the options menu.
 */
package com.miritix.apphibernation;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;

/**
 * Base activity class has some common methods
 * 
 */
public class BaseActivity extends SherlockActivity {

	private int titleResId = 0;
	private boolean optionsMenuHidden = false;

	public final void hideOptionsMenu() {
		optionsMenuHidden = true;
	}

	public BaseActivity(int titleResId) {
		this.titleResId = titleResId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitle(titleResId);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Read only when the menu is built, so hideOptionsMenu must run before the first
		// onCreateOptionsMenu call.
		if (!optionsMenuHidden) {
			getSupportMenuInflater().inflate(R.menu.options_menu, menu);
		}
		return true;
	}

}
