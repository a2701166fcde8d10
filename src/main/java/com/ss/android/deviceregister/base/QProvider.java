/*
 * The provider counts as supported only when a system property reads exactly "1". It then queries
 * a content provider URI and returns the first row's "value" column as the OAID. A missing cursor,
 * an empty result, an empty value or any exception all give null.
 */
package com.ss.android.deviceregister.base;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.ss.android.deviceregister.utils.RomUtils;

/** vivo's id content provider, there from Android Q. */
final class QProvider implements DeviceIdProvider {
    @Override
    public boolean isSupported(Context context) {
        // Any other value of the property, including empty or unset, means unsupported.
        return "1".equals(RomUtils.getProp("persist.sys.identifierid.supported"));
    }

    @Override
    public IdResult fetchIdentity(Context context) {
        Uri uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");
        // try-with-resources closes the cursor on every return path, including the early null
        // returns.
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            // When the "value" column is absent, getColumnIndex returns -1 and getString throws;
            // the catch below turns that into null.
            String oaid = cursor.getString(cursor.getColumnIndex("value"));
            if (TextUtils.isEmpty(oaid)) {
                return null;
            }
            IdResult result = new IdResult();
            result.oaid = oaid;
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String getName(Context context) {
        return "Vivo";
    }
}
