package com.bytedance.ttgame.module.rating.api.configration;

import android.content.Context;

/**
 * How the rating prompt is run: default dialog or the game's own, server decision, its UI texts,
 * and where feedback goes.
 */
public interface IRatingConfig {
    boolean needShowDefaultDialog();

    boolean serverJudge();

    IRatingUIConfig defaultUIConfig();

    void goToFeedback(Context context, String packageName);

    String packageName();
}
