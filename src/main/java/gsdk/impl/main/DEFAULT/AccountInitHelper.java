package gsdk.impl.main.DEFAULT;

import com.bytedance.ttgame.library.module_manager.ModuleManager;

import gsdk.impl.account.DEFAULT.DataMigrationManager;

/**
 * Account work that follows the account and pay init: the stored user and fusion-user accounts
 * are moved from the database to luffy-db (main process only, in the background).
 */
public class AccountInitHelper {

    public static void afterInit() {
        DataMigrationManager.startMigrateData(ModuleManager.INSTANCE.getAppContext());
    }
}
