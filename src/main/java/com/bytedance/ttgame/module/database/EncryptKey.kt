package com.bytedance.ttgame.module.database

import android.content.Context
import com.bytedance.ttgame.library.module_manager.ModuleManager
import java.security.SecureRandom

/**
 * The key the database's numeric fields are XORed with: made once per install and kept in the
 * app's private preferences, so what one run stores the next run reads back.
 */
internal fun encryptKeyInit(): Number {
    val prefs = ModuleManager.getAppContext()!!.getSharedPreferences("gsdk_db_key", Context.MODE_PRIVATE)
    if (!prefs.contains("key")) {
        prefs.edit().putLong("key", SecureRandom().nextLong()).commit()
    }
    return prefs.getLong("key", 0L)
}
