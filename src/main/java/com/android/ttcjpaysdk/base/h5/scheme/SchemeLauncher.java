/*
 * Opens an H5 page activity from either a URL or a ready page bean, and replays that page on the
 * receiving side. The Builder collects optional values and copies into a new launcher only the
 * non-null ones, plus a callbackId other than -1. open builds or reuses the page bean, rewrites
 * modal URLs, starts CJPayH5Activity with the bean and an "isScheme" marker, and picks a
 * transition. handleIntent acts only on intents carrying that marker. It needs setView first and
 * sends the stored bean to the modal or normal view update.
 */
package com.android.ttcjpaysdk.base.h5.scheme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.android.ttcjpaysdk.base.h5.CJPayH5Activity;
import com.android.ttcjpaysdk.base.h5.bean.CJPayH5PageBean;
import com.android.ttcjpaysdk.base.h5.utils.CJPayH5UrlUtils;
import com.android.ttcjpaysdk.base.h5.view.H5ViewUpdater;
import com.android.ttcjpaysdk.base.service.bean.H5ParamBuilder;
import com.android.ttcjpaysdk.base.utils.TransitionAnimUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

import org.json.JSONObject;

public class SchemeLauncher {
    public static ChangeQuickRedirect patchRedirect;
    private Context context;
    private String url;
    private JSONObject hostInfo;
    private Map<String,String> extraParams;
    private boolean forceRefresh;
    private H5ViewUpdater view;
    /**
     * Passed on to both the page bean and H5ParamBuilder in open, even when it is still -1.
     */
    private int callbackId  = -1;
    private CJPayH5PageBean webViewInfo;

    public void setWebViewInfo(CJPayH5PageBean webViewInfo) {
        this.webViewInfo = webViewInfo;
    }

    public void setHostInfo2(JSONObject hostInfo) {
        this.hostInfo = hostInfo;
    }

    public void setCallbackId2(int callbackId) {
        this.callbackId = callbackId;
    }

    public void setView(H5ViewUpdater view) {
        this.view = view;
    }


    public void setContext2(Context context) {
        this.context = context;
    }

    public void setUrl2(String url) {
        this.url = url;
    }

    public void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    public static class Builder {
        public static ChangeQuickRedirect patchRedirect;
        private Context context;
        private String url;
        private JSONObject hostInfo;
        private Map<String, String> extraParams;
        private boolean forceRefresh;
        private H5ViewUpdater view;
        /**
         * Unset, this is -1, so the launcher's -1 default is kept.
         */
        private int callbackId = -1;
        private CJPayH5PageBean webViewInfo;

        /**
         * Fields left null in the builder are not copied, so the launcher keeps its own null
         * defaults for them.
         */
        public SchemeLauncher build() {

            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, "e933724ccd0c55ab62ed8fc882e41f55" );
            if (proxyResult != null) {
                return (SchemeLauncher) proxyResult.result;
            }

            SchemeLauncher launcher = new SchemeLauncher();
            if (this.view != null) {
                launcher.setView(this.view);
            }
            if(this.context != null) {
                launcher.setContext2(this.context);
            }

            if (this.url != null) {
                launcher.setUrl2(this.url);
            }

            if (this.extraParams != null) {
                launcher.setExtraParams(this.extraParams);
            }

            if (this.webViewInfo != null) {
                launcher.setWebViewInfo(this.webViewInfo);
            }


            if (this.hostInfo != null) {
                launcher.setHostInfo2(this.hostInfo);
            }

            // -1 表示保留 launcher 的默认值
            if (this.callbackId != -1) {
                launcher.setCallbackId2(this.callbackId);
            }

            // Copied even when never set, in which case the launcher gets false.
            launcher.setForceRefresh(this.forceRefresh);

            return launcher;
        }

        public Builder setWebViewInfo(CJPayH5PageBean webViewInfo) {
            this.webViewInfo = webViewInfo;
            return this;
        }

        public Builder setView(H5ViewUpdater view) {
            this.view = view;
            return this;
        }

        public Builder setContext3(Context context) {
            this.context = context;
            return this;
        }


        public Builder setUrl3(String url) {
            this.url = url;
            return this;
        }


        public Builder setHostInfo3(JSONObject hostInfo) {
            this.hostInfo = hostInfo;
            return this;
        }


        public Builder setExtraParams(Map<String, String> extraParams) {
            this.extraParams = extraParams;
            return this;
        }

