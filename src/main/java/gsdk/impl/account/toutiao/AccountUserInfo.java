/*
 * Gson model for a user entry: each field is filled from the JSON key named in its annotation, and
 * userType stays 0 when the key is absent.
 */
package gsdk.impl.account.toutiao;

import com.google.gson.annotations.SerializedName;

public class AccountUserInfo {

    @SerializedName("login_time")
    public String loginTime;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("user_type")
    public int userType;

}
