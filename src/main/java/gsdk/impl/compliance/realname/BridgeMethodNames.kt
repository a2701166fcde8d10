/*
 * Holds string constants that name real-name bridge methods, plus a key for passing all
 * parameters.
 */
package gsdk.impl.compliance.realname

/**
 * Names used by the real-name bridge.
 */
class BridgeMethodNames {
    companion object {
        const val OPEN: String = "open"
        const val FACE_IDENTIFY: String = "faceIdentify"

        const val FETCH: String = "fetch"
        const val CLOSE: String = "close"
        const val ALL_PARAMS: String = "__all_params__"
    }
}
