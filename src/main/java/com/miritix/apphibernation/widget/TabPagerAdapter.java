/*
 * Gives a ViewPager a fixed list of ready-made views as its pages. A page's view is added to the
 * container when the pager asks for it and removed when the pager drops it.
 */
package com.miritix.apphibernation.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The pages of a TabLinearLayout, one view each.
 */
class TabPagerAdapter extends PagerAdapter {
	final TabLinearLayout layout;
	private final List pageViews;

	TabPagerAdapter(TabLinearLayout tabLayout, List pageViews) {
		layout = tabLayout;
		this.pageViews = pageViews;
	}

	public int getCount() {
		return pageViews.size();
	}

	public boolean isViewFromObject(View view, Object object) {
		// Each page's key object is its view, so an identity check matches them.
		return view == object;
	}

	public Object instantiateItem(ViewGroup container, int position) {
		View page = (View) pageViews.get(position);
		container.addView(page);
		return page;
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
