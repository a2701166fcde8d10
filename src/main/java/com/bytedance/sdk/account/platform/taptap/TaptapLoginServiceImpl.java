/*
 * Adapts the TapTap login SDK to the platform's AuthCallback contract. start() and logout() first
 * initialize the SDK lazily through initSdk, whose per-instance flag stops it from initializing
 * again after a success. start() either reuses a cached access token or registers a one-shot
 * listener and launches the TapTap login flow. Results reach the caller as a token Bundle through
 * onSuccess or as an AuthError through onError, and login outcomes are also sent to LoginTracker.
 */
package com.bytedance.sdk.account.platform.taptap;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.account.platform.api.TaptapService;
import com.bytedance.sdk.account.platform.base.AuthCallback;
import com.bytedance.sdk.account.platform.base.AuthError;
import com.bytedance.sdk.account.platform.base.LoginTracker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.taptap.sdk.AccessToken;
import com.taptap.sdk.AccountGlobalError;
import com.taptap.sdk.LoginSdkConfig;
import com.taptap.sdk.RegionType;
import com.taptap.sdk.TapLoginHelper;

public class TaptapLoginServiceImpl implements TaptapService {

  // Hot-fix redirect; when a patch answers a call, the method returns at once.
  public static ChangeQuickRedirect patchRedirect;

  private static final String platformName = "taptap";
  String appId;
  RegionType regionType;

  /**
   * Set only after TapLoginHelper.init returns without throwing; it stays false after a failure,
   * so the next call tries again.
   */
  boolean sdkInitialized = false;

  public TaptapLoginServiceImpl(String appId, RegionType regionType) {
    this.appId = appId;
    this.regionType = regionType;
  }

  /**
   * Returns whether the SDK is ready and initializes it on the first successful call. With a null
   * activity or an empty appId it returns false without trying. The SDK gets the application
   * context, not the activity.
   */
  private boolean initSdk(Activity activity) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, this, patchRedirect, false, "9931681b3618dc451e6f19f1a9bf0f86");
    if (proxyResult != null) {
      return (Boolean) proxyResult.result;
    }
    if (sdkInitialized) {
      return sdkInitialized;
    }
    if (activity == null || TextUtils.isEmpty(appId)) {
      return sdkInitialized;
    }
    LoginSdkConfig sdkConfig = new LoginSdkConfig();
    sdkConfig.regionType = regionType;
    try {
      TapLoginHelper.init(activity.getApplicationContext(), appId, sdkConfig);
      sdkInitialized = true;
    } catch (Throwable t) {
      Log.e("TaptapServiceImpl", "initTaptapSdk fail", t);
    }
    return sdkInitialized;
  }

  private void reportInitError(AuthCallback callback) {
    if (PatchProxy.proxy(new Object[]{callback}, this, patchRedirect, false, "b4cffce670735146d75c7323c049caa4") != null) {
      return;
    }
    AuthError error = new AuthError();
    error.errorMessage = "taptap sdk 初始化失败";
    callback.onError(error);
  }

  private void deliverAccessToken(AuthCallback callback, AccessToken accessToken) {
    if (PatchProxy.proxy(new Object[]{callback, accessToken}, this, patchRedirect, false, "f78d358fdac883aab4eda55b4d3a3d49") != null) {
      return;
    }
    // Copies each token field into the Bundle given to the caller, adding the full token as JSON
    // and a fixed version marker.
    Bundle result = new Bundle();
    result.putString("access_token", accessToken.access_token);
    result.putString("kid", accessToken.kid);
    result.putString("token_type", accessToken.token_type);
    result.putString("mac_key", accessToken.mac_key);
    result.putString("mac_algorithm", accessToken.mac_algorithm);
    result.putString("original_json", accessToken.toJsonString());
    result.putString("taptap_version", "v3");
    LoginTracker.trackResult(platformName, 1, null, null, false, null);
    callback.onSuccess(result);
  }

  @Override
  public void start(Activity activity, AuthCallback callback) {
    if (PatchProxy.proxy(new Object[]{activity, callback}, this, patchRedirect, false, "e964d550c879291532cff74147514617") != null) {
      return;
    }
    if (initSdk(activity)) {
      // A token the SDK already holds ends the flow early: the caller gets it at once and
      // startTapLogin is never called.
      AccessToken token = TapLoginHelper.getCurrentAccessToken();
      if (token != null) {
        deliverAccessToken(callback, token);
        return;
      }
      // The listener is registered before startTapLogin so the result has a receiver, and each
      // handler unregisters it first, which makes it one-shot.
      TapLoginHelper.registerLoginCallback(new TapLoginHelper.TapLoginResultCallback() {

        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onLoginSuccess(AccessToken accessToken) {
          if (PatchProxy.proxy(new Object[]{accessToken}, this, patchRedirect, false, "a4f56f2ea6bb400ca2ebb73e0c889e17") != null) {
            return;
          }
          TapLoginHelper.unregisterLoginCallback();
          deliverAccessToken(callback, accessToken);
        }

        @Override
        public void onLoginError(AccountGlobalError error) {
          if (PatchProxy.proxy(new Object[]{error}, this, patchRedirect, false, "53b10dfe27655930d158571b6342cb0c") != null) {
            return;
          }
          TapLoginHelper.unregisterLoginCallback();
          // The SDK code and message become the AuthError. The description is joined to the
          // message, as "message, description", only in the tracker report.
          AuthError errResp = new AuthError(error.getCode(), error.getMessage());
          errResp.description = error.getErrorDescription();
          LoginTracker.trackResult(platformName, 0, errResp.errorCode, errResp.errorMessage + ", " + errResp.description, false, null);
          callback.onError(errResp);
        }

        @Override
        public void onLoginCancel() {
          if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "22d6a10d9264af135cecdb2702978fb3") != null) {
            return;
          }
          TapLoginHelper.unregisterLoginCallback();
          // Cancellation goes through onError with isCancel set and no code, and it is tracked
          // with the cancel flag true.
          AuthError errResp = new AuthError();
          errResp.isCancel = true;
          LoginTracker.trackResult(platformName, 0, null, null, true, null);
          callback.onError(errResp);
        }
      });
      TapLoginHelper.startTapLogin(activity, "public_profile");
    } else {
      reportInitError(callback);
    }
  }

  @Override
  public void logout(Activity activity) {
    if (PatchProxy.proxy(new Object[]{activity}, this, patchRedirect, false, "02370b9b65384168d4101a17b331affa") != null) {
      return;
    }
    if (initSdk(activity)) {
      try {
        TapLoginHelper.logout();
      } catch (Exception e) {
        Log.e("TaptapServiceImpl", "logout fail", e);
      }
    }
  }

  @Override
  public void cancel() {
    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "f66019dea2a63e2b1d26398c2c4618c4") != null) {
      return;
    }
    // Only drops the listener that start registered; this method does not close a login flow the
    // SDK has already shown.
    TapLoginHelper.unregisterLoginCallback();
  }
}
