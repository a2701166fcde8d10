package gsdk.impl.rating.DEFAULT

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.AddCommonParam
import com.bytedance.retrofit2.http.FieldMap
import com.bytedance.retrofit2.http.FormUrlEncoded
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.MaxLength
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.QueryMap
import com.bytedance.retrofit2.http.Url

/** The rating requests: the dialog's config from the SDK server, and the praise library's calls. */
interface RatingApi {
    @GET("gsdk/rating/config")
    fun requestRating(@AddCommonParam commonParam: Boolean): Call<RatingResponse?>

    /** GET of a full url; the body comes back as text. */
    @GET
    fun request(@AddCommonParam commonParam: Boolean, @Url url: String, @MaxLength maxLength: Int): Call<String>

    /** Form POST of a full url with the query parameters in queryMap. */
    @FormUrlEncoded
    @POST
    fun requestWithParams(
        @MaxLength maxLength: Int,
        @Url url: String,
        @FieldMap fields: Map<String, String>,
        @QueryMap queryMap: Map<String, String>
    ): Call<String>
}
