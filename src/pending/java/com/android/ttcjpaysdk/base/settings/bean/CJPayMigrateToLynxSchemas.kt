package com.android.ttcjpaysdk.base.settings.bean

import com.android.ttcjpaysdk.base.json.JsonSerializable
import java.io.Serializable

/**
 * Defaults to null when the settings carry no value for this field.
 */
class CJPayMigrateToLynxSchemas (
        @JvmField
        var forgetpass_schema: String? = null,
): JsonSerializable, Serializable
