/*
 * Opens a private SharedPreferences file by name and keeps a single editor from it, so changes
 * made through editor persist only after apply, which writes asynchronously.
 */
package plugin.util;

import android.content.Context;
import android.content.SharedPreferences;

@Deprecated
public class SharedPrefsHelper {
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public SharedPrefsHelper(Context p, String pFileName) {
        prefs = p.getSharedPreferences(pFileName, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public void apply() {
        editor.apply();
    }
}
