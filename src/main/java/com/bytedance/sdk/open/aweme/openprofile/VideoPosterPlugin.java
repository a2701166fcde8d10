/*
 * Poster overlay for a video player. handleEvent reacts to numbered player states by creating a
 * PosterLayout inside the gesture view and then toggling its loading state, cover image,
 * full-screen mode and play control. The layout is created lazily on the first state 200 event,
 * which that event consumes. Before that, other states change nothing here. Every event not
 * consumed goes on to the base class. Clicking the poster's play control removes host controller
 * 2007.
 */
package com.bytedance.sdk.open.aweme.openprofile;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class VideoPosterPlugin extends BaseVideoPlugin {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "video_PosterPlugin";

    private boolean hasPosterView() {
        return posterView != null;
    }

    private PosterLayout posterView;

    // 接收播放器事件
    @Override
    public boolean handleEvent(PlayerEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, "e86b2829741439167df94efe219768d1");
        if (proxy != null) {
            return (boolean) proxy.result;
        }
        if (event != null) {
            Log.d(TAG, "handleVideoEvent " + event.getState());
            Bundle bundle = event.getBundle();
            switch (event.getState()) {
                // Once the view exists, later 200 events fall through to the base handler.
                case 200:
                    if (!hasPosterView()) {
                        initPosterView();
                        // 首次创建封面视图时直接消费该事件
                        return true;
                    }
                    break;
                // 100 turns loading on; 108 below turns it off.
                case 100:
                    if (posterView != null) {
                        posterView.setLoading(true);
                    }
                    break;
                case 208:
                    if (posterView != null) {
                        posterView.setPosterVisible(true);
                        // With no bundle a null URL is passed, which clears the image.
                        posterView.setBackgroundUrl(bundle != null ? bundle.getString("poster") : null);
                    }
                    break;
                // 103 and 109 share one branch: the poster is hidden and its image cleared.
                case 103:
                case 109:
                    if (posterView != null) {
                        posterView.setPosterVisible(false);
                        posterView.setBackgroundUrl(null);
                    }
                    break;
                case 108:
                    if (posterView != null) {
                        posterView.setLoading(false);
                    }
                    break;
                case 202:
                    if (posterView != null) {
                        // Without a bundle the full-screen state is left as it is. A bundle
                        // without the key yields false, the Bundle default.
                        if (bundle != null) {
                            posterView.setFullScreen(bundle.getBoolean("fullscreen"));
                        }
                    }
                    break;
                case 203:
                    if (this.posterView != null) {
                        // A missing showState entry leaves config null, and the poster is left
                        // unchanged.
                        VideoConfig config = bundle != null ? (VideoConfig) bundle.getSerializable("showState") : null;
                        if (config != null) {
                            this.posterView.setLoading(config.autoPlay);
                            this.posterView.setPosterPlayEnableShow(config.enabled);
                            // The subtitle becomes the poster image URL only when keepScreenOn is
                            // set; otherwise the current image stays.
                            if (config.keepScreenOn) {
                                posterView.setBackgroundUrl(config.subtitle);
                            }
                        }
                    }
                    break;
                case 116: {
                    if (this.posterView != null && bundle != null && bundle.containsKey("position")) {
                        // Only seeks carrying a position and a seekFrom of seekGesture hide the
                        // play control. A missing seekFrom gives null, which matches nothing here.
                        if ("seekGesture".equals(bundle.getString("seekFrom", null))) {
                            this.posterView.setPosterPlayEnableShow(false);
                        }
                    }
                    break;
                }
                case 204: {
                    if (this.posterView != null) {
                        this.posterView.applyPendingUpdate();
                    }
                    break;
                }
            }
        }
        // Every case reaches this line except the first 200, so the base class sees all other
        // events, a null event included.
        return super.handleEvent(event);
    }

    @Override
    public int getPriority() {
        return 208;
    }


    protected void initPosterView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "4ae2b316b183f9007a0be419cdcec879");
        if (proxy != null) {
            return;
        }
        // The guard keeps a single PosterLayout even if this is called again.
        if (posterView == null) {
            posterView = new PosterLayout();
            // The poster is inflated into the base class's gesture view, so it sits inside that
            // view.
            posterView.inflate(getContext(), getGestureView());
            posterView.setClickListener(new PosterLayout.PosterClickListener() {

                @Override
                public void onPlayClick(View view) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "a6f0fc8b3f1545b57dd818bc2c42f0de");
                    if (proxy != null) {
                        return;
                    }
                    // Removes the host's controller with id 2007 when play is clicked.
                    getHost().removeControllerAt(2007);
                }
            });
        }
    }
}
