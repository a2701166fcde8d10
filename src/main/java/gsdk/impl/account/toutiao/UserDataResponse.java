/*
 * Response body whose JSON "data" field Gson deserializes into a RealNameRequest.
 */
package gsdk.impl.account.toutiao;

import com.bytedance.ttgame.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class UserDataResponse extends BaseResponse {

    @SerializedName("data")
    public RealNameRequest data;
}
