package gsdk.impl.main.DEFAULT

/**
 * 本地工具类
 */
class Utils2 {
    companion object {
        /**
         * 本地字符串是否包含符号.
         *
         * @param str 本地字符串
         *
         * @return true: 是; false: 否
         */
        fun containsDot(str: String?): Boolean {
            // Null and empty input both return false.
            if (str.isNullOrEmpty()) return false
            return str.contains(".")
        }

        /**
         * 本地字符串是否包含符号:
         *
         * @param str 本地字符串
         *
         * @return true: 是; false: 否
         */
        fun containsColon(str: String?): Boolean {
            if (str.isNullOrEmpty()) return false
            return str.contains(":")
        }

        /**
         * 本地整型转 ip 字符串
         *
         * @param x 本地整型
         *
         * @return ip 字符串; x 为 null 时返回空字符串
         */
        fun intToIp(x: Int?): String {
            if (x != null) {
                return "${x and 0xFF}.${x shr 8 and 0xFF}.${x shr 16 and 0xFF}.${x shr 24 and 0xFF}"
            }
            return ""
        }
    }
}
