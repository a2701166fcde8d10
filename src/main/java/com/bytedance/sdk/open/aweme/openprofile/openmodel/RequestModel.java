/*
 * Collects the settings for showing a profile card through a Builder whose setters write into one
 * RequestModel and return the builder for chaining. build() then derives two values from what was
 * set: isHost, by comparing the shown open id with the host open id, and key, from the shown open
 * id and the card type's style name. Several methods first ask PatchProxy for a replacement result
 * and, if one comes back, return it unchanged and skip their own body.
 */
package com.bytedance.sdk.open.aweme.openprofile.openmodel;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bytedance.sdk.open.aweme.openprofile.api.OpenProfileApi;
import com.bytedance.sdk.open.aweme.openprofile.api.ShowCardCallback;
import com.bytedance.sdk.open.aweme.openprofile.model.CardType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Only Builder can create instances, since the constructor is private.
 */
public class RequestModel {

    public static ChangeQuickRedirect changeQuickRedirect;

    private RequestModel() {
    }

    public int from = 0;
    public String key;
    public String hostOpenId = "";
    /**
     * Stays NONE unless setCardType is given 1, 2 or 3.
     */
    public CardType cardType = CardType.NONE;
    public OpenProfileApi.PlayMode playMode;
    public String backgroundImage;
    public Bitmap backgroundBitmap;

    public String hostAccessToken;

    /**
     * Set by build(); false until then.
     */
    public boolean isHost = false;

    public String showCardOpenId = "";

    /**
     * Remains empty unless setClientToken receives a non-empty string.
     */
    public String clientToken = "";

    public static class Builder {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The builder owns a single instance and build() returns that same object, so setter calls
         * made after build() still change it while isHost and key keep their old values.
         */
        private RequestModel model = new RequestModel();

        public Builder setHostOpenId(String hostOpenId) {
            this.model.hostOpenId = hostOpenId;
            return this;
        }

        public Builder setShowOpenId(String showOpenId) {
            this.model.showCardOpenId = showOpenId;
            return this;
        }

        public Builder setFrom(int from) {
            this.model.from = from;
            return this;
        }

        /**
         * 1~3，其他值为 NONE
         */
        public Builder setCardType(int cardType) {

            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cardType},
                    this, changeQuickRedirect, false, "38a4af28045e52c510fa66bba9bc0e3a");
            if (proxyResult != null) {
                return (Builder) proxyResult.result;
            }

            // For example 5 maps to NONE, so build() gives a key ending in _none.
            CardType type = CardType.fromCode(cardType);
            if (type != null) this.model.cardType = type;
            return this;
        }

        public Builder setPlayMode(int playMode) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{playMode},
                    this, changeQuickRedirect, false, "8508898fcc467cfd228aeb2c87210a35");

            if (proxyResult != null) {
                return (Builder) proxyResult.result;
            }

            final OpenProfileApi.PlayMode PLAY_MODE_VALUES[] = OpenProfileApi.PlayMode.values();
            // Clamps the int into 0..1 before indexing, so 7 picks values()[1] and -3 picks
            // values()[0]; PlayMode must have at least two constants.
            OpenProfileApi.PlayMode mode = PLAY_MODE_VALUES[Math.max(Math.min(playMode, 1), 0)];

            if (mode != null) this.model.playMode = mode;
            return this;
        }

        public Builder setHostAccessToken(String token) {
            this.model.hostAccessToken = token;
            return this;
        }

        public Builder setShowCardCallback(ShowCardCallback callback) {
            this.model.callback = callback;
            return this;
        }

        public Builder setCardBackgroundImage(String url) {
            this.model.backgroundImage = url;
            return this;
        }

        public Builder setCardBackgroundImage(Bitmap bitmap) {
            this.model.backgroundBitmap = bitmap;
            return this;
        }

        public Builder setClientToken(String clientToken) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{clientToken},
                    this, changeQuickRedirect, false, "c94dcefb178d584885e70d718a738751");

            if (proxyResult != null) {
                return (Builder) proxyResult.result;
            }

            // Null or empty input leaves the previous token, by default the empty string.
            if (!TextUtils.isEmpty(clientToken)) this.model.clientToken = clientToken;
            return this;
        }

        public RequestModel build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{},
                    this, changeQuickRedirect, false, "8129bbe63931d1d586ae16c9e576d51b");

            if (proxyResult != null) {
                return (RequestModel) proxyResult.result;
            }

            // If neither open id was set, both are empty strings and isHost becomes true.
            this.model.isHost = TextUtils.equals(this.model.showCardOpenId, this.model.hostOpenId);
            this.model.key = key(this.model.showCardOpenId, this.model.cardType);
            return this.model;
        }
    }

    /**
     * Joins the id and style name with an underscore: "abc" and BASE give "abc_base". A null id
     * gives "null_base" through string concatenation, while a null type throws
     * NullPointerException.
     */
    public static String key(String openId, CardType type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{openId, type},
                null, changeQuickRedirect, true, "01d94bc1ffb555918e7d8d4a1ac0b1e6");

        if (proxyResult != null) {
            return (String) proxyResult.result;
        }

        return openId + "_" + type.styleName;
    }

    public ShowCardCallback callback;
}
