/*
 * Implements Logger2 by passing each tag and message straight to the matching android.util.Log
 * level. Nothing is split or formatted, so a long message goes out as one entry.
 */
package app.log.android;

import android.util.Log;

public class AndroidLogger implements Logger2 {

    @Override
    public void debug(String tag, String message) {
        Log.d(tag, message);
    }

    @Override
    public void error(String tag, String message) {
        Log.e(tag, message);
    }

    @Override
    public void info(String tag, String message) {
        Log.i(tag, message);
    }

    @Override
    public void verbose(String tag, String message) {
        Log.v(tag, message);
    }

    @Override
    public void warn(String tag, String message) {
        Log.w(tag, message);
    }

}
