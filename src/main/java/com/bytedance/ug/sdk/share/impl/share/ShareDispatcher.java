/*
 * Routes a ShareContent2 to a share path. share first rejects the WX, WX_TIMELINE, QQ and QZONE
 * panel types when their app package is not installed, sending result code 10011 and showing a
 * tip. It then tries each ShareMode from getShareModes in order until one succeeds, or only
 * getShareMode when that list is null or empty. shareByChannel records the panel type on the
 * ShareManager singleton and runs a mode-specific action for those four panel types, sending
 * result code 10014 when that action fails. In every other case it falls through to a
 * ShareChannelFactory handler, and the handler's canShare answer is the result.
 */
package com.bytedance.ug.sdk.share.impl.share;

import android.content.Context;

import com.bytedance.ug.sdk.share.R;
import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.api.entity.ShareMode;
import com.bytedance.ug.sdk.share.api.entity.ShareResult;
import com.bytedance.ug.sdk.share.api.panel.SharePanelType;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.manager.ShareManager;
import com.bytedance.ug.sdk.share.impl.share.action.PanelShareAction;
import com.bytedance.ug.sdk.share.impl.share.action.TokenShareAction;
import com.bytedance.ug.sdk.share.impl.share.action.VideoShareAction;
import com.bytedance.ug.sdk.share.impl.share.api.ShareChannelHandler;
import com.bytedance.ug.sdk.share.impl.utils.AppUtils;
import com.bytedance.ug.sdk.share.impl.utils.ShareErrorUtils;

import java.util.List;

/**
 * 类描述：分享分发，先检查微信/QQ是否安装，再按分享方式依次尝试分享
 */

public class ShareDispatcher {

  /**
   * Returns true only when some shareByChannel call returns true; a null shareContent returns
   * false without sending any result. Example: modes [SHARE_WITH_TOKEN, SHARE_WITH_COMPONENT] on a
   * WX panel with a failing token action sends 10014 once, then tries the component action.
   */
  public static boolean share(final Context context, final
  ShareContent2 shareContent) {
    boolean isShared = false;
    if (shareContent != null) {
      // The install check runs once, before any mode is tried, so a missing app stops the whole
      // share.
      if (!checkInstalled(context, shareContent)) {
        return false;
      }

      List<ShareMode> shareModes = shareContent.getShareModes();
      // With no mode list, only the single mode stored on the content is tried, and its result is
      // returned as is.
      if (shareModes == null || shareModes.size() <= 0) {
        isShared = shareByChannel(context, shareContent.getShareMode(), shareContent);
        return isShared;
      }

      // The first mode that returns true ends the loop; if every mode fails, the method falls
      // through to return false.
      for (ShareMode shareMode : shareModes) {
        isShared = shareByChannel(context, shareMode, shareContent);
        if (isShared) {
          return isShared;
        }
      }
    }

    return false;
  }

  /**
   * For the four app panel types with a handled mode, the action's result is returned directly;
   * otherwise the result is the channel handler's canShare, or false when the factory returns
   * null.
   */
  private static boolean shareByChannel(Context context, ShareMode shareMode, ShareContent2
      shareContent) {
    boolean isShared = false;
    SharePanelType panelType = shareContent.getPanelType();
    // The panel type is stored on the shared ShareManager before any action runs, so it stays set
    // even when this share fails.
    ShareManager.getInstance().setPanelType(panelType);

    if (isWeChat(panelType) || isQq(panelType)) {
      if (shareMode == ShareMode.SHARE_WITH_COMPONENT) {
        // The component action is given WX in place of WX_TIMELINE; the other panel types pass
        // through unchanged.
        panelType = (panelType == SharePanelType.WX_TIMELINE ? SharePanelType.WX : panelType);
        // 组件分享
        isShared = PanelShareAction.share(context, panelType, shareContent);
        if (isShared == false) {
          ShareResult.sendResult(10014, shareContent);
        }
        return isShared;
      } else if (shareMode == ShareMode.SHARE_WITH_TOKEN) {
        // 口令分享
        isShared = TokenShareAction.getInstance().share(context, panelType, shareContent);
        if (isShared == false) {
          ShareResult.sendResult(10014, shareContent);
        }
        return isShared;
      } else if (shareMode == ShareMode.SHARE_WITH_IMAGE_TOKEN) {
        // 图片口令分享
        isShared = ShareConfig.getInstance().showImageToken(context, shareContent);
        if (isShared == false) {
          ShareResult.sendResult(10014, shareContent);
        }
        return isShared;
      } else if (shareMode == ShareMode.SHARE_WITH_VIDEO) {
        // 视频分享
        isShared = VideoShareAction.getInstance().share(shareContent);
        if (isShared == false) {
          ShareResult.sendResult(10014, shareContent);
        }
        return isShared;
      } else if (shareMode == ShareMode.SHARE_WITH_COMPONET_OPTIMIZE) {
        // No action runs for this mode: the content's mode is replaced by its optimized mode and
        // control falls to the channel handler. Later loop iterations in share therefore see the
        // changed content.
        shareContent.setShareMode(shareContent.getShareOptimizedMode());
      }
    }
    // Reached for non-app panel types, for the optimize mode, and for any other mode on app panel
    // types, always with the panel type as read from the content.
    ShareChannelHandler shareChannelHandler = ShareChannelFactory.createChannel(context,
        panelType);
    if (shareChannelHandler != null) {
      return shareChannelHandler.canShare(shareContent);
    }
    return isShared;
  }

  /**
   * Panel types other than the four app types return true without any package lookup.
   */
  private static boolean checkInstalled(final Context context,
                                        final ShareContent2 shareContent) {
    // 判断微信、QQ是否安装
    final SharePanelType panelType = shareContent.getPanelType();
    if (isWeChat(panelType) || isQq(panelType)) {
      if (!AppUtils.isInstalled(SharePanelType.getPackageName(panelType))) {
        ShareResult.sendResult(10011, shareContent);
        // WX and WX_TIMELINE get error 104 and one tip string, QQ and QZONE get 105 and the other;
        // both use the same icon.
        final int error = isWeChat(panelType) ? 104 : 105;
        final int res = isWeChat(panelType)
            ? R.string.share_sdk_wechat_not_install_tips : R.string.share_sdk_qq_not_install_tips;
        final int iconRes = R.drawable.share_sdk_close_popup_textpage;
        ShareErrorUtils.showErrorTips(context, shareContent, error, iconRes, res);
        return false;
      }
    }
    return true;
  }

  private static boolean isWeChat(final SharePanelType panelType) {
    return panelType == SharePanelType.WX || panelType ==
        SharePanelType.WX_TIMELINE;
  }

  private static boolean isQq(final SharePanelType panelType) {
    return panelType == SharePanelType.QQ || panelType ==
        SharePanelType.QZONE;
  }
}
