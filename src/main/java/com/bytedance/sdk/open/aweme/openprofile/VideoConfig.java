/*
 * Serializable set of public display and behaviour flags for one video, with read-only helpers
 * that combine them. Every helper except isEnabledFor ANDs its flag with enabled, so setting
 * enabled to false makes each of those return false. Equality and hashing use only six identity
 * fields, so configs that differ only in flags compare equal.
 */
package com.bytedance.sdk.open.aweme.openprofile;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.Objects;

public class VideoConfig implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public boolean showExtra;

    public boolean autoPlay = false;
    public boolean muted = false;

    public boolean showControls = true;
    public String videoId;
    public String authorId;
    public String coverUrl;
    public String source;
    public String roomId;
    public boolean enabled = true;

    public boolean hidden = false;
    public boolean forceFullscreen = false;
    public boolean loop = false;

    public int displayMode = 2;
    public boolean allowRecovery = false;
    public boolean showBottomBar = true;
    public boolean scrollable = false;
    public boolean lockOrientation = false;

    public boolean allowClose = true;
    public boolean allowDrag = true;
    public boolean allowSwipe = true;
    public boolean autoHide = false;

    public boolean showCover = false;
    public boolean showTitle = false;
    public String scaleMode = "contain";
    public String alignment = "bottom";

    public String title;
    public String subtitle;
    /** The poster takes subtitle as its background. */
    public boolean keepScreenOn;
    /** Set when the player moved on to the next video by itself. */
    public boolean autoNext;
    public String tag;

    public boolean normalEnabled = true;
    public boolean selectedEnabled = true;

    public String linkUrl;
    public boolean showMenu = true;
    public boolean showLogo = true;
    public boolean showDebug = false;

    public boolean allowJump = true;
    public boolean mute = false;
    public String placeholder = "";

    /**
     * Needs enabled, showBottomBar and an alignment of exactly "bottom". With the defaults (true,
     * true, "bottom") it returns true, and a null alignment gives false.
     */
    public boolean isBottomAligned() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "6efd27a2915a75c122de3c14574e7216");
        if (result != null) {
            return (Boolean) result.result;
        }
        return enabled && showBottomBar && TextUtils.equals(alignment, "bottom");
    }

    /**
     * Picks selectedEnabled or normalEnabled by state; enabled is not consulted.
     */
    public boolean isEnabledFor(boolean isSelected) {
        return isSelected ? selectedEnabled : normalEnabled;
    }

    /**
     * Same checks as isBottomAligned but for "center", so with the default alignment it returns
     * false.
     */
    public boolean isCenterAligned() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "57708916b6667af3df29907ae997af00");
        if (result != null) {
            return (Boolean) result.result;
        }
        return enabled && showBottomBar && TextUtils.equals(alignment, "center");
    }

    public boolean isJumpAllowed() {
        return enabled && allowJump;
    }

    public boolean isRecoverable() {
        return enabled && allowRecovery;
    }

    /**
     * True only when enabled and forceFullscreen are both set.
     */
    public boolean isSettable() {
        return enabled && forceFullscreen;
    }

    /**
     * Compares displayMode, videoId, authorId, roomId, title and linkUrl; TextUtils.equals counts
     * two nulls as equal. Flags such as muted or autoPlay are ignored, so two configs that differ
     * only in those are equal.
     */
    @Override
    public boolean equals(Object obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, "ca0d865cd3191578e609063fe5bf1939");
        if (result != null) {
            return (Boolean) result.result;
        } else if (this == obj) {
            return true;
        } else if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        VideoConfig asObject = (VideoConfig) obj;
        boolean ret = !(displayMode != asObject.displayMode ||
                !TextUtils.equals(videoId, asObject.videoId) ||
                !TextUtils.equals(authorId, asObject.authorId) ||
                !TextUtils.equals(roomId, asObject.roomId) ||
                !TextUtils.equals(title, asObject.title) ||
                !TextUtils.equals(linkUrl, asObject.linkUrl));
        return ret;
    }

    public boolean isDragAllowed() {
        return enabled && allowDrag;
    }

    public boolean isCloseAllowed() {
        return enabled && allowClose;
    }

    public boolean isScrollable() {
        return enabled && scrollable;
    }

    @Override
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "4accaea14ccbb789f0f5786fc446ca36");
        if (result != null) {
            return (Integer) result.result;
        } else {
            return Objects.hash(new Object[]{Integer.valueOf(displayMode), videoId, authorId, roomId, title, linkUrl});
        }
    }

    public boolean isSwipeAllowed() {
        return enabled && allowSwipe;
    }
}
