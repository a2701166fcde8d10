/*
 * Keeps one shared client from f.a() and a guard flag in a companion object, so both are shared by
 * all callers. loginGuarded sets the flag, then passes the uin to the client's a along with a
 * GuardedCallback that clears the flag when g is delivered.
 */
package gsdk.impl.account.toutiao

import com.bytedance.sdk.account.api.callback.ah
import com.bytedance.sdk.account.api.response.aj
import com.bytedance.sdk.account.f
import com.bytedance.sdk.account.l

class AccountSdkHolder {

    companion object {

        private val accountClient: l = f.a()

        /**
         * Set only by loginGuarded and cleared only in GuardedCallback.g. The a path leaves it
         * true, so isGuarded keeps reporting true until some later g runs.
         */
        private var guardFlag = false

        fun isGuarded(): Boolean {
            return guardFlag
        }

        fun loginGuarded(uin: String?, callback: ah?) {
            guardFlag = true
            accountClient.a(uin, GuardedCallback(callback))
        }

        // Clears the guard flag on success, then forwards to the wrapped callback
        class GuardedCallback(private val delegate: ah?) : ah() {
            override fun g(response: aj?) {
                guardFlag = false
                delegate?.g(response)
            }

            override fun a(response: aj?, errorCode: Int) {
                delegate?.a(response, errorCode)
            }
        }
    }
}
