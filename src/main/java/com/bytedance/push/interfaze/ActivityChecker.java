/*
 * A single yes-or-no check applied to a given Activity instance.
 */
package com.bytedance.push.interfaze;

import android.app.Activity;

public interface ActivityChecker {

    boolean isActivityAllowed(Activity activity);
}
