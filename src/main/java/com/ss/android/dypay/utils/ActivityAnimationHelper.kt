/*
 * Picks enter and exit animation resource pairs for activity transitions and applies them to an
 * activity. Each pair comes from built-in resources unless animationResIds holds both keys for
 * that pair, and then both values come from the map.
 */
package com.ss.android.dypay.utils

import android.app.Activity
import com.ss.android.dypay.R

internal object ActivityAnimationHelper {

    /** Optional overrides for the default animation resources, keyed by animation key. */
    var animationResIds: Map<String, Int>? = null

    private fun getAddInAnimations(): IntArray {
        val ret = intArrayOf(R.anim.dy_pay_activity_add_in_animation, R.anim.dy_pay_activity_remove_out_animation)
        // The override is used only when both keys of the pair are present. A map with just one of
        // them falls back to both defaults, so defaults and overrides are never mixed within a
        // pair.
        val map = animationResIds?.takeIf {
            it.containsKey("dy_pay_sdk_activity_add_in_animation_key") && it.containsKey("dy_pay_sdk_activity_remove_out_animation_key")
        }
        if (map != null) {
            ret[0] = map["dy_pay_sdk_activity_add_in_animation_key"]!!
            ret[1] = map["dy_pay_sdk_activity_remove_out_animation_key"]!!
        }
        return ret
    }

    private fun getFadeAnimations(): IntArray {
        val ret = intArrayOf(R.anim.dy_pay_activity_fade_in_animation, R.anim.dy_pay_activity_fade_no_animation)
        val map = animationResIds?.takeIf {
            it.containsKey("dy_pay_sdk_activity_fade_in_animation_key") && it.containsKey("dy_pay_sdk_activity_fade_out_animation_key")
        }
        if (map != null) {
            ret[0] = map["dy_pay_sdk_activity_fade_in_animation_key"]!!
            ret[1] = map["dy_pay_sdk_activity_fade_out_animation_key"]!!
        }
        return ret
    }

    fun applyAddInAnimation(activity: Activity?){
        if (activity == null) return
        // Index 0 is the enter animation and index 1 the exit animation, in the order
        // overridePendingTransition takes them. A null activity is ignored.
        getAddInAnimations().let { activity.overridePendingTransition(it[0], it[1]) }
    }

    fun applyFadeAnimation(activity: Activity?){
        if (activity == null) return
        getFadeAnimations().let { activity.overridePendingTransition(it[0], it[1]) }
    }
}
