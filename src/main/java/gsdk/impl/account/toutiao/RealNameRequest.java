/*
 * Carries a real name and identity number, serialized by Gson under the keys real_name and
 * identity_number.
 */
package gsdk.impl.account.toutiao;

import com.google.gson.annotations.SerializedName;

/**
 * 实名信息：姓名/身份证号
 */
public class RealNameRequest {
    @SerializedName("real_name")
    public String realName;
    @SerializedName("identity_number")
    public String identityNumber;

    public RealNameRequest(String name, String idCard) {
        realName = name;
        identityNumber = idCard;
    }
}
