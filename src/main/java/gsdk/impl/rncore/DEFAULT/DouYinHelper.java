/*
 * Turns request maps from the rn module into calls on the DouYinOpenApi SDK and the account link
 * service: authorization for an auth code, media sharing, scope linking, link lookup and showing
 * or hiding a profile card. Each method first offers the call to PatchProxy, then checks its
 * input, builds an SDK request and answers through a callback instead of a return value.
 * Authorization and sharing set a static callback on the entry activity named in callerLocalEntry
 * before sending the request, so the answer comes back later through that activity. Sharing turns
 * local file paths into content URIs with getFileUri and grantShareFileUri on Android N and later.
 */
package gsdk.impl.rncore.DEFAULT;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.bytedance.game.share.video.sdk.anchor.AnchorCallBack;
import com.bytedance.game.share.video.sdk.anchor.DouYinAnchorSdk;
import com.bytedance.react.framework.RNUtil;
import com.bytedance.sdk.open.aweme.adapter.image.fresco.FrescoOpenServiceImageImpl;
import com.bytedance.sdk.open.aweme.adapter.okhttp.OpenNetworkOkHttpServiceImpl;
import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.base.AnchorObject;
import com.bytedance.sdk.open.aweme.base.ImageObject;
import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.base.MicroAppInfo;
import com.bytedance.sdk.open.aweme.base.MixObject;
import com.bytedance.sdk.open.aweme.base.VideoObject;
import com.bytedance.sdk.open.aweme.core.OpenEventService;
import com.bytedance.sdk.open.aweme.core.OpenHostInfoService;
import com.bytedance.sdk.open.aweme.core.OpenImageService;
import com.bytedance.sdk.open.aweme.core.OpenNetworkService;
import com.bytedance.sdk.open.aweme.openprofile.api.OpenProfileApi;
import com.bytedance.sdk.open.aweme.openprofile.api.ShowCardCallback;
import com.bytedance.sdk.open.aweme.openprofile.openmodel.RequestModel;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.DouYinOpenConfig;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.bytedance.sdk.open.douyin.api.IOpenConfig;
import com.bytedance.ttgame.framework.module.util.StringUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.link.ICallback;
import com.bytedance.ttgame.module.account.link.ILinkService;
import com.bytedance.ttgame.module.account.link.LinkInfo;
import com.bytedance.ttgame.module.account.link.LinkResult;
import com.bytedance.ttgame.module.account.link.ScopeInfo;
import com.bytedance.ttgame.module.crash.api.ICrashService;
import com.bytedance.ttgame.module.rn.DouYinEntryActivity;
import com.bytedance.ttgame.module.rn.ReplayDouYinEntryActivity;
import com.bytedance.ttgame.module.rn.api.LinkDouYinAuthCallback;
import com.bytedance.ttgame.module.rn.api.ShowDouyinCardCallback;
import com.bytedance.ttgame.module.rn.modules.RNSafeMapUtils;
import com.bytedance.ttgame.module.rn.utils.ShareContent;
import com.bytedance.ttgame.module.share.api.entity.TTShareContentType;
import com.bytedance.ttgame.module.share.api.entity.TTShareDouYinExtendModel;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class DouYinHelper {
	/**
	 * Set by the Robust patch library when a patch for this class is loaded; while it is unset,
	 * each PatchProxy.proxy check falls through to the method body.
	 */
	public static ChangeQuickRedirect patchRedirect;

	/**
	 * Error code placed in the result maps that shareToDouYin builds itself; the "not installed"
	 * branch writes the same value -2 as a literal.
	 */
	private static int defaultErrorCode = -2;

	/**
	 * Always reports the feature as available; nothing in this class reads it.
	 */
	public static boolean isEnabled() {
		return true;
	}

	/**
	 * Fixed success code 0 for callers comparing results.
	 */
	public static int getDefaultCode() {
		return 0;
	}

	/**
	 * Result sink for authorizeDouYin: onSuccess gets a map holding "authCode", and onError gets a
	 * message.
	 */
	public interface RequestCallback {
		void onSuccess(Map<String, Object> result);
		void onError(String err);
	}

	/**
	 * Result sink for shareToDouYin; every outcome, local error or SDK answer, arrives as one map
	 * with errorCode, subErrorCode and errorMsg keys.
	 */
	public interface MapResultCallback {
		void onResult(HashMap<String,Object> response);
	}

	/**
	 * Reports only when both the crash service and the exception exist; otherwise it does nothing.
	 * The message is the module package, a CRLF and e.toString(), and the same map is passed as
	 * both extra-data arguments.
	 */
	public static void reportException(Exception e, HashMap map) {
		if (PatchProxy.proxy(new Object[]{e, map}, null, patchRedirect, true, "3e7cd1f32c13988c14be38b0956411dd") != null) {
			return;
		}
		ICrashService crashService = RocketCn.getInstance().getComponent(ICrashService.class);
		if (crashService != null && e != null) {
			crashService.reportCrash("customer", "exception", "com.bytedance.ttgame.module.rn \r\n" + e.toString(), map, map);
		}
	}

	/**
	 * Starts SDK authorization and reports the auth code through requestCallback; optional
	 * successActivity and failActivity hold class names of activities to open after the answer.
	 */
	public static void authorizeDouYin(final Activity activity, Map<String,String> rnRequest,
									   final RequestCallback requestCallback) {
		if (PatchProxy.proxy(new Object[]{activity, rnRequest, requestCallback}, null, patchRedirect, true, "ca86e60ac2d96c4c8ee3f21320310eb4") != null) {
			return;
		}

		// A null map is reported through onError and nothing is sent; requestCallback itself must
		// not be null.
		if (rnRequest == null) {
			requestCallback.onError("rnRequest is null");
			return;
		}

		String clientKey = rnRequest.get("clientKey");
		// An empty or missing clientKey in the request falls back to the key parsed from the app's
		// configuration.
		if (StringUtil.isNullOrEmpty(clientKey)) {
			clientKey = RNUtil.parseConfigDouYinKey(activity);
		}

		String scope = rnRequest.get("scope");
		String state = rnRequest.get("state");

		final String successActivity = rnRequest.get("successActivity");
		final String failActivity = rnRequest.get("failActivity");
		// The SDK is initialized again on every call, so the key chosen above is the one create()
		// uses.
		DouYinOpenApiFactory.init(new DouYinOpenConfig(clientKey));
		final DouYinOpenApi douyinOpenApi = DouYinOpenApiFactory.create(activity);

		Authorization.Request request = new Authorization.Request();
		request.scope=scope;
		request.state = state;
		// Names the entry activity that receives the SDK answer; it must match the class whose
		// static callback is set just below.
		request.callerLocalEntry = "com.bytedance.ttgame.module.rn.DouYinEntryActivity";
		// Set before authorize() so that DouYinEntryActivity already holds this handler when the
		// answer arrives.
		DouYinEntryActivity.setCallback(new DouYinEntryActivity.AuthCallback(){
			public static ChangeQuickRedirect patchRedirect;

			@Override
			public void onSuccess(Authorization.Response response) {
				if (PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false, "f5972d9a5019fbd389229c86d75a36d4") != null) {
					return;
				}
				Map<String,Object> result = new HashMap<>();
				// Only the auth code is passed on; the rest of the Response is dropped.
				result.put("authCode", response.authCode);
				requestCallback.onSuccess(result);
				// The callback is told first, then the activity named in successActivity opens if
				// the name resolves to a class; a failed lookup or start is swallowed, so the
				// reported result stands.
				if (!TextUtils.isEmpty(successActivity)) {
					if (activity != null) {
						try {
							Class actClass = Class.forName(successActivity);
							Intent intent = new Intent(activity, actClass);
							activity.startActivity(intent);
						} catch (Exception e) {
						}
					}
				}
			}

			@Override
			public void onFailure(Authorization.Response response) {
				if (PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false, "1d80463c0121323fa30afaecd0572090") != null) {
					return;
				}
				// Sends the SDK error message, then opens failActivity the same way the success
				// path opens successActivity.
				requestCallback.onError(response.errorMsg);
				if (!TextUtils.isEmpty(failActivity)) {
					if (activity != null) {
						try {
							Class actClass = Class.forName(failActivity);
							Intent intent = new Intent(activity, actClass);
							activity.startActivity(intent);
						} catch (Exception e) {
						}
					}
				}
			}
		});
		douyinOpenApi.authorize(request);
	}

	/**
	 * Reads the version of the "rn" component from the rocket public service; that service must be
	 * registered, since the result is used without a null check.
	 */
	public static String getRnVersion() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "c3cdad74c48328d35d18de6b388fa301");
		if (proxyResult != null) {
			return (String) proxyResult.result;
		}
		IRocketCnApi rocket = ModuleManager.INSTANCE.getPublicService(IRocketCnApi.class);
		return rocket.getComponentVersion("rn");
	}


	/**
	 * Shares media to the target app. Early failures (no API object, null shareContent, app not
	 * installed, unknown content type) answer the callback at once with errorCode -2 and
	 * subErrorCode 10011; otherwise the answer comes later through ReplayDouYinEntryActivity.
	 */
	public static void shareToDouYin(HashMap request, ShareContent shareContent, final Activity activity,final MapResultCallback callback) {
		if (PatchProxy.proxy(new Object[]{request, shareContent, activity, callback}, null, patchRedirect, true, "98ffe00e6688f793975c20ea420e5dd3") != null) {
			return;
		}
		// Here the client key always comes from configuration; request carries no key for sharing.
		String clientKey = RNUtil.parseConfigDouYinKey(activity);
		DouYinOpenApiFactory.init(new DouYinOpenConfig(clientKey));

		final DouYinOpenApi douYinOpenApi = DouYinOpenApiFactory.create(activity);
		if (douYinOpenApi == null || shareContent == null) {
			HashMap<String,Object> result = new HashMap<>();
			result.put("errorCode", defaultErrorCode);
			result.put("subErrorCode", 10011);
			result.put("errorMsg", "not bsdk channel");
			callback.onResult(result);
			return;
		}
		// Checked before any request is built, so no anchor lookup or URI grant happens when the
		// app is missing.
		if (!douYinOpenApi.isAppInstalled()) {
			HashMap<String,Object> result = new HashMap<>();
			result.put("errorCode", -2);
			result.put("subErrorCode", 10011);
			result.put("errorMsg", "douyin is not install");
			callback.onResult(result);
			return;
		}
		Share.Request shareRequest = new Share.Request();
		shareRequest.mState = shareContent.getState();

		TTShareDouYinExtendModel dyContent = RNShareModule.buildDouYinExtendModel(shareContent.getDouyinModel());
		// Hashtags are copied only when present, leaving the request field at its default
		// otherwise.
		if (dyContent.getHashTag() != null) {
			shareRequest.mHashTagList = dyContent.getHashTag();
		}

		// The anchor is attached unless request says otherwise: Boolean.parseBoolean is true only
		// for "true" in any case, so "false", "no" or "1" all turn it off, while a missing or
		// empty value keeps the default true.
		boolean withAnchor = true;
		try {
			if (!TextUtils.isEmpty(RNSafeMapUtils.getString(request, "withAnchor"))) {
				withAnchor = Boolean.parseBoolean(RNSafeMapUtils.getString(request, "withAnchor"));
			}
		} catch (Exception e) {
		}
		if (withAnchor) {
			// The anchor SDK is initialized with the same client key and the application context,
			// and the anchor type, title and icon are read from it.
			DouYinAnchorSdk.getInstance().init(clientKey, activity.getApplicationContext());
			final AnchorObject anchorObject = new AnchorObject();
			anchorObject.setAnchorBusinessType(DouYinAnchorSdk.getInstance().getAnchorType());
			anchorObject.setAnchorTitle(DouYinAnchorSdk.getInstance().getAnchorTitle());
			anchorObject.setAnchorIconUrl(DouYinAnchorSdk.getInstance().getAnchorIconUrl());

			// Game extra data comes from the extend model when it has anchor app info with extras;
			// otherwise an empty JSON object is sent.
			JSONObject gameExtra = new JSONObject();
			if (dyContent.getDyAnchorAppInfo() != null && dyContent.getDyAnchorAppInfo().getGameExtra() != null) {
				gameExtra = dyContent.getDyAnchorAppInfo().getGameExtra();
			}

			// The anchor content is filled in by this callback, not here; the object itself is
			// attached to the request at once.
			DouYinAnchorSdk.getInstance().getAnchorInfo(gameExtra, new AnchorCallBack() {
				public static ChangeQuickRedirect patchRedirect;

				@Override
				public void onDone(int code, String anchorContent) {
					if (PatchProxy.proxy(new Object[]{code, anchorContent}, this, patchRedirect, false, "343bb36dc184cb0f4de5086d4a9d803b") != null) {
						return;
					}
					// A non-zero code is only logged; the returned content is still stored in the
					// anchor.
					if (code != 0) {
						Log.d("BRNEnginePlatformDiff",
								"AnchorObject onDone: 获取锚点信息错误，code = " + code);
					}

					anchorObject.setAnchorContent(anchorContent);
				}
			});
			shareRequest.mAnchorInfo = anchorObject;
		}

		// Mini-app info is copied field by field from the extend model into the SDK's own
		// MicroAppInfo only when present.
		if (dyContent.getDyMicroAppInfo() != null) {
			MicroAppInfo microApp = new MicroAppInfo();
			microApp.setAppTitle(dyContent.getDyMicroAppInfo().getAppTitle());
			microApp.setDescription(dyContent.getDyMicroAppInfo().getDescription());
			microApp.setAppId(dyContent.getDyMicroAppInfo().getAppId());
			microApp.setAppUrl(dyContent.getDyMicroAppInfo().getAppUrl());
			shareRequest.mMicroAppInfo = microApp;
		}

		// Null entries are skipped and every other entry is turned into a string with toString(),
		// so a null or empty list yields no media paths.
		List mediaPathsList = shareContent.getImageList();

		ArrayList<String> mediaPaths = new ArrayList<>();
		if(mediaPathsList!=null){
			for (Object filePath : mediaPathsList) {

				if(filePath!=null){
					mediaPaths.add(filePath.toString());
				}
			}
		}

		ArrayList<String> mediaPathsUri = new ArrayList<>();
		if (mediaPaths.size() > 0) {

			for (String path : mediaPaths) {
				// Each path stays as given unless both the SDK and the OS (API 24 and up) support
				// FileProvider; then it becomes a content URI string granted to the target
				// package, or stays the plain path if no URI can be made.
				if (douYinOpenApi.isShareSupportFileProvider()) {
					// 需要先追加FileProvider权限

					if (supportsFileProvider()) {
						String newUri = grantShareFileUri(activity,
								"com.ss.android.ugc.aweme",
								path);
						mediaPathsUri.add(newUri);
					} else {
						mediaPathsUri.add(path);
					}
				} else {
					mediaPathsUri.add(path);
				}
			}
		}

		TTShareContentType shareContentType;
		// An empty type means ALL; any other text must match a TTShareContentType constant name
		// exactly, so "video" in lowercase fails and ends the share with "unknown share content
		// type".
		if (TextUtils.isEmpty(shareContent.getShareContentType())) {
			shareContentType = TTShareContentType.ALL;
		} else {
			try {
				shareContentType = TTShareContentType.valueOf(shareContent.getShareContentType());
			} catch (IllegalArgumentException e) {
				HashMap<String,Object> result = new HashMap<>();
				result.put("errorCode", defaultErrorCode);
				result.put("subErrorCode", 10011);
				result.put("errorMsg", "unknown share content type");
				callback.onResult(result);
				return;
			}
		}

		// VIDEO and IMAGE wrap the same path list in the matching object; every other type, ALL
		// included, uses a mixed object only when the installed app supports it, and otherwise the
		// request goes out with no media content.
		if (TTShareContentType.VIDEO == shareContentType) {
			VideoObject videoObject = new VideoObject();

			videoObject.mVideoPaths = mediaPathsUri;
			MediaContent mediaContent = new MediaContent();
			mediaContent.mMediaObject = videoObject;
			shareRequest.mMediaContent = mediaContent;
		} else if (TTShareContentType.IMAGE == shareContentType) {

			ImageObject imageObject = new ImageObject();
			imageObject.mImagePaths = mediaPathsUri;
			MediaContent mediaContent = new MediaContent();
			mediaContent.mMediaObject = imageObject;
			shareRequest.mMediaContent = mediaContent;
		} else {

			if (douYinOpenApi.isAppSupportMixShare()) {
				// 需要判断是否支持Mix分享
				MixObject mixObject = new MixObject();
				mixObject.mMediaPaths = mediaPathsUri;
				MediaContent mediaContent = new MediaContent();
				mediaContent.mMediaObject = mixObject;
				shareRequest.mMediaContent = mediaContent;
			}
		}
		// Routes the share answer to ReplayDouYinEntryActivity, whose static callback is set just
		// below, before share() is called.
		shareRequest.callerLocalEntry = "com.bytedance.ttgame.module.rn.ReplayDouYinEntryActivity";
		ReplayDouYinEntryActivity.setCallback(new ReplayDouYinEntryActivity.ShareCallback() {
			public static ChangeQuickRedirect patchRedirect;

			@Override
			public void onResult(Share.Response response) {
				if (PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false, "e4ea9e963d43daf3a0774f7de0eb7d00") != null) {
					return;
				}
				// The SDK's errorCode, subErrorCode, errorMsg and the echoed state are passed
				// through unchanged.
				HashMap<String,Object> result = new HashMap<>();
				result.put("errorCode", response.errorCode);
				result.put("subErrorCode", response.subErrorCode);
				result.put("errorMsg", response.errorMsg);
				result.put("state", response.state);
				callback.onResult(result);
			}
		});
		douYinOpenApi.share(shareRequest);
	}

	/**
	 * Grants the target package read access to the file's content URI and returns that URI as a
	 * string; if no URI is made or any Throwable is thrown, the original path comes back
	 * unchanged, so the caller always gets a usable string.
	 */
	public static String grantShareFileUri(Context context, String targetPkg, String filePath) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, targetPkg, filePath}, null, patchRedirect, true, "c18d6f2f2724486ec3c567c34c602a24");
		if (proxyResult != null) {
			return (String) proxyResult.result;
		}
		try {
			Uri fileUri = getUriFromPath(context, filePath);
			if (fileUri != null) {
				context.grantUriPermission(targetPkg, fileUri,
						Intent.FLAG_GRANT_READ_URI_PERMISSION);
				return fileUri.toString();
			}
		} catch (Throwable ignored) {
		}
		return filePath;
	}

	/**
	 * An empty or null path gives null, which makes grantShareFileUri fall back to the raw path.
	 */
	public static Uri getUriFromPath(Context context, String path) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, path}, null, patchRedirect, true, "1c116a7d22cabcb70023f8d770581daf");
		if (proxyResult != null) {
			return (Uri) proxyResult.result;
		}
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		File file = new File(path);

		return getFileUri(context, file);
	}

	/**
	 * On API 24 and up two FileProvider authorities are tried in order: package name plus
	 * ".ug.sdk.share.fileprovider", then plus ".fileprovider"; for package com.example.game the
	 * first is com.example.game.ug.sdk.share.fileprovider. If both throw, null is returned; below
	 * API 24 a plain file URI is used.
	 */
	public static Uri getFileUri(Context context, File file) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, file}, null, patchRedirect, true, "83f6433bc7bda9d94fb8d01baf7d8fa3");
		if (proxyResult != null) {
			return (Uri) proxyResult.result;
		}
		Uri uriForFile = null;
		if (supportsFileProvider()) {
			try {
				uriForFile = androidx.core.content.FileProvider.getUriForFile(context, context.getPackageName() + ".ug.sdk.share.fileprovider", file);
			} catch (Throwable th) {
				try {
					uriForFile = androidx.core.content.FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
				} catch (Throwable ignored) {
				}
			}
		} else {
			uriForFile = Uri.fromFile(file);
		}
		return uriForFile;
	}

	/**
	 * True from Android N (API 24), the level where sharing needs content URIs instead of file
	 * URIs.
	 */
	public static boolean supportsFileProvider() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
	}

	/**
	 * Links the account with the given scopes and reports the first link entry with platformCode
	 * 4; results go to callback as a map or as an error code and message.
	 */
	public static void authorizeScopes(Activity activity, String[] scopes, final LinkDouYinAuthCallback callback){
		if (PatchProxy.proxy(new Object[]{activity, scopes, callback}, null, patchRedirect, true, "82c95212db3f6ee582fdd744feb67932") != null) {
			return;
		}
		final ScopeInfo scopeInfo = new ScopeInfo();
		Set<String> scopeSet = new HashSet<>();
		// Empty entries are dropped and duplicates fold together in the set, so {"a", "", "a"}
		// becomes {"a"}; the scopes array itself must not be null.
		for (int i = 0; i < scopes.length; i++) {
			if (!TextUtils.isEmpty(scopes[i])) {
				scopeSet.add(scopes[i]);
			}
		}
		scopeInfo.scope = scopeSet;
		// If no usable scope is left, the call fails with "-1" before the link service is
		// contacted.
		if(scopeInfo.scope.isEmpty()){
			callback.onFail("-1", "scopes is null");
			return;
		}
		final ILinkService linkService = ModuleManager.INSTANCE.getService(ILinkService.class);
		linkService.linkAuth(activity, scopeInfo, new ICallback() {
			public static ChangeQuickRedirect patchRedirect;

			@Override
			public void onResponse(Object response) {
				if (PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false, "067060d24330f059f8b43909a21fc6b9") != null) {
					return;
				}
				// The link service's answer is taken to be a LinkResult; the cast is not checked.
				LinkResult linkResult = (LinkResult) response;
				onLinkResult(linkResult);
			}

			public void onLinkResult(LinkResult result) {
				if (PatchProxy.proxy(new Object[]{result}, this, patchRedirect, false, "02b5748fd13c766828ecdefac3aada13") != null) {
					return;
				}
				// On success the list is scanned in order and only the first entry with
				// platformCode 4 is reported; a successful result with no such entry still ends in
				// onFail("-1"). On failure the error code and text of gsdkError are passed on.
				if (result.gsdkError.isSuccess()) {
					List<LinkInfo> linkInfoList = result.linkInfo;
					for (int i = 0; i < linkInfoList.size(); i++) {
						LinkInfo info = linkInfoList.get(i);
						if (info != null && info.platformCode == 4) {
							HashMap<String,Object> response = new HashMap<>();
							// Here "code" is the String "0", while queryDouYinLinkInfo puts the
							// Integer 0 under the same key.
							response.put("code", "0");
							response.put("nickname", info.nickname);
							response.put("avatarUrl", info.avatarUrl);
							response.put("platformCode", info.platformCode);
							response.put("accessToken", info.accessToken);
							response.put("openId", info.openId);
							response.put("scopeList", info.scopeList);
							callback.onSucc(response);
							return;
						}
					}
					callback.onFail("-1", "douyin linkinfo not found");
				} else {
					String errCode = String.valueOf(result.gsdkError.getCode());
					callback.onFail(errCode, result.gsdkError.toString());
				}
			}

		});
	}


	/**
	 * Reads existing link data without asking for new scopes and reports the first entry with
	 * platformCode 4, the same way authorizeScopes does.
	 */
	public static void queryDouYinLinkInfo(final LinkDouYinAuthCallback callback) {
		if (PatchProxy.proxy(new Object[]{callback}, null, patchRedirect, true, "292e797bc9868c83777320f28578c401") != null) {
			return;
		}
		ILinkService linkService = ModuleManager.INSTANCE.getService(ILinkService.class);
		linkService.queryLinkInfo(false, new ICallback() {
			public static ChangeQuickRedirect patchRedirect;

			@Override
			public void onResponse(Object response) {
				if (PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false, "d07e33b3d72d8cb9530447f82e36e695") != null) {
					return;
				}
				LinkResult linkResult = (LinkResult) response;
				onLinkResult(linkResult);
			}

			public void onLinkResult(LinkResult result) {
				if (PatchProxy.proxy(new Object[]{result}, this, patchRedirect, false, "0b5f797ca38c9382e2a64c4b24f4c29b") != null) {
					return;
				}
				// Same selection rule as authorizeScopes: first entry with platformCode 4, "-1"
				// when none matches, gsdkError code and text on failure.
				if (result.gsdkError.isSuccess()) {
					List<LinkInfo> linkInfoList = result.linkInfo;
					for (int i = 0; i < linkInfoList.size(); i++) {
						LinkInfo info = linkInfoList.get(i);
						if (info != null && info.platformCode == 4) {
							HashMap<String,Object> response = new HashMap<>();
							response.put("code", 0);
							response.put("nickname", info.nickname);
							response.put("avatarUrl", info.avatarUrl);
							response.put("platformCode", info.platformCode);
							response.put("accessToken", info.accessToken);
							response.put("openId", info.openId);
							response.put("scopeList", info.scopeList);
							callback.onSucc(response);
							return;
						}
					}
					callback.onFail("-1", "douyin linkinfo not found");
				} else {
					String errCode = String.valueOf(result.gsdkError.getCode());
					callback.onFail(errCode, result.gsdkError.toString());
				}
			}

		});
	}

	/**
	 * Returns versionName of the calling app's own package, or null when the context is null or
	 * the package lookup fails.
	 */
	public static String getAppVersionName(Context context) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "b01d1617797ca3dceb6da3d5a65b82a9");
		if (proxyResult != null) {
			return (String) proxyResult.result;
		}
		if (null == context) {
			return null;
		}

		PackageManager pm = context.getPackageManager();

		try {
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			return pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Shows or hides the profile card. isShow, hostAccessToken, hostOpenId, showOpenId and
	 * clientToken must all be keys in request; the first missing one ends the call with
	 * onFail("-1", ...). Only key presence is checked, so a key mapped to a non-null value of
	 * another type is turned into text with String.valueOf.
	 */
	public static void setDouYinCardVisible(final Activity activity, final HashMap request, final ShowDouyinCardCallback callback){
		if (PatchProxy.proxy(new Object[]{activity, request, callback}, null, patchRedirect, true, "304cad5027c64c792e72f65c0bd1cc1a") != null) {
			return;
		}
		if(!request.containsKey("isShow")){
			callback.onFail("-1", "isShow is not set");
			return;
		}
		// isShow must hold a Boolean; the cast does not convert strings such as "true".
		boolean isShow = (Boolean) request.get("isShow");

		final String hostAccessToken;
		if(request.containsKey("hostAccessToken")){
			hostAccessToken = String.valueOf(request.get("hostAccessToken"));
		}else{
			callback.onFail("-1", "hostAccessToken is null");
			return;
		}

		final String hostOpenId;
		if(request.containsKey("hostOpenId")){
			hostOpenId = String.valueOf(request.get("hostOpenId"));
		}else{
			callback.onFail("-1", "hostOpenId is null");
			return;
		}

		final String showOpenId;
		if(request.containsKey("showOpenId")){
			showOpenId = String.valueOf(request.get("showOpenId"));
		}else{
			callback.onFail("-1", "showOpenId is null");
			return;
		}

		final String clientToken;
		if(request.containsKey("clientToken")){
			clientToken = String.valueOf(request.get("clientToken"));
		}else{
			callback.onFail("-1", "clientToken is not set");
			return;
		}
		// Maps the SDK card result onto callback, turning the numeric error code into a string.
		ShowCardCallback showCardCallback = new ShowCardCallback() {
			public static ChangeQuickRedirect patchRedirect;

			@Override
			public void onSuccess() {
				if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "10ceaf7ca4418394cce07ab73824feee") != null) {
					return;
				}
				callback.onSucc();
			}

			@Override
			public void onFail(RequestModel requestModel, int errorCode, String errorMessage) {
				if (PatchProxy.proxy(new Object[]{requestModel, errorCode, errorMessage}, this, patchRedirect, false, "d6557c696ba569223465ff0662332d8b") != null) {
					return;
				}
				callback.onFail(String.valueOf(errorCode), errorMessage);
			}
		};
		// The SDK is configured on every call, before the request is built, with host info, OkHttp
		// networking, Fresco images and an event forwarder.
		DouYinOpenApiFactory.initConfig(activity, new IOpenConfig() {
			public static ChangeQuickRedirect patchRedirect;

			@Override
			public OpenHostInfoService getHostInfo() {
				PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "dcc0ce06764fb11a0ace6cc539b04793");
				if (proxyResult != null) {
					return (OpenHostInfoService) proxyResult.result;
				}
				// Each getter asks IMainInternalService again on every call, so values always
				// reflect the service's current state.
				return new OpenHostInfoService() {
					public static ChangeQuickRedirect patchRedirect;

					@Override
					public String getDeviceId() {
						PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "f0baf9a2eeca9be96c6fa5dcb8bdc1f6");
						if (proxyResult != null) {
							return (String) proxyResult.result;
						}
						IMainInternalService mainInternalService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
						return mainInternalService.getDeviceId();
					}

					@Override
					public String getChannel() {

						PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "270029b1b4d089ef1c40367a88dfbc9e");
						if (proxyResult != null) {
							return (String) proxyResult.result;
						}
						IMainInternalService mainInternalService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
						return mainInternalService.getPangoLinkChannel(activity);
					}

					@Override
					public String getAppId() {
						PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "fd59fb0f2a29f27afb9719fa842d1450");
						if (proxyResult != null) {
							return (String) proxyResult.result;
						}
						IMainInternalService mainInternalService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
						return mainInternalService.getSdkConfig().appId;
					}

					@Override
					public String getAppName() {
						PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "f6f28894c19c7e2b522a112fbe72cf6c");
						if (proxyResult != null) {
							return (String) proxyResult.result;
						}
						IMainInternalService mainInternalService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
						return mainInternalService.getSdkConfig().appName;
					}

					@Override
					public String getUpdateVersionCode() {
						PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "af7980f81dbae7b52898433babd23c4d");
						if (proxyResult != null) {
							return (String) proxyResult.result;
						}
						IMainInternalService mainInternalService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
						return String.valueOf(mainInternalService.getSdkConfig().updateVersionCode);
					}

					@Override
					public String getVersionCode() {
						PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "6e8d3fc8e2a2aa73ea53ce9d0d0007cd");
						if (proxyResult != null) {
							return (String) proxyResult.result;
						}
						// Version code comes from the activity's package info, while the version
						// name below uses the app context from the main service.
						return String.valueOf(AppInfoUtil.getAppVersionCode(activity));
					}

					@Override
					public String getVersionName() {
						PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "dc3e060b7d3804f7602615d3dc630718");
						if (proxyResult != null) {
							return (String) proxyResult.result;
						}
						IMainInternalService mainInternalService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
						return DouYinHelper.getAppVersionName(mainInternalService.getAppContext());
					}

					@Override
					public String getInstallId() {

						PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "62e2f031653cde2cf1cba2290b750d3b");
						if (proxyResult != null) {
							return (String) proxyResult.result;
						}
						IMainInternalService mainInternalService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
						return mainInternalService.getInstallId();
					}

					@Override
					public SparseArray<String> extraInfo() {
						// No extra host info is supplied.
						return null;
					}
				};
			}

			@Override
			public OpenNetworkService getNetWork() {

				PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "4d1bd500a8e07b9f39f842ddffed636a");
				if (proxyResult != null) {
					return (OpenNetworkService) proxyResult.result;
				}
				return new OpenNetworkOkHttpServiceImpl();
			}

			@Override
			public OpenImageService getImageService() {

				PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "7a6c929e7803cbe782e764198862ad53");
				if (proxyResult != null) {
					return (OpenImageService) proxyResult.result;
				}
				return new FrescoOpenServiceImageImpl();
			}

			@Override
			public OpenEventService getEventService() {

				PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "9d518e5885f8c75efb7cbb9b5ae32c0d");
				if (proxyResult != null) {
					return (OpenEventService) proxyResult.result;
				}
				return new OpenEventService() {
					public static ChangeQuickRedirect patchRedirect;

					@Override
					public void sendEventV3(String s, JSONObject jsonObject) {
						if (PatchProxy.proxy(new Object[]{s, jsonObject}, this, patchRedirect, false, "8484dc5f48f37bc7f9b2b02f044069d5") != null) {
							return;
						}
						// SDK events are forwarded unchanged to the core service's sendLog.
						ModuleManager.INSTANCE.getService(ICoreInternalService.class).sendLog(s, jsonObject);
					}
				};
			}
		});
		// Card type 3 and from 0 are fixed for every request; only the ids, tokens and callback
		// vary.
		RequestModel.Builder builder = new RequestModel.Builder()
				.setHostOpenId(hostOpenId)
				.setHostAccessToken(hostAccessToken)
				.setShowOpenId(showOpenId)
				.setCardType(3)
				.setFrom(0)
				.setShowCardCallback(showCardCallback)
				.setClientToken(clientToken);

		final String path;
		// The background image path is optional and is applied only when non-empty.
		if(request.containsKey("path")){
			path = String.valueOf(request.get("path"));
		}else{
			path = null;
		}
		if(!TextUtils.isEmpty(path)){
			builder.setCardBackgroundImage(path);
		}
		RequestModel requestModel = builder.build();
		// The same request model serves both actions; isShow alone decides between show and hide.
		if(isShow){
			OpenProfileApi.showDouYinCard(activity, requestModel);
		}else{
			OpenProfileApi.hideDouYinCard(activity, requestModel);
		}
	}
}
