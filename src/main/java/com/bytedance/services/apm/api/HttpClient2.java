/*
 * Describes an HTTP client whose get, post and upload methods take a route and request data.
 * execute takes no arguments and returns an HttpResponse, so what it sends has to come from state
 * the client already holds.
 */
package com.bytedance.services.apm.api;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public interface HttpClient2 {

  void get(String route, String query);

  void post(String route, String params, String contentType, Map<String, String> headers) throws IOException;

  void upload(String route, File file, String param, Map<String, String> params) throws IOException;

  HttpResponse execute() throws IOException;

}
