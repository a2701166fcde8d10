/*
 * Adapts the TTShareEventCallback interface to a callback object of another share API, forwarding
 * each of the three events after converting its arguments. Result fields are copied one by one,
 * and share models go through ShareModelConverter.toShareContent. Permission and download values
 * are translated by constant name in static switch methods, which also cover the reverse
 * direction. A null wrapped callback turns every event into a no-op.
 */
package gsdk.impl.share.DEFAULT;

import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback;
import com.bytedance.ttgame.module.share.api.entity.TTShareDownloadStatus;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.entity.TTSharePermissionType;
import com.bytedance.ttgame.module.share.api.entity.TTShareResult;
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;

public class ShareEventCallbackAdapter implements TTShareEventCallback {
    
    private com.bytedance.ug.sdk.share.api.callback.l callback;
    
    /**
     * The callback may be null; each handler checks it rather than the constructor.
     */
    public ShareEventCallbackAdapter(com.bytedance.ug.sdk.share.api.callback.l callback) {
        this.callback = callback;
    }

    @Override
    public void onShareResultEvent(TTShareResult result) {
        if (callback != null) {
            // result.error must be non-null, because its code and message are read. The channel
            // argument is derived from result.shareType through TTShareItemType.getChannel.
            com.bytedance.ug.sdk.share.api.entity.l legacyResult =
                    new com.bytedance.ug.sdk.share.api.entity.l(result.error.getCode(),
                            com.bytedance.ug.sdk.share.api.panel.d.a(TTShareItemType.getChannel(result.shareType)));
            // error message
            legacyResult.aj = result.error.getMessage();
            // request id
            legacyResult.ak = result.transaction;
            // detail error code
            legacyResult.ah = result.detailErrorCode;
            // extra bundle
            legacyResult.ai = result.extraBundle;
            callback.a(legacyResult);
        }
    }

    @Override
    public void onPermissionGrantedEvent(TTSharePermissionType type, TTShareModel model, String message) {
        if (callback != null) {
            // Conversion happens inside the null check, so it runs only when a callback is
            // present.
            com.bytedance.ug.sdk.share.api.entity.h shareContent = ShareModelConverter.toShareContent(model,"");
            callback.a(
                    toLegacyPermission(type), shareContent, message);
        }
    }

    @Override
    public void onDownloadEvent(TTShareDownloadStatus downloadType, String filePath, TTShareModel model) {
        if (callback != null) {
            com.bytedance.ug.sdk.share.api.entity.h shareContent = ShareModelConverter.toShareContent(model,"");
            callback.a(toLegacyDownloadStatus(downloadType), filePath, shareContent);
        }
    }
    
    /**
     * Maps by constant name. A null type throws NullPointerException from the switch, and any
     * constant other than the three listed gives null.
     */
    public static com.bytedance.ug.sdk.share.api.entity.e toLegacyPermission(TTSharePermissionType type) {
        switch (type) {
            case SHOW:
                return com.bytedance.ug.sdk.share.api.entity.e.SHOW;
            case DENIED:
                return com.bytedance.ug.sdk.share.api.entity.e.DENIED;
            case GRANTED:
                return com.bytedance.ug.sdk.share.api.entity.e.GRANTED;
            default:
                return null;
        }
    }
    
    /**
     * Reverse of toLegacyPermission, with the same handling: null input throws, and unlisted
     * constants map to null.
     */
    public static TTSharePermissionType fromLegacyPermission(com.bytedance.ug.sdk.share.api.entity.e legacyPermission) {
        switch (legacyPermission) {
            case SHOW:
                return TTSharePermissionType.SHOW;
            case DENIED:
                return TTSharePermissionType.DENIED;
            case GRANTED:
                return TTSharePermissionType.GRANTED;
            default:
                return null;
        }
    }
    
    /**
     * Maps the four download states by name; null input throws NullPointerException and any other
     * constant yields null.
     */
    public static TTShareDownloadStatus fromLegacyDownloadStatus(com.bytedance.ug.sdk.share.api.entity.d legacyStatus) {
        switch (legacyStatus) {
            case START:
                return TTShareDownloadStatus.START;
            case FAILED:
                return TTShareDownloadStatus.FAILED;
            case SUCCESS:
                return TTShareDownloadStatus.SUCCESS;
            case CANCELED:
                return TTShareDownloadStatus.CANCELED;
            default:
                return null;
        }
    }
    
    /**
     * Inverse of fromLegacyDownloadStatus, used by onDownloadEvent; a null status throws, so that
     * event needs a non-null downloadType.
     */
    public static com.bytedance.ug.sdk.share.api.entity.d toLegacyDownloadStatus(TTShareDownloadStatus status) {
        switch (status) {
            case START:
                return com.bytedance.ug.sdk.share.api.entity.d.START;
            case FAILED:
                return com.bytedance.ug.sdk.share.api.entity.d.FAILED;
            case SUCCESS:
                return com.bytedance.ug.sdk.share.api.entity.d.SUCCESS;
            case CANCELED:
                return com.bytedance.ug.sdk.share.api.entity.d.CANCELED;
            default:
                return null;
        }
    }
}
