/*
 * Holds two negative integer account codes, CODE_PRIMARY and CODE_SECONDARY.
 */
package gsdk.impl.account.toutiao;

public interface AccountCodes {
    int CODE_PRIMARY = -105025;

    int CODE_SECONDARY = -109800;
}
