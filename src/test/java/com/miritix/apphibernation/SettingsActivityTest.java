/*
 * Drives the settings screen under Robolectric. Each test starts from prepare(), takes
 * HibernationService through create and one start command, and then sets up a fresh
 * SettingsActivity. The first test clicks the rows and checks both the check boxes and the default
 * SharedPreferences. It also checks that turning the automatic row on starts the service's
 * hibernationThread and turning it off lets that thread end. The second test checks that the help
 * and update rows fill one shared text view, and that Back or the home item first hides that view
 * and only then finishes the activity.
 */
package com.miritix.apphibernation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private SettingsActivity activity;
    private ServiceController<HibernationService> service;

    @Before
    public void setUp() throws Exception {
        TestSupport.prepare();
        // The service is created and given a start command before the activity, since the first
        // test later reads its hibernationThread; the arguments are flags 0 and start id 1.
        service = Robolectric.buildService(HibernationService.class).create().startCommand(0, 1);
        activity = Robolectric.setupActivity(SettingsActivity.class);
    }

    @After
    public void tearDown() {
        // The service is not destroyed through its controller; only its running field is cleared
        // after each test.
        service.get().running = false;
    }

    /**
     * Reads the value straight from the default preferences, with false when the key is absent, so
     * a key the activity never wrote counts as unchecked.
     */
    private boolean stored(String key) {
        Application app = RuntimeEnvironment.getApplication();
        return PreferenceManager.getDefaultSharedPreferences(app).getBoolean(key, false);
    }

    @Test
    public void rowsStoreAndShowTheSettingsAndTheAutoRowReachesTheService() throws Exception {
        CheckBox sysApps = (CheckBox) activity.findViewById(R.id.sysapp_check);
        CheckBox auto = (CheckBox) activity.findViewById(R.id.auto_enable_check);
        assertFalse(sysApps.isChecked());

        activity.findViewById(R.id.show_sysapp_layout).performClick();
        assertTrue(sysApps.isChecked());
        assertTrue(stored("show_sysapp"));

        activity.findViewById(R.id.auto_enable_layout).performClick();
        // The effect of the click on the service is checked only after idling the main looper,
        // which runs any work the click posted there.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(auto.isChecked());
        assertTrue(stored("auto_enable"));
        HibernationThread thread = service.get().hibernationThread;
        // The thread reference is kept so it can be joined after the row is turned off again.
        assertTrue(thread != null && thread.isAlive());

        activity.findViewById(R.id.auto_enable_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(auto.isChecked());
        assertFalse(stored("auto_enable"));
        // Waits up to five seconds for the thread to end; the next assertion fails if it is still
        // alive by then.
        thread.join(5000);
        assertFalse(thread.isAlive());

        // a new screen shows what was stored
        SettingsActivity again = Robolectric.setupActivity(SettingsActivity.class);
        // After one click on the system-app row and two on the auto row, the stored values are
        // true and false, and a second activity built from the same preferences must show them.
        assertTrue(((CheckBox) again.findViewById(R.id.sysapp_check)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.auto_enable_check)).isChecked());
    }

    @Test
    public void helpAndUpdateShowTheirTextAndBackHidesItBeforeClosing() {
        View help = activity.findViewById(R.id.help_layout);
        TextView text = (TextView) activity.findViewById(R.id.help_text);
        assertEquals(View.GONE, help.getVisibility());

        activity.findViewById(R.id.help_item).performClick();
        assertEquals(View.VISIBLE, help.getVisibility());
        // Help and update both write into the same help_text view inside help_layout.
        assertEquals(activity.getString(R.string.help_content), text.getText().toString());

        // onKeyDown is called directly with a Back event; while the help layout shows, Back only
        // hides it and the activity keeps running.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, help.getVisibility());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.update_layout).performClick();
        assertEquals(activity.getString(R.string.update_content), text.getText().toString());
        // The home menu item acts like Back: the first click hides the update text and the second
        // finishes the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(View.GONE, help.getVisibility());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
