/*
 * Compares two version strings split on "." and "_", such as "1.2.3" or "1.2.3_4", part by part as
 * numbers. It returns 1, 0 or -1. Any exception, including a null argument or a part that is not a
 * number, makes the result 0.
 */
package com.bytedance.react.framework.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * version比较类
 * 仅支持格式： xx.xx.xx .或 xx.xx.xx_xx
 */
public class VersionCompareUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 比较两个版本大小
     *
     * @param version1 需要比较的版本1
     * @param version2 需要比较的版本2
     * @return 大于0表示版本1大于版本2， 等于0表示两个版本相等，小于0表示版本1小于版本2
     */
    public static int compareVersion(String version1, String version2) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{version1, version2}, null, changeQuickRedirect, true, "e263c41a659576908b78d5be9abba79b");
        if (proxyResult != null) {
            return (int) proxyResult.result;
        }
        try {
            if (version1.equals(version2)) {
                return 0;
            }

            // "1.10" splits into ["1","10"] and "1.9" into ["1","9"]; the numbers 10 and 9 are
            // then compared, so "1.10" counts as newer.
            String[] arrVersion1 = version1.split("[._]");
            String[] arrVersion2 = version2.split("[._]");

            int miniEdition = Math.min(arrVersion1.length, arrVersion2.length);

            long diff = 0L;
            int i = 0;
            for (; i < miniEdition; i++) {
                diff = Long.parseLong(arrVersion1[i]) - Long.parseLong(arrVersion2[i]);
                if (diff != 0) {
                    break;
                }
            }

            // When the shared prefix is equal, only a positive extra part decides the result:
            // "1.2.0" vs "1.2" returns 0, while "1.2.1" vs "1.2" returns 1.
            if (diff == 0L) {
                for (int index = i; index < arrVersion1.length; index++) {
                    if (Long.parseLong(arrVersion1[index]) > 0) {
                        return 1;
                    }
                }

                for (int index = i; index < arrVersion2.length; index++) {
                    if (Long.parseLong(arrVersion2[index]) > 0) {
                        return -1;
                    }
                }

                return 0;
            } else {
                return diff > 0L ? 1 : -1;
            }

        } catch (Exception e) {

            // A part too large for a long also throws NumberFormatException here, so such versions
            // compare as equal.
            return 0;
        }

    }
}
