/*
 * Implements Logger2 by breaking each message into lines and writing every line as its own Logcat
 * entry at the requested level. Messages that parse as JSON are pretty-printed first, so nested
 * fields land on separate lines.
 */
package app.log.android;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LineLogger implements Logger2 {

    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    @Override
    public void debug(String tag, String message) {
        String[] messages = splitLines(message);
        for (String msg : messages) {
            Log.d(tag, msg);
        }
    }

    @Override
    public void error(String tag, String message) {
        String[] messages = splitLines(message);
        for (String msg : messages) {
            Log.e(tag, msg);
        }
    }

    @Override
    public void info(String tag, String message) {
        String[] messages = splitLines(message);
        for (String msg : messages) {
            Log.i(tag, msg);
        }
    }

    @Override
    public void verbose(String tag, String message) {
        String[] messages = splitLines(message);
        for (String msg : messages) {
            Log.v(tag, msg);
        }
    }

    @Override
    public void warn(String tag, String message) {
        String[] messages = splitLines(message);
        for (String msg : messages) {
            Log.w(tag, msg);
        }
    }

    /**
     * Null yields an empty array, so nothing is logged. Only the first character is tested: text
     * starting with '{' or '[' is reparsed and indented six spaces per level, and text that fails
     * to parse is split unchanged. split treats the separator as a regular expression, and an
     * empty string yields one empty line.
     */
    public final String[] splitLines(String input) {
        if (input == null) {
            return new String[0];
        }

        try {
            if (input.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(input);
                input = jsonObject.toString(6);
            } else if (input.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(input);
                input = jsonArray.toString(6);
            }
        } catch (JSONException e) {
            // do nothing
        }

        return input.split(LINE_SEPARATOR);
    }

}
