/*
 * Hands every share request to PanelShareAction with the SYSTEM panel type and returns that
 * action's result, first keeping the content on the inherited shareContent field.
 */
package com.bytedance.ug.sdk.share.impl.share;

import android.content.Context;

import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.api.panel.SharePanelType;
import com.bytedance.ug.sdk.share.impl.share.action.PanelShareAction;

/**
 * 系统面板分享
 */
public class SystemPanelShareHandler extends BaseShareHandler {

  public SystemPanelShareHandler(Context context) {
    super(context);
  }

  @Override
  public boolean share(ShareContent2 shareContent) {
    this.shareContent = shareContent;
    return PanelShareAction.share(context, SharePanelType.SYSTEM, shareContent);
  }
}
