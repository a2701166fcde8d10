/*
 * Describes a request as a base URL plus a list of ConfigProvider entries.
 */
package com.android.ttcjpaysdk.base.network;

import java.util.List;

public interface RequestConfig {

	/**
	 * 获取请求的基地址
	 */
	public String getBaseUrl();
	/**
	 * 获取请求的参数
	 */
	public List<ConfigProvider> getParams();
}
