package com.bytedance.ttgame.sdk.module.skin

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService

/**
 * Looks up the skin's drawables and colours by resource name. The build ships one skin, the app's
 * own resources, so a name resolves in the app package; an unknown name gives null (drawable) or
 * black (colour).
 */
class SkinResourceManager {

    @SuppressLint("DiscouragedApi")
    private fun idOf(name: String, type: String): Int {
        val context = ModuleManager.getService(IMainInternalService::class.java)?.appContext ?: return 0
        return context.resources.getIdentifier(name, type, context.packageName)
    }

    fun getDrawableByName(name: String): Drawable? {
        val id = idOf(name, "drawable")
        if (id == 0) return null
        return ModuleManager.getService(IMainInternalService::class.java)!!.appContext.getDrawable(id)
    }

    fun getColor(name: String): Int {
        val id = idOf(name, "color")
        if (id == 0) return Color.BLACK
        return ModuleManager.getService(IMainInternalService::class.java)!!.appContext.getColor(id)
    }
}
