/*
 * Holds the result of an update check behind explicit getter and setter pairs: version, url,
 * success flag, error code, message and count, target version and minimum version. All fields are
 * private, so the paired methods are the only access. Unlike the two log records it has no
 * duration, result state, maxVersion or toString.
 */
package gsdk.impl.upgrade.DEFAULT

class UpgradeTarget {
    /**
     * 版本名，如"1.1.1"
     */
    private var versionName: String? = null
    private var url: String? = null

    /**
     * Starts at -1, before any outcome has been set.
     */
    private var isSuccess: Int? = -1

    /**
     * 当更新检查有结果的时候，此字段为返回的code，和具体的更新检查api相关
     */
    private var errorCode: Int? = 0

    /**
     * 当更新检查失败的时候
     */
    private var errorMsg: String? = null

    /**
     * 更新检查失败的次数
     */
    private var errorCount: Int? = 0

    /**
     * 更新检查target版本名
     */
    private var targetVersionName: String? = null

    /**
     * 最小兼容的版本名
     */
    private var minVersion: String? = null

    fun getVersionName(): String? {
        return versionName
    }

    fun setVersionName(versionName: String?) {
        this.versionName = versionName
    }

    fun getUrl(): String? {
        return url
    }

    fun setUrl(url: String?) {
        this.url = url
    }

    fun getErrorMsg(): String? {
        return errorMsg
    }

    fun setErrorMsg(errorMsg: String?) {
        this.errorMsg = errorMsg
    }

    fun setIsSuccess(isSuccess: Int?) {
        this.isSuccess = isSuccess
    }

    fun getIsSuccess(): Int? {
        return isSuccess
    }

    fun setErrorCode(errorCode: Int?) {
        this.errorCode = errorCode
    }

    fun getErrorCode(): Int? {
        return errorCode
    }

    fun setErrorCount(errorCount: Int?) {
        this.errorCount = errorCount
    }

    fun getErrorCount(): Int? {
        return errorCount
    }

    fun setTargetVersionName(targetVersionName: String?) {
        this.targetVersionName = targetVersionName
    }

    fun getTargetVersionName(): String? {
        return targetVersionName
    }

    fun setMinVersion(minVersion: String?) {
        this.minVersion = minVersion
    }

    fun getMinVersion(): String? {
        return minVersion
    }
}
