/*
 * Mutable request description that builds OkHttp requests on demand. The form and JSON builders
 * produce POSTs tagged with this object, so BaseCallback can recover it and cancel can find the
 * call. The GET builder appends query parameters to the URL. Setters keep the given maps and JSON
 * object by reference, and these are read only when a build method runs, so edits made before
 * sending still take effect. send and cancel delegate to the OkHttpManager singleton.
 */
package com.android.ttcjpaysdk.base.network.okhttp;

import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class OkHttpRequest implements OkHttpRequestWrapper {

	private Call call;

	private String url;
	private Map<String, String> headers;
	private Map<String, String> formParams;
	private JSONObject jsonBody;
	private Map<String, String> queryParams;
	private BaseCallback callback;

	@Override
	public Request buildFormRequest() {

		FormBody.Builder formBodyBuilder = new FormBody.Builder();
		// A null map yields an empty form body rather than an error.
		if (formParams != null) {
			for (String key : formParams.keySet()) {
				formBodyBuilder.add(key, formParams.get(key));
			}
		}
		FormBody formBody = formBodyBuilder.build();

		// The tag is this wrapper, which BaseCallback.extractRequest and cancelByTag both rely on.
		Request.Builder requestBuilder = new Request.Builder()
				.url(url)
				.post(formBody)
				.tag(this);
		if (headers != null && headers.size() > 0) {
			for (Map.Entry<String, String> entry : headers.entrySet()) {
				requestBuilder.addHeader(entry.getKey(), entry.getValue());
			}
		}

		return requestBuilder.build();
	}

	@Override
	public Request buildJsonRequest() {

		MediaType JSON = MediaType.parse("application/json; charset=utf-8");
		// A null jsonBody sends an empty body with the JSON content type, not "{}".
		RequestBody body = RequestBody.create(JSON, jsonBody != null ? jsonBody.toString() : "");

		Request.Builder requestBuilder = new Request.Builder()
				.url(url)
				.post(body)
				.tag(this);
		if (headers != null && headers.size() > 0) {
			for (Map.Entry<String, String> entry : headers.entrySet()) {
				requestBuilder.addHeader(entry.getKey(), entry.getValue());
			}
		}

		return requestBuilder.build();
	}

	@Override
	public Request buildGetRequest() {

		// url must be a well-formed http or https URL, since HttpUrl.parse returns null otherwise.
		// Parameters are encoded and appended after any query already present, e.g. "/a?x=1" with
		// {y: 2} becomes "/a?x=1&y=2".
		HttpUrl.Builder httpUrlBuilder = HttpUrl.parse(url).newBuilder();
		if (queryParams != null) {
			for (Map.Entry<String, String> entry : queryParams.entrySet()) {
				httpUrlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
			}
		}

		// No tag is set here, unlike in the two POST builders.
		Request.Builder requestBuilder = new Request.Builder()
				.url(httpUrlBuilder.build());
		if (headers != null && headers.size() > 0) {
			for (Map.Entry<String, String> entry : headers.entrySet()) {
				requestBuilder.addHeader(entry.getKey(), entry.getValue());
			}
		}

		return requestBuilder.build();
	}

	@Override
	public void setQueryParams(Map<String, String> queryParams) {
		this.queryParams = queryParams;
	}

	@Override
	public Map<String, String> getQueryParams() {
		return queryParams;
	}

	@Override
	public void setHeaders(Map<String, String> headers) {
		this.headers = headers;
	}

	@Override
	public Map<String, String> getHeaders() {
		return headers;
	}

	@Override
	public Map<String, String> getFormParams() {
		return formParams;
	}

	@Override
	public void setFormParams(Map<String, String> formParams) {
		this.formParams = formParams;
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public BaseCallback getCallback() {
		return callback;
	}

	@Override
	public void setCallback(BaseCallback callback) {
		this.callback = callback;
	}

	@Override
	public void send(boolean sync, boolean json) {
		// When json is true the request is built by buildJsonRequest, otherwise by
		// buildFormRequest. buildGetRequest is not used on this path, and the one-argument send
		// always chooses form.
		OkHttpManager.getInstance().sendRequest(this, sync, json);
	}

	@Override
	public void send(boolean sync) {
		send(sync, false);
	}

	@Override
	public void cancel() {
		// Cancels by tag, so it reaches only calls whose tag text contains this object's text,
		// which the POST builders arrange.
		OkHttpManager.getInstance().cancel2(this);
	}

	@Override
	public JSONObject getJsonBody() {
		return jsonBody;
	}

	@Override
	public void setJsonBody(JSONObject jsonBody) {
		this.jsonBody = jsonBody;
	}

	@Override
	public void setCall(Call call) {
		this.call = call;
	}

	@Override
	public Call getCall() {
		return this.call;
	}
}
