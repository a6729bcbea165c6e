/*
 * Shows the settings screen: two checkbox rows backed by the boolean preferences "show_sysapp" and
 * "auto_enable", plus help and update rows that fill one text view inside a scroll overlay.
 * onCreate loads both preferences into the checkboxes and finds the overlay views. onClick stores
 * a toggled value and flips the matching checkbox, and only the auto-enable toggle broadcasts a
 * settings-change action. The back key and the action bar home button share one rule: close the
 * overlay if it is visible, otherwise finish the activity.
 */
package com.miritix.apphibernation;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.miritix.apphibernation.utils.PreferenceHelper;

public class SettingsActivity extends BaseActivity {

    private TextView helpText;
    private ScrollView helpScroll;
    
    private CheckBox showSysAppCheck;
    /**
     * Holds the preference value read in onCreate; onClick toggles from the checkbox state, not
     * from this field.
     */
    private boolean showSysApp = false;
    private CheckBox autoEnableCheck;
    private boolean autoEnable = false;
    
    public SettingsActivity() {
        super(R.string.settings_title);
    }
    
    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);

        /**
         * make the icon home back
         */
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // hide the optionmenu
        hideOptionsMenu();
        
        // show the system app or not
        showSysApp = PreferenceHelper.getInstance().getBoolean(this, "show_sysapp");
        
        showSysAppCheck = (CheckBox) findViewById(R.id.sysapp_check);
        showSysAppCheck.setChecked(showSysApp);
        
        // auto enable setting
        autoEnable = PreferenceHelper.getInstance().getBoolean(this, "auto_enable");
        
        autoEnableCheck = (CheckBox) findViewById(R.id.auto_enable_check);
        autoEnableCheck.setChecked(autoEnable);
        
        // These must be found here because onClick, onKeyDown and onOptionsItemSelected all
        // dereference them.
        helpScroll = (ScrollView) findViewById(R.id.help_layout);
        helpText = (TextView) findViewById(R.id.help_text);
    }

    public void onClick(View v) {
        
        switch(v.getId()) {
            case R.id.show_sysapp_layout:
                // The negation of the checkbox state before the toggle is stored, and then the box
                // is flipped. A checked box stores false and ends up unchecked, so the preference
                // and the checkbox stay in step.
                PreferenceHelper.getInstance().putBoolean(getApplicationContext(), "show_sysapp", 
                        !showSysAppCheck.isChecked());
                showSysAppCheck.setChecked(showSysAppCheck.isChecked() ? false : true);
                break;
            case R.id.auto_enable_layout:
                PreferenceHelper.getInstance().putBoolean(getApplicationContext(), "auto_enable", 
                        !autoEnableCheck.isChecked());
                autoEnableCheck.setChecked(autoEnableCheck.isChecked() ? false : true);
                sendBroadcast(new Intent("com.miritix.apphibernation.ACTION_SETTINGS_CHANGE"));
                break;
            case R.id.help_item:
                helpScroll.setVisibility(ScrollView.VISIBLE);
                helpText.setText(R.string.help_content);
                break;
            case R.id.update_layout:
                helpScroll.setVisibility(ScrollView.VISIBLE);
                helpText.setText(R.string.update_content);
                break;
        }
    
    }
    
    // Handle the back event here, not the system one.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Only the first down event of a back press is handled here; repeat events from holding
        // the key go to the superclass.
        if((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)){
            if (helpScroll.getVisibility() == ScrollView.VISIBLE) {
                helpScroll.setVisibility(ScrollView.GONE);
            } else {
                this.finish();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up icon enabled in onCreate follows the same close-overlay-first rule as the
            // back key, and true is returned for every item.
            case android.R.id.home:
                if (helpScroll.getVisibility() == ScrollView.VISIBLE) {
                    helpScroll.setVisibility(ScrollView.GONE);
                } else {
                    finish(); 
                }
                break;
            default:
                break;
                }
        return true;
    }
}
