package gsdk.impl.rating.DEFAULT

import com.google.gson.annotations.SerializedName

/** The "data" of the rating config answer: the dialog title, when the server sets one. */
class RatingData {
    @SerializedName("title")
    private var title: String? = null

    fun getTitle(): String? = title
}
