/*
 * Contract for a request object that holds a URL, headers, query parameters, a form or JSON body
 * and a BaseCallback. It turns these into OkHttp GET, form-POST or JSON-POST requests and can send
 * or cancel itself; OkHttpRequest is the implementation RequestFactory creates.
 */
package com.android.ttcjpaysdk.base.network.okhttp;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

public interface OkHttpRequestWrapper {

	void setQueryParams(Map<String, String> params);

	Request buildGetRequest();

	Map<String, String> getQueryParams();

	Request buildFormRequest();

	Request buildJsonRequest();

	void setHeaders(Map<String, String> headers);

	void setFormParams(Map<String, String> formParams);

	String getUrl();

	void setUrl(String url);

	BaseCallback getCallback();

	void setCallback(BaseCallback callback);

	void cancel();

	void send(boolean sync, boolean json);

	void send(boolean sync);

	void setCall(Call call);

	Call getCall();

	JSONObject getJsonBody();

	void setJsonBody(JSONObject jsonBody);

	Map<String, String> getHeaders();

	Map<String, String> getFormParams();
}
