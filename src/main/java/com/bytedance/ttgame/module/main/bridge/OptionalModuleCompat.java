/*
 * Exposes optional SDK features to the game side through GBridge. Each @GBridgeMethod handler runs
 * when its callName is invoked. It asks OptionalBridgeManager for a bridge module built from a
 * fully qualified class name, passing the tunnel and application provider saved by the
 * constructor, and hands the result to GBridgeManager.registerModule. The static
 * isOptionalModuleEnabled lets callers test whether a service interface, usually one of the
 * SERVICE_ constants, is on the classpath and resolves to a RocketCn component. Every method first
 * offers the call to Robust's PatchProxy and does nothing further when that returns non-null.
 */
package com.bytedance.ttgame.module.main.bridge;

import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.module.main.bridge.common.OptionalBridgeManager;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Keeps no record of what it has registered, so invoking a handler twice calls registerModule
 * twice. What happens to the repeat is up to GBridgeManager. The handlers do not depend on each
 * other, and no call order among them is enforced here.
 */
public class OptionalModuleCompat implements BaseModule {

    /**
     * Fully qualified interface names, held as plain strings, that fit the type argument of
     * isOptionalModuleEnabled, so this class has no compile-time link to those modules. For
     * example, passing SERVICE_PUSH in a build without the push module makes Class.forName fail,
     * and the probe returns false. Only eleven services have a constant here, fewer than the
     * handlers below.
     */
    public static final String SERVICE_DEEPLINK = "com.bytedance.ttgame.module.deeplink.api.IDeeplinkService";
    public static final String SERVICE_GEAS = "com.bytedance.ttgame.module.geas.api.IGeasService";
    public static final String SERVICE_IM = "com.bytedance.ttgame.module.im.api.IIMService";
    public static final String SERVICE_LIVE = "com.bytedance.ttgame.module.live.api.ILiveService";
    public static final String SERVICE_MEDIAUPLOAD = "com.bytedance.ttgame.module.mediaupload.api.IMediaUploadService";
    public static final String SERVICE_PUSH = "com.bytedance.ttgame.module.push.api.IPushService";
    public static final String SERVICE_RN = "com.bytedance.ttgame.module.rn.api.IRNService";
    public static final String SERVICE_RTC = "com.bytedance.ttgame.module.rtc.api.IRtcService";
    public static final String SERVICE_SHARE = "com.bytedance.ttgame.module.share.api.IShareService";
    public static final String SERVICE_THANOS = "com.bytedance.ttgame.module.thanos.api.IThanosService";
    public static final String SERVICE_WEBVIEW = "com.bytedance.ttgame.module.webview.api.IWebViewService";
    /**
     * Passed as the redirect argument to every PatchProxy call in this class, by the static probe
     * and by every instance handler alike.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Application provider handed unchanged to every bridge module this instance registers.
     */
    private IApplicationProvider mApplication;
    /**
     * Tunnel shared by this module and every bridge module it creates. getBridgeTunnel reports
     * this same value.
     */
    private String mTunnel;

    /**
     * Both arguments are stored as given, with no null check. A null tunnel would pass unchanged
     * into each registered module and out of getBridgeTunnel.
     */
    public OptionalModuleCompat(String tunnel, IApplicationProvider app){
        mTunnel = tunnel;
        mApplication = app;
    }

