/*
 * Connects the host layer's user-protocol calls to the RocketCn protocol service: fetching
 * agreement addresses, opening the agreement and privacy panels, showing the licence-update guide,
 * and checking or recording agreement to protocol updates. Calls that need a screen take the
 * current activity from ActivityManager when they are made. Asynchronous results reach the
 * optional listener through the SDK's success and failure callbacks, while the version check and
 * the agreed flag pass straight through.
 */
package com.lannorio.rocketcn;

import android.app.Activity;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.module.compliance.api.protocol.IProtocolPanelCallback;
import com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService;
import com.bytedance.ttgame.module.compliance.api.protocol.pojo.ProtocolAddressData;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.google.gson.Gson;
import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityManager;
import com.lannorio.userprotocol.GetProtocolAddListener;
import com.lannorio.userprotocol.UpdateGuideListener;
import com.lannorio.userprotocol.UserProtocolAgent;

public class RocketCNUserProtocolAgent extends UserProtocolAgent {
  final static String TAG = "RocketCNUserProtocolAgent";

  @Override
  public void getProtocolAddress(GetProtocolAddListener listener) {
    Activity activity = ActivityManager.getActivity();
    // Success sends the Gson form of ProtocolAddressData. Failure ignores its argument and always
    // reports "{}", so listeners get an empty object instead of partial data.
    RocketCn.getInstance().getComponent(IProtocolService.class).protocolAddress(activity, new ICallback<ProtocolAddressData>() {
      @Override
      public void onSuccess(ProtocolAddressData protocolAddressData) {
        Gson gson = new Gson();
        String protocolJson = gson.toJson(protocolAddressData);
        Logger.i(TAG, "getProtocolAddress:" + protocolJson);
        if (listener != null) {
          listener.onResult(true, protocolJson);
        }
      }

      @Override
      public void onFailed(ProtocolAddressData protocolAddressData) {
        if (listener != null) {
          listener.onResult(false, "{}");
        }
      }
    });
  }

  @Override
  public void openProtocolPanel() {
    RocketCn.getInstance().getComponent(IProtocolService.class).openProtocolPanel(ActivityManager.getActivity(), new IProtocolPanelCallback() {
      // The close is only acknowledged, so callers of openProtocolPanel get no notice when the
      // user is done.
      @Override
      public void OnPanelClosedByUser() {
        //SDK User Agreement Panel closed by user
      }
    });
  }

  @Override
  public void openPrivacyPanel() {
    RocketCn.getInstance().getComponent(IProtocolService.class).openPrivacyPanel(ActivityManager.getActivity(), new IProtocolPanelCallback() {
      @Override
      public void OnPanelClosedByUser() {
        //SDK Privacy Policy Panel closed by user
      }
    });
  }

  @Override
  public void showLicenseUpdateGuide(UpdateGuideListener listener) {
    Activity activity = ActivityManager.getActivity();
        // Both outcomes forward isAgreed together with the success flag. On failure the Boolean is
        // whatever the SDK supplied, so a listener should read the flag first.
        RocketCn.getInstance().getComponent(IProtocolService.class).showLicenseUpdateGuide(activity, new ICallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isAgreed) {
                Logger.i(TAG, "showLicenseUpdateGuide onSuccess,result = " + isAgreed);
                if (listener != null) {
                    listener.onResult(true, isAgreed);
                }
            }

            @Override
            public void onFailed(Boolean isAgreed) {
                Logger.i(TAG, "showLicenseUpdateGuide onFailed,result = " + isAgreed);
                if (listener != null) {
                    listener.onResult(false, isAgreed);
                }
            }
        });
  }

  @Override
  public boolean checkProtocolVersion() {
    // Returns the SDK's answer directly, with no listener involved.
    return RocketCn.getInstance().getComponent(IProtocolService.class).checkProtocolVersion();
  }

  @Override
  public void setUserHasAgreedProtocolsUpdate() {
    // Records in the SDK that the user accepted the updated protocols; nothing is returned or
    // reported back.
    RocketCn.getInstance().getComponent(IProtocolService.class).setUserHasAgreedProtocolsUpdate();
  }
}
