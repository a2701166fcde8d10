/*
 * Supplies a URL and a tag, which RequestConfig lists as parameters.
 */
package com.android.ttcjpaysdk.base.network;

public interface ConfigProvider {

	String getUrl();

	String getTag();
}
