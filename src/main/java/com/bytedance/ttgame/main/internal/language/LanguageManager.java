/*
 * Returns the given context unchanged and reports the current language as the fixed code "zh".
 */
package com.bytedance.ttgame.main.internal.language;

import android.content.Context;

public class LanguageManager {

	private LanguageManager() {

	}

	public static Context changeContextLocale(Context context) {
		return context;
	}

	public static String getCurrentLanguage() {
		return "zh";
	}
}
