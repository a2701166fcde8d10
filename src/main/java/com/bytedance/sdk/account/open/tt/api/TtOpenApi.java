/*
 * Defines what an authorization client offers: checking install state, API support and
 * availability, starting authorization from an Activity with either an AuthResponse or a listener,
 * handling the returned Intent, and logging in with or without AuthExtra. Every method returns a
 * boolean except getApiVersion, which returns an int.
 */
package com.bytedance.sdk.account.open.tt.api;

import android.app.Activity;
import android.content.Intent;

import tt.com.bytedance.sdk.account.common.api.AccountApi2;
import tt.com.bytedance.sdk.account.common.model.AuthEvents;
import tt.com.bytedance.sdk.account.common.model.AuthExtra;
import tt.com.bytedance.sdk.account.common.model.AuthResponse;

public interface TtOpenApi {

    boolean isInstalled();

    boolean isApiSupported(int apiVersion);

    boolean startAuthorize(Activity activity, AuthResponse response);

    boolean startAuthorize(Activity activity, AuthEvents.AuthListener listener);

    boolean handleResult(Intent intent, AccountApi2 api);

    boolean login(AuthEvents.AuthListener listener);

    boolean loginWithParams(AuthEvents.AuthListener listener, AuthExtra extras);

    boolean isLoggedIn();

    boolean sendRequest(AuthEvents.AuthListener listener);

    int getApiVersion();

    boolean isAvailable();
}
