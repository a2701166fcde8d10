package gsdk.impl.pay.toutiao;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Simple JSON put: value only. Exceptions are printed and ignored.
 */
public class JsonUtils {
    /**
     * JSONObject.put(String, long)
     */
    public static void putLong(JSONObject json, String key, long value) {
        try {
            // Failures are only printed, so a missing key is the only sign that a put failed.
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * JSONObject.put(String, String)
     */
    public static void putString(JSONObject json, String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wrap business keys into a JSONObject named "extra".
     */
    public static JSONObject wrapExtra(JSONObject extra) {
        JSONObject top = new JSONObject();
        // A null extra gives an empty object, never null, so callers can pass the result straight
        // to report.
        if (extra != null) {
            try {
                top.put("extra", extra);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return top;
    }
}
