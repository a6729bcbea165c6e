package com.miritix.apphibernation.support.util;

import java.io.DataOutputStream;
import java.io.File;

/**
 * Runs commands in the device's root shell (su).
 */
public class RootUtils {

    public static boolean runCommand(String command) {
        return runCommand(new String[]{command});
    }

    /**
     * Runs all the commands in one su; true only when su ran and exited 0.
     */
    public static boolean runCommand(String[] commands) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("su");
            DataOutputStream os = new DataOutputStream(process.getOutputStream());
            for (String command : commands) {
                os.writeBytes(command + "\n");
            }
            os.writeBytes("exit\n");
            os.flush();
            os.close();
            return process.waitFor() == 0;
        } catch (Exception e) {
            return false;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * True when an executable su is on the PATH.
     */
    public static boolean isRootAvailable() {
        String path = System.getenv("PATH");
        if (path != null) {
            for (String dir : path.split(File.pathSeparator)) {
                File su = new File(dir, "su");
                if (su.isFile() && su.canExecute()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when su grants root: it runs and exits 0.
     */
    public static boolean isRootAuthorized() {
        return runCommand(new String[0]);
    }
}
