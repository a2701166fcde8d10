package gsdk.impl.account.toutiao;

import com.bytedance.ttgame.module.database.api.UserInfoData;

/**
 * Keeps a logged-in user in the local account history.
 */
public class UserInfoSaver {
    public void save(UserInfoData userInfo) {
        new AccountLoginRepository().saveUserInfo(userInfo);
    }
}
