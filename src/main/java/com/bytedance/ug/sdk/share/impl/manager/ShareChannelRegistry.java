package com.bytedance.ug.sdk.share.impl.manager;

import com.bytedance.ug.sdk.share.api.depend.ImageTokenHandler;
import com.bytedance.ug.sdk.share.api.depend.PanelProvider;
import com.bytedance.ug.sdk.share.api.depend.QrDecoder;
import com.bytedance.ug.sdk.share.api.depend.WatermarkHandler;
import com.bytedance.ug.sdk.share.api.panel.SharePanelType;
import com.bytedance.ug.sdk.share.image.action.ImageShareAction;
import com.bytedance.ug.sdk.share.impl.share.api.ChannelProvider;
import com.bytedance.ug.sdk.share.impl.ui.SharePanelUiProvider;

import java.util.EnumMap;
import java.util.Map;

/**
 * What the SDK's modules register: the partner channels' providers, and the UI module's panels
 * and dialogs, used when the host gives none;
 * the image share module handles image tokens. No QR or watermark module is built.
 */
public final class ShareChannelRegistry {
    private static final Map<SharePanelType, ChannelProvider> PROVIDERS = new EnumMap<>(SharePanelType.class);
    private static final PanelProvider PANEL_PROVIDER = new SharePanelUiProvider();

    private ShareChannelRegistry() {
    }

    public static synchronized void registerProvider(SharePanelType type, ChannelProvider provider) {
        PROVIDERS.put(type, provider);
    }

    public static synchronized ChannelProvider getProvider(SharePanelType type) {
        return PROVIDERS.get(type);
    }

    public static PanelProvider getPanelProvider() {
        return PANEL_PROVIDER;
    }

    public static QrDecoder getQrDecoder() {
        return null;
    }

    public static WatermarkHandler getWatermarkHandler() {
        return null;
    }

    public static ImageTokenHandler getImageTokenHandler() {
        return ImageShareAction.getInstance();
    }
}
