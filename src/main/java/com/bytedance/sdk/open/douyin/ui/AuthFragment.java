/*
 * Builds the authorization page in code: a title with the client name, one line per requested
 * scope, the agreement text with clickable parts, and a confirm button. Confirm is guarded against
 * double clicks and then disabled. It runs authorize, which posts the client key and scope to the
 * authorize path on a worker thread and turns the JSON reply into an Authorization.Response. That
 * response goes to the hosting activity, which must implement AssociatedAuthView. The scope list
 * is rebuilt from authData both for the page and for getCancelInfo.
 */
package com.bytedance.sdk.open.douyin.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.core.net.OpenHostResponse;
import com.bytedance.sdk.open.aweme.utils.NoDoubleClickUtils;
import com.bytedance.sdk.open.aweme.utils.ThreadUtils;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.auth.entity.AgreementPartModel;
import com.bytedance.sdk.open.douyin.auth.entity.OpenAuthData;
import com.bytedance.sdk.open.douyin.auth.entity.ThirdPartyAuthResponse;
import com.bytedance.sdk.open.douyin.hostdepend.net.OpenNetworkManager;
import com.bytedance.sdk.open.douyin.webview.WebViewActivity;
import com.bytedance.sdk.open.tt.AssociatedAuthPresenter;
import com.bytedance.sdk.open.tt.AssociatedAuthView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The associated-auth page: the app asking, the scopes it asks for and the agreement (its linked
 * parts open in the open SDK's web page). Confirming asks the open platform's server for an auth
 * code, which goes to the screen (AssociatedAuthView) as the authorization's answer.
 */
public class AuthFragment extends Fragment {
    private final Authorization.Request request;
    private final OpenAuthData authData;

    public AuthFragment(Authorization.Request request, OpenAuthData authData) {
        this.request = request;
        this.authData = authData;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout page = new LinearLayout(getActivity());
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView title = new TextView(getActivity());
        title.setText(authData.clientName + " 申请获得以下权限");
        page.addView(title);
        // Normal scopes come first, then sensitive ones; a scope without a description shows its
        // raw name.
        for (String scope : scopes()) {
            TextView item = new TextView(getActivity());
            String desc = authData.scopeDescriptions == null ? null : authData.scopeDescriptions.get(scope);
            item.setText(TextUtils.isEmpty(desc) ? scope : desc);
            page.addView(item);
        }
        // agreementText reads content without checking it, so this check is its precondition.
        if (authData.defaultAgreementModel != null && authData.defaultAgreementModel.content != null) {
            TextView agreement = new TextView(getActivity());
            agreement.setText(agreementText());
            agreement.setMovementMethod(LinkMovementMethod.getInstance());
            page.addView(agreement);
        }
        Button confirm = new Button(getActivity());
        confirm.setText("同意授权");
        confirm.setOnClickListener(view -> {
            // A second tap on the same view within 500 ms is ignored; disabling the button
            // afterwards keeps any later tap from sending a second request.
            if (!NoDoubleClickUtils.isDoubleClick(view)) {
                confirm.setEnabled(false);
                authorize();
            }
        });
        page.addView(confirm);
        return page;
    }

    /** What the page showed when the user backed out: the scopes asked for. */
    public String getCancelInfo() {
        // Joins with commas, e.g. normal [a] and sensitive [b] give "a,b"; with no scopes the
        // result is an empty string.
        return TextUtils.join(",", scopes());
    }

    private List<String> scopes() {
        List<String> scopes = new ArrayList<>();
        if (authData.normalScopes != null) {
            scopes.addAll(authData.normalScopes);
        }
        if (authData.sensitiveScopes != null) {
            scopes.addAll(authData.sensitiveScopes);
        }
        return scopes;
    }

    private SpannableString agreementText() {
        String content = authData.defaultAgreementModel.content;
        SpannableString text = new SpannableString(content);
        if (authData.defaultAgreementModel.parts != null) {
            for (final AgreementPartModel part : authData.defaultAgreementModel.parts) {
                // Parts with a negative start, an end past the text, or an empty or reversed range
                // are skipped, because setSpan throws for out-of-range bounds.
                if (part.start < 0 || part.end > content.length() || part.start >= part.end) {
                    continue;
                }
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        WebViewActivity.start(widget.getContext(), part.url);
                    }
                }, part.start, part.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return text;
    }

    /** Asks the server for the auth code off the main thread and hands the answer to the screen. */
    private void authorize() {
        // The activity and network manager are taken on the main thread before the worker runs;
        // the activity must implement AssociatedAuthView or this cast throws.
        final AssociatedAuthView screen = (AssociatedAuthView) getActivity();
        final OpenNetworkManager network = OpenNetworkManager.with(getActivity());
        ThreadUtils.summit(() -> {
            Authorization.Response response = new Authorization.Response();
            // The state is copied first so every outcome, success or failure, echoes the caller's
            // state.
            response.state = request.state;
            ThirdPartyAuthResponse answer = null;
            try {
                Map<String, String> fields = new HashMap<>();
                fields.put("client_key", DouYinOpenApiFactory.getClientKey());
                fields.put("scope", request.scope);
                // The fields are posted URL-encoded to openHost() plus AUTHORIZE_PATH.
                OpenHostResponse reply = network.postUrlEncode(
                        AssociatedAuthPresenter.openHost() + AssociatedAuthPresenter.AUTHORIZE_PATH, null, fields);
                // A failed HTTP status or a missing body leaves answer null, which becomes error
                // code -1 below.
                if (reply != null && reply.isSuccessful() && reply.getBody() != null) {
                    answer = new Gson().fromJson(reply.getBody().stringBody(), ThirdPartyAuthResponse.class);
                }
            } catch (Exception e) {
                // A thrown error keeps its message here; answer stays null, so errorCode becomes
                // -1 and this message is not overwritten.
                response.errorMsg = e.getMessage();
            }
            // Success needs server error code 0 and a non-empty code; the granted permissions are
            // the whole requested scope string.
            if (answer != null && answer.data != null && answer.data.errorCode == 0
                    && !TextUtils.isEmpty(answer.data.code)) {
                response.authCode = answer.data.code;
                response.grantedPermissions = request.scope;
            } else {
                // A zero server code without a usable code still counts as a failure, so it maps
                // to -1; e.g. errorCode 0 with an empty code gives -1, while errorCode 5 stays 5.
                response.errorCode = answer == null || answer.data == null || answer.data.errorCode == 0
                        ? -1 : answer.data.errorCode;
                if (answer != null) {
                    // The message prefers data.description and falls back to the top-level
                    // message.
                    response.errorMsg = answer.data != null && answer.data.description != null
                            ? answer.data.description : answer.message;
                }
            }
            // The result reaches the screen on the worker thread, not the main thread.
            screen.onAuthResult(request, response, "");
        });
    }
}
