/*
 * Shows text as a short toast, and does nothing when given a null context.
 */
package share.video.sdk.anchor.internal.core.base.util;

import android.content.Context;
import android.widget.Toast;

/** Shows the anchor SDK's short messages. */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static void show(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
