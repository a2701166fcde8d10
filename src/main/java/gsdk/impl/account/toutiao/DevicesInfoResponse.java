/*
 * Gson maps the JSON "data" member into devicesInfo; the status fields come from BaseResponse.
 */
package gsdk.impl.account.toutiao;

import com.bytedance.ttgame.base.BaseResponse;
import com.bytedance.ttgame.rocketapi.account.internal.DevicesInfoData;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DevicesInfoResponse extends BaseResponse implements Serializable {
    @SerializedName("data")
    public DevicesInfoData devicesInfo;
}
