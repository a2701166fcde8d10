/*
 * Base for activities that run a third-party authorization step, and holder of the result type and
 * extra keys they share. Subclasses name their authorization type through getAuthType. authTypeKey
 * and responseSendAuthResultKey are public, non-final statics, so any code can read or reassign
 * them. AuthResult holds an outcome as a status plus either data or an error code and message.
 * pendingAuthResult is one static slot shared by every instance, read and cleared by
 * takePendingAuthResult.
 */
package gsdk.impl.account.toutiao;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public abstract class BaseAuthActivity extends AppCompatActivity {
    public static ChangeQuickRedirect patchRedirect;
    public static String authTypeKey = "auth_type";
    public static String responseSendAuthResultKey = "response_send_auth_result";
    /**
     * Static, so one pending value is shared across all subclasses and instances and lives as long
     * as the class, not as long as any single activity.
     */
    private static String pendingAuthResult;

    /**
     * Implements Serializable, which lets a result be put into an Intent or Bundle extra. Its
     * fields are final and package-private, so they are readable only within this package.
     */
    public static class AuthResult implements Serializable {
        public static ChangeQuickRedirect patchRedirect;
        final AuthStatus status;

        final String data;
        final int errorCode;

        final String errorMessage;

        public enum AuthStatus {
            SUCCESS,
            ERROR,
            CANCEL;
            
            public static ChangeQuickRedirect patchRedirect;
        }

        static AuthResult success(String data) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, null, patchRedirect, true, "9c26878886be48a5717f2a073673eb5b");
            // success and cancel both fill errorCode with -1000 and errorMessage with null; cancel
            // also leaves data null.
            return proxy != null ? (AuthResult) proxy.result : new AuthResult(AuthStatus.SUCCESS, data, -1000, null);
        }

        static AuthResult cancel() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "994689ba039aebbe4c1d5c4f369c95bf");
            return proxy != null ? (AuthResult) proxy.result : new AuthResult(AuthStatus.CANCEL, null, -1000, null);
        }

        static AuthResult error(int errorCode, String errorMessage) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMessage}, null, patchRedirect, true, "1a36b4172fa51b859764b8ada73a40d3");
            // Only error keeps the caller's code and message, and its data is always null.
            return proxy != null ? (AuthResult) proxy.result : new AuthResult(AuthStatus.ERROR, null, errorCode, errorMessage);
        }

        /**
         * Private, so the three factories are the only way to build a result. Each status
         * therefore comes with a fixed pattern of set and null fields.
         */
        private AuthResult(AuthStatus authStatus, String data, int errorCode, String errorMessage) {
            this.status = authStatus;
            this.data = data;
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }
    }

    /**
     * Each subclass returns the authorization type it handles.
     */
    public abstract String getAuthType();

    @Override
    protected void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, patchRedirect, false, "b18581df58fd991f7185b7b8d2200df5") != null) {
            return;
        }
        super.onCreate(bundle);
    }

    // Returns the pending result once and clears it.
    public static String takePendingAuthResult() {
        String str = pendingAuthResult;
        pendingAuthResult = null;
        return str;
    }
}
