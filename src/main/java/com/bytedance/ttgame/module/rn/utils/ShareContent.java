/*
 * Wraps a loosely typed share-request map and exposes each share field through a typed getter
 * keyed by a fixed string constant. Every getter first calls PatchProxy.proxy and, if that returns
 * a result, casts and returns it instead; otherwise it reads the map through RNSafeMapUtils.
 * Values are read on each call and never cached, so the wrapper always reflects the map's current
 * contents.
 */
package com.bytedance.ttgame.module.rn.utils;

import com.bytedance.ttgame.module.rn.modules.RNSafeMapUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.List;

public class ShareContent {

    /**
     * Map keys read by the getters; whoever builds the map must use these exact spellings, since
     * the getters look up only these keys.
     */
    private static final String SHARE_TYPE_KEY = "shareType";
    private static final String SHARE_CONTENT_TYPE_KEY = "shareContentType";
    private static final String IMAGE_KEY = "imageUrl";
    private static final String IMAGE_LIST_KEY = "imageList";
    private static final String VIDEO_KEY = "videoUrl";
    private static final String VIDEO_PATH_KEY = "videoPath";
    private static final String TITLE_KEY = "title";
    private static final String WEB_URL_KEY = "webPageUrl";
    private static final String DESC_KEY = "desc";
    private static final String STATE_KEY = "state";
    private static final String DOUYIN_MODEL_KEY = "shareDouYinExtendModel";
    /**
     * Shared patch hook passed to PatchProxy.proxy in every getter.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Raw, unparameterized map, so each getter relies on RNSafeMapUtils to pull out a value of the
     * expected type.
     */
    private HashMap contentMap;

    /**
     * Stores the caller's map by reference without copying, so later changes to it show up in the
     * getters.
     */
    public ShareContent(HashMap contentMap) {
        this.contentMap = contentMap;
    }

    /**
     * Reads the shareType entry; like the other string getters, it returns whatever
     * RNSafeMapUtils.getString yields for that key.
     */
    public String getShareType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "38227d26f1bf3b63a7d33696726cb83f");
        if (result != null) {
            return (String) result.result;
        }
        return RNSafeMapUtils.getString(contentMap, SHARE_TYPE_KEY);
    }

    public String getShareContentType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "a8b4df69a836fdd32c196e3639f267ef");
        if (result != null) {
            return (String) result.result;
        }
        return RNSafeMapUtils.getString(contentMap, SHARE_CONTENT_TYPE_KEY);
    }

    public String getImageUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "d87eb90a6e003a51b89a4304d2f95480");
        if (result != null) {
            return (String) result.result;
        }
        return RNSafeMapUtils.getString(contentMap, IMAGE_KEY);
    }

    /**
     * Reads imageList with getArray rather than getString, so this map value is expected to be an
     * array.
     */
    public List getImageList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "8ca6691cd1cbebbe977b69a63368505d");
        if (result != null) {
            // Patched results are cast to List unchecked, like the String casts in the other
            // getters; a result of another type throws ClassCastException.
            return (List) result.result;
        }
        return RNSafeMapUtils.getArray(contentMap, IMAGE_LIST_KEY);
    }

    public String getState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "b83be8bb4d7e0bcf220b6eefc1af9f43");
        if (result != null) {
            return (String) result.result;
        }
        // The state value passes through a local variable but is returned unchanged.
        final String state = RNSafeMapUtils.getString(contentMap, STATE_KEY);
        return state;
    }

    public String getVideoUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "63795cd597bf5a3714a52f27e6eb2281");
        if (result != null) {
            return (String) result.result;
        }
        return RNSafeMapUtils.getString(contentMap, VIDEO_KEY);
    }

    public String getVideoPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "6c99fbf702aa5137741f4d0dfd6c38d1");
        if (result != null) {
            return (String) result.result;
        }
        return RNSafeMapUtils.getString(contentMap, VIDEO_PATH_KEY);
    }

    public String getTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "f60aa232874758c52d39efe2ed4864ec");
        if (result != null) {
            return (String) result.result;
        }
        return RNSafeMapUtils.getString(contentMap, TITLE_KEY);
    }

    /**
     * Reads the webPageUrl key, which is spelled differently from the getter name.
     */
    public String getWebUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "9ff264b411ee35c2f8f81fb2ae03e01b");
        if (result != null) {
            return (String) result.result;
        }
        return RNSafeMapUtils.getString(contentMap, WEB_URL_KEY);
    }

    public String getDesc() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "938c1131858b17e6c059b955cdf96797");
        if (result != null) {
            return (String) result.result;
        }
        return RNSafeMapUtils.getString(contentMap, DESC_KEY);
    }

    /**
     * Returns a nested map for the shareDouYinExtendModel key via getMap, unlike the flat string
     * fields.
     */
    public HashMap getDouyinModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "4545273a2ddd20635d8e75dce936227a");
        if (result != null) {
            return (HashMap) result.result;
        }
        return RNSafeMapUtils.getMap(contentMap, DOUYIN_MODEL_KEY);
    }

}
