package com.miritix.apphibernation.view.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * The pages of the main screen, one fragment each.
 */
class MainPagerAdapter extends FragmentPagerAdapter {
    final MainActivity activity;
    private final ArrayList<Fragment> fragments;

    MainPagerAdapter(MainActivity mainActivity, FragmentManager fragmentManager, ArrayList<Fragment> fragments) {
        super(fragmentManager);
        activity = mainActivity;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * A recreated screen shows the fragments that the fragment manager kept, not the new ones in
     * the list: the list takes the page's fragment, so that the screen acts on what it shows.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.set(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
