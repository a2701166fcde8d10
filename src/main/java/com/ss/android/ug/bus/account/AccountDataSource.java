package com.ss.android.ug.bus.account;

import com.ss.android.ug.bus.BusService;
import com.ss.android.ug.bus.account.model.AccountModel2;

import java.util.List;

/** The host's saved accounts, registered with ServiceBus by the account module. */
public interface AccountDataSource extends BusService {
    interface AccountDataCallback {
        void onSuccess(List<AccountModel2> accounts);

        void onFailure();

        /** The name the account module answers with. */
        default void onAccountGot(List<AccountModel2> accounts) {
            onSuccess(accounts);
        }
    }

    void loadAccounts(AccountDataCallback callback);

    /** The signed-in user's id, or empty when logged out. */
    String getUserId();

    /** The name the push library asks with. */
    default void requestAccounts(AccountDataCallback callback) {
        loadAccounts(callback);
    }
}
