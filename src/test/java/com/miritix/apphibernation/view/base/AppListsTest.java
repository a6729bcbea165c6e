/*
 * Exercises the main screen's two app lists: HibernatedFragment with enabled apps and
 * FrozenFragment with disabled ones. Both are built from four apps installed into Robolectric's
 * package manager: two plain, one disabled and one system. open() stores the show_sysapp
 * preference, reloads AppManager and sets up MainActivity. The tests then pick apps either in edit
 * mode or through the per-app dialog. Results are read from the root shell's record of command
 * lines, from the titles in each fragment's grid adapter, and from the latest dialog or toast.
 */
package com.miritix.apphibernation.view.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Adapter;

import com.miritix.apphibernation.R;
import com.miritix.apphibernation.TestSupport;
import com.miritix.apphibernation.model.AppInfo;
import com.miritix.apphibernation.model.AppManager;
import com.miritix.apphibernation.support.appdialog.AppActionDialog;
import com.miritix.apphibernation.view.frozen.FrozenFragment;
import com.miritix.apphibernation.view.hibernated.HibernatedFragment;
import com.miritix.apphibernation.view.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppListsTest {
    /**
     * The prefix that every expected pm command line in the root shell record carries.
     */
    private static final String PM = "LD_LIBRARY_PATH=/vendor/lib:/system/lib pm ";
    private MainActivity activity;
    private HibernatedFragment hibernated;
    private FrozenFragment frozen;

    @Before
    public void setUp() throws Exception {
        TestSupport.prepare();
        // Each test starts with an empty command record and a shell that grants root.
        TestSupport.rootShell(true);
        TestSupport.installApp("com.example.alpha", "Alpha", false, false);
        TestSupport.installApp("com.example.beta", "Beta", false, false);
        TestSupport.installApp("com.example.gamma", "Gamma", false, true);
        TestSupport.installApp("com.example.system", "System", true, false);
    }

    /**
     * Writes show_sysapp with commit, which is synchronous, so the value is stored before the
     * reload and the activity setup run.
     */
    private void open(boolean showSysApps) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("show_sysapp", showSysApps).commit();
        AppManager.getInstance().reload();
        activity = Robolectric.setupActivity(MainActivity.class);
        // Any fragment that isn't a HibernatedFragment is cast to FrozenFragment, so a third
        // fragment type here would throw ClassCastException.
        for (Object fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HibernatedFragment) {
                hibernated = (HibernatedFragment) fragment;
            } else {
                frozen = (FrozenFragment) fragment;
            }
        }
    }

    /** Turns edit mode on for the page, through the title bar's check box. */
    private void editMode(int page) {
        ((ViewPager) activity.findViewById(R.id.main_pager)).setCurrentItem(page);
        // Clicking the title bar's box after selecting the page puts that page into edit mode.
        activity.findViewById(R.id.select_all_checkbox).performClick();
    }

    /** The action button: the batch of the current page. */
    private void batch() {
        // Asserts the button is enabled before clicking, so a batch with nothing checked fails
        // here rather than silently doing nothing.
        assertTrue(activity.findViewById(R.id.bottom_button).isEnabled());
        activity.findViewById(R.id.bottom_button).performClick();
        // Idling runs the work the batch posted to the main looper before the caller reads any
        // results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> titles(AbstractListFragment<?> fragment) {
        List<String> titles = new ArrayList<String>();
        // Titles come from the grid's adapter in adapter order, which is the order the rows are
        // shown in.
        Adapter adapter = fragment.gridView.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(((AppInfo) adapter.getItem(i)).getTitle());
        }
        return titles;
    }

    private static void click(AbstractListFragment<?> fragment, int position) {
        // Clicks by position alone; the view argument is null and the id equals the position.
        fragment.gridView.performItemClick(null, position, position);
    }

    private static void clickDialogButton(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsShowTheInstalledEnabledAndDisabledApps() {
        open(false);
        // With show_sysapp off the system app is left out, and Gamma, installed disabled, appears
        // only on the frozen page.
        assertEquals(Arrays.asList("Alpha", "Beta"), titles(hibernated));
        assertEquals(Arrays.asList("Gamma"), titles(frozen));
        assertEquals(View.GONE, hibernated.loadingLayout.getVisibility());
        // Reopening with show_sysapp on adds System after the two other enabled apps.
        open(true);
        assertEquals(Arrays.asList("Alpha", "Beta", "System"), titles(hibernated));
    }

    @Test
    public void batchDisablesTheCheckedAppsAndTheFrozenBatchEnablesThem() throws Exception {
        open(false);
        editMode(0);
        click(hibernated, 0);
        click(hibernated, 1);
        batch();
        // Each checked app gets its own disable command, in list order.
        assertEquals(Arrays.asList(PM + "disable com.example.alpha", PM + "disable com.example.beta"),
                TestSupport.rootCommands());
        // The frozen list now holds Gamma plus the two newly disabled apps, and no app is left
        // checked.
        assertEquals(3, titles(frozen).size());
        assertTrue(!AppManager.getInstance().getStateObservable().hasCheckedApps());

        // Resets the command record so that only the enable batch is compared next.
        TestSupport.rootShell(true);
        editMode(1);
        // Alpha's position in the frozen list is looked up rather than assumed.
        click(frozen, titles(frozen).indexOf("Alpha"));
        batch();
        assertEquals(Arrays.asList(PM + "enable com.example.alpha"), TestSupport.rootCommands());
        // Enabling Alpha shrinks the frozen list from 3 to 2.
        assertEquals(2, titles(frozen).size());
    }

    @Test
    public void aSystemAppInTheSelectionAsksFirst() throws Exception {
        open(true);
        editMode(0);
        // Position 2 is System, the third enabled app when show_sysapp is on.
        click(hibernated, 2);
        batch();
        // A selection that holds a system app sends nothing until the confirm dialog's positive
        // button is clicked.
        assertTrue(TestSupport.rootCommands().isEmpty());
        clickDialogButton(R.id.display_dialog_positive_button);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(PM + "disable com.example.system"), TestSupport.rootCommands());
    }

    @Test
    public void actionDialogDisablesLaunchesAndUninstalls() throws Exception {
        open(true);
        click(hibernated, 0);
        // Outside edit mode, an item click opens the per-app action dialog instead of checking the
        // app.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AppActionDialog);
        // The primary button disables the app, which removes Alpha from the hibernated list.
        clickDialogButton(R.id.display_action_primary_btn);
        assertEquals(Arrays.asList(PM + "disable com.example.alpha"), TestSupport.rootCommands());
        assertEquals(Arrays.asList("Beta", "System"), titles(hibernated));

        click(hibernated, 0);
        // The secondary button launches the app: the started component is the launcher activity
        // that installApp registered for Beta.
        clickDialogButton(R.id.display_action_secondary_btn);
        assertEquals("com.example.beta.Main", TestSupport.startedComponent().getClassName());

        // Clears the record so that the uninstall commands are compared on their own.
        TestSupport.rootShell(true);
        // Once Alpha has gone, position 1 is System.
        click(hibernated, 1);
        clickDialogButton(R.id.display_action_tertiary_btn);
        assertTrue(TestSupport.rootCommands().isEmpty());
        clickDialogButton(R.id.display_dialog_positive_button);
        // Uninstalling the system app remounts /system read-write, removes the apk at its
        // sourceDir and its data directory, and then remounts /system read-only, in that order.
        assertEquals(Arrays.asList("mount -o rw,remount /system", "rm -rf /data/app/com.example.system.apk",
                "rm -rf /data/data/com.example.system", "mount -o ro,remount /system"), TestSupport.rootCommands());
        assertEquals(Arrays.asList("Beta"), titles(hibernated));
    }

    @Test
    public void aRefusingRootShellLeavesTheListsAndShowsTheNoRootToast() throws Exception {
        // The shell refuses root from the start, so the disable cannot go through.
        TestSupport.rootShell(false);
        open(false);
        click(hibernated, 0);
        clickDialogButton(R.id.display_action_primary_btn);
        assertEquals(Arrays.asList("Alpha", "Beta"), titles(hibernated));
        assertEquals(Arrays.asList("Gamma"), titles(frozen));
        // Neither list changes, and the latest toast carries the no_root string.
        assertEquals(hibernated.getString(R.string.no_root), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void swipeRefreshReloadsTheLists() throws Exception {
        open(false);
        // Delta is installed after the lists were loaded, so it appears only if the refresh
        // reloads them.
        TestSupport.installApp("com.example.delta", "Delta", false, false);
        // SwipeRefreshLayout keeps its listener in the private mListener field; reflection fetches
        // it so that onRefresh can be called the way a swipe would call it, without a touch
        // gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(hibernated.refreshLayout)).onRefresh();
        assertEquals(Arrays.asList("Alpha", "Beta", "Delta"), titles(hibernated));
    }
}
