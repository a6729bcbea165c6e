package com.miritix.apphibernation.view.main;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * What MainPresenter asks of the two-page main screen.
 */
public interface MainView {
    Activity getHostActivity();

    void setTitleText(String text);

    void setCheckedState(boolean isChecked);

    Fragment getCurrentFragment();

    void setButtonEnabled(boolean isEnabled);

    void openSettings();
}
