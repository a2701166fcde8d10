/*
 * Presents an underlying share-panel item through the game's ITTPanelItem interface. Text, icon
 * and channel data are read from the wrapped item on every call rather than copied once. Each
 * getter first defers to PatchProxy. It then falls back to a fixed default (0, an empty string or
 * null) when no item is wrapped. getItemType translates the item's SharePanelType into
 * TTShareItemType one to one by constant name, returning null for any value not listed.
 */
package gsdk.impl.share.DEFAULT;

import com.bytedance.ttgame.module.share.api.TTPanelItemType;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.panel.ITTPanelItem;
import com.bytedance.ttgame.module.share.api.panel.TTPanelItemViewHolder;
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PanelItemImpl implements ITTPanelItem {
    public static ChangeQuickRedirect patchRedirect;
    private com.bytedance.ug.sdk.share.api.panel.a_2 panelItem;

    public PanelItemImpl(com.bytedance.ug.sdk.share.api.panel.a_2 sharePanelItem) {
        this.panelItem = sharePanelItem;
    }

    @Override
    public int getTextId() {
        // A patched result arrives as an Object in result.result and is cast back to the declared
        // return type. All four getters follow this pattern.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "de4227d7fa82f5e411b4a986d5ff0b20");
        if (result != null) {
            return (Integer) result.result;
        } else if (panelItem != null) {
            return panelItem.a();
        }
        // 0 is returned when no item is wrapped, for example a PanelItemImpl constructed with
        // null.
        return 0;
    }

    @Override
    public String getTextStr() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "32ffab77e6da72cde159a417f26a9e15");
        if (result != null) {
            return (String) result.result;
        } else if (panelItem != null) {
            return panelItem.b();
        }
        // Returns an empty string rather than null when no item is wrapped. getIconUrl does the
        // same.
        return "";
    }

    @Override
    public int getIconId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "33e0f30ce39fe7ce0f7f74838724ca07");
        if (result != null) {
            return (Integer) result.result;
        } else if (panelItem != null) {
            return panelItem.c();
        }
        return 0;
    }

    @Override
    public String getIconUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "e22ef60ba8ec79419d1e0863cacb7a62");
        if (result != null) {
            return (String) result.result;
        } else if (panelItem != null) {
            return panelItem.d();
        }
        return "";
    }

    @Override
    public TTPanelItemType getItemType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "654034068ac42bf4ea60e3a09935bdae");
        if (result != null) {
            return (TTPanelItemType) result.result;
        } else if (panelItem == null) {
            return null;
        }
        // The e() result is cast to SharePanelType and matched by constant name; for example,
        // SharePanelType.WX_TIMELINE gives TTShareItemType.WX_TIMELINE.
        // ShareItemTypeMapper.convertToItemType lists the same eighteen constants, so click-time
        // and result-time channel types agree only while both switches are kept identical.
        com.bytedance.ug.sdk.share.api.panel.SharePanelType sharePanelType = (com.bytedance.ug.sdk.share.api.panel.SharePanelType) panelItem.e();
        switch (sharePanelType) {
            case QQ:
                return TTShareItemType.QQ;
            case WX:
                return TTShareItemType.WX;
            case LINE:
                return TTShareItemType.LINE;
            case KAKAO:
                return TTShareItemType.KAKAO;
            case QZONE:
                return TTShareItemType.QZONE;
            case WEIBO:
                return TTShareItemType.WEIBO;
            case DOUYIN:
                return TTShareItemType.DOUYIN;
            case DOUYIN_IM:
                return TTShareItemType.DOUYIN_IM;
            case SYSTEM:
                return TTShareItemType.SYSTEM;
            case TIKTOK:
                return TTShareItemType.TIKTOK;
            case TWITTER:
                return TTShareItemType.TWITTER;
            case FACEBOOK:
                return TTShareItemType.FACEBOOK;
            case WHATSAPP:
                return TTShareItemType.WHATSAPP;
            case INSTAGRAM:
                return TTShareItemType.INSTAGRAM;
            case WX_TIMELINE:
                return TTShareItemType.WX_TIMELINE;
            case MESSENGER:
                return TTShareItemType.MESSENGER;
            case IMAGE_SHARE:
                return TTShareItemType.IMAGE_SHARE;
            case VK:
                return TTShareItemType.VK;
        }
        // Reached for any SharePanelType constant without a case above, so such a channel shows up
        // here with a null item type.
        return null;
    }

    @Override
    public void setItemView(TTPanelItemViewHolder tTPanelItemViewHolder) {

    }

    @Override
    public void onItemClick(TTPanelItemViewHolder tTPanelItemViewHolder, TTPanelItemType tTPanelItemType, TTShareModel tTShareModel) {

    }
}
