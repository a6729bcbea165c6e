package com.miritix.apphibernation;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.miritix.apphibernation.db.DatabaseHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

/**
 * Shared by the tests: the root shell stand-in's record and refusal marker, and the reset of the
 * app's process-wide singletons that Robolectric's fresh application would otherwise not see.
 */
public final class TestSupport {

    private TestSupport() {
    }

    static File record() {
        return new File(System.getenv("SU_RECORD"));
    }

    /** Clears the record of the root shell stand-in and lets it grant root, or refuse it. */
    public static void rootShell(boolean granted) throws Exception {
        Files.deleteIfExists(record().toPath());
        File refuse = new File(record() + ".refuse");
        if (granted) {
            Files.deleteIfExists(refuse.toPath());
        } else {
            refuse.createNewFile();
        }
    }

    /** The command lines the root shell stand-in was given since rootShell(). */
    public static List<String> rootCommands() throws Exception {
        return record().exists() ? Files.readAllLines(record().toPath(), StandardCharsets.UTF_8)
                : Collections.<String>emptyList();
    }

    /** Installs an app with a launcher activity in Robolectric's package manager. */
    public static void installApp(String packageName, String title, boolean system, boolean disabled) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = title;
        info.applicationInfo.sourceDir = "/data/app/" + packageName + ".apk";
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(pm).installPackage(info);
        if (disabled) {
            pm.setApplicationEnabledSetting(packageName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.activityInfo = new ActivityInfo();
        resolveInfo.activityInfo.packageName = packageName;
        resolveInfo.activityInfo.name = packageName + ".Main";
        shadowOf(pm).addResolveInfoForIntent(launcher, resolveInfo);
    }

    /** The component of the activity that the last startActivity asked for. */
    public static ComponentName startedComponent() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent();
    }

    /**
     * Before each test: AsyncTasks run at once on the calling thread (so no layout pass meets a
     * list that a task is changing), and the app's static singletons start anew.
     */
    public static void prepare() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        resetStatic(DatabaseHelper.class, "dbHelper");
    }

    static void resetStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
