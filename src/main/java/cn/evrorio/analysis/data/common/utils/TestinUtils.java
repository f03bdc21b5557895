/*
 * Converts a set of strings to JSON array text and back.
 */
package cn.evrorio.analysis.data.common.utils;

import org.json.JSONArray;

import java.util.HashSet;
import java.util.Set;

public class TestinUtils {

    public static String set2String(Set<String> set) {
        // Element order follows the set's iteration order, so a HashSet gives no fixed order.
        return set == null ? null : new JSONArray(set).toString();
    }

    /**
     * The set of a JSON array's strings; null for null or unreadable text.
     */
    public static Set<String> string2Set(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(json);
            // Duplicates collapse: ["a","a"] gives a one-element set.
            Set<String> set = new HashSet<>();
            for (int i = 0; i < array.length(); i++) {
                set.add(array.getString(i));
            }
            return set;
        } catch (Exception e) {
            // Malformed JSON is logged and gives null rather than an empty set.
            LogUtils.e(e);
            return null;
        }
    }
}
