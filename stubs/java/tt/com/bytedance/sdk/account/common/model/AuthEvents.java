// Stand-in for the partner app's open SDK (outside code, not served): an authorization request
// (AuthListener) and the partner app's answer (Response).
package tt.com.bytedance.sdk.account.common.model;

public final class AuthEvents {
    private AuthEvents() {
    }

    public static class AuthListener extends AuthResponse {
        public String scope;
        public String optionalScope;
        public String additionalScope;
        public String extra;
        public String redirectScheme;
    }

    public static class Response extends AuthExtra {
        public String authCode;
        public String state;
        public String grantedPermissions;
    }
}
