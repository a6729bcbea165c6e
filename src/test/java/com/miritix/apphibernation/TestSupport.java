package com.miritix.apphibernation;

import com.miritix.apphibernation.db.DatabaseHelper;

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

    public static void resetSingletons() throws Exception {
        resetStatic(DatabaseHelper.class, "dbHelper");
    }

    static void resetStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
