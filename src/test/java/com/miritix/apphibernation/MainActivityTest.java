/*
 * Drives the main screen under Robolectric with three installed apps: Alpha active, Beta
 * hibernated through an APP_INFO row, and Gamma disabled. A local HTTP server answers the update
 * check and serves the download. The tests switch tabs, check apps, and press the tab buttons and
 * the long-press dialog. They then read back the lists, the root commands and the started
 * components. Helpers map tab index 0, 1 and 2 to the active, disabled and hibernated lists and
 * find a tab's grid.
 */
package com.miritix.apphibernation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.miritix.apphibernation.db.DatabaseHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Every pm command the app sends to the root shell starts with this prefix, as the expected
     * commands show.
     */
    private static final String PM = "LD_LIBRARY_PATH=/vendor/lib:/system/lib pm ";
    /**
     * The body served for app.apk, which the downloaded file must match byte for byte.
     */
    private static final byte[] APK = "apk bytes".getBytes(StandardCharsets.UTF_8);
    private HttpServer server;
    /**
     * The answer of update.php. With versionCode 1 no update dialog appears, as
     * noDialogWithoutANewerVersion checks; the test that sets 2 gets one.
     */
    private String updateAnswer = "{\"versionCode\":1}";
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.prepare();
        TestSupport.rootShell(true);
        TestSupport.installApp("com.example.alpha", "Alpha", false, false);
        TestSupport.installApp("com.example.beta", "Beta", false, false);
        // Gamma's last flag set puts it on the disabled tab, as the lists test checks.
        TestSupport.installApp("com.example.gamma", "Gamma", false, true);
        ContentValues row = new ContentValues();
        row.put("pname", "com.example.beta");
        row.put("title", "Beta");
        // This row puts Beta on the hibernated tab rather than the active one.
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).insert("APP_INFO", row);
        // update.php and the APK, served here; the JVM's HTTP proxy points at this server
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Paths other than update.php and app.apk get 404 with no body, which is how the
        // missing-download case fails.
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = path.endsWith("update.php") ? updateAnswer.getBytes(StandardCharsets.UTF_8)
                    : path.endsWith("app.apk") ? APK : null;
            // A length of -1 tells the server there is no body to send.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) {
                    out.write(body);
                }
            }
        });
        server.start();
        // Port 0 above made the server take a free port, and the proxy setting now follows that
        // port.
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void tearDown() {
        // Points the proxy away from this test's server before it stops.
        System.setProperty("http.proxyPort", "9");
        server.stop(0);
    }

    private void open() {
        activity = Robolectric.setupActivity(MainActivity.class);
        // Idling runs the work the screen posted while starting, so the lists and the update check
        // are done before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List lists(int tab) {
        // Tab 0 is the active list, 1 the disabled list and 2 the hibernated list.
        return tab == 0 ? activity.activeApps : tab == 1 ? activity.disabledApps : activity.hibernatedApps;
    }

    private GridView selectTab(int tab) {
        int[] ids = { R.id.rb_first_tab, R.id.rb_second_tab, R.id.rb_third_tab };
        activity.findViewById(ids[tab]).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The pager keeps several pages as children, and their order need not match tab order, so
        // the tab's grid is found by its adapter. A page that is not attached ends in an
        // AssertionError.
        ListAdapter adapter = tab == 0 ? activity.activeAdapter : tab == 1 ? activity.disabledAdapter
                : activity.hibernatedAdapter;
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            GridView grid = (GridView) pager.getChildAt(i).findViewById(R.id.appgrid);
            if (grid.getAdapter() == adapter) {
                return grid;
            }
        }
        throw new AssertionError("no page for tab " + tab);
    }

    private static String title(Object app) {
        return ((com.miritix.apphibernation.entity.AppInfoEntity) app).title;
    }

    @Test
    public void splashOpensTheMainScreen() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Advances the main looper's clock by 2 s so the splash's delayed step runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), TestSupport.startedComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tabsListTheAppsAndLabelTheButtons() {
        open();
        assertEquals("Alpha", title(activity.activeApps.get(0)));
        // Gamma and Beta are on other tabs, so Alpha is the only active app.
        assertEquals(1, activity.activeApps.size());
        assertEquals("Gamma", title(activity.disabledApps.get(0)));
        assertEquals("Beta", title(activity.hibernatedApps.get(0)));
        selectTab(1);
        assertEquals(1, activity.currentTab);
        // On the disabled tab the action button reads as enable.
        assertEquals(activity.getString(R.string.enable_button_text), activity.actionButton.getText().toString());
        selectTab(2);
        assertEquals(activity.getString(R.string.add_button_text), activity.secondaryButton.getText().toString());
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(0);
        // Moving the pager back to page 0 must check the first tab's radio button and relabel the
        // secondary button.
        assertTrue(((CompoundButton) activity.findViewById(R.id.rb_first_tab)).isChecked());
        assertEquals(activity.getString(R.string.hibernate_button_text), activity.secondaryButton.getText().toString());
    }

    @Test
    public void eachTabButtonRunsItsBatch() throws Exception {
        open();
        // tab, button, root command, tab the app lands in
        Object[][] steps = { { 0, 0, PM + "disable com.example.alpha", 1 }, { 1, 0, PM + "enable com.example.alpha", 0 },
                { 0, 1, null, 2 }, { 2, 0, PM + "disable com.example.alpha", 1 },
                { 1, 1, PM + "enable com.example.alpha", 2 }, { 2, 1, null, 0 } };
        // Alpha goes round all three tabs through both buttons of each and ends on the active tab
        // where it began. The moves to and from the hibernated list through the secondary buttons
        // send no root command.
        for (Object[] step : steps) {
            int tab = (Integer) step[0];
            TestSupport.rootShell(true);
            GridView grid = selectTab(tab);
            int position = -1;
            // Scans the whole grid for Alpha, whose position shifts as it moves between lists.
            for (int i = 0; i < grid.getCount(); i++) {
                position = "Alpha".equals(title(grid.getItemAtPosition(i))) ? i : position;
            }
            // Clicking the item checks Alpha, which enables the button about to be pressed.
            grid.performItemClick(null, position, position);
            Button button = (Integer) step[1] == 0 ? activity.actionButton : activity.secondaryButton;
            assertTrue(button.isEnabled());
            button.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(step[2] == null ? Collections.emptyList() : Arrays.asList(step[2]), TestSupport.rootCommands());
            // A moved app is appended, so Alpha is the last entry of its new list.
            assertEquals("Alpha", title(lists((Integer) step[3]).get(lists((Integer) step[3]).size() - 1)));
            assertTrue(activity.checkedApps.isEmpty());
            assertFalse(button.isEnabled());
            // After the first step the active list is empty, so its empty view shows with its
            // text.
            if (step == steps[0]) {
                TextView empty = (TextView) activity.activeEmptyView.findViewById(R.id.textview);
                assertEquals(activity.getString(R.string.active_empty_text), empty.getText().toString());
                assertEquals(android.view.View.VISIBLE, activity.activeEmptyView.getVisibility());
            }
        }
        // Alpha's last move, out of the hibernated tab, leaves no APP_INFO row for it.
        assertFalse(DatabaseHelper.getInstance(activity).query("APP_INFO", null, "pname=?",
                new String[] { "com.example.alpha" }).moveToNext());
    }

    @Test
    public void selectAllChecksTheWholeTab() {
        open();
        selectTab(1);
        selectTab(0);
        CheckBox all = (CheckBox) activity.findViewById(R.id.selectall);
        // The first click checks every active app and enables the batch buttons. The second clears
        // them. The third checks all again for the hibernate batch.
        all.performClick();
        assertEquals(activity.activeApps, activity.checkedApps);
        assertTrue(activity.secondaryButton.isEnabled());
        all.performClick();
        assertTrue(activity.checkedApps.isEmpty());
        assertFalse(activity.actionButton.isEnabled());
        all.performClick();
        activity.secondaryButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the page two tabs away draws its current list
        GridView grid = selectTab(2);
        // The grid shows Beta and then Alpha, which was appended second.
        assertEquals(2, grid.getChildCount());
        assertEquals("Alpha", ((TextView) grid.getChildAt(1).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void longPressDialogLaunchesDisablesAndHibernates() throws Exception {
        open();
        GridView grid = selectTab(0);
        // Calling the long-click listener directly opens the app's action dialog; going back
        // closes it unused.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        ShadowDialog.getLatestDialog().onBackPressed();
        grid = selectTab(1);
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        // On the disabled tab the dialog's disable button is relabelled to enable.
        assertEquals(activity.getString(R.string.enable_button_text),
                ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.ctx_disable)).getText().toString());
        ShadowDialog.getLatestDialog().onBackPressed();
        grid = selectTab(0);
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        // Opening the dialog records the pressed app's package.
        assertEquals("com.example.alpha", activity.launcherPackage);
        Button addTo = (Button) ShadowDialog.getLatestDialog().findViewById(R.id.ctx_addto);
        assertEquals(activity.getString(R.string.hibernate_button_text), addTo.getText().toString());
        addTo.performClick();
        // Alpha joins the hibernated list after Beta, without any root command.
        assertEquals("Alpha", title(activity.hibernatedApps.get(1)));
        assertTrue(TestSupport.rootCommands().isEmpty());

        grid = selectTab(2);
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 1, 1);
        // The exit button of a hibernated app starts its launch activity, here
        // com.example.alpha.Main.
        ShadowDialog.getLatestDialog().findViewById(R.id.ctx_exit).performClick();
        assertEquals("com.example.alpha.Main", TestSupport.startedComponent().getClassName());

        grid = selectTab(1);
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        // For the disabled Gamma the disable button enables it, which moves it to the active list,
        // empty at that point.
        ShadowDialog.getLatestDialog().findViewById(R.id.ctx_disable).performClick();
        assertEquals(Arrays.asList(PM + "enable com.example.gamma"), TestSupport.rootCommands());
        assertEquals("Gamma", title(activity.activeApps.get(0)));
    }

    @Test
    public void confirmDialogEnablesAndLaunchesTheApp() throws Exception {
        open();
        // Confirming enables the app through the root shell and then launches it.
        activity.showConfirmDialog(activity, "com.example.alpha");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(PM + "enable com.example.alpha"), TestSupport.rootCommands());
        assertEquals("com.example.alpha.Main", TestSupport.startedComponent().getClassName());

        activity.showConfirmDialog(activity, "com.example.alpha");
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Declining closes the dialog without starting anything.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(TestSupport.startedComponent());
    }

    @Test
    public void backAsksBeforeExitingAndSettingsOpensTheSettingsScreen() {
        open();
        // The settings menu item opens the settings screen.
        shadowOf(activity).clickMenuItem(R.id.miSettings);
        assertEquals(SettingsActivity.class.getName(), TestSupport.startedComponent().getClassName());
        // The back key asks first: the negative answer keeps the screen open and the positive one
        // finishes it.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloaded() throws Exception {
        // A higher versionCode with content and downUrl makes the check offer the update, with
        // content as the dialog message.
        updateAnswer = "{\"versionCode\":2,\"content\":\"Faster lists\",\"downUrl\":\"http://update.example/app.apk\"}";
        open();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Faster lists", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Other services the screen started come first, so the queue is read until UpdateService's
        // intent turns up.
        while (!start.getComponent().getClassName().equals(UpdateService.class.getName())) {
            start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertEquals("http://update.example/app.apk", start.getStringExtra("down_url"));
        assertEquals(activity.getString(R.string.app_name), start.getStringExtra("app_name"));

        Intent install = download(start);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent points at the downloaded file, whose bytes match what the server
        // sent.
        assertTrue(Arrays.equals(APK, Files.readAllBytes(Paths.get(install.getData().getPath()))));
        start.putExtra("down_url", "http://update.example/missing.apk");
        // A URL that the server answers with 404 ends the service without an install activity.
        assertNull(download(start));
    }

    @Test
    public void noDialogWithoutANewerVersion() {
        open();
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Runs UpdateService on the intent until it stops; returns the activity it started. */
    private Intent download(Intent start) throws Exception {
        // Reports external storage as mounted before the service runs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UpdateService service = Robolectric.buildService(UpdateService.class, start).create()
                .startCommand(0, 1).get();
        // Polls up to 100 times at 50 ms, about 5 s, idling the main looper each time so work the
        // download posts back can run.
        for (int i = 0; i < 100 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Returns null when the service stopped without starting an activity.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
