/*
 * Main screen hosting two list pages, hibernated then frozen, in a pager kept in step with two
 * bottom tabs. A swipe checks the matching tab and a tab check moves the pager, each guarded so
 * the pair does not loop. Every page change sets the action button label, leaves edit mode and
 * records the current page. The bottom button and the settings icon go to MainPresenter, which
 * calls back through setTitleText, setCheckedState and setButtonEnabled.
 */
package com.miritix.apphibernation.view.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.miritix.apphibernation.R;
import com.miritix.apphibernation.SettingsActivity;
import com.miritix.apphibernation.model.AppManager;
import com.miritix.apphibernation.ui.MainPresenter;
import com.miritix.apphibernation.support.log.AppLog;
import com.miritix.apphibernation.support.util.DensityUtils;
import com.miritix.apphibernation.view.base.PresenterActivity;
import com.miritix.apphibernation.view.frozen.FrozenFragment;
import com.miritix.apphibernation.view.hibernated.HibernatedFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MainActivity extends PresenterActivity<MainPresenter> implements
        ViewPager.OnPageChangeListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener, MainView {

    /**
     * Index into fragments; starts at 0 to match the pager's first page.
     */
    private int currentIndex = 0;
    private ViewPager viewPager;
    private RadioGroup tabGroup;
    private RadioButton homeTab;
    private RadioButton secondTab;
    private CheckBox checkBox;
    private Button actionButton;
    private TextView titleText;
    private ImageView settingsIcon;

    /**
     * Page order is fixed here: index 0 is HibernatedFragment and 1 is FrozenFragment, which
     * onPageSelected and onCheckedChanged both assume.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Fragments are added first because initViews hands this list to the pager adapter.
        initFragments();
        initViews();
    }

    private void initViews() {
        checkBox = (CheckBox) findViewById(R.id.select_all_checkbox);
        checkBox.setOnCheckedChangeListener(new SelectAllCheckListener(this));
        int size = DensityUtils.dpToPx(this, 24.0F);
        Drawable drawable = getResources().getDrawable(R.drawable.checkbox_background_selector);
        // setCompoundDrawables draws with the drawable's own bounds, so a 24 dp square is set
        // before the call.
        drawable.setBounds(0, 0, size, size);
        checkBox.setCompoundDrawables(drawable, null, null, null);
        actionButton = (Button) findViewById(R.id.bottom_button);
        // Stays disabled until the presenter calls setButtonEnabled(true).
        actionButton.setEnabled(false);
        actionButton.setClickable(false);
        actionButton.setOnClickListener(this);
        settingsIcon = (ImageView) findViewById(R.id.title_settings_icon);
        settingsIcon.setVisibility(View.VISIBLE);
        settingsIcon.setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.main_pager);
        viewPager.setAdapter(new MainPagerAdapter(this, getSupportFragmentManager(), fragments));
        // With two pages a limit of 3 keeps both fragments' views alive on every switch, so
        // neither is torn down and rebuilt.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(this);
        tabGroup = (RadioGroup) findViewById(R.id.bottom_tabs);
        tabGroup.setOnCheckedChangeListener(this);
        homeTab = (RadioButton) findViewById(R.id.bottom_tab_home);
        secondTab = (RadioButton) findViewById(R.id.bottom_tab_2);
        titleText = (TextView) findViewById(R.id.title_text);

        // Relies on presenter having been set before this point, since it is used right away.
        this.presenter.checkUpdate();
        this.presenter.updateTitle();
    }

    private void initFragments() {
        fragments.add(new HibernatedFragment());
        fragments.add(new FrozenFragment());
    }

    private void showHomeButtonLabel() {
        actionButton.setText(R.string.dialog_hibernate_label_first);
    }

    private void showSecondButtonLabel() {
        actionButton.setText(R.string.dialog_frozen_label_first);
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    public void openSettings() {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }

    // Called when a page is selected: syncs the tab and the action button
    @Override
    public void onPageSelected(int tabIndex) {
        // Example: swiping to page 1 checks secondTab, then onCheckedChanged finds the pager
        // already on 1 and does nothing, so the two listeners never call each other endlessly.
        switch (tabIndex) {
            case 0:
                if (!homeTab.isChecked()) {
                    homeTab.setChecked(true);
                }
                showHomeButtonLabel();
                break;
            case 1:
                if (!secondTab.isChecked()) {
                    secondTab.setChecked(true);
                }
                showSecondButtonLabel();
                break;
            // Unknown index: returns before leaving edit mode or storing it, so currentIndex keeps
            // its last valid value.
            default:
                return;
        }
        presenter.exitEditMode();
        currentIndex = tabIndex;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void setTitleText(String text) {
        titleText.setText(text);
    }

    @Override
    public void setCheckedState(boolean isChecked) {
        AppLog.log("setchecket=" + isChecked);
        // CompoundButton notifies SelectAllCheckListener only when this call actually changes the
        // state.
        checkBox.setChecked(isChecked);
    }

    @Override
    public Fragment getCurrentFragment() {
        // Only valid for index 0 or 1. onPageSelected stores nothing else, and any other index throws
        // IndexOutOfBoundsException.
        return this.fragments.get(currentIndex);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void setButtonEnabled(boolean isEnabled) {
        // Kept in step with setEnabled, as in initViews.
        actionButton.setEnabled(isEnabled);
        actionButton.setClickable(isEnabled);
    }

    @Override
    protected void createPresenter() {
        presenter = new MainPresenter(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int radioButtonId) {
        switch (radioButtonId) {
            case R.id.bottom_tab_home:
                if (viewPager.getCurrentItem() != 0) {
                    viewPager.setCurrentItem(0);
                }
                break;
            case R.id.bottom_tab_2:
                if (viewPager.getCurrentItem() != 1) {
                    viewPager.setCurrentItem(1);
                }
                break;
            default:
                return;
        }
    }

    @Override
    public void onClick(View view) {
        // One listener serves the bottom button and the settings icon; the view id tells them
        // apart and any other view is ignored.
        switch (view.getId()) {
            case R.id.bottom_button:
                presenter.runBatch();
                break;
            case R.id.title_settings_icon:
                presenter.openSettings();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter observes the shared state only as long as this screen lives.
        AppManager.getInstance().getStateObservable().deleteObserver(presenter);
    }
}
