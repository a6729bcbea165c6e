/*
 * Caches a row's title, icon and checkbox views, looked up by id once when AppAdapter inflates the
 * row, along with the adapter that created it.
 */
package com.miritix.apphibernation.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.miritix.apphibernation.R;

class ViewHolder {
	TextView title;
	ImageView icon;
	CheckBox checkBox;
	final AppAdapter adapter;

	public ViewHolder(AppAdapter listViewAdapter, View v) {
		adapter = listViewAdapter;
		title = (TextView)v.findViewById(R.id.title);
		icon = (ImageView) v.findViewById(R.id.icon);
		checkBox = (CheckBox) v.findViewById(R.id.checkbox);
	}
}
