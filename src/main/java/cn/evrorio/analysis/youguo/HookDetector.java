/*
 * Probes the device and the current process for traces of hooking frameworks and gathers the hits
 * into one JSON report. detect runs five probes in turn: installed package names, native modifiers
 * on the methods listed by ApiMethodList, current stack frames matched against StackSignatureList,
 * files mapped into the process, and loading a class by name. Each probe's hits go under its own
 * key only when present, the report is logged, and the result is true if any probe hit. Because
 * the report is a field, a second detect call overwrites the keys it writes again and keeps the
 * others.
 */
package cn.evrorio.analysis.youguo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Pair;

import cn.evrorio.analysis.data.common.utils.FileUtils;
import cn.evrorio.analysis.data.common.utils.LogUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HookDetector {
    private Context context;
    private JSONObject report;

    /**
     * Compared for exact equality with every installed package name; "com.saurik.substrate" also
     * appears in xposedJars, where it is matched as a substring of a mapped path.
     */
    private String[] xposedPackages = new String[]{
            "de.robv.android.xposed.installer",
            "com.saurik.substrate"
    };
    private String[] xposedJars = new String[]{
            "XposedBridge.jar",
            "com.saurik.substrate"
    };

    public HookDetector(Context context) {
        this.context = context;
        report = new JSONObject();
    }

    /**
     * Build a method's signature by the parameter type.
     */
    private String buildSignature(Class[] paramTypes) {
        // Joins fully qualified type names with commas and no spaces: [String.class, int.class]
        // gives "(java.lang.String,int)", and a null or empty array gives "()".
        StringBuilder sb = new StringBuilder();
        sb.append("(");
        if (paramTypes != null && paramTypes.length > 0) {
            for (int i = 0; i < paramTypes.length; i++) {
                sb.append(paramTypes[i].getName());
                if (i != paramTypes.length - 1) {
                    sb.append(",");
                }
            }
        }
        sb.append(")");

        return sb.toString();
    }

    private JSONArray toJsonArray(Set<String> strings) {
        if (strings == null || strings.isEmpty()) {
            return null;
        }

        JSONArray array = new JSONArray();
        for (Object string : strings) {
            array.put(string);
        }
        return array;
    }

    private void putReport(String key, Object value) {
        try {
            report.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both a null array and an empty one count as no finding, and neither is written; the returned
     * flag is the probe's verdict in detect.
     */
    private boolean putIfNotEmpty(String key, JSONArray array) {
        boolean isHook = array != null && array.length() > 0;
        if (isHook) {
            putReport(key, array);
        }
        return isHook;
    }

    private JSONArray findInstalledHookPackages() {
        PackageManager packageManager = context.getPackageManager();
        List<ApplicationInfo> packages = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        if (packages == null) {
            return null;
        }

        // Returns an empty array, not null, when nothing matches, and each listed name is added at
        // most once because package names are unique on a device.
        JSONArray hookedPackages = new JSONArray();
        for (ApplicationInfo app : packages) {
            for (String hookPackage : xposedPackages) {
                if (app.packageName.equals(hookPackage)) {
                    hookedPackages.put(hookPackage);
                }
            }
        }
        return hookedPackages;
    }

    private JSONArray findHookedNativeMethods() {
        JSONArray methods = new JSONArray();
        List<ApiMethodList.ApiEntry> entries = new ApiMethodList().getEntries();
        for (ApiMethodList.ApiEntry entry : entries) {
            try {
                if (entry.owner == null) {
                    continue;
                }
                // getDeclaredMethod sees only methods declared directly on owner, not inherited
                // ones. A missing overload throws NoSuchMethodException, which is logged and skips
                // just that entry; other reflection exceptions are not caught here.
                int modifiers = entry.owner.getDeclaredMethod(entry.methodName, entry.paramTypes).getModifiers();
                if (Modifier.isNative(modifiers)) {
                    // Recorded as class, method and signature, e.g.
                    // "android.os.Debug.isDebuggerConnected()".
                    methods.put(entry.owner.getName() + "." + entry.methodName + buildSignature(entry.paramTypes));
                }

            } catch (NoSuchMethodException e) {
                LogUtils.e(e);
            }
        }
        return methods;
    }

    private JSONArray findHookStacks() {
        Set<String> stacks = new HashSet<>();
        try {
            // Throwing and catching locally captures the current thread's call stack; the
            // exception never leaves this method.
            throw new Exception("test");
        } catch (Exception e) {
            StackTraceElement[] stackTraceElements = e.getStackTrace();
            StackSignatureList signatureList = new StackSignatureList();
            for (StackTraceElement stack : stackTraceElements) {
                List<Pair<String, String>> entries = signatureList.getEntries();
                for (Pair<String, String> entry : entries) {
                    String className = stack.getClassName();
                    String methodName = stack.getMethodName();
                    // A frame counts only when both its class name and its method name equal a
                    // listed pair; the set keeps one entry per class and method, however often it
                    // appears in the stack.
                    if (className.equals(entry.first) && methodName.equals(entry.second)) {
                        stacks.add(className + "." + methodName);
                    }
                }
            }
        }
        return toJsonArray(stacks);
    }

    private boolean hasSubstrateClass() {
        Class aClass;
        try {
            // Any Throwable, linkage errors included, is treated as the class being absent.
            aClass = ClassLoader.getSystemClassLoader().loadClass("com.saurik.substrate.SubstrateClassLoader");
        } catch (Throwable e) {
            aClass = null;
        }

        return aClass != null;
    }

    public boolean detect() {
        JSONArray packages = findInstalledHookPackages();
        boolean hasHookApp = putIfNotEmpty("packages", packages);

        JSONArray nativeMethods = findHookedNativeMethods();
        boolean hasHookNativeMethod = putIfNotEmpty("methods", nativeMethods);

        JSONArray stacks = findHookStacks();
        boolean hasHookStack = putIfNotEmpty("stacks", stacks);

        JSONArray jars = findHookJars();
        boolean hasHookJar = putIfNotEmpty("jars", jars);

        boolean hasSubstrate = hasSubstrateClass();
        if (hasSubstrate) {
            putReport("hasCydiaClass", hasSubstrate);
        }


        LogUtils.e(report.toString());
        return hasHookApp || hasHookNativeMethod || hasSubstrate || hasHookStack || hasHookJar;
    }

    public JSONArray findHookJars() {
        BufferedReader reader = null;
        try {
            Set<String> paths = new HashSet<String>();
            // Reads this process's own memory map, in which each line ends with the path of the
            // mapped file when there is one.
            String fileName = "/proc/" + android.os.Process.myPid() + "/maps";
            reader = new BufferedReader(new FileReader(fileName));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.endsWith(".so") || line.endsWith(".jar")) {
                    // The path is the text after the last space, so a line ending "
                    // /system/lib/libexample.so" yields "/system/lib/libexample.so"; the set
                    // counts a file mapped in several regions once.
                    int n = line.lastIndexOf(" ");
                    paths.add(line.substring(n + 1));
                }
            }

            Set<String> jars = new HashSet<>();

            for (String path : paths) {
                for (String xJar : xposedJars) {
                    if (path.contains(xJar)) {
                        jars.add(path);
                    }
                }
            }

            return toJsonArray(jars);
        } catch (Exception e) {
            // Any failure while reading the map makes this probe return null, which detect treats
            // as no finding; the reader is closed in every case.
            LogUtils.e(e);
        } finally {
            FileUtils.close(reader);
        }

        return null;
    }
}
