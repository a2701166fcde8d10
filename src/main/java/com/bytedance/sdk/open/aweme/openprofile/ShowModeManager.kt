/*
 * Tracks a display mode for each openId and notifies listeners registered for that openId. The
 * first setMode for an openId creates its state without notifying anyone. Later calls go through
 * ShowModeState.update, which notifies only on a change or when forced. Listeners can be added
 * only after a state exists, so setMode must come first. getInstance returns one shared instance,
 * created lazily under a lock.
 */
package com.bytedance.sdk.open.aweme.openprofile

class ShowModeManager private constructor() {
    companion object {
        private const val MODE_DEFAULT = ""

        // 自定义
        const val MODE_CUSTOM = "custom"

        // 最新
        const val MODE_LATEST = "latest"

        private val MODES = mutableListOf(MODE_DEFAULT, MODE_CUSTOM, MODE_LATEST)

        private val lazyInstance: Lazy<ShowModeManager> = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            ShowModeManager()
        }

        fun getInstance() = lazyInstance.value

        fun getModes() = MODES
    }

    private class ShowModeState(val openId: String, curShowMode: String = MODE_DEFAULT) {
        var mode: String = curShowMode
        val listeners = ArrayList<ShowModeListener>()

        fun update(newMode: String, force: Boolean) {
            val oldMode = mode
            mode = newMode
            // The mode is stored before the callbacks run. For example, update("latest", true)
            // from "latest" still notifies with "latest" as both the old and the new mode.
            if (oldMode != newMode || force) {
                for (l in listeners) {
                    l.onModeChanged(oldMode, newMode)
                }
            }

        }
    }

    private val states = HashMap<String, ShowModeState>()

    fun removeMode(openId: String) {
        states.remove(openId)
    }

    fun addListener(openId: String, listener: ShowModeListener?) {
        if (listener != null) {
            val state = states[openId]
            if (state != null && !state.listeners.contains(listener)) {
                state.listeners.add(listener)
            }
        }
    }

    fun removeListener(openId: String, listener: ShowModeListener?) {
        if (listener != null) {
            val state = states[openId]
            if (state != null) {
                state.listeners.remove(listener)
            }
        }
    }

    fun getMode(openId: String): String? {
        val state = states[openId]
        return state?.mode
    }

    fun setMode(openId: String, mode: String, force: Boolean = false) {
        // Any mode outside MODES is ignored without error.
        if (!MODES.contains(mode)) {
            return
        }
        val state = states[openId]
        if (state == null) {
            val newState = ShowModeState(openId, mode)
            states[openId] = newState
        } else {
            state.update(mode, force)
        }
    }


    interface ShowModeListener {
        fun onModeChanged(oldMode: String, newMode: String)
    }

}
