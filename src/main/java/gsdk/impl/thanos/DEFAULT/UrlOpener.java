package gsdk.impl.thanos.DEFAULT;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens an upgrade package's download page in the browser (update types 3 and 4).
 */
public class UrlOpener {

    /** False when there is no activity, no url, or nothing on the device opens it. */
    public static boolean tryOpen(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static void open(Activity activity, String url) {
        tryOpen(activity, url);
    }
}
