/*
 * Wraps one private SharedPreferences file with static helpers that save and read int, long and
 * String values. Each public method first passes its arguments to PatchProxy and, if that returns
 * a result, uses it instead of its own body. Otherwise it requires a non-null context and a
 * non-empty key, opens the file through getPreferences, and either writes with a synchronous
 * commit or reads with the caller's default. Exceptions are printed and swallowed, so reads fall
 * back to the default and saveLong reports false.
 */
package cn.com.chinatelecom.account.api.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Simple preference store.
 */
public final class PreferenceStore {
	/**
	 * Shared hook that every method in this class passes to PatchProxy.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private static SharedPreferences getPreferences(Context context) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "81493ecf800f90a3352b2296f6154f82");
		if (result != null) {
			return (SharedPreferences) result.result;
		} else {
			// The name does not depend on the context, so every caller shares the same private
			// file.
			return context.getSharedPreferences(getPreferenceName(context), Context.MODE_PRIVATE);
		}
	}

	public static void saveInt(Context context, String key, int value) {
		// A non-null proxy result means the call was handled there, so the local write is skipped.
		if (PatchProxy.proxy(new Object[]{context, key, new Integer(value)}, null, changeQuickRedirect, true, "29b52a3087a2d41e8661952c418d879d") != null) {
			return;
		} else {
			if(context != null && !TextUtils.isEmpty(key)) {
				try {
					SharedPreferences preferences = getPreferences(context);
					// commit writes synchronously on the calling thread; its boolean result is
					// dropped here, unlike in saveLong.
					preferences.edit().putInt(key, value).commit();
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			}
		}
	}

	public static void saveString(Context context, String key, String value) {
		if (PatchProxy.proxy(new Object[]{context, key, value}, null, changeQuickRedirect, true, "edbf4f1865e4ed29856ad052ad8bd704") != null) {
			return;
		} else {
			if(context != null && !TextUtils.isEmpty(key)) {
				try {
					SharedPreferences preferences = getPreferences(context);
					preferences.edit().putString(key, value).commit();
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			}
		}
	}

	/**
	 * Returns commit's result, so false covers a failed write, a rejected context or key, and a
	 * caught exception alike.
	 */
	public static boolean saveLong(Context context, String key, long value) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key, new Long(value)}, null, changeQuickRedirect, true, "a8c63254d5af23da6c3f1881ddb244b9");
		if (result != null) {
			return (Boolean) result.result;
		} else if(context != null && !TextUtils.isEmpty(key)) {
			try {
				SharedPreferences preferences = getPreferences(context);
				return preferences.edit().putLong(key, value).commit();
			} catch (Exception ex) {
				ex.printStackTrace();
				return false;
			}
		} else {
			return false;
		}
	}

	public static int getInt(Context context, String key, int defValue) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key, new Integer(defValue)}, null, changeQuickRedirect, true, "605fe69d2f21c38a4280260521155905");
		if (result != null) {
			return (Integer) result.result;
		} else if(context != null && !TextUtils.isEmpty(key)) {
			try {
				SharedPreferences preferences = getPreferences(context);
				// If the key holds a value of another type, getInt throws ClassCastException,
				// which the catch turns into defValue.
				return preferences.getInt(key, defValue);
			} catch (Exception ex) {
				ex.printStackTrace();
				return defValue;
			}
		} else {
			return defValue;
		}
	}

	public static long getLong(Context context, String key, long defValue) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key, new Long(defValue)}, null, changeQuickRedirect, true, "82fe65583afb81ff3b5dd3b474cf7de4");
		if (result != null) {
			return (Long) result.result;
		} else if(context != null && !TextUtils.isEmpty(key)) {
			try {
				SharedPreferences preferences = getPreferences(context);
				return preferences.getLong(key, defValue);
			} catch (Exception ex) {
				ex.printStackTrace();
				return defValue;
			}
		} else {
			return defValue;
		}
	}

	/**
	 * The context argument is unused and the returned name is fixed.
	 */
	private static String getPreferenceName(Context context) {
		return "ct_account_api_sdk";
	}

	public static String getString(Context context, String key, String defValue) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key, defValue}, null, changeQuickRedirect, true, "39923e619be93d021a4b27411c91da61");
		if (result != null) {
			return (String) result.result;
		} else if(context != null && !TextUtils.isEmpty(key)) {
			try {
				SharedPreferences preferences = getPreferences(context);
				// An absent key yields defValue; for example, getString(ctx, "k", "x") before any
				// save of "k" returns "x".
				return preferences.getString(key, defValue);
			} catch (Exception ex) {
				ex.printStackTrace();
				return defValue;
			}
		} else {
			return defValue;
		}
	}
}
