/*
 * Fluent builder for OkHttpRequestWrapper objects: setters only store values, and build or
 * buildGet copies them into a fresh wrapper from createRequest. build makes a POST description,
 * JSON when a JSON body was set and form otherwise, and ignores query parameters. buildGet keeps
 * the URL, query parameters, callback and headers and ignores both bodies. The builder keeps its
 * values, so calling build again yields another wrapper sharing the same maps.
 */
package com.android.ttcjpaysdk.base.network.okhttp;

import java.util.Map;

import org.json.JSONObject;

public class RequestFactory {

	public static RequestBuilder2 newBuilder() {
		return new RequestBuilder2();
	}
	public static class RequestBuilder2 {
		private String url;
		private Map<String, String> queryParams;
		private BaseCallback callback;
		private Map<String, String> formParams;
		private JSONObject jsonBody;
		private Map<String, String> headers;
		private boolean isDebug = false;

		public RequestBuilder2() {

		}

		public RequestBuilder2 setUrl(String url) {
			this.url = url;
			return this;
		}

		public RequestBuilder2 setEnabled(boolean enable) {
			this.isDebug = enable;
			return this;
		}

		public RequestBuilder2 setCallback(BaseCallback callback) {
			this.callback = callback;
			return this;
		}

		public RequestBuilder2 setFormParams(Map<String, String> formParams) {
			this.formParams = formParams;
			return this;
		}

		public RequestBuilder2 setJsonBody(JSONObject jsonBody) {
			this.jsonBody = jsonBody;
			return this;
		}

		public RequestBuilder2 setHeaders(Map<String, String> headers) {
			this.headers = headers;
			return this;
		}

		public RequestBuilder2 setQueryParams(Map<String, String> queryParams) {
			this.queryParams = queryParams;
			return this;
		}

		protected OkHttpRequestWrapper createFormRequest(String url, Map<String, String> params, BaseCallback callback,
				Map<String, String> headers) {
			OkHttpRequestWrapper request = createRequest();
			request.setUrl(url);
			request.setFormParams(params);
			request.setCallback(callback);
			request.setHeaders(headers);
			return request;
		}

		protected OkHttpRequestWrapper createJsonRequest(String url, JSONObject json, BaseCallback callback,
				Map<String, String> headers) {
			OkHttpRequestWrapper request = createRequest();
			request.setUrl(url);
			request.setJsonBody(json);
			request.setCallback(callback);
			request.setHeaders(headers);
			return request;
		}

		/**
		 * Hook for subclasses to supply another wrapper type; every build path goes through it.
		 */
		protected OkHttpRequestWrapper createRequest() {
			return new OkHttpRequest();
		}

		public OkHttpRequestWrapper build() {
			OkHttpRequestWrapper request = null;
			// A JSON body wins whenever it is set, so with both a JSON body and form params the
			// form map is dropped. With neither, the result is a form request with null params,
			// which buildFormRequest sends as an empty form.
			if (jsonBody != null) {
				request = createJsonRequest(url, jsonBody, callback, headers);
			} else {
				request = createFormRequest(url, formParams, callback, headers);
			}
			return request;
		}

		public OkHttpRequestWrapper buildGet() {
			OkHttpRequestWrapper request = createRequest();
			request.setUrl(url);
			request.setQueryParams(queryParams);
			request.setCallback(callback);
			request.setHeaders(headers);
			return request;
		}
	}
}
