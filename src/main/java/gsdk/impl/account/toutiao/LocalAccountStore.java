package gsdk.impl.account.toutiao;

import com.bytedance.ttgame.module.database.api.UserInfoDao;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.google.gson.Gson;

/**
 * Keeps the account that was last cleared from the account database, so that a cleared account
 * is not lost with its database row, and whether the current account was cleared.
 */
public class LocalAccountStore {

    private static final String FILE = "gsdk_local_account";
    private static final String KEY_ACCOUNT = "cleared_account";
    private static final String KEY_CLEARED = "is_cleared";

    /**
     * Stores the account before the caller deletes it from the database. Returns whether it was
     * stored.
     */
    public static boolean saveAccount(UserInfoDao userInfoDao, UserInfoData userInfoData) {
        if (userInfoDao == null || userInfoData == null) {
            return false;
        }
        AccountPreferences.putValue(FILE, KEY_ACCOUNT, new Gson().toJson(userInfoData));
        return true;
    }

    public static void setCleared(boolean cleared) {
        AccountPreferences.putValue(FILE, KEY_CLEARED, cleared);
    }
}
