/*
 * Checks MainActivity's title, shortcuts, paging and edit mode, its cleanup across recreation, and
 * the quick start screen reached through a shortcut action. setUp grants root, installs one
 * enabled and one disabled app, and reloads AppManager, so the lists hold Alpha as enabled and
 * Gamma as disabled. The root state is varied by making the shell refuse or by removing the
 * execute bits of stubs/bin/su. Commands are checked through the root shell's record.
 */
package com.miritix.apphibernation.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import com.miritix.apphibernation.R;
import com.miritix.apphibernation.SettingsActivity;
import com.miritix.apphibernation.TestSupport;
import com.miritix.apphibernation.model.AppManager;
import com.miritix.apphibernation.view.quick_start.QuickStartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.prepare();
        TestSupport.rootShell(true);
        TestSupport.installApp("com.example.alpha", "Alpha", false, false);
        TestSupport.installApp("com.example.gamma", "Gamma", false, true);
        // Reloads the shared AppManager singleton so that it sees the two apps just installed.
        AppManager.getInstance().reload();
    }

    /**
     * Sets up a new MainActivity on each call, so the title reflects the root state at that
     * moment.
     */
    private static String title() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        return ((TextView) activity.findViewById(R.id.title_text)).getText().toString();
    }

    @Test
    public void startTellsTheRootStateAndRequestsTheTwoShortcuts() throws Exception {
        assertEquals("App Hibernation", title());
        ShortcutManager shortcuts = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class);
        List<String> actions = new ArrayList<String>();
        // Collects the pinned shortcuts' intent actions in order: the launcher main action first,
        // then the quick start action.
        for (ShortcutInfo shortcut : shortcuts.getPinnedShortcuts()) {
            actions.add(shortcut.getIntent().getAction());
        }
        assertEquals(Arrays.asList(Intent.ACTION_MAIN, "com.miritix.apphibernation_shortcut"), actions);

        TestSupport.rootShell(false);
        // A shell that runs but refuses root gives the no root permission suffix.
        assertEquals("App Hibernation(no root permission)", title());
        Path su = new File("stubs/bin/su").toPath();
        // With execute permission removed, su cannot run, and the title reports no root; the
        // finally block restores rwxr-xr-x so that later tests can run su.
        Files.setPosixFilePermissions(su, PosixFilePermissions.fromString("rw-r--r--"));
        try {
            assertEquals("App Hibernation(no root)", title());
        } finally {
            Files.setPosixFilePermissions(su, PosixFilePermissions.fromString("rwxr-xr-x"));
        }
    }

    @Test
    public void pagesAndTabsStayInStepAndAPageChangeLeavesEditMode() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.main_pager);
        Button action = (Button) activity.findViewById(R.id.bottom_button);
        CompoundButton editBox = (CompoundButton) activity.findViewById(R.id.select_all_checkbox);
        editBox.performClick();
        assertTrue(editBox.isChecked());

        // Tab 2 moves the pager to page 1, the frozen page, switches the action label and clears
        // edit mode.
        activity.findViewById(R.id.bottom_tab_2).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(activity.getString(R.string.dialog_frozen_label_first), action.getText().toString());
        assertFalse(editBox.isChecked());

        // Moving the pager back checks the home tab, so the tabs follow the pager as well as the
        // other way round.
        pager.setCurrentItem(0);
        assertTrue(((CompoundButton) activity.findViewById(R.id.bottom_tab_home)).isChecked());
        assertEquals(activity.getString(R.string.dialog_hibernate_label_first), action.getText().toString());
    }

    @Test
    public void aRecreatedScreenLeavesNoPresenterBehindAndActsOnTheAppsItShows() throws Exception {
        AppManager model = AppManager.getInstance();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Sums the observers on AppManager's three observables before recreate; an equal sum
        // afterwards shows the old screen's observers were removed as the new screen's registered.
        int observers = model.getStateObservable().countObservers() + model.getEnabledApps().countObservers()
                + model.getDisabledApps().countObservers();
        controller.recreate();
        assertEquals(observers, model.getStateObservable().countObservers() + model.getEnabledApps().countObservers()
                + model.getDisabledApps().countObservers());
        MainActivity activity = controller.get();
        // On the recreated activity, edit mode plus a click on the first grid item checks Alpha,
        // and the batch disables only that app.
        activity.findViewById(R.id.select_all_checkbox).performClick();
        ((GridView) activity.findViewById(R.id.grid_view)).performItemClick(null, 0, 0);
        activity.findViewById(R.id.bottom_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("LD_LIBRARY_PATH=/vendor/lib:/system/lib pm disable com.example.alpha"),
                TestSupport.rootCommands());
    }

    @Test
    public void settingsIconOpensTheSettingsScreen() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.title_settings_icon).performClick();
        // The settings icon starts SettingsActivity through an explicit component.
        assertEquals(SettingsActivity.class.getName(), TestSupport.startedComponent().getClassName());
    }

    @Test
    public void quickStartEnablesStartsAndCloses() throws Exception {
        Intent shortcut = new Intent("com.miritix.apphibernation_shortcut")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The shortcut action, limited to the app's own package, resolves to QuickStartActivity.
        assertEquals(QuickStartActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(shortcut, 0).activityInfo.name);
        QuickStartActivity activity = Robolectric.buildActivity(QuickStartActivity.class, shortcut).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.quick_start_grid);
        // The grid shows the one disabled app, Gamma.
        assertEquals(1, grid.getCount());
        // what the device's pm enable does, which the root shell stand-in doesn't run
        RuntimeEnvironment.getApplication().getPackageManager().setApplicationEnabledSetting("com.example.gamma",
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 0);
        // Clicking Gamma sends pm enable, empties the disabled list and starts Gamma's launcher
        // activity, after which the quick start screen finishes.
        grid.performItemClick(null, 0, 0);
        assertEquals(Arrays.asList("LD_LIBRARY_PATH=/vendor/lib:/system/lib pm enable com.example.gamma"),
                TestSupport.rootCommands());
        assertTrue(AppManager.getInstance().getDisabledApps().getItems().isEmpty());
        assertEquals("com.example.gamma.Main", TestSupport.startedComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
