/*
 * Chooses which screen a login activity's navigation graph starts on. The choice depends on
 * whether one-click authorization through a third-party app is possible and on an experiment
 * value. startQuickLogin runs a chain of checks on the authorize service and, if all pass, a
 * further check through the account SDK; it answers through a BooleanResultCallback and reports
 * the outcome to two event logs. handleLoginFlow acts on that answer: it dismisses the loading
 * dialog, may first prefetch a phone number, then sets the graph's start destination and installs
 * the graph on the NavController. handleLoginFlow returns nothing, and every navigation change
 * happens inside these callbacks.
 */
package gsdk.impl.account.toutiao;

import android.app.Activity;
import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavGraph;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.module.account.api.IAccountErrorHandleService;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.account.platform.api.DyAbType;
import com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OneClickLoginHelper {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * When navGraph or navController is null, the loading dialog is still dismissed but navigation
     * is left unchanged. On a failed check with abValue matching neither experiment value, nothing is
     * dismissed and nothing navigates.
     */
    public void handleLoginFlow(final LoginActivity loginActivity, final String abValue, final NavGraph navGraph, final NavController navController) {
        if (PatchProxy.proxy(new Object[]{loginActivity, abValue, navGraph, navController}, this, patchRedirect, false, "bf2d0e0c8234323bc39cd515061e902b") != null) {
            return;
        }
        startQuickLogin(loginActivity, new BooleanResultCallback() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onResult(boolean quickLoginAvailable, GSDKError gSDKError) {
                if (PatchProxy.proxy(new Object[]{new Byte(quickLoginAvailable ? (byte) 1 : (byte) 0), gSDKError}, this, patchRedirect, false, "0cbddbc9ceb906eb1d6d772c6586e170") != null) {
                    return;
                }
                // A positive quick-login answer takes priority. abValue is only looked at when
                // quick login is not available.
                if (quickLoginAvailable) {
                    LoadingDialogHelper.dismissLoadingDialog();
                    if (navGraph == null || navController == null) {
                        return;
                    }
                    // Quick login is available, so the graph restarts at the one-click screen
                    // whatever abValue is.
                    navGraph.setStartDestination(R.id.dy_oneclick_login);
                    navController.setGraph(navGraph);
                } else if (DyAbType.ONLY_DY_ONE_CLICK.getValue().equals(abValue)) {
                    LoadingDialogHelper.dismissLoadingDialog();
                    if (navGraph == null || navController == null) {
                        return;
                    }
                    navGraph.setStartDestination(R.id.main);
                    navController.setGraph(navGraph);
                } else if (DyAbType.FIRST_DY_SECOND_PHONE.getValue().equals(abValue)) {
                    new PhoneOneKeyLoginManager().prefetchPhoneNumber(new StatusCallback() {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void onComplete(boolean prefetched, String phone, String netType) {
                            if (PatchProxy.proxy(new Object[]{new Byte(prefetched ? (byte) 1 : (byte) 0), phone, netType}, this, patchRedirect, false, "93348e3b387578cd93c666f5ac418a8e") != null) {
                                return;
                            }
                            LoadingDialogHelper.dismissLoadingDialog();
                            if (prefetched) {
                                // phone and net_type become the start destination's arguments
                                // through setGraph(navGraph, bundle).
                                Bundle bundle = new Bundle();
                                bundle.putString("phone", phone);
                                bundle.putString("net_type", netType);
                                if (navGraph == null || navController == null) {
                                    return;
                                }
                                navGraph.setStartDestination(R.id.oneclick_login);
                                navController.setGraph(navGraph, bundle);
                                return;
                            }
                            // The prefetch completed without a number, so the flow falls back to
                            // the main screen, the same as onFailure.
                            if (navGraph == null || navController == null) {
                                return;
                            }
                            navGraph.setStartDestination(R.id.main);
                            navController.setGraph(navGraph);
                        }

                        @Override
                        public void onFailure(GSDKError prefetchError) {
                            if (PatchProxy.proxy(new Object[]{prefetchError}, this, patchRedirect, false, "7f34424407e818771b939ca01aab685a") != null) {
                                return;
                            }
                            LoadingDialogHelper.dismissLoadingDialog();
                            if (navGraph == null || navController == null) {
                                return;
                            }
                            navGraph.setStartDestination(R.id.main);
                            navController.setGraph(navGraph);
                        }
                    });
                }
            }
        });
    }

    public void startQuickLogin(Activity activity, final BooleanResultCallback booleanResultCallback) {
        if (PatchProxy.proxy(new Object[]{activity, booleanResultCallback}, this, patchRedirect, false, "415eeb0ef329d5f192a30c5949574034") != null) {
            return;
        }
        // The authorize service is looked up by name. The three checks below run in order, and the
        // first one that fails ends the method.
        IThirdAuthorizeService iThirdAuthorizeService = ModuleManager.INSTANCE.getService(IThirdAuthorizeService.class, "douyin");
        // The three failed checks answer false right away. Each passes the same success-derived
        // error object that the success path below uses.
        if (iThirdAuthorizeService == null) {
            booleanResultCallback.onResult(false, ModuleManager.INSTANCE.getService(IAccountErrorHandleService.class).getSuccess().createGSDKError());
        } else if (!iThirdAuthorizeService.isParamsConfigured()) {
            booleanResultCallback.onResult(false, ModuleManager.INSTANCE.getService(IAccountErrorHandleService.class).getSuccess().createGSDKError());
        } else if (!iThirdAuthorizeService.isSupportQuickLogin(activity)) {
            booleanResultCallback.onResult(false, ModuleManager.INSTANCE.getService(IAccountErrorHandleService.class).getSuccess().createGSDKError());
            // Only the unsupported-app case reports to both event logs, with a fixed code and
            // message and a status of 0.
            AccountEventLogger.reportQuickLoginCheck(String.valueOf(-105020), "未安装抖音app或抖音app版本过低", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType(), 0);
            AccountReportHelper.reportCheckDyCanOnekeyError(-105020, "未安装抖音app或抖音app版本过低");
        } else {
            // Start time for the elapsed-time report: a check started at 1,000 ms and answered at
            // 1,350 ms reports 350.
            final long currentTimeMillis = System.currentTimeMillis();
            com.bytedance.sdk.account.impl.k.a().a(new com.bytedance.sdk.account.api.callback.h() {
                public static ChangeQuickRedirect patchRedirect;

                public void a(com.bytedance.sdk.account.api.response.e eVar) {
                    if (PatchProxy.proxy(new Object[]{eVar}, this, patchRedirect, false, "357b08c4d8a00c8a216fc7820d5e1a64") != null) {
                        return;
                    }
                    // Only a non-null response produces a callback and the reports.
                    if (eVar != null) {
                        // The response's aX flag becomes the result and is also reported with the
                        // elapsed time. The event log gets status 1 here, where the failure paths
                        // send 0.
                        booleanResultCallback.onResult(eVar.aX, ModuleManager.INSTANCE.getService(IAccountErrorHandleService.class).getSuccess().createGSDKError());
                        AccountReportHelper.reportCanAwemeOnekey(System.currentTimeMillis() - currentTimeMillis, eVar.aX);
                        AccountEventLogger.reportQuickLoginCheck(null, null, ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType(), 1);
                    }
                }

                public void a(com.bytedance.sdk.account.api.response.e eVar, int i) {
                    if (PatchProxy.proxy(new Object[]{eVar, new Integer(i)}, this, patchRedirect, false, "10e91a1a5c2c593ee485bd849c2489b3") != null) {
                        return;
                    }
                    // The callback gets false and an error converted from the response even when
                    // eVar is null. The two reports need a non-null eVar and send code i with the
                    // response's j field.
                    booleanResultCallback.onResult(false, ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class).convertPassportError(eVar));
                    if (eVar != null) {
                        AccountReportHelper.reportCheckDyCanOnekeyError(i, eVar.j);
                        AccountEventLogger.reportQuickLoginCheck(String.valueOf(i), eVar.j, ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType(), 0);
                    }
                }

                @Override
                public void a(com.bytedance.sdk.account.api.call.b bVar, int i) {
                    if (PatchProxy.proxy(new Object[]{bVar, new Integer(i)}, this, patchRedirect, false, "6bb72927810c21145b8b3342a6072f5c") != null) {
                        return;
                    }
                    // Both overrides cast the call object to the response type and forward it to
                    // the matching overload above, so the handling lives there.
                    a((com.bytedance.sdk.account.api.response.e) bVar, i);
                }

                @Override
                public void g(com.bytedance.sdk.account.api.call.b bVar) {
                    if (PatchProxy.proxy(new Object[]{bVar}, this, patchRedirect, false, "d667073934b6754682ec0cdc2bda3682") != null) {
                        return;
                    }
                    a((com.bytedance.sdk.account.api.response.e) bVar);
                }
            });
        }
    }
}
