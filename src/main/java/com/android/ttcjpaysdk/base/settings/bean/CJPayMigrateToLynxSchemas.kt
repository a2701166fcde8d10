/*
 * Serializable, JSON-mapped holder for a single optional schema string, null when absent.
 */
package com.android.ttcjpaysdk.base.settings.bean

import com.android.ttcjpaysdk.base.json.JsonMarker
import java.io.Serializable

class CJPayMigrateToLynxSchemas (
        @JvmField
        var forgetpass_schema: String? = null,
): JsonMarker, Serializable
