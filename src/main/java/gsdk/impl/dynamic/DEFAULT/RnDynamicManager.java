/*
 * Central helper for React Native bundles in the SDK. A lazily created singleton fetches the main
 * service and the engine service through ModuleManager and caches the debug, supported and
 * emulator answers. Static helpers check whether JS bundles exist in a channel's downloaded
 * directory or under react/<channel> in the APK assets, and convert JSON and maps into Android
 * Bundles. Downloaded files take precedence over assets, and getBundleInfo records which source it
 * used. Cached flags hold -1 for unknown, 1 for true and 0 for false, and stay -1 while the engine
 * service is missing, so later calls try again.
 */
package gsdk.impl.dynamic.DEFAULT;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.dynamic.modules.DynamicPackages;
import com.bytedance.ttgame.module.rn.api.IRNEngineService;
import com.facebook.react.ReactPackage;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RnDynamicManager {
	/**
	 * Patch hook consulted by PatchProxy at the start of most methods here; a non-null proxy
	 * result replaces the method body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Created on the first getInstance call.
	 */
	private static RnDynamicManager instance2;
	private Context appContext;
	private Application application;
	/**
	 * Looked up on first use by whichever method needs it, then shared by all of them.
	 */
	private IRNEngineService rnEngineService;
	private int rnDebugCache = -1;
	private int rnSupportedCache = -1;
	private int emulatorCache = -1;


	public static RnDynamicManager getInstance() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "c74ac9a4ebdfb41fc7761304376ae572");
		if (proxyResult != null) {
			return (RnDynamicManager) proxyResult.result;
		}
		if (instance2 == null) {
			instance2 = new RnDynamicManager();
		}
		return instance2;
	}

	private RnDynamicManager() {
	}

	public Context getAppContext2() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "9045007829055333c9f2b50b8b6cb00d");
		if (proxyResult != null) {
			return (Context) proxyResult.result;
		}
		// Fetched once; a null answer is fetched again on the next call.
		if (this.appContext == null) {
			this.appContext = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();
		}
		return this.appContext;
	}

	public Application getApplication() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "62021828d9abfef7e5ab9cbd3d7e01b3");
		if (proxyResult != null) {
			return (Application) proxyResult.result;
		}
		if (this.application == null){
			// The main service's app context is cast to Application, so it must actually be the
			// Application instance. A null context leaves the field null and retries later.
			Context ctx = ((IMainInternalService)ModuleManager.INSTANCE.getService(IMainInternalService.class)).getAppContext();
			if (ctx != null){
				this.application = (Application) ctx;
			}
		}
		return this.application;

	}

	//引擎SDK是否为debug RN 包
	public boolean isRNDebug() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ebf1bc71f54f377b4191706e24fcad5f");
		if (proxyResult != null) {
			return ((Boolean) proxyResult.result).booleanValue();
		}
		// A cached 0 or 1 answers without touching the service.
		if (this.rnDebugCache != -1) {
			return this.rnDebugCache == 1;
		}
		if (this.rnEngineService == null) {
			this.rnEngineService = ModuleManager.INSTANCE.getService(IRNEngineService.class);
		}
		IRNEngineService iRNEngineService = this.rnEngineService;
		// With no service the cache stays -1 and false is returned.
		if (iRNEngineService != null) {
			this.rnDebugCache = iRNEngineService.getRNDebug() ? 1 : 0;
		}
		return this.rnDebugCache == 1;
	}

	public static boolean hasAssetBundle(Context context, String channelName, String entryName, String bizBundleName) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, channelName, entryName, bizBundleName}, null,
				changeQuickRedirect, true, "7791fbfa724394040b57e0722466b6d2");
		if (proxyResult != null) {
			return ((Boolean) proxyResult.result).booleanValue();
		}
		// A non-empty bizBundleName replaces entryName as the file name. For example, channel
		// "pay", entry "main" and an empty biz name look for main.bundle in react/pay.
		if (!TextUtils.isEmpty(channelName) && !TextUtils.isEmpty(entryName)) {
			String file_name = (!TextUtils.isEmpty(bizBundleName)) ? bizBundleName : entryName;
			try {
				// Any IOException from listing the assets is swallowed and ends in false.
				String[] jsFiles= context.getResources().getAssets().list("react" + File.separator + channelName);
				if (jsFiles.length > 0) {
					for (int i = 0; i < jsFiles.length; i++) {
						if ((file_name + ".bundle").equals(jsFiles[i])) {
							return true;
						}
					}
				}
			} catch (IOException e) {}
		}
		return false;
	}

	public static boolean hasLocalBundle(String channelName, String entryName, String bizBundleName) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{channelName, entryName, bizBundleName}, null, changeQuickRedirect, true,
				"a30c5c4fc7e07f9ab87c8935163a0437");
		if (proxyResult != null) {
			return ((Boolean) proxyResult.result).booleanValue();
		}

		if (!TextUtils.isEmpty(entryName) && !TextUtils.isEmpty(channelName)) {
			// Same naming rule as hasAssetBundle, but applied to the downloaded channel directory.
			String file_name = (!TextUtils.isEmpty(bizBundleName)) ? bizBundleName : entryName;
			String reactFilePath = GeckoPathHelper.getChannelPath(channelName);
			if (TextUtils.isEmpty(reactFilePath)) {
				return false;
			}
			String filePath = reactFilePath + File.separator + file_name + ".bundle";
			File file = new File(filePath);
			// The bundle must exist, be a regular file and be non-empty.
			return file.exists() && file.isFile() && file.length() > 0;
		}
		return false;
	}



	/**
	 * Returns {has code, has bundle.json} for the downloaded channel directory; every early exit
	 * returns both false.
	 */
	public static boolean[] getBundleFileState(String channelName) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{channelName}, null, changeQuickRedirect, true,
				"1669c9eb73b2e49048cc1a84c558211e");
		if (proxyResult != null) {
			return (boolean[]) proxyResult.result;
		}
		boolean[] status = {false, false};
		if (TextUtils.isEmpty(channelName)) {
			return status;
		}
		String reactFilePath = GeckoPathHelper.getChannelPath(channelName);
		if (TextUtils.isEmpty(reactFilePath)) {
			return status;
		}
		File file = new File(reactFilePath);
		String[] jsFiles = file.list();
		if (jsFiles == null || file.length() < 1) {
			return status;
		}
		for (int i = 0; i < jsFiles.length; i++) {
			// A name ending in .bundle, or an entry named code, sets the code flag.
			if (jsFiles[i] != null && jsFiles[i].endsWith(".bundle") || "code".equals(jsFiles[i])) {
				status[0] = true;
			}
			if ("bundle.json".equals(jsFiles[i])) {
				status[1] = true;
			}
		}
		return status;
	}

	/**
	 * Returns the same two flags as getBundleFileState, read from react/<channel> in the assets;
	 * here only names ending in .bundle count as code.
	 */
	public static boolean[] getAssetBundleState(Context context, String channelName) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, channelName}, null,
				changeQuickRedirect, true, "bcce92a63715d0e21e180b79125f395a");
		if (proxyResult != null) {
			return (boolean[]) proxyResult.result;
		}
		boolean[] status = {false, false};
		if (TextUtils.isEmpty(channelName)) {
			return status;
		}
		try {
			String[] jsFiles = context.getResources().getAssets().list("react" + File.separator + channelName);
			if (jsFiles.length <= 0) {
				return status;
			}
			for (String jsFile : jsFiles) {
				if ("bundle.json".equals(jsFile)) {
					status[1] = true;
				}
				if (jsFile != null && jsFile.endsWith(".bundle")) {
					status[0] = true;
				}
			}
			return status;
		} catch (IOException e) {
			// An IOException while listing gives both flags false.
			return status;
		}
	}

	public static HashMap<String, Object> getBundleInfo(Context context, String channelName) {
		HashMap<String, Object> hashMap;
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, channelName}, null,
				changeQuickRedirect, true, "d429e776be0792ac0161da8f25bf4a4d");
		if (proxyResult != null) {
			return (HashMap) proxyResult.result;
		}
		if (TextUtils.isEmpty(channelName)) {
			return null;
		}
		// Downloaded files win over assets. readWhre is 1 when the channel directory holds code,
		// otherwise 2 when the assets do, otherwise 0, and then nothing is loaded.
		boolean[] filesState = getBundleFileState(channelName);
		int readWhre = 0;
		if (filesState[0]) {
			readWhre = 1;
		} else if (getAssetBundleState(context, channelName)[0]) {
			readWhre = 2;
		}
		if (readWhre != 0) {
			hashMap = BundleReader.loadBundleInfo(context, channelName, readWhre);
		} else {
			hashMap = null;
		}
		// A skipped or failed load still yields a map, so a non-empty channel always gets a map
		// with fromWhere. For example, when no code exists anywhere the result is {fromWhere=0}.
		// An empty channel name returns null instead.
		if (hashMap == null) {
			hashMap = new HashMap<>();
		}
		hashMap.put("fromWhere", Integer.valueOf(readWhre));
		return hashMap;
	}

	/**
	 * Instance counterpart of hasLocalBundle, with the same naming rule and file checks.
	 */
	public boolean hasLocalBundleFile(String channelName, String entryName, String bizBundleName) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{channelName, entryName, bizBundleName}, this,
				changeQuickRedirect, false, "bacb53580e0879c10d20ab90741be911");
		if (proxyResult != null) {
			return ((Boolean) proxyResult.result).booleanValue();
		}

		if (!TextUtils.isEmpty(entryName) && !TextUtils.isEmpty(channelName)) {
			String file_name = (!TextUtils.isEmpty(bizBundleName)) ? bizBundleName : entryName;
			String str = GeckoPathHelper.getChannelPath(channelName);
			if (TextUtils.isEmpty(str)) {
				return false;
			}
			String filePath = str + File.separator + file_name + ".bundle";
			File file = new File(filePath);
			return file.exists() && file.isFile() && file.length() > 0;
		}
		return false;
	}

	/**
	 * True only when bundle.json is among the entries of react/<channel> in the assets; listing
	 * errors give false.
	 */
	public boolean hasAssetBundleJson(Context context, String channelName) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, channelName}, this, changeQuickRedirect, false,
				"7360af9500f334306b6fd866534a9eca");
		if (proxyResult != null) {
			return ((Boolean) proxyResult.result).booleanValue();
		} else if (TextUtils.isEmpty(channelName)) {
			return false;
		} else {
			try {
				String[] jsFiles = context.getResources().getAssets().list("react" + File.separator + channelName);
				if (jsFiles.length > 0) {
					for (String jsFile : jsFiles) {
						if ("bundle.json".equals(jsFile)) {
							return true;
						}
					}
				}
			} catch (IOException e) {
			}
			return false;
		}
	}

	/**
	 * Recursively copies a JSONObject, which must not be null. Nested objects become HashMaps, and
	 * arrays keep only their JSONObject elements, as maps. Boxed scalars and Strings are copied,
	 * and anything else, such as JSONObject.NULL, is dropped. For example,
	 * {"a":[{"b":1},2],"c":null} gives {a=[{b=1}]}.
	 */
	public static HashMap<String, Object> jsonToMap(JSONObject json) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true,
				"fa3cca392d31d097a9b3dd5094fb810a");
		if (proxyResult != null) {
			return (HashMap) proxyResult.result;
		}
		HashMap<String, Object> retMap = new HashMap<>();
		Iterator keys = json.keys();
		while (keys.hasNext()) {
			String currentKey = (String) keys.next();
			try {
				Object currentValue = json.get(currentKey);
				if (currentValue instanceof JSONArray) {
					List<HashMap<String, Object>> list = new ArrayList<>();
					JSONArray jsonArray = (JSONArray) currentValue;
					for (int i = 0; i < jsonArray.length(); i++) {
						Object object = jsonArray.get(i);
						if (object instanceof JSONObject) {
							HashMap<String, Object> item = jsonToMap((JSONObject) object);
							list.add(item);
						}
					}
					retMap.put(currentKey, list);
				} else if (currentValue instanceof JSONObject) {
					retMap.put(currentKey.toString(), jsonToMap((JSONObject) currentValue));
				} else if (currentValue instanceof Boolean || currentValue instanceof Byte || currentValue instanceof Character || currentValue instanceof Double || currentValue instanceof Float || currentValue instanceof Integer || currentValue instanceof Long || currentValue instanceof Short || currentValue instanceof String) {
					retMap.put(currentKey, currentValue);
				}
			} catch (JSONException e) {
				Log.d("KV_Config", "parse to hashmap failed" + e.toString());
				e.printStackTrace();
			}
		}
		return retMap;

	}
	//当前n端版本是否支持
	public boolean isRNSupported() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "bab944a5dd8b18e4e49b79db9404aaf9");
		if (proxyResult != null) {
			return ((Boolean) proxyResult.result).booleanValue();
		}
		// Uses the same -1/0/1 cache as isRNDebug, but in its own field.
		if (this.rnSupportedCache != -1) {
			return this.rnSupportedCache == 1;
		}
		if (this.rnEngineService == null) {
			this.rnEngineService = ModuleManager.INSTANCE.getService(IRNEngineService.class);
		}

		// Left at -1 when the service is missing, so a later call can still resolve it.
		IRNEngineService iRNEngineService = this.rnEngineService;
		if (iRNEngineService != null) {
			this.rnSupportedCache = iRNEngineService.isRNSupported() ? 1 : 0;
		}
		return this.rnSupportedCache == 1;
	}

	public static Bundle jsonToBundle(String json) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true,
				"bf83dfb4b84d7eaa1f4fe68c45f717ad");
		if (proxyResult != null) {
			return (Bundle) proxyResult.result;
		}
		try {
			// Every non-null value is stored as its string form. For example,
			// {"n":5,"o":{"x":1},"z":null} gives n="5" and o="{"x":1}", with no z.
			JSONObject jSONObject = new JSONObject(json);
			Iterator<String> keys = jSONObject.keys();
			Bundle bundle = new Bundle();
			while (keys.hasNext()) {
				String next = keys.next();
				if (!jSONObject.isNull(next)) {
					bundle.putString(next, jSONObject.get(next).toString());
				}
			}
			return bundle;
		} catch (Exception e) {
			return new Bundle();
		}
	}

	/**
	 * Copies a map into a Bundle using the typed put for each value's runtime class; map must not
	 * be null.
	 */
	public static void putAllToBundle(Bundle bundle, Map<String, ? extends Object> map) {
		if (PatchProxy.proxy(new Object[]{bundle, map}, null, changeQuickRedirect, true,
				"3be1927fa9af61bcbe99ac2b298ad4f3") != null) {
			return;
		}
		Gson gson2 = new Gson();
		for (Map.Entry<String, ? extends Object> entry : map.entrySet()) {
			// Entries with a null key or a null value are skipped.
			if (!(entry.getKey() == null || entry.getValue() == null)) {
				if (entry.getValue() instanceof Integer) {
					bundle.putInt(entry.getKey(), ((Integer) entry.getValue()).intValue());
				} else {
					if (entry.getValue() instanceof Long) {
						bundle.putLong(entry.getKey(), ((Long) entry.getValue()).longValue());
					} else if (entry.getValue() instanceof Float) {
						bundle.putFloat(entry.getKey(), ((Float) entry.getValue()).floatValue());
					} else if (entry.getValue() instanceof Double) {
						bundle.putDouble(entry.getKey(), ((Double) entry.getValue()).doubleValue());
					} else if (entry.getValue() instanceof String) {
						bundle.putString(entry.getKey(), (String) entry.getValue());
					} else if (entry.getValue() instanceof Short) {
						bundle.putShort(entry.getKey(), ((Short) entry.getValue()).shortValue());
					} else if (entry.getValue() instanceof Boolean) {
						bundle.putBoolean(entry.getKey(), ((Boolean) entry.getValue()).booleanValue());
					} else if (entry.getValue() instanceof JSONObject) {
						bundle.putString(entry.getKey(), ((JSONObject) entry.getValue()).toString());
					} else if (entry.getValue() instanceof JSONArray) {
						bundle.putString(entry.getKey(), ((JSONArray) entry.getValue()).toString());
					} else if (entry.getValue() instanceof Serializable) {
						bundle.putSerializable(entry.getKey(), (Serializable) entry.getValue());
					} else {
						// Values that match no earlier branch are stored as Gson JSON text.
						bundle.putString(entry.getKey(), gson2.toJson(entry.getValue()));
					}
				}
			}
		}
	}

	public void reportError(Exception exc, HashMap getExceptionInfo) {
		if (PatchProxy.proxy(new Object[]{exc, getExceptionInfo}, this, changeQuickRedirect, false,
				"89ce12992f24f7a10f1d431fee75bb51") != null) {
			return;
		}
		// Reports go out only when the engine is not a debug RN build.
		if (!isRNDebug()) {
			String aid = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().appId;
			// A null map is replaced by a new one, and AID and environment overwrite any values
			// already under those keys.
			if (getExceptionInfo == null) {
				getExceptionInfo = new HashMap<>();
			}
			getExceptionInfo.put("AID", aid);
			getExceptionInfo
					.put("environment", ModuleManager.INSTANCE.getService(IMainInternalService.class).getEnv());
			CrashReporter.reportException(exc, getExceptionInfo);
		}
	}


	public boolean isEmulator() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d0f70046c8867bd2d6cac8e226b24171");
		if (proxyResult != null) {
			return ((Boolean) proxyResult.result).booleanValue();
		}
		if (this.emulatorCache != -1) {
			return this.emulatorCache == 1;
		}
		if (this.rnEngineService == null) {
			this.rnEngineService = ModuleManager.INSTANCE.getService(IRNEngineService.class);
		}

		IRNEngineService iRNEngineService = this.rnEngineService;
		// A missing service returns false without caching, so the next call asks again.
		if (iRNEngineService == null) {
			return false;
		}
		// The service answers with an int, which is stored directly; only 1 means emulator.
		this.emulatorCache = iRNEngineService.isEmulator();
		return this.emulatorCache == 1;
	}

	public ArrayList<ReactPackage> getReactPackages() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
				"3ce939c57133f9f68ed59215eacf86f7");
		if (proxyResult != null) {
			return (ArrayList) proxyResult.result;
		}
		// Engine packages come first, with null entries skipped and each one cast to ReactPackage.
		// DynamicPackages is appended last, so the list is never empty.
		ArrayList<ReactPackage> arrayList = new ArrayList<>();
		if (this.rnEngineService == null) {
			this.rnEngineService = ModuleManager.INSTANCE.getService(IRNEngineService.class);
		}
		IRNEngineService iRNEngineService = this.rnEngineService;
		if (iRNEngineService != null) {
			ArrayList<Object> reactPackages = iRNEngineService.getReactPackages();
			if (reactPackages != null) {
				for (Object next : reactPackages) {
					if (next != null) {
						arrayList.add((ReactPackage) next);
					}
				}
			}
		}
		arrayList.add(new DynamicPackages());
		return arrayList;
	}


	public void checkUpdate(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
				"2f8e861e4ede871a6ed769c323113530") != null) {
			return;
		}

		if (this.rnEngineService == null) {
			this.rnEngineService = ModuleManager.INSTANCE.getService(IRNEngineService.class);
		}
		IRNEngineService iRNEngineService = this.rnEngineService;
		if (iRNEngineService != null){
			// Asks the engine service to check the dynamic channel for updates; nothing happens
			// while that service is unavailable.
			iRNEngineService.checkupdate("dynamic",true,false);
		}
	}



}