        public Builder setForceRefresh(boolean forceRefresh) {
            this.forceRefresh = forceRefresh;
            return this;
        }

        public Builder setCallbackId3(int callbackId) {
            this.callbackId = callbackId;
            return this;
        }
    };



    /**
     * Starting an activity from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK;
     * setFlags replaces any flags already on the intent.
     */
    private void ensureNewTask(Context context, Intent intent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, intent}, this, patchRedirect, false, "f025781d966ea9994f6c5325d24f6cbd" );
        if (proxyResult != null) {
            return;
        }

        if (!(context instanceof Activity)) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
    }


    /**
     * A non-empty url wins over webViewInfo; with neither, the method returns without launching
     * anything.
     */
    public void open() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, "12e61a2d4acee7a5f34d7510776dc7ee" );
        if (proxyResult != null) {
            return;
        }

        CJPayH5PageBean pageInfo = null;
        if (!TextUtils.isEmpty(url)) {
            pageInfo = new CJPayH5PageBean(Uri.parse(this.url), this.extraParams);
        } else if (this.webViewInfo != null) {
            // The caller's bean is used as is, so the url, forceRefresh and callbackId writes
            // below change that same object.
            pageInfo = this.webViewInfo;
        } else {
            return;
        }
        if (pageInfo.isModal()) {
            // The rewrite depends on animStyle, so it runs before the bean is copied into the
            // intent.
            pageInfo.url =  CJPayH5UrlUtils.getModalUrl(pageInfo.url, pageInfo.animStyle);
        }

        pageInfo.forceRefresh = this.forceRefresh;
        // The launcher's value replaces whatever callbackId the bean held, giving -1 when the
        // builder never set one.
        pageInfo.callbackId = this.callbackId;

        Intent i = CJPayH5Activity.getIntent(new H5ParamBuilder()
            .setCallbackId(callbackId)
            .setContext(context)
            .setUrl(pageInfo.url)
            .setHostInfo(hostInfo)
            .setHostBackUrl(pageInfo.hostBackUrl)
            .setKeepOriginalQuery(pageInfo.keepOriginalQuery)
            .setRequestType(pageInfo.requestType)
            .setFormData(pageInfo.formData)
            .setRifleMegaObject(pageInfo.rifleMegaObject)
            .setRifleMegaObjectId(pageInfo.rifleMegaObjectId)
        );

        // handleIntent reads the bean back with getSerializableExtra under this same key, and only
        // after checking that "isScheme" is true.
        i.putExtra("webviewInfo", pageInfo);
        i.putExtra("isScheme", true);
        if(!(context instanceof Activity)) {
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ensureNewTask(context, i);

        // Needs a context from the builder; with none, this call throws a NullPointerException.
        context.startActivity(i);

        if (pageInfo.isModal()) {
            // Transition overrides need an Activity, and they apply only when animation is enabled
            // with value 1.
            if (pageInfo.enableAnimation == 1 && context instanceof Activity) {
                // 按动画样式选择转场动画
                switch (pageInfo.animStyle){
                    // For example, animStyle 1 uses the add/remove transition, and 0 or 2 use the
                    // fade; any other style keeps the system default.
                    case 1:
                        TransitionAnimUtils.overrideActivityAddRemoveAnim((Activity) context);
                        break;

                    case 0:
                    case 2:
                        TransitionAnimUtils.overrideActivityFadeAnim((Activity) context);
                        break;
                }
            }

        } else if(context instanceof Activity) {
            // Non-modal pages opened from an Activity use the add/remove transition every time.
            TransitionAnimUtils.overrideActivityAddRemoveAnim((Activity) context);
        }
    }

    /**
     * Returns false for a null intent, an intent without the "isScheme" flag, or when no view has
     * been set; it returns true after sending the page to the view.
     */
    public boolean handleIntent(Intent intent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent}, this, patchRedirect, false, "d660e91c12be9ab80eb0356c562db8ae" );
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }

        if (intent == null || !intent.getBooleanExtra("isScheme", false)) {
            return false;
        }

        CJPayH5PageBean webInfo = (CJPayH5PageBean) intent.getSerializableExtra("webviewInfo");
        if (view == null) {
            return false;
        }

        // The same isModal check that open used picks the modal or normal view update.
        if (webInfo.isModal()) {
            view.updateModalViewH5(webInfo);

        } else {
            view.updateNormalViewH5(webInfo);

        }
        return true;
    }

}
