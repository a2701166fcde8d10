/*
 * Gson response whose "data" member fills successionData. isRetryableError checks the inherited
 * code and is true only for -30001 and -30002; any other code, zero included, gives false.
 */
package gsdk.impl.account.toutiao;

import com.bytedance.ttgame.base.BaseResponse;
import com.bytedance.ttgame.rocketapi.account.internal.SuccessionCodeData;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class SuccessionCodeResponse extends BaseResponse implements Serializable {
   public static ChangeQuickRedirect patchRedirect;
   @SerializedName("data")
   public SuccessionCodeData successionData;

   public boolean isRetryableError() {
      return code == -30001 || code == -30002;
   }
}