    /**
     * Returns true only when two checks both pass: the named class loads, and RocketCn returns a
     * non-null component for it. A packaged but unregistered service therefore reports false, and
     * so does a name that is absent from the build.
     */
    public static boolean isOptionalModuleEnabled(String type) {
        // Robust hot-patch hook: a non-null result means a patch handled the call
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, "a795a14b2dfdab84c71117ece4ffe2c4");
        // On the patched path the patch's boxed value becomes the answer, and the reflection below
        // is skipped entirely.
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        // Assigned on every path through the try and the catch, so it always holds a value by the
        // return.
        boolean result;
        try {
            // A missing class surfaces here as ClassNotFoundException, before RocketCn is asked. A
            // null type also throws here, as NullPointerException, and is handled by the catch in
            // the same way.
            Class cls = Class.forName(type);
            // A loaded class alone is not enough: a null component also yields false, so the
            // result needs a service that is both present and resolved.
            result = (RocketCn.getInstance().getComponent(cls) != null);
        } catch (Exception e) {
            // Only Exception subclasses are caught and turned into false. Errors from class
            // loading, such as ExceptionInInitializerError or LinkageError, are not Exceptions and
            // still propagate to the caller.
            e.printStackTrace();
            result = false;
        }
        return result;
    }


    /**
     * Every handler below follows the same pattern. GBridge dispatches the callName to the method,
     * the patch hook may short-circuit it, and otherwise the method logs under the SdkInteraction
     * tag and registers the module named by its class string. The callName and the method name
     * often differ, so trace a game-side call by its callName.
     */
    @GBridgeMethod(callName = "registerGameRTC")
    public void registerGameRTCModule() {
        // Instance handlers pass this and false to PatchProxy, where the static probe passes null
        // and true. The empty array matches the handlers taking no arguments. A non-null result
        // ends the method before logging, so a patched call leaves no SdkInteraction line.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "1d687f4bec9ac33763a1088736222caf") != null) {
            return;
        }
        SdkLog.v("SdkInteraction", "registerGameRTCModule");
        // The bridge class is named only by string, so this file compiles without the rtc module.
        // What getBridgeInstance returns when the class is absent is decided by
        // OptionalBridgeManager, and this code passes that result straight to registerModule.
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.rtc.bridge.GameRTCModule", mTunnel, mApplication));
    }

    /**
     * Uses the same rtc.bridge package as registerGameRTC but a different class, RTCModule. The
     * two are separate registrations, and calling one does not register the other.
     */
    @GBridgeMethod(callName = "registerRTC")
    public void registerRTCModule() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "47562c2170b04d60ec05fc251483ecbc") != null) {
            return;
        }
        SdkLog.v("SdkInteraction", "registerRTCModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.rtc.bridge.RTCModule", mTunnel, mApplication));
    }


    /**
     * Voice has no SERVICE_ constant, so a caller wanting to probe it with isOptionalModuleEnabled
     * must supply an interface name itself.
     */
    @GBridgeMethod(callName = "registerVoice")
    public void registerVoiceModule() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "fa7fe4bc489538fec3062e5fc9697c5d") != null) {
            return;
        }
        SdkLog.v("SdkInteraction", "registerVoiceModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.voice.bridge.VoiceModule", mTunnel, mApplication));

    }

    /**
     * The callName does not follow the registerX pattern, and the log message repeats the callName
     * rather than the method name.
     */
    @GBridgeMethod(callName = "gameLiveRegisterAndroid")
    public void registerGameLiveModule() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "97128720c582ac94039f9bee389b036e") != null) {
            return;
        }
        SdkLog.v("SdkInteraction", "gameLiveRegisterAndroid");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.gamelivesdk.bridge.GameLiveModule", mTunnel, mApplication));
    }

    /**
     * Game live and unite live use different packages and classes, so each needs its own call. The
     * log text here also matches the callName.
     */
    @GBridgeMethod(callName = "uniteLiveRegisterAndroid")
    public void registerUniteLiveModule() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "6f2b2c3fca24208391658b83e8aef84b") != null) {
            return;
        }
        SdkLog.v("SdkInteraction", "uniteLiveRegisterAndroid");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.unitelive.bridge.UniteLiveModule", mTunnel, mApplication));
    }


    /**
     * The class string spells Asr in mixed case, AsrModule, although the method and callName use
     * ASR. Keep that spelling when editing the string, because class names are case-sensitive.
     */
    @GBridgeMethod(callName = "registerASR")
    public void registerASRModule() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5d5d5b547df20388d18cbce3898e9741") != null) {
            return;
        }
        SdkLog.v("SdkInteraction", "registerASRModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.asr.bridge.AsrModule", mTunnel, mApplication));
    }


    /**
     * Registers the marketing bridge on demand, with the same tunnel and application as every
     * other handler.
     */
    @GBridgeMethod(callName = "registerMarketing")
    public void registerMarketingModule() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5682043fa7cb9872a94cfec24b37629e") != null) {
            return;
        }
        SdkLog.v("SdkInteraction", "registerMarketingModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.marketing.bridge.MarketingModule", mTunnel, mApplication));
    }


    /**
     * Download has no SERVICE_ constant either, so it can only be registered, not probed, through
     * the names this class provides.
     */
    @GBridgeMethod(callName = "registerDownload")
    public void registerDownloadModule() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f7979433c2efd9ec0d51e3d3426c644d") != null) {
            return;
        }
        SdkLog.v("SdkInteraction", "registerDownloadModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.download.bridge.DownloadModule", mTunnel, mApplication));
    }

    /**
     * The log text and callName are both registerReactNative, while the class is ReactEngineModule
     * in the rn package, the same package family as SERVICE_RN.
     */
    @GBridgeMethod(callName = "registerReactNative")
    public void registerReactNativeModule() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5ccbcb230123c84e21ae66b5ebafcc38") != null) {
            return;
        }
        SdkLog.v("SdkInteraction", "registerReactNative");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.rn.bridge.ReactEngineModule", mTunnel, mApplication));
    }

    /**
     * The method name lacks the Module suffix, but the log message has it, registerUpgradeModule,
     * so the log text and method name differ.
     */
    @GBridgeMethod(callName = "registerUpgrade")
    public void registerUpgrade() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "4b1f94622a901bac519d1a85644c2297") != null) {
            return;
        }
        SdkLog.v("SdkInteraction", "registerUpgradeModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.upgrade.bridge.UpgradeModule", mTunnel, mApplication));
    }

    /**
     * SERVICE_SHARE names this package's service interface. The probe and this registration are
     * independent, so a caller can check availability before invoking registerShare.
     */
    @GBridgeMethod(callName = "registerShare")
    public void registerShareModule() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0129e2ee951579999d87ac08f3853175") != null) {
            return;
        }
        SdkLog.v("SdkInteraction", "registerShareModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.share.bridge.ShareModule", mTunnel, mApplication));
    }

    /**
     * The callName registerReplay maps to the screen-record module. The log line uses the method
     * name registerScreenRecordModule rather than the callName, so both names are needed to match
     * a call to its log.
     */
    @GBridgeMethod(callName = "registerReplay")
    public void registerScreenRecordModule() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d56537eb904cbda4a0561312bb7e99e3") != null) {
            return;
        }
        SdkLog.v("SdkInteraction", "registerScreenRecordModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.screenrecord.bridge.ScreenRecordModule", mTunnel, mApplication));
    }

    /**
     * Registers the location bridge. Like most handlers, it logs the method name rather than the
     * callName.
     */
    @GBridgeMethod(callName = "registerLocation")
    public void registerLocationModule() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "506107c909dd30f71c675dab382bbeee") != null) {
            return;
        }
        SdkLog.v("SdkInteraction", "registerLocationModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.location.bridge.LocationModule", mTunnel, mApplication));
    }

    /**
     * SERVICE_THANOS names the interface in this module's thanos package, so availability can be
     * probed before this call.
     */
    @GBridgeMethod(callName = "registerThanos")
    public void registerThanos() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0ca03e29462935b19f1905be68d110c6") != null) {
            return;
        }
        SdkLog.v("SdkInteraction", "registerThanosModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.thanos.bridge.ThanosModule", mTunnel, mApplication));
    }

    /**
     * Media upload and video upload, in the next handler, are separate classes in separate
     * packages. SERVICE_MEDIAUPLOAD exists only for media upload.
     */
    @GBridgeMethod(callName = "registerMediaUpload")
    public void registerMediaUpload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5fc7b25c11d5bcbaf5732143c704dd83") != null) {
            return;
        }
        SdkLog.v("SdkInteraction", "registerMediaUpload");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.mediaupload.bridge.MediaUploadModule", mTunnel, mApplication));
    }

    /**
     * Independent of registerMediaUpload: invoking one leaves the other unregistered.
     */
    @GBridgeMethod(callName = "registerVideoUpload")
    public void registerVideoUpload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "694c9fb703dc423562f334f988b86607") != null) {
            return;
        }
        SdkLog.v("SdkInteraction", "registerVideoUpload");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.videoupload.bridge.VideoUploadModule", mTunnel, mApplication));
    }

    /**
     * Registers the rating bridge and logs under the method name.
     */
    @GBridgeMethod(callName = "registerRating")
    public void registerRatingModule() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "89967f1460aab9355dd79b6705553cab") != null) {
            return;
        }
        SdkLog.v("SdkInteraction", "registerRatingModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.rating.bridge.RatingModule", mTunnel, mApplication));
    }

    /**
     * SERVICE_IM names the im package's interface, letting callers check for it first.
     */
    @GBridgeMethod(callName = "registerIm")
    public void registerImModule() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0d0aeb89f3b34b395979eb76fb28b914") != null) {
            return;
        }
        SdkLog.v("SdkInteraction", "registerImModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.im.bridge.ImModule", mTunnel, mApplication));
    }

    /**
     * SERVICE_GEAS pairs with this registration in the same way.
     */
    @GBridgeMethod(callName = "registerGeas")
    public void registerGeasModule() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "6c4e9e31335d7b0df59171067734a774") != null) {
            return;
        }
        SdkLog.v("SdkInteraction", "registerGeasModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.geas.bridge.GeasModule", mTunnel, mApplication));
    }

    /**
     * This handler and the next four all build classes from the gna.bridge package, each a
     * distinct module registered only by its own call. Registering one does not bring in the
     * others.
     */
    @GBridgeMethod(callName = "registerGameNetDiagnosis")
    public void registerGameNetDiagnosisModule() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "dccbdbb4e11e5468655747d2f4386c55") != null) {
            return;
        }
        SdkLog.v("SdkInteraction", "registerGameNetDiagnosisModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.gna.bridge.GameNetDiagnosisModule", mTunnel, mApplication));
    }

    /**
     * Second of the gna.bridge handlers. It logs the method name, which is the callName plus a
     * Module suffix.
     */
    @GBridgeMethod(callName = "registerNetExperience")
    public void registerNetExperienceModule() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "409cdb8a81a8c7020aa3ba13d96a7329") != null) {
            return;
        }
        SdkLog.v("SdkInteraction", "registerNetExperienceModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.gna.bridge.NetExperienceModule", mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerNetMpa")
    public void registerNetMpaModule() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "adf73bd88320a2bc43e33cf7b463af8c") != null) {
            return;
        }
        SdkLog.v("SdkInteraction", "registerNetMpaModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.gna.bridge.NetMpaModule", mTunnel, mApplication));
    }

    /**
     * Same shape as registerNetMpa: only the class string, callName and patch literal differ.
     */
    @GBridgeMethod(callName = "registerNetMna")
    public void registerNetMnaModule() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "dfab9dce80f89098f287a72acaf11022") != null) {
            return;
        }
        SdkLog.v("SdkInteraction", "registerNetMnaModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.gna.bridge.NetMnaModule", mTunnel, mApplication));
    }

    /**
     * Last of the gna.bridge handlers.
     */
    @GBridgeMethod(callName = "registerGnaClient")
    public void registerGnaClientModule() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e7bd0705f031725508e3fbcc3dab2e51") != null) {
            return;
        }
        SdkLog.v("SdkInteraction", "registerGnaClientModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.gna.bridge.GnaClientModule", mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerEmoticon")
    public void registerEmoticonModule() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2d8956f8c7796205abf685de4219eaf4") != null) {
            return;
        }
        SdkLog.v("SdkInteraction", "registerEmoticonModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.emoticon.bridge.EmoticonModule", mTunnel, mApplication));
    }


    /**
     * Builds LiveModule from the live package, distinct from the game live and unite live modules
     * above. SERVICE_LIVE names the interface of this live package.
     */
    @GBridgeMethod(callName = "registerLive")
    public void registerLiveModule() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "592dc6c0739a4d5f75077ad4fa189359") != null) {
            return;
        }
        SdkLog.v("SdkInteraction", "registerLiveModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.live.bridge.LiveModule", mTunnel, mApplication));
    }

    /**
     * Registers the debug bridge only when the game side asks for it. Nothing in this class calls
     * it automatically.
     */
    @GBridgeMethod(callName = "registerDebugSdk")
    public void registerDebugSdkModule() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7b6eac04bec5c2daf79a074f338c7f97") != null) {
            return;
        }
        SdkLog.v("SdkInteraction", "registerDebugSdkModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.debug.bridge.DebugSdkModule", mTunnel, mApplication));
    }

    /**
     * Its probe counterpart is SERVICE_PUSH. Here the log text and callName are identical,
     * registerPush.
     */
    @GBridgeMethod(callName = "registerPush")
    public void registerPush() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a96d75f639cf49026f2eef586c671a64") != null) {
            return;
        }
        SdkLog.v("SdkInteraction", "registerPush");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.push.bridge.PushModule", mTunnel, mApplication));
    }

    /**
     * Its probe counterpart is SERVICE_DEEPLINK.
     */
    @GBridgeMethod(callName = "registerDeeplink")
    public void registerDeeplink() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "dbbf7bd26a9a138621d5f15a45a6d970") != null) {
            return;
        }
        SdkLog.v("SdkInteraction", "registerDeeplink");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.deeplink.bridge.DeeplinkModule", mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerQRCode")
    public void registerQRCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e640fd37eaadda16d991fcb3a52f1c8f") != null) {
            return;
        }
        SdkLog.v("SdkInteraction", "registerQRCode");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.qrcode.bridge.QRCodeModule", mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerAdPangle")
    public void registerAdPangle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "9f6cab18b7bf32dd68ea0c4afd6f9a9d") != null) {
            return;
        }
        SdkLog.v("SdkInteraction", "registerAdPangle");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.adpangle.bridge.AdPangleModule", mTunnel, mApplication));
    }

    /**
     * The only handler that builds its module directly with new instead of by class name.
     * AppServiceModule is therefore a compile-time dependency, and a new instance is created on
     * every unpatched call rather than obtained from OptionalBridgeManager.
     */
    @GBridgeMethod(callName = "registerAppService")
    public void registerAppService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c50932fde8c00c1087c3e1a3350dab16") != null) {
            return;
        }
        SdkLog.v("SdkInteraction", "registerAppService");
        GBridgeManager.registerModule(new AppServiceModule(mTunnel, mApplication));
    }

    /**
     * Registers the crash bridge through the same by-name path as the others.
     */
    @GBridgeMethod(callName = "registerCrash")
    public void registerCrash() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "78fb902c623de855b68a76b8c052340f") != null) {
            return;
        }
        SdkLog.v("SdkInteraction", "registerCrash");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.crash.bridge.CrashModule", mTunnel, mApplication));
    }

    /**
     * Its probe counterpart is SERVICE_WEBVIEW.
     */
    @GBridgeMethod(callName = "registerWebView")
    public void registerWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8ac38f38bde00318a122c4f81286834f") != null) {
            return;
        }
        SdkLog.v("SdkInteraction", "registerWebView");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.webview.bridge.WebViewModule", mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerZennoRio")
    public void registerZennoRio() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a7b552e70675717bce808cb40a619a23") != null) {
            return;
        }
        SdkLog.v("SdkInteraction", "registerZennoRio");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.zennorio.bridge.ZennoRioModule", mTunnel, mApplication));
    }

    /**
     * The log message ends with an ellipsis, registerGameRoom..., unlike the others. Filter logs
     * by prefix to find it.
     */
    @GBridgeMethod(callName = "registerGameRoom")
    public void registerGameRoom() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e91f69615166e27d805ecac178794589") != null) {
            return;
        }
        SdkLog.v("SdkInteraction", "registerGameRoom...");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.gameroom.bridge.GameRoomModule", mTunnel, mApplication));
    }

    /**
     * This handler and the next five all load classes under compliance.bridge, each from its own
     * subpackage. They are independent registrations, with no order among them enforced by this
     * class.
     */
    @GBridgeMethod(callName = "registerAgeGate")
    public void registerAgeGateModule() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b48f219e24c743a9d2e2933331799970") != null) {
            return;
        }
        SdkLog.v("SdkInteraction", "registerAgeGateModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.compliance.bridge.agegate.AgeGateModule", mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerAntiAddiction")
    public void registerAntiAddictionModule() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ce4dbad18ff6ab63d9b3e91afff54511") != null) {
            return;
        }
        SdkLog.v("SdkInteraction", "registerAntiAddictionModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.compliance.bridge.antiaddiction.AntiAddictionModule", mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerCookie")
    public void registerCookieModule() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "6659ecf26114e117113e2287e5d28b94") != null) {
            return;
        }
        SdkLog.v("SdkInteraction", "registerCookieModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.compliance.bridge.cookie.CookieModule", mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerPrivacy")
    public void registerPrivacyModule() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3e1d913090003757288ed88be5a7b735") != null) {
            return;
        }
        SdkLog.v("SdkInteraction", "registerPrivacyModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.compliance.bridge.privacy.PrivacyModule", mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerProtocol")
    public void registerProtocolModule() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7a67ffd1e56c90217ae3f3f25ea1dc3c") != null) {
            return;
        }
        SdkLog.v("SdkInteraction", "registerProtocolModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.compliance.bridge.protocol.ProtocolModule", mTunnel, mApplication));
    }

    @GBridgeMethod(callName = "registerRealName")
    public void registerRealName() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "25d6f9c24e59147cab9ac1bba73f08a0") != null) {
            return;
        }
        SdkLog.v("SdkInteraction", "registerRealName");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.compliance.bridge.realname.RealNameModule", mTunnel, mApplication));
    }

    /**
     * Unlike the other handlers, its callName keeps the Module suffix, registerFriendChainModule.
     * The game side must send that exact string.
     */
    @GBridgeMethod(callName = "registerFriendChainModule")
    public void registerFriendChainModule() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "1f600635582c04caab4175d1346c35d8") != null) {
            return;
        }
        SdkLog.v("SdkInteraction", "registerFriendChainModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.friendchain.bridge.FriendChainModule", mTunnel, mApplication));
    }

    /**
     * The only handler whose annotation sets sync to true; all the others leave it at the
     * annotation's default. Its callName uses the RegisterAndroid suffix, like the game live and
     * unite live handlers.
     */
    @GBridgeMethod(callName = "gameVideoPlayerRegisterAndroid", sync = true)
    public void registerGameVideoPlayerModule() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "92f0f31043b8fc15b3a4ca9ba47a2491") != null) {
            return;
        }
        SdkLog.v("SdkInteraction", "gameVideoPlayerRegisterAndroid");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance("com.bytedance.ttgame.module.gamevideoplayer.bridge.GameVideoPlayerModule", mTunnel, mApplication));
    }

    /**
     * Reports the tunnel given to the constructor, the same value handed to every module this
     * class registers, so this module and the ones it creates share one tunnel.
     */
    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
