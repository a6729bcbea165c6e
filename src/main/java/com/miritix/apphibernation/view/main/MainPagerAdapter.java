package com.miritix.apphibernation.view.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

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

    @Override
    public int getCount() {
        return fragments.size();
    }
}
