/*
 * Declares a Retrofit call that posts the entries of params as form-encoded fields to the
 * anti-addiction time update path. The commonParam flag is passed through AddCommonParam. It
 * returns an unexecuted Call whose body is read as AntiAddictionResponse.
 */
package gsdk.impl.compliance.antiaddiction

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.AddCommonParam
import com.bytedance.retrofit2.http.FieldMap
import com.bytedance.retrofit2.http.FormUrlEncoded
import com.bytedance.retrofit2.http.POST
import com.bytedance.ttgame.module.compliance.impl.antiaddiction.entity.AntiAddictionResponse

interface AntiAddictionApi {
    @FormUrlEncoded
    @POST("gsdk/anti-addiction/update_time")
    fun updateAntiAddictionTime(
        @AddCommonParam commonParam: Boolean,
        @FieldMap params: Map<String, Any?>
    ): Call<AntiAddictionResponse>
}
