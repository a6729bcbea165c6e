/*
 * Binds a list of AppInfo to rows. Each row's views are cached in a ViewHolder stored as the row's
 * tag. A per-row checkbox appears only while the adapter is checkable.
 */
package com.miritix.apphibernation.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.miritix.apphibernation.R;
import com.miritix.apphibernation.model.AppInfo;
import com.miritix.apphibernation.support.image.IconLoader;

import java.util.List;

public class AppAdapter extends BaseAdapter {
	private List<AppInfo> apps;
	/**
	 * Changing this alters rows only on the next getView, which is why callers follow it with
	 * notifyDataSetChanged.
	 */
	private boolean checkable = false;

	public AppAdapter(List<AppInfo> apps){
		this.apps = apps;
	}
	
	public AppInfo getApp(int position){
		return apps.get(position);
	}
	
	public void setCheckable(boolean isCheckable){
		checkable = isCheckable;
	}
	
	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int index) {
		return getApp(index);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an app's id shifts whenever an earlier app leaves the list.
		return position;
	}

	@Override
	public View getView(int index, View view, ViewGroup viewGroup) {
		ViewHolder vh;
		if(view == null){
			view  = View.inflate(viewGroup.getContext(), R.layout.list_item, null);
			vh = new ViewHolder(this,view);		
			view.setTag(vh);
		}else{
			vh = (ViewHolder)view.getTag();
		}
		
		AppInfo item = getApp(index);
		String title = item.getTitle();

		vh.title.setText(title);
		IconLoader.getInstance().loadIcon(viewGroup.getContext(), vh.icon, item.getPackageName());
		
		if(checkable){
			vh.checkBox.setVisibility(View.VISIBLE);
			// A new listener bound to this item replaces the recycled row's old one before
			// setChecked runs. That way, checkbox changes are reported to the item now shown, not
			// to the previous one.
			vh.checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this, item));
			if(item.isChecked()){
				vh.checkBox.setChecked(true);
			}else{
				vh.checkBox.setChecked(false);
			}
		}else{
			vh.checkBox.setVisibility(View.GONE);
		}

		// Both branches set a color, so a recycled row never keeps the color of the app it showed
		// before.
		if(item.isSysApp()){
			vh.title.setTextColor(viewGroup.getContext().getResources().getColor(R.color.sys_app_title_text_color));
		}else{
			vh.title.setTextColor(viewGroup.getContext().getResources().getColor(R.color.app_title_text_color));	
		}

		return view;
	}
}
