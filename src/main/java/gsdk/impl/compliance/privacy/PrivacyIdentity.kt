/*
 * Returns its Boolean argument unchanged.
 */
package gsdk.impl.compliance.privacy

object PrivacyIdentity {
    fun echo(input: Boolean): Boolean {
        return input
    }
}
