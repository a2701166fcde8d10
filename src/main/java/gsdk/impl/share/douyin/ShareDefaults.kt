/*
 * Holds a private default channel constant, visible only inside ShareDefaults.
 */
package gsdk.impl.share.douyin

object ShareDefaults {
    private const val DEFAULT_CHANNEL = -2
}
