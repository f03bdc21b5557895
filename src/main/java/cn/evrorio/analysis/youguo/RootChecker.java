/*
 * Runs independent root indicators (known packages, su and magisk files under the listed
 * directories, getprop properties, mount options, build tags, and the output of "which su") and
 * combines them. detect evaluates all eight before writing anything, records only the positive
 * ones in a JSON report, logs the report and returns true if any indicator fired; a Throwable from
 * any check makes detect return false. The checks that spawn a process read its whole output and
 * then destroy the child process.
 */
package cn.evrorio.analysis.youguo;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import cn.evrorio.analysis.data.common.utils.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

public class RootChecker {

    private final Context context;
    private JSONObject report;

    public RootChecker(Context context) {
        this.context = context;
        report = new JSONObject();
    }

    /**
     * Only true values are written, so a key missing from the report means that check was negative
     * or never ran.
     */
    private void putReport(String key, boolean bool) {
        if (!bool) {
            return;
        }
        try {
            report.put(key, bool);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A package counts as installed when getPackageInfo returns without NameNotFoundException. The
     * loop does not stop at the first hit, so every installed match is logged; an empty list
     * yields false.
     */
    private boolean checkManagementPackages(List<String> packages) {
        boolean hasPackage = false;
        PackageManager pm = context.getPackageManager();
        for (String packageName : packages) {
            try {
                pm.getPackageInfo(packageName, 0);
                LogUtils.w(packageName + " ROOT management app detected!");
                hasPackage = true;
            } catch (PackageManager.NameNotFoundException e) {
                // Exception thrown, package is not found
            }
        }
        return hasPackage;
    }

    private String[] readGetprop() {
        Process getprop = null;
        try {
            getprop = Runtime.getRuntime().exec("getprop");
            InputStream in = getprop.getInputStream();
            if (in == null) {
                return null;
            }

            // The "\\A" delimiter matches only at the start of input, so next() returns the whole
            // output as one token, which is then split into lines. Empty output makes next() throw
            // NoSuchElementException, and the method returns null.
            return new Scanner(in).useDelimiter("\\A").next().split("\n");
        } catch (IOException | NoSuchElementException e) {
            e.printStackTrace();
        } finally {
            if (getprop != null) {
                getprop.destroy();
            }
        }
        return null;
    }

    private String[] readMountLines() {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("mount");
            InputStream in = process.getInputStream();
            if (in == null) {
                return null;
            }
            // Same whole-output read as readGetprop; a null result makes hasWritableSystemPaths
            // report false.
            return new Scanner(in).useDelimiter("\\A").next().split("\n");
        } catch (IOException | NoSuchElementException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return null;
    }

    public boolean detect() {
        try {
            // Every check runs even when an earlier one is positive, so the report lists all
            // indicators found, not just the first.
            boolean checkRootManagementApps = hasManagementApps();
            boolean checkDangerousApps = hasDangerousApps();
            boolean checkBinaryInPaths = checkBinaryInPaths("su");
            boolean checkDangerousProps = hasDangerousProps();
            boolean checkRWPaths = hasWritableSystemPaths();
            boolean checkTestKeys = hasTestKeys();
            boolean checkSuCommand = hasSuCommand();
            boolean hasMagisk = hasMagiskBinary();

            putReport("managementApps", checkRootManagementApps);
            putReport("dangerousApps", checkDangerousApps);
            putReport("suBinary", checkBinaryInPaths);
            putReport("dangerousProps", checkDangerousProps);
            putReport("RWPaths", checkRWPaths);
            putReport("testKeys", checkTestKeys);
            putReport("suExists", checkSuCommand);
            putReport("magiskBinary", hasMagisk);

            LogUtils.e("rootInfo:" + report.toString());

            return checkRootManagementApps
                    || checkDangerousApps
                    || checkBinaryInPaths
                    || checkDangerousProps
                    || checkRWPaths
                    || checkTestKeys
                    || checkSuCommand
                    || hasMagisk;
        } catch (Throwable e) {
            LogUtils.e(e);
        }
        return false;
    }

    /**
     * Looks for a file named binaryName inside each configured directory; every hit is logged, and
     * any hit makes the result true. completePath serves only the log text.
     */
    public boolean checkBinaryInPaths(final String binaryName) {
        boolean result = false;
        for (String path : RootCheckConstants.binaryPaths) {
            String completePath = path + binaryName;
            if (new File(path, binaryName).exists()) {
                LogUtils.w(completePath + " binary detected!");
                result = true;
            }
        }
        return result;
    }

    /**
     * The built-in list always comes first; extra names are appended only when the array is
     * non-null and non-empty, and a duplicate is simply checked twice.
     */
    public boolean checkManagementApps(String[] additionalRootManagementApps) {
        List<String> packageList = new ArrayList<>();
        packageList.addAll(Arrays.asList(RootCheckConstants.managementApps));
        if (additionalRootManagementApps != null && additionalRootManagementApps.length > 0) {
            packageList.addAll(Arrays.asList(additionalRootManagementApps));
        }
        return checkManagementPackages(packageList);
    }

    public boolean hasTestKeys() {
        String tags = android.os.Build.TAGS;
        // A null Build.TAGS counts as no test keys; otherwise any occurrence of "test-keys" in the
        // tag string is a hit.
        return tags != null && tags.contains("test-keys");
    }

    /**
     * Shares checkManagementPackages with the management-app check, so the two checks differ only
     * in the list they pass.
     */
    public boolean checkDangerousApps(String[] additionalDangerousApps) {
        List<String> packageList = new ArrayList<>();
        packageList.addAll(Arrays.asList(RootCheckConstants.dangerousApps));
        if (additionalDangerousApps != null && additionalDangerousApps.length > 0) {
            packageList.addAll(Arrays.asList(additionalDangerousApps));
        }
        return checkManagementPackages(packageList);
    }

    public boolean hasManagementApps() {
        return checkManagementApps(null);
    }

    public boolean hasDangerousApps() {
        return checkDangerousApps(null);
    }

    public boolean hasMagiskBinary() {
        return checkBinaryInPaths("magisk");
    }

    /**
     * getprop prints lines such as "[ro.secure]: [0]". A line counts when it contains a key and
     * also that key's value in brackets, so this example is a hit for ro.secure and "[ro.secure]:
     * [1]" is not; both tests are substring tests.
     */
    public boolean hasDangerousProps() {
        Map<String, String> dangerousProps = new HashMap<>();
        dangerousProps.put("ro.debuggable", "1");
        dangerousProps.put("ro.secure", "0");

        String[] lines = readGetprop();
        if (lines == null) {
            return false;
        }

        boolean result = false;
        for (String line : lines) {
            for (String key : dangerousProps.keySet()) {
                if (line.contains(key)) {
                    String badValue = dangerousProps.get(key);
                    badValue = "[" + badValue + "]";
                    if (line.contains(badValue)) {
                        LogUtils.w(key + " = " + badValue + " detected!");
                        result = true;
                    }
                }
            }
        }
        return result;
    }


    public boolean hasWritableSystemPaths() {
        String[] lines = readMountLines();
        if (lines == null) {
            return false;
        }
        boolean result = false;
        for (String line : lines) {
            // Fields come from splitting on single spaces, with field 1 as the mount point and
            // field 3 as the options: "/dev/block/sda1 /system ext4 rw,seclabel 0 0" gives
            // "/system" and "rw,seclabel", and so a hit.
            String[] args = line.split(" ");
            if (args.length < 4) {
                LogUtils.w("Error formatting mount line: " + line);
                continue;
            }
            String mountPoint = args[1];
            String mountOptions = args[3];

            for (String pathToCheck : RootCheckConstants.protectedPaths) {
                // The mount point comparison ignores case; the break leaves only the option loop,
                // so the remaining protected paths and lines are still checked.
                if (mountPoint.equalsIgnoreCase(pathToCheck)) {
                    for (String option : mountOptions.split(",")) {
                        if (option.equalsIgnoreCase("rw")) {
                            LogUtils.w(pathToCheck + " path is mounted with rw permissions! " + line);
                            result = true;
                            break;
                        }
                    }
                }
            }
        }

        return result;
    }

    public boolean hasSuCommand() {
        boolean result = false;
        Process process = null;
        try {
            // Any line of output from "which su" counts as su being present; no output, or any
            // exception while starting or reading the process, leaves the result false.
            process = Runtime.getRuntime().exec(new String[]{"which", "su"});

            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));
            String line = bufferedReader.readLine();
            result = line != null;
        } catch (Throwable e) {
            // if exception is thrown, su is not available
        } finally {
            if (process != null) {
                try {
                    process.destroy();
                } catch (Throwable e) {
                    LogUtils.e(e);
                }
            }
        }
        return result;
    }
}
