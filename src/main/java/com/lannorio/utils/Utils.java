/*
 * Helpers that build JSON text by hand, convert between Android Bundles and org.json objects, and
 * check for or launch other installed apps. JsonStringBuilder keeps its buffer open with a
 * trailing comma after each field, and build closes a copy of it. createErrorJsonStringBuilder
 * fills a builder with a fixed set of result fields, and openApp sends that text to its callback.
 * The app checks go through the context returned by OasisApplication.getApplicationContext.
 */
package com.lannorio.utils;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.lannorio.Logger.Logger;
import com.lannorio.android.ICommonCallbackWithJudge;
import com.lannorio.android.OasisApplication;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
    private static final String tag = Utils.class.getName();

    /**
     * Appends key/value pairs straight into a StringBuilder; between calls the buffer holds '{'
     * followed by zero or more fields, each ending in a comma.
     */
    public static class JsonStringBuilder {
        private StringBuilder buffer;

        public JsonStringBuilder() {
            this(defaultCapacity);
        }

        public JsonStringBuilder(int capacity) {
            buffer = new StringBuilder(capacity);
            buffer.append('{');
        }

        /**
         * The key is written as given, without the escaping that appendString applies to string
         * values.
         */
        private void appendKey(String key) {
            buffer.append('"');
            buffer.append(key);
            buffer.append("\":");
        }

        private void appendString(String value) {
            buffer.append("\"");
            int len = value.length();
            for (int i = 0; i < len; i++) {
                char c = value.charAt(i);
                switch (c) {
                    case '"':
                    case '\\':
                    case '/':
                        buffer.append('\\');
                        buffer.append(c);
                        break;
                    case '\b':
                        buffer.append("\\b");
                        break;
                    case '\f':
                        buffer.append("\\f");
                        break;
                    case '\n':
                        buffer.append("\\n");
                        break;
                    case '\r':
                        buffer.append("\\r");
                        break;
                    case '\t':
                        buffer.append("\\t");
                        break;
                    default:
                        if (c <= 0x001F) { //ctrl char
                            buffer.append(String.format("\\u%04x", (int) c));
                        } else {
                            buffer.append(c);
                        }
                        break;
                }
            }
            // Like every other append, the value ends with a comma that build later replaces.
            buffer.append("\",");
        }

        /**
         * Shared by all instances and read by the no-arg constructor and clearAndRealloc(), so
         * changing it affects only builders created or reallocated afterwards.
         */
        private static int defaultCapacity = 512;

        public static int setDefaultCapacity(int capacity) {
            return (defaultCapacity = capacity);
        }

        /**
         * Numbers go through StringBuilder's own formatting, so a double 2 is written as 2.0.
         */
        public JsonStringBuilder append(String key, double value) {
            appendKey(key);
            buffer.append(value);
            buffer.append(",");
            return this;
        }

        public JsonStringBuilder append(String key, float value) {
            appendKey(key);
            buffer.append(value);
            buffer.append(",");
            return this;
        }

        public JsonStringBuilder append(String key, int value) {
            appendKey(key);
            buffer.append(value);
            buffer.append(",");
            return this;
        }

        public JsonStringBuilder append(String key, long value) {
            appendKey(key);
            buffer.append(value);
            buffer.append(",");
            return this;
        }

        /**
         * A null builder adds nothing; otherwise the nested builder's closed text is inserted as
         * the value.
         */
        public JsonStringBuilder append(String key, JsonStringBuilder value) {
            if (null == value) return this;

            // Appending a builder to itself takes the snapshot first: on the other path the key
            // would already be in the buffer when build runs, and the nested copy would hold that
            // dangling key.
            if (value == this) {
                buffer.append("\"" + key + "\":" + value.build() + ",");
            } else {
                appendKey(key);
                // StringBuilder.append(Object) calls toString, which is build, so the inner
                // builder stays open afterwards.
                buffer.append(value);
                buffer.append(",");
            }

            return this;
        }

        public JsonStringBuilder append(String key, String value) {
            // A null string omits the whole field, key included.
            if (null == value) return this;

            appendKey(key);
            appendString(value);
            return this;
        }

        public JsonStringBuilder append(String key, short value) {
            appendKey(key);
            buffer.append(value);
            buffer.append(",");
            return this;
        }

        public JsonStringBuilder append(String key, boolean value) {
            appendKey(key);
            buffer.append(value);
            buffer.append(",");
            return this;
        }

        /**
         * Closes a copy without ending the builder, so fields can still be added after it. After
         * append("a", 1) the buffer is {"a":1, and build returns {"a":1} and then puts the comma
         * back.
         */
        public String build() {
            // Only the opening brace is present, so there is no trailing comma to replace.
            if (buffer.length() == 1) return "{}";

            buffer.setLength(buffer.length() - 1);
            buffer.append('}');
            String result = buffer.toString();
            buffer.setLength(buffer.length() - 1);
            buffer.append(',');
            return result;
        }

        /**
         * Keeps the opening brace and the allocated capacity, which it returns.
         */
        public int clear() {
            buffer.setLength(1);
            return buffer.capacity();
        }

        public int clearAndRealloc() {
            return clearAndRealloc(defaultCapacity);
        }

        /**
         * Replaces the old buffer with a new one of the given capacity, restores the opening
         * brace, and returns the new capacity.
         */
        public int clearAndRealloc(int capacity) {
            buffer = new StringBuilder(capacity);
            buffer.append('{');
            return buffer.capacity();
        }

        /**
         * Makes string concatenation and StringBuilder.append yield closed JSON.
         */
        public String toString() {
            return build();
        }
    }

    /**
     * Copies every entry, converting nested Bundles recursively and other values through
     * JSONObject.wrap; the bundle must not be null.
     */
    public static JSONObject bundleToJsonObject(Bundle bundle) {
        JSONObject jsonObject = new JSONObject();
        Object value = null;
        for (String key : bundle.keySet()) {
            value = bundle.get(key);
            try {
                // An entry that put rejects is skipped so the remaining entries are still copied.
                jsonObject.put(key, value instanceof Bundle ? bundleToJsonObject((Bundle) value) : JSONObject.wrap(value));
            } catch (JSONException e) {
            }
        }
        return jsonObject;
    }

    /**
     * Repeats the code and message in the extra fields and the message as additionalInfo: (false,
     * -1, "x") gives
     * {"isSuccess":false,"code":-1,"message":"x","extraErrorCode":-1,"extraErrorMessage":"x","additionalInfo":"x"}.
     * A null message drops all three string fields.
     */
    public static JsonStringBuilder createErrorJsonStringBuilder(boolean result, int errorCode, String errorMessage) {
        return createErrorJsonStringBuilder(result, errorCode, errorMessage, errorCode, errorMessage, errorMessage);
    }

    public static JsonStringBuilder createErrorJsonStringBuilder(boolean result, int errorCode, String errorMessage,
                                                                 int extraErrorCode, String extraErrorMessage,
                                                                 String additionalInfo) {
        // The builder is returned open, so callers can add fields before calling toString.
        JsonStringBuilder errorJson = new Utils.JsonStringBuilder(128);
        errorJson.append("isSuccess", result);
        errorJson.append("code", errorCode);
        errorJson.append("message", errorMessage);
        errorJson.append("extraErrorCode", extraErrorCode);
        errorJson.append("extraErrorMessage", extraErrorMessage);
        errorJson.append("additionalInfo", additionalInfo);

        return errorJson;
    }

    /**
     * Any lookup failure, including a package that is not found, reports false.
     */
    public static boolean isAppInstalled(String packageName) {
        try {
            ApplicationInfo info = OasisApplication.getApplicationContext().getPackageManager()
                    .getApplicationInfo(packageName, 0);
            // An installed but disabled app also counts as not installed.
            return info.enabled;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Returns null when the text is not valid JSON or when the object conversion returns null.
     */
    public static Bundle jsonToBundle(String josnString) {
        try {
            JSONObject jsonObject = new JSONObject(josnString);
            return jsonToBundle(jsonObject);
        } catch (JSONException e) {
            Logger.e(tag, "Error: parse json error: " + e.toString());
            return null;
        }
    }

    /**
     * Maps each value to the matching typed Bundle put and nested objects to nested Bundles. Any
     * other value type, such as a JSONArray or JSONObject.NULL, is logged and makes the whole
     * result null, dropping entries already added.
     */
    public static Bundle jsonToBundle(JSONObject jsonObject) {
        final String tag = Utils.tag + ".jsonToBundle";

        Bundle bundle = new Bundle();
        Iterator<String> iterator = jsonObject.keys();

        while (iterator.hasNext()) {
            String name = iterator.next();
            Object value = null;

            try {
                value = jsonObject.get(name);
            } catch (JSONException e) {
            }
            ;

            // A key whose get fails is skipped instead of ending the conversion.
            if (null == value) continue;

            if (value instanceof Integer) {
                bundle.putInt(name, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(name, (Long) value);
            } else if (value instanceof Float) {
                bundle.putFloat(name, (Float) value);
            } else if (value instanceof Double) {
                bundle.putDouble(name, (Double) value);
            } else if (value instanceof String) {
                bundle.putString(name, (String) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(name, (Boolean) value);
            } else if (value instanceof Byte) {
                bundle.putByte(name, (Byte) value);
            } else if (value instanceof Character) {
                bundle.putChar(name, (Character) value);
            } else if (value instanceof Short) {
                bundle.putShort(name, (Short) value);
            } else if (value instanceof int[]) {
                bundle.putIntArray(name, (int[]) value);
            } else if (value instanceof long[]) {
                bundle.putLongArray(name, (long[]) value);
            } else if (value instanceof float[]) {
                bundle.putFloatArray(name, (float[]) value);
            } else if (value instanceof double[]) {
                bundle.putDoubleArray(name, (double[]) value);
            } else if (value instanceof String[]) {
                bundle.putStringArray(name, (String[]) value);
            } else if (value instanceof boolean[]) {
                bundle.putBooleanArray(name, (boolean[]) value);
            } else if (value instanceof byte[]) {
                bundle.putByteArray(name, (byte[]) value);
            } else if (value instanceof char[]) {
                bundle.putCharArray(name, (char[]) value);
            } else if (value instanceof short[]) {
                bundle.putShortArray(name, (short[]) value);
            } else if (value instanceof JSONObject) {
                //error: since not found JSONArray class, how to handle it???????????????????????????????????????????????????????????????????
                Bundle inner = jsonToBundle((JSONObject) value);
                // A null from a nested object makes the whole result null as well.
                if (null == inner) return null;
                bundle.putBundle(name, inner);
            } else {
                Logger.e(tag, String.format("Error: Unsupported type: %s: (%s)%s", name, value.getClass().getName(),
                        value.toString()));
                return null;
            }
        }

        return bundle;
    }

    /**
     * Starts the package's launch intent and reports through callback: success with code 0 and an
     * empty message, -1 when no launch intent is available, -2 with the exception text when
     * something throws.
     */
    public static void openApp(String packageName, ICommonCallbackWithJudge callback) {
        try {
            boolean success = false;
            JsonStringBuilder result = null;
            // Returns null when the package has no launchable activity or is not found.
            Intent intent = OasisApplication.getApplicationContext().getPackageManager().getLaunchIntentForPackage(packageName);
            if (null != intent) {
                OasisApplication.getApplicationContext().startActivity(intent);
                success = true;
                result = createErrorJsonStringBuilder(true, 0, "");
            } else {
                //openapp not in <Queries> of androidmanifest.xml might be cause this error.
                String errorMsg = "packageName: '" + packageName + "' is illegal, or not found in <queries>(Manifest.xml), create intent failed!!!!!!!!!!!!!!!!!!";
                success = false;
                result = createErrorJsonStringBuilder(false, -1, errorMsg);
            }

            // toString closes the builder, so the callback receives complete JSON text.
            callback.invoke(success, result.toString());
        } catch (Exception ex) {
            callback.invoke(false, createErrorJsonStringBuilder(false, -2, ex.toString()).toString());
        }
    }
}
