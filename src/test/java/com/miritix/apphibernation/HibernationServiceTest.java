/*
 * Runs the hibernation service under Robolectric with a root shell whose sent commands the tests
 * read back. Screen-off force-stops listed apps, the database-change broadcast reloads the list,
 * the settings-change broadcast starts and stops the watcher thread, and repeated starts keep one
 * receiver and one thread. Each test begins with two APP_INFO rows and a started service.
 */
package com.miritix.apphibernation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.miritix.apphibernation.db.DatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HibernationServiceTest {
    private Application app;
    private HibernationService service;

    @Before
    public void setUp() throws Exception {
        TestSupport.prepare();
        TestSupport.rootShell(true);
        app = RuntimeEnvironment.getApplication();
        addRow("com.example.listed");
        addRow("com.google.protected");
        // Rows are inserted before the service is created, so its first load already holds both
        // packages.
        service = Robolectric.buildService(HibernationService.class).create().startCommand(0, 1).get();
    }

    @After
    public void tearDown() {
        // Clears the running flag, which the tests see true while the watcher thread works.
        service.running = false;
    }

    private void addRow(String packageName) {
        ContentValues values = new ContentValues();
        values.put("pname", packageName);
        DatabaseHelper.getInstance(app).insert("APP_INFO", values);
    }

    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        // Idling the main looper delivers the broadcast to the service's receivers before the
        // assertions run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void screenOffForceStopsTheListedAppsButNotProtectedOnes() throws Exception {
        broadcast(Intent.ACTION_SCREEN_OFF);
        // Only the first row's package is stopped; the protected package from the second row gets
        // no command.
        assertEquals(Arrays.asList("am force-stop com.example.listed"), TestSupport.rootCommands());
    }

    @Test
    public void databaseChangeReloadsTheList() {
        addRow("com.example.added");
        // A row added after startup stays unknown until the change broadcast; the reloaded list
        // then keeps insertion order.
        assertFalse(service.hibernatedPackages.contains("com.example.added"));
        broadcast("com.miritix.apphibernation.ACTION_DB_CHANGE");
        assertEquals(Arrays.asList("com.example.listed", "com.google.protected", "com.example.added"),
                service.hibernatedPackages);
    }

    @Test
    public void runningThreadForceStopsAListedAppThatLeftTheForeground() throws Exception {
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task("com.example.listed")));
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("auto_enable", true).commit();
        broadcast("com.miritix.apphibernation.ACTION_SETTINGS_CHANGE");
        HibernationThread thread = service.hibernationThread;
        // Polls up to 50 times at 100 ms, about 5 s, until the thread has seen the listed app on
        // top.
        for (int i = 0; i < 50 && !"com.example.listed".equals(service.foregroundPackage); i++) {
            Thread.sleep(100);
        }
        assertTrue(service.running);
        // No command is sent while the listed app is still in the foreground.
        assertTrue(TestSupport.rootCommands().isEmpty());

        shadowOf(am).setTasks(Collections.singletonList(task("com.example.other")));
        // Another app on top means the listed one has left the foreground.
        for (int i = 0; i < 50 && TestSupport.rootCommands().isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals(Arrays.asList("am force-stop com.example.listed"), TestSupport.rootCommands());
        assertTrue(service.lastCheckTime > 0);

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("auto_enable", false).commit();
        broadcast("com.miritix.apphibernation.ACTION_SETTINGS_CHANGE");
        // Turning auto_enable off must end the thread within the 5 s join.
        thread.join(5000);
        assertFalse(thread.isAlive());
    }

    @Test
    public void aRepeatedStartKeepsOneReceiverAndOneThreadUntilDestroy() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("auto_enable", true).commit();
        // This start, with auto_enable on, creates the thread; the poll waits until it runs.
        service.onStartCommand(null, 0, 2);
        HibernationThread thread = service.hibernationThread;
        for (int i = 0; i < 50 && !service.running; i++) {
            Thread.sleep(100);
        }
        service.onStartCommand(null, 0, 3);
        // The third start reuses the thread instead of making another.
        assertSame(thread, service.hibernationThread);
        broadcast(Intent.ACTION_SCREEN_OFF);
        // One command, not two, shows that one screen-off receiver is registered.
        assertEquals(Arrays.asList("am force-stop com.example.listed"), TestSupport.rootCommands());

        service.onDestroy();
        thread.join(5000);
        assertFalse(thread.isAlive());
        broadcast(Intent.ACTION_SCREEN_OFF);
        // After onDestroy the receiver is gone, so the second screen-off adds nothing.
        assertEquals(1, TestSupport.rootCommands().size());
    }

    private static ActivityManager.RunningTaskInfo task(String packageName) {
        ActivityManager.RunningTaskInfo info = new ActivityManager.RunningTaskInfo();
        info.topActivity = new ComponentName(packageName, packageName + ".Main");
        return info;
    }
}
