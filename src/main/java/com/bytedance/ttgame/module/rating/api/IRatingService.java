/*
 * Declares the rating prompt calls. The prompt is shown with either a callback for the view's
 * outcome or an IRatingConfig that chooses the default or the game's own dialog. It can be
 * dismissed, and the ICustomRatingDialog that a custom dialog shows through can be installed.
 */
package com.bytedance.ttgame.module.rating.api;

import android.app.Activity;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.rating.api.callback.ICustomRatingDialog;
import com.bytedance.ttgame.module.rating.api.configration.IRatingConfig;

/**
 * Module API of RatingService; the methods are those that Proxy__RatingService forwards.
 */
public interface IRatingService extends IModuleApi {

    void dismissRatingView();

    void setCustomUICallback(ICustomRatingDialog ratingDialog);

    void showRatingView(Activity activity, IRatingViewCallback aCallback);

    void showRatingView(Activity activity, IRatingConfig aConfig);
}
