/*
 * Holds one compile-time string constant, SHARE_BEHIND, for share behavior.
 */
package gsdk.impl.share.douyin

object ShareBehavior {
    const val SHARE_BEHIND = "share_behind"
}
