/*
 * Looks up a dimen resource by name in the app's own package and returns its float from a
 * TypedValue, or null when no resource matches or reading it throws.
 */
package com.bytedance.thanos.v2.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public class DimenUtils {
    public static Float readFloatDimen(Context context, String dimenName) {
        Resources resources = context.getResources();
        int dimen_id = resources.getIdentifier(dimenName, "dimen", context.getPackageName());
        // getIdentifier returns 0 when no resource of that name and type exists, which ends here
        // with null.
        if (dimen_id <= 0) {
            return null;
        }

        Float versionCode = null;
        try {
            TypedValue temp = new TypedValue();
            resources.getValue(dimen_id, temp, true);
            versionCode = temp.getFloat();
        } catch (Throwable ignored) {
        }

        return versionCode;
    }
}
