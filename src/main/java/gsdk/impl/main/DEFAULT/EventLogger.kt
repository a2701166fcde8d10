/*
 * Declares a four-level logging contract; each call takes a tag and message.
 */
package gsdk.impl.main.DEFAULT

interface EventLogger {
    fun reportInfo(tag: String, msg: String)
    fun reportWarning(tag: String, msg: String)
    fun reportError(tag: String, msg: String)
    fun reportDebug(tag: String, msg: String)
}
