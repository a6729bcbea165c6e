package com.miritix.apphibernation.widget;

/**
 * Told which tab of a TabLinearLayout was selected.
 */
public interface TabSelectListener {
	void onTabSelected(int tabIndex);
}
