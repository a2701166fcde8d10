/*
 * Drives a poster overlay, made of an image and a play button, inside a host ViewGroup. inflate
 * must run first to create the views, and until then the view fields stay null. The play button's
 * visibility is worked out again by updatePlayButton from three flags, loading, posterPlayEnabled
 * and posterHidden, whenever setLoading, setPosterPlayEnableShow, setPosterVisible(false) or
 * applyPendingUpdate changes one of them. Taps on the button go to the PosterClickListener, while
 * the URL setters only record strings and toggle the image's visibility.
 */
package com.bytedance.sdk.open.aweme.openprofile;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PosterLayout {
    private static final String TAG = "video_PosterLayout";
    public static ChangeQuickRedirect changeQuickRedirect;
    private PosterClickListener clickListener;
    protected View posterView;
    private ImageView posterImage;
    private ImageView playButton;
    private String posterUrl;
    private String backgroundUrl;
    private boolean fullScreen = false;
    /**
     * Set by setPosterVisible(false) and cleared only by applyPendingUpdate; showing the poster
     * again does not reset it.
     */
    public boolean posterHidden = false;
    /**
     * Starts true, so the play button stays invisible until setLoading(false) is called.
     */
    private boolean loading = true;
    private boolean posterPlayEnabled;

    private void updatePlayButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b44709671a269064f367aff1b98f9613") != null) {
            return;
        }
        // Visible only when all three conditions hold: loading=false, enabled=true and
        // hidden=false shows it, and flipping any one hides it. INVISIBLE keeps the button's space
        // in the layout.
        if (!loading && posterPlayEnabled && !posterHidden) {
            DisplayUtils.setViewVisibility(playButton, View.VISIBLE);
        } else {
            DisplayUtils.setViewVisibility(playButton, View.INVISIBLE);
        }
    }

    void applyPendingUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "580118c06ee006dbd4f09ca37a0159cd") != null) {
            return;
        }
        // Does nothing unless the poster was hidden; it clears that flag and checks the button
        // again, but it leaves posterView's own visibility as it was.
        if (posterHidden) {
            posterHidden = false;
            updatePlayButton();
        }
    }

    public void inflate(Context ctx, ViewGroup parent) {
        if (PatchProxy.proxy(new Object[]{ctx, parent}, this, changeQuickRedirect, false, "ef056e637fab5764f0dcd1da4b25f89a") != null) {
            return;
        }
        // With a null context or parent nothing is inflated, the view fields stay null, and later
        // setters hand those null views to DisplayUtils.
        if (ctx != null && parent != null) {

            // attachToRoot is true, so the poster is added to parent, and the root is then found
            // by id through parent.
            LayoutInflater.from(ctx).inflate(R.layout.microapp_m_plugin_poster, parent, true);
            posterView = parent.findViewById(R.id.video_poster_layout);
            posterImage = (ImageView) posterView.findViewById(R.id.microapp_m_video_poster_image);
            playButton = (ImageView) posterView.findViewById(R.id.microapp_m_video_poster_play);

            playButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "3d916e578b23b1673466aaa708d31672") != null) {
                        return;
                    }
                    if (clickListener != null) {
                        // The listener receives null rather than the tapped view.
                        clickListener.onPlayClick(null);
                    }
                }
            });
        }
    }

    public void setClickListener(PosterClickListener listener) {
        clickListener = listener;
    }

    public void setBackgroundUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, "ffc18bd337d5daa97cd821db40a868e1") != null) {
            return;
        }
        Log.i(TAG, "setBackgroundUrl: " + url);
        // isEmpty is true for null as well as for an empty string, so both hide the image.
        if (TextUtils.isEmpty(url)) {
            DisplayUtils.setViewVisibility(posterImage, View.INVISIBLE);
        } else {
            DisplayUtils.setViewVisibility(posterImage, View.VISIBLE);
            // Only the string is stored; nothing here loads an image into posterImage.
            if (!url.equals(backgroundUrl)) {
                backgroundUrl = url;
            }
        }
    }

    public void setFullScreen(boolean fullScreen) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf((byte) (fullScreen ? 1 : 0))}, this, changeQuickRedirect, false, "94ce6589af4dd095a281d6e0c5af52e2") != null) {
            return;
        }
        // Because an unchanged value returns here, the drawable is set only on a change.
        // setFullScreen(true) before inflate records the flag without a button to update, and
        // calling it again after inflate returns at this point, so the button keeps the layout's
        // default image.
        if (this.fullScreen == fullScreen) {
            return;
        }

        this.fullScreen = fullScreen;

        // The null check lets this run before inflate; the flag is still updated.
        boolean needUpdate = playButton != null;
        if (needUpdate) {
            playButton.setImageResource(
                    this.fullScreen ? R.drawable.microapp_m_material_fullscreen_play : R.drawable.microapp_m_material_play);
        }
    }

    public void setPosterUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, "6f2107bdc5c5026d83a576d45563d87b") != null) {
            return;
        }
        // TextUtils.equals accepts nulls; a null url is ignored, so posterUrl cannot be set back
        // to null through this setter.
        if (!TextUtils.equals(posterUrl, url)) {
            if (url != null) {
                this.posterUrl = url;
            }
        }
    }

    public void setLoading(boolean loading) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf((byte) (loading ? 1 : 0))}, this, changeQuickRedirect, false, "38672120d520807d3c3e5f3734bf8529") != null) {
            return;
        }
        Log.d(TAG, "setLoading: " + loading);
        this.loading = loading;
        updatePlayButton();
    }

    public void setPosterPlayEnableShow(boolean posterPlayEnableShow) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf((byte) (posterPlayEnableShow ? 1 : 0))}, this, changeQuickRedirect, false, "3215f1b8cd00ef445347ee3a57fcab99") != null) {
            return;
        }
        Log.d(TAG, "setPosterPlayEnableShow: " + posterPlayEnableShow);
        this.posterPlayEnabled = posterPlayEnableShow;
        updatePlayButton();
    }

    public void setPosterVisible(boolean visibleWanted) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf((byte) (visibleWanted ? 1 : 0))}, this, changeQuickRedirect, false, "15fbec91b4596cf0de87405a0093389f") != null) {
            return;
        }
        Log.d(TAG, "set poster view visible: " + visibleWanted);
        DisplayUtils.setViewVisibility(posterView, visibleWanted ? View.VISIBLE : View.INVISIBLE);
        // Only hiding touches the flags: setPosterVisible(true) shows the view but leaves
        // posterHidden set, so the button stays invisible until applyPendingUpdate runs.
        if (!visibleWanted) {
            posterHidden = true;
            updatePlayButton();
        }
    }

    interface PosterClickListener {
        public void onPlayClick(View view);
    }
}
