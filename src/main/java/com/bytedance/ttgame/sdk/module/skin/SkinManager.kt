package com.bytedance.ttgame.sdk.module.skin

import android.content.Context
import android.view.View
import java.lang.ref.WeakReference

/**
 * Keeps the SDK's dialog roots that take the game's skin. The build ships one skin, the layouts'
 * own colours, so a registered root keeps its look; the roots are kept (weakly) for the lifetime
 * of their dialogs.
 */
object SkinManager {
    private val dialogRoots = ArrayList<WeakReference<View>>()
    private val resourceManager = SkinResourceManager()

    /** The drawables and colours of the current skin, looked up by name. */
    fun getResourceManager(): SkinResourceManager = resourceManager

    /** Called at SDK start; a new start keeps no dialog roots of an earlier one. */
    @JvmStatic
    @Synchronized
    fun init(context: Context) {
        dialogRoots.clear()
    }

    @JvmStatic
    @Synchronized
    fun registerDialogView(context: Context?, decorView: View?, rootResId: Int) {
        val root = decorView?.findViewById<View>(rootResId) ?: return
        dialogRoots.removeAll { it.get() == null }
        dialogRoots.add(WeakReference(root))
    }
}
