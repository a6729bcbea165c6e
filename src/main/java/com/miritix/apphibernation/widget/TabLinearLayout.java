/*
 * Links three radio-button tabs to a ViewPager found among this layout's inflated children.
 * Checking a tab moves the pager to page 0, 1 or 2, and a swipe checks the matching tab and
 * reports the page to an optional TabSelectListener. Pages added with addPageView go into the list
 * handed to the adapter in onFinishInflate, so inflation must finish before any page is added.
 */
package com.miritix.apphibernation.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.miritix.apphibernation.R;

import java.util.ArrayList;

public class TabLinearLayout extends LinearLayout implements
		CompoundButton.OnCheckedChangeListener {
	private final int wrapSize = LinearLayout.LayoutParams.WRAP_CONTENT;
	private final int fillSize = LinearLayout.LayoutParams.FILL_PARENT;
	private Context context;
	/**
	 * Optional; while null, swipes only update the tabs.
	 */
	TabSelectListener tabListener;
	RadioButton firstTab;
	RadioButton secondTab;
	RadioButton thirdTab;

	private ArrayList pageViews = new ArrayList();
	private TabPagerAdapter pagerAdapter;
	private ViewPager viewPager;

	public TabLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public TabLinearLayout(Context context) {
		super(context);
		this.context = context;
	}

	public final void addPageView(View pageView) {
		pageViews.add(pageView);
		// Without this notice the pager keeps its old page count and never shows the added page.
		pagerAdapter.notifyDataSetChanged();
	}

	public final void setTabListener(TabSelectListener tabListener) {
		this.tabListener = tabListener;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking a button also calls this listener, so only the newly checked button moves the
		// pager.
		if (isChecked == true) {
			switch (buttonView.getId()) {
			case R.id.rb_first_tab:
				viewPager.setCurrentItem(0);
				break;
			case R.id.rb_second_tab:
				viewPager.setCurrentItem(1);
				break;
			case R.id.rb_third_tab:
				viewPager.setCurrentItem(2);
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		firstTab = (RadioButton) findViewById(R.id.rb_first_tab);
		secondTab = (RadioButton) findViewById(R.id.rb_second_tab);
		thirdTab = (RadioButton) findViewById(R.id.rb_third_tab);
		firstTab.setOnCheckedChangeListener(this);
		secondTab.setOnCheckedChangeListener(this);
		thirdTab.setOnCheckedChangeListener(this);

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setOnPageChangeListener(new TabPageChangeListener());

		pagerAdapter = new TabPagerAdapter(this, pageViews);
		viewPager.setAdapter(pagerAdapter);
		// All three pages stay attached, so each grid shows its current list when its tab returns.
		viewPager.setOffscreenPageLimit(2);

	}
	
	private class TabPageChangeListener implements
	ViewPager.OnPageChangeListener {

public void onPageScrollStateChanged(int state) {
}

public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
}

/**
 * Keeps the tabs in step with swipes and tells the tab listener of the selected page: pages 0–2
 * check the matching button, and other positions leave the tabs unchanged.
 */
public void onPageSelected(int position) {
	if (tabListener != null) {
		tabListener.onTabSelected(position);
	}
	switch (position) {
	case 0:
		// Checking a tab calls onCheckedChanged, which asks the pager for the page it already
		// shows, so the round trip between pager and tabs stops there.
		firstTab.setChecked(true);
		break;
	case 1:
		secondTab.setChecked(true);
		break;
	case 2:
		thirdTab.setChecked(true);
		break;
	default:
		break;
	}
}
}

}
