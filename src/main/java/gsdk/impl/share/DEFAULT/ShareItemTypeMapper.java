/*
 * Maps the share layer's SharePanelType onto the game's TTShareItemType through a single static
 * method. ShareEventCallbackImpl uses it both for the result it hands to the game and for the
 * share_result channel field. The mapping is one to one by constant name across eighteen channels,
 * with a null result for inputs it does not cover.
 */
package gsdk.impl.share.DEFAULT;

import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 将分享SDK的渠道类型转为TTShareItemType，未映射的渠道返回null，调用方注意对null做容错。
 */
public class ShareItemTypeMapper {
    public static ChangeQuickRedirect patchRedirect;

    public static TTShareItemType convertToItemType(com.bytedance.ug.sdk.share.api.panel.SharePanelType ug_type) {
        // Because the method is static, PatchProxy gets null for the instance and true for the
        // static flag. A patch result replaces the whole mapping.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ug_type}, null, patchRedirect, true, "9a81c5897a2238f9295423d066a5e459");
        if (result != null) {
            return (TTShareItemType) result.result;
        } else if (ug_type == null) {
            return null;
        }
        // For example, SharePanelType.DOUYIN_IM maps to TTShareItemType.DOUYIN_IM. The case list
        // must stay in step with PanelItemImpl.getItemType so that click-time and result-time item
        // types agree.
        switch (ug_type) {
            case WX:
                return TTShareItemType.WX;
            case WX_TIMELINE:
                return TTShareItemType.WX_TIMELINE;
            case QQ:
                return TTShareItemType.QQ;
            case QZONE:
                return TTShareItemType.QZONE;
            case SYSTEM:
                return TTShareItemType.SYSTEM;
            case DOUYIN:
                return TTShareItemType.DOUYIN;
            case DOUYIN_IM:
                return TTShareItemType.DOUYIN_IM;
            case WEIBO:
                return TTShareItemType.WEIBO;
            case FACEBOOK:
                return TTShareItemType.FACEBOOK;
            case LINE:
                return TTShareItemType.LINE;
            case WHATSAPP:
                return TTShareItemType.WHATSAPP;
            case INSTAGRAM:
                return TTShareItemType.INSTAGRAM;
            case TIKTOK:
                return TTShareItemType.TIKTOK;
            case TWITTER:
                return TTShareItemType.TWITTER;
            case KAKAO:
                return TTShareItemType.KAKAO;
            case IMAGE_SHARE:
                return TTShareItemType.IMAGE_SHARE;
            case MESSENGER:
                return TTShareItemType.MESSENGER;
            case VK:
                return TTShareItemType.VK;
            default:
                return null;
        }
    }
}
