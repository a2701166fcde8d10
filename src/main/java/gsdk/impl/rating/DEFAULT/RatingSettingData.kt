package gsdk.impl.rating.DEFAULT

/**
 * The praise library's settings, handed over as JSON: the market app to open, the feedback page
 * and the third value the rating service passes with them.
 */
class RatingSettingData(val marketPackage: String?, val feedbackUrl: String?, val status: Int)
