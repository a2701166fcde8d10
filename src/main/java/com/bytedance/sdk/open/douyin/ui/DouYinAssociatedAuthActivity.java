/*
 * Runs an associated-authorization screen. It parses the request from the intent extras, hands it
 * to an AssociatedAuthPresenter, shows a loading view and asks the presenter for auth data. On
 * success it places an AuthFragment built from that data in the container. On failure it builds an
 * error response and routes it through onAuthResult, which sends and reports the response, then
 * finishes. The volatile finished and destroyed flags are set by lifecycle methods and checked
 * inside UI-thread runnables so late results are dropped.
 */
package com.bytedance.sdk.open.douyin.ui;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.ui.CommonStatusView;
import com.bytedance.sdk.open.aweme.utils.LogUtils;
import com.bytedance.sdk.open.aweme.utils.NoDoubleClickUtils;
import com.bytedance.sdk.open.aweme.utils.ViewUtils;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.R;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.bytedance.sdk.open.douyin.auth.entity.OpenAuthData;
import com.bytedance.sdk.open.tt.AssociatedAuthPresenter;
import com.bytedance.sdk.open.tt.AssociatedAuthView;
import com.bytedance.sdk.open.tt.AuthUtils;

public class DouYinAssociatedAuthActivity extends Activity implements AssociatedAuthView {
    private static final String TAG = "DouYinAssociatedAuthActivity";
    /**
     * Set by finish() and onDestroy() and cleared in onResume(); read by the load callbacks, which
     * may run on other threads, hence volatile.
     */
    private volatile boolean finished = false;
    private volatile boolean destroyed = false;
    private Authorization.Request request;
    private OpenAuthData authData;
    private AssociatedAuthPresenter authHandler;
    private DouYinOpenApi openApi;
    private CommonStatusView statusView;
    private AuthFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        openApi = DouYinOpenApiFactory.create(this);

        // Parsed before the presenter is built because the presenter takes it; failure responses
        // later copy its state field.
        request = AuthUtils.parseRequest(getIntent().getExtras());
        authHandler = new AssociatedAuthPresenter(request, this);
        // The presenter exists before any view is wired, so the close button and back press can
        // always reach it.
        authHandler.start();

        setContentView(R.layout.aweme_open_associated_auth_activity);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        statusView = findViewById(R.id.status_view);
        statusView.setBuilder(CommonStatusView.Builder.createDefaultBuilder(this)
                .useDefaultLoadingView());
        statusView.showLoading();

        ImageView closeView = findViewById(R.id.auth_close_iv);
        closeView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!NoDoubleClickUtils.isDoubleClick(view)) {
                    // The fragment is null until auth data has loaded, so cancelling during
                    // loading passes null cancel info.
                    authHandler.cancelAuth(DouYinAssociatedAuthActivity.this,
                            fragment != null ? fragment.getCancelInfo() : null);
                }

            }
        });
        setupStatusBar();
        // Runs last because its callbacks hide statusView, which must already be found.
        startAuth();
    }

    @Override
    protected void onResume() {
        finished = false;
        destroyed = false;
        super.onResume();
    }

    private void setupStatusBar() {
        ViewUtils.setStatusBarColor(this, getResources().getColor(R.color.BGPrimary));
        ViewUtils.setStatusBarLightMode(this);
    }

    private void startAuth() {
        // Results arriving after the page was finished or destroyed are ignored.
        authHandler.loadAuthData(this, new AuthUtils.AuthDataCallback() {
            @Override
            public void onAuthDataFailed(int errorCode, final String errorMsg) {
                // The callback's thread is not fixed, so view and field work is posted to the UI
                // thread. The flag check sits inside the runnable so a finish between posting and
                // running is still honoured.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!finished && !destroyed) {
                            Authorization.Response response = new Authorization.Response();
                            response.errorCode = errorCode;
                            response.errorMsg = errorMsg;
                            response.state = request.state;
                            // There is no user data on failure, so an empty userInfo string is
                            // reported.
                            onAuthResult(request, response, "");
                        }
                    }
                });
            }

            @Override
            public void onAuthDataLoaded(final OpenAuthData openAuthData) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!finished && !destroyed) {
                            authData = openAuthData;
                            // The presenter gets the same data object the fragment is built from.
                            authHandler.authData = openAuthData;
                            try {
                                fragment = new AuthFragment(request, openAuthData);
                                Bundle bundle = getIntent().getExtras();
                                // The fragment receives the same extras the request was parsed
                                // from.
                                fragment.setArguments(bundle);
                                FragmentManager mgr = getFragmentManager();
                                FragmentTransaction transaction = mgr.beginTransaction();
                                transaction.replace(R.id.auth_activity_container, fragment);
                                // A callback can land after the activity saved its state, where a
                                // plain commit() would throw IllegalStateException.
                                transaction.commitAllowingStateLoss();
                            } catch (Exception e) {
                                // A failed fragment setup is only logged; the loader below is
                                // still hidden.
                                LogUtils.w(TAG, e.getMessage());
                            }
                            statusView.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }

    /**
     * 拦截返回键
     */
    @Override
    public void onBackPressed() {
        // Cancels through the presenter before super.onBackPressed() finishes the activity.
        authHandler.cancelAuth(this, fragment != null ? fragment.getCancelInfo() : null);
        super.onBackPressed();
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public void onAuthResult(final Authorization.Request req, final Authorization.Response response, final String userInfo) {
        // Runs at once if already on the UI thread, otherwise it is posted. The order is send,
        // then report, then finish.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                authHandler.sendResponse(req, response, DouYinAssociatedAuthActivity.this);
                authHandler.reportResult(response, userInfo);
                finish();
            }
        });
    }

    @Override
    public void finish() {
        // Set before super.finish() so a callback runnable still queued sees the page as finished.
        finished = true;
        super.finish();
        LogUtils.d(TAG, "finish");
        // Called right after finish() to suppress the exit animation.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }
}
