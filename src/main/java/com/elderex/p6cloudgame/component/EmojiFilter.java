/*
 * Input filter that rejects a whole inserted chunk when any of its chars is a surrogate,
 * non-spacing mark or other symbol, and otherwise accepts it with its spans. A separate helper
 * tests a single char against a fixed list of code-point ranges.
 */
package com.elderex.p6cloudgame.component;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * 禁用emoji
 */
public class EmojiFilter implements InputFilter {
    /**
     * Returning "" replaces the entire source range, so one matching char drops everything typed
     * or pasted in that edit, not just that char.
     */
    @Override
    public CharSequence filter(
            CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for (int i = start; i < end; i++) {
            int type = Character.getType(source.charAt(i));
            if (type == Character.SURROGATE || type == Character.NON_SPACING_MARK || type == Character.OTHER_SYMBOL) {
                return "";
            }
        }

        // Accepted spanned input is returned as a new SpannableString with the spans from
        // start..end copied in at offset 0.
        if (source instanceof Spanned) {
            SpannableString sp = new SpannableString(source);
            TextUtils.copySpansFrom((Spanned) source, start, end, null, sp, 0);
            return sp;
        } else {
            return source;
        }
    }


    /**
     * Returns true when the char falls outside every listed range, and false when it falls inside
     * any of them.
     */
    public boolean getIsEmoji(char codePoint) {
        return !(false
                || codePoint == 0x0
                || codePoint == 0x9
                || codePoint == 0xA
                || codePoint == 0xD
                || (codePoint >= 0x20 && codePoint <= 0x29)
                || (codePoint >= 0x2A && codePoint <= 0x3A)
                || (codePoint >= 0x40 && codePoint <= 0xA8)
                || (codePoint >= 0xAF && codePoint <= 0x203B)
                || (codePoint >= 0x203D && codePoint <= 0x2048)
                || (codePoint >= 0x2050 && codePoint <= 0x20E2)
                || (codePoint >= 0x20E4 && codePoint <= 0x2100)
                || (codePoint >= 0x21AF && codePoint <= 0x2300)
                || (codePoint >= 0x23FF && codePoint <= 0x24C1)
                || (codePoint >= 0x24C3 && codePoint <= 0x2500)
                || (codePoint >= 0x2800 && codePoint <= 0x2933)
                || (codePoint >= 0x2936 && codePoint <= 0x2AFF)
                || (codePoint >= 0x2C00 && codePoint <= 0x3029)
                || (codePoint >= 0x3031 && codePoint <= 0x303C)
                || (codePoint >= 0x303E && codePoint <= 0x3296)
                || (codePoint >= 0x32A0 && codePoint <= 0xD7FF)
                || (codePoint >= 0xE000 && codePoint <= 0xFE0E)
                || (codePoint >= 0xFE10 && codePoint <= 0xFFFD)
                || (codePoint >= 0x10000 && codePoint <= 0x10FFFF)
        );
    }
}
