/*
 * Mutable record of one version-code based update request, filled in by UpgradeRequester's
 * callback and handed to UpgradeLogger.logTaptapCheckFinish. It carries the same result and error
 * fields as UpgradeCheckLogInfo, but records targetVersionName, taken from the returned apk info,
 * in place of an upgrade type.
 */
package gsdk.impl.upgrade.DEFAULT

internal class UpgradeRequestLogInfo {
    /**
     * 版本名，如"1.1.1"
     */
    var versionName: String? = null
    /**
     * Download address from the response; it stays null unless an update is reported.
     */
    var url: String? = null

    /**
     * 1:成功 0:失败
     */
    var isSuccess: Int? = -1

    /**
     * 当更新检查失败的时候，此字段为错误码，和具体的更新检查api相关
     */
    var errorCode: Int? = 0

    /**
     * 当更新检查失败的时候
     */
    var errorMsg: String? = null

    /**
     * 更新检查失败的次数
     */
    var errorCount: Int? = 0

    /**
     * -1：尚未检查出结果
     * 0：无更新内容
     * 1:有更新内容
     */
    var updateCheckResult: Int? = -1

    /**
     * 检查过程耗时(ms)
     */
    var duration: Int? = 0

    /**
     * 更新检查target版本名
     */
    var targetVersionName: String? = ""

    /**
     * 最小兼容的版本名
     */
    var minVersion: String? = "0"

    /**
     * 最大兼容的版本名
     */
    var maxVersion: String? = ""

    /**
     * Unlike the fields before them, targetVersionName, minVersion and maxVersion print without
     * quotes, so the default empty maxVersion shows nothing after its equals sign.
     */
    override fun toString(): String {
        return "UpgradeLogInfo{" +
                "versionName='" + versionName + '\''.toString() +
                ", url='" + url + '\''.toString() +
                ", isSuccess=" + isSuccess +
                ", errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\''.toString() +
                ", errorCount=" + errorCount +
                ", updateCheckResult=" + updateCheckResult +
                ", duration=" + duration +
                ", targetVersionName=" + targetVersionName +
                ", minVersion=" + minVersion +
                ", maxVersion=" + maxVersion +
                '}'.toString()
    }
}
