package gsdk.impl.upgrade.DEFAULT

/**
 * Tells the hot-update stops that the user can retry once storage is freed: the detail codes the
 * upgrade service maps to "not enough space" for the download, patch, hot-install and other stops.
 */
internal object AvcVideoEncoder {
    private val noSpaceDetailCodes = setOf(33555438, 50331650, 67158871, 83886080)

    fun isRetryableError(code: Int, detailCode: Int): Boolean = detailCode in noSpaceDetailCodes
}
