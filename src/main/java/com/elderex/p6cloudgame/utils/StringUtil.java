/*
 * Two text helpers: trimming meaningless trailing zeros from a decimal string, and shrinking the
 * tail of a countdown label with relative size spans.
 */
package com.elderex.p6cloudgame.utils;

import android.text.Spannable;
import android.text.style.RelativeSizeSpan;

import java.math.BigDecimal;

public class StringUtil {
    private static String LOG_TAG = TagUtil.buildTag("StringUtil");

    /**
     * 去掉小数点后面无意义的0，逗号按小数点处理
     * 123.400       = 123.4
     * 0.003000      = 0.003
     * 10.010        = 10.01
     * 10.100        = 10.1
     * 解析失败时返回原字符串
     *
     * @param str str
     * @return String
     */
    public static String removeEndZero(String str) {
        // A comma is read as the decimal point, e.g. "1,500" becomes "1.5"; a null str throws
        // NullPointerException here, before the try.
        String normalized = str.replace(",", ".");
        try {
            BigDecimal bigDecimal = new BigDecimal(normalized);
            // toPlainString avoids exponent form: "100" strips to 1E+2 but prints as "100".
            return bigDecimal.stripTrailingZeros().toPlainString();
        } catch (Exception ex) {
            LogUtil.e(LOG_TAG, "removeEndZero exception:" + ex.getMessage() + "   str:" + str);
        }
        return str;
    }

    // 针对时长显示，缩小从起始位置到结尾的文字
    public static void formatCountDownText(Spannable spannable, final int bigTextBeginPos) {
        int textCount = spannable.length();
        final int bigTextEndPos = textCount;
        // For a length of 10 and bigTextBeginPos 4, characters 4 to 9 are drawn at 0.8 of the
        // normal size.
        spannable.setSpan(new RelativeSizeSpan(0.8f), bigTextBeginPos, bigTextEndPos, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // 单位再缩小一些
        int unitTextBeginPos = textCount - 2;
        int unitTextEndPos = textCount - 1;
        spannable.setSpan(new RelativeSizeSpan(0.65f), unitTextBeginPos, unitTextEndPos, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }
}
