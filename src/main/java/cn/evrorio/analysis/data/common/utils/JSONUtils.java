package cn.evrorio.analysis.data.common.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class JSONUtils {

    /**
     * Copies every key of src into dest, replacing the value dest has under it.
     */
    public static void mergeJSONObject(JSONObject src, JSONObject dest) throws JSONException {
        // src is left unchanged. Values are shared, not copied, so a nested object changed later
        // shows in both.
        Iterator<String> keys = src.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            dest.put(key, src.get(key));
        }
    }
}
