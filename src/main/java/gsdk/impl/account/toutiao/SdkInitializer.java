package gsdk.impl.account.toutiao;

import android.content.Context;

import com.ss.android.account.AccountManager;

import gsdk.impl.account.DEFAULT.AccountDependencyProvider;

/**
 * Starts the passport side of the toutiao account service: registers the host configuration (the
 * passport host, its network and monitor) that the sign-in SDK and the token SDK read.
 */
public class SdkInitializer {
    private static final SdkInitializer INSTANCE = new SdkInitializer();

    public static SdkInitializer getInstance() {
        return INSTANCE;
    }

    /** Registers the host configuration once; a configuration the app registered first stays. */
    public void init(Context context) {
        if (AccountManager.getConfig() == null) {
            AccountManager.setCallback(new AccountDependencyProvider(context));
        }
    }
}
