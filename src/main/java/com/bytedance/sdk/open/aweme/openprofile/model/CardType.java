/*
 * Enumerates card styles, each with a numeric code, a style name and a category. fromCode maps 1,
 * 2 and 3 to their constants and every other value, including 0 and negatives, to NONE.
 */
package com.bytedance.sdk.open.aweme.openprofile.model;

import com.meituan.robust.ChangeQuickRedirect;

public enum CardType {
    NONE(-1, "none", "noee"),
    MLBB_GAME_A(1, "game_style_a", "mlbb_only"),
    MLBB_GAME_B(2, "game_style_b", "mlbb_only"),
    BASE(3, "base", "base");

    public static ChangeQuickRedirect changeQuickRedirect;

    public final int code;
    public final String styleName;
    public final String category;

    CardType(int code, String styleName, String category) {
        this.code = code;
        this.styleName = styleName;
        this.category = category;
    }

    public static CardType fromCode(int code) {
        if (code == 1) return MLBB_GAME_A;
        if (code == 2) return MLBB_GAME_B;
        if (code == 3) return BASE;
        return NONE;
    }
}
