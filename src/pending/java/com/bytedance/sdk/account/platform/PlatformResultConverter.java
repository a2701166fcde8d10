/*
 * Turns account API results into PlatformErrorResult objects and fills in default codes on
 * existing errors. Each of the three convert methods marks source 4 and keeps the server code
 * twice, as the int error and as the string platformErrorCode. Each also pulls the data object out
 * of the raw JSON when present and adds extra fields only for particular codes. normalizeError
 * changes a result in place: it replaces error with a default chosen from source and derives
 * detailErrorCode from platformErrorCode. Subclasses share paramMap, set through setParams, as
 * request parameters.
 */
package com.bytedance.sdk.account.platform;

import android.text.TextUtils;

import com.bytedance.sdk.account.api.call.AccountCallback;
import com.bytedance.sdk.account.api.response.AccountResponse;
import com.bytedance.sdk.account.mobile.query.AccountInfoQuery;
import com.bytedance.sdk.account.mobile.query.UserInfoQuery;
import com.bytedance.sdk.account.platform.base.AuthError;
import com.bytedance.sdk.account.platform.base.PlatformErrorResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public abstract class PlatformResultConverter {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Bundle key that AbstractPlatformAuth reads for the carrier app id.
     */
    protected static final String CARRIER_APP_ID_KEY = "carrier_app_id";

    /**
     * Holds the caller's map reference as given; null until setParams is called.
     */
    protected Map<String, String> paramMap;

    public void setParams(Map<String, String> paramMap) {
        this.paramMap = paramMap;
    }

    protected void normalizeError(AuthError error) {
        if (PatchProxy.proxy(new Object[]{error}, this, patchRedirect, false, "4931ea4f94b9fbfdaf31e50ccd35d00e") != null) {
            return;
        }
        // Plain AuthError instances are left untouched, since only PlatformErrorResult carries
        // source and the detail fields.
        if (!(error instanceof PlatformErrorResult)) {
            return;
        }
        final PlatformErrorResult platformErrorResult = (PlatformErrorResult) error;
        // 根据错误来源给出默认错误码
        switch (platformErrorResult.source) {
            // Source 4, which every convert method here sets, falls to the default branch. For
            // example, normalizing a converted result whose platformErrorCode is "1075" yields
            // error -1006 and detailErrorCode 1075.
            case 1:
                platformErrorResult.error = -1002;
                break;
            case 2:
            case 3:
                platformErrorResult.error = -1003;
                break;
            default:
                platformErrorResult.error = -1006;
        }

        // Starting from the default means detailErrorCode still holds a current value when
        // platformErrorCode is empty or not numeric.
        platformErrorResult.detailErrorCode = platformErrorResult.error;

        // Example: source 2 with platformErrorCode "12" gives error -1003 and detailErrorCode 12.
        // With "abc", parseInt throws NumberFormatException, which is caught and printed, and
        // detailErrorCode stays -1003.
        try {
            if (!TextUtils.isEmpty(platformErrorResult.platformErrorCode)) {
                platformErrorResult.detailErrorCode = Integer.parseInt(platformErrorResult.platformErrorCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Overwrites detailErrorMsg with errorDetail even when errorDetail is null.
        platformErrorResult.detailErrorMsg = error.errorDetail;
    }

    public PlatformErrorResult convertResponse(AccountResponse accountResponse, String platformName) {
        // A non-null patch result is returned as it is, and the conversion below is skipped.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{accountResponse, platformName}, this, patchRedirect, false, "9326965f317a4376b822090e2a8f5677");
        if (patchProxyResult != null) {
            return (PlatformErrorResult) patchProxyResult.result;
        }
        PlatformErrorResult platformErrorResult = new PlatformErrorResult();

        platformErrorResult.platform = platformName;
        platformErrorResult.source = 4;

        // Keeping the code as a string lets a later normalizeError parse it back into
        // detailErrorCode after error has been replaced by a default.
        platformErrorResult.platformErrorCode = String.valueOf(accountResponse.error);
        platformErrorResult.platformErrorMsg = accountResponse.errorMsg;
        platformErrorResult.extraInfo = accountResponse.extraInfo;
        platformErrorResult.detailErrorCode = accountResponse.detailErrorCode;
        platformErrorResult.detailErrorMsg = accountResponse.detailErrorMsg;

        platformErrorResult.error = accountResponse.error;
        platformErrorResult.errorMsg = accountResponse.errorMsg;

        // optJSONObject returns null when "data" is absent or is not an object, so data stays null
        // in either case.
        if (accountResponse.rawResult != null) {
            platformErrorResult.data = accountResponse.rawResult.optJSONObject("data");
        }

        // Conflict details are copied only for code 1075; for any other code those fields keep
        // their defaults.
        if (accountResponse.error == 1075) {
            platformErrorResult.conflictProfile = accountResponse.conflictProfile;
            platformErrorResult.conflictExtra = accountResponse.conflictExtra;
            platformErrorResult.conflictTicket = accountResponse.conflictTicket;
            platformErrorResult.conflictToken = accountResponse.conflictToken;
            platformErrorResult.conflictInfo = accountResponse.conflictInfo;
        }

        return platformErrorResult;
    }

    /**
     * Same mapping for an account-info callback, without extraInfo. When query is null, data and
     * the account fields stay unset.
     */
    public PlatformErrorResult convertAccountInfo(final AccountCallback<AccountInfoQuery> accountCallback, String platformName) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{accountCallback, platformName}, this, patchRedirect, false, "4b80bff241bcc284d9b0020274293ca1");
        if (patchProxyResult != null) {
            return (PlatformErrorResult) patchProxyResult.result;
        }
        PlatformErrorResult platformErrorResult = new PlatformErrorResult();
        platformErrorResult.platform = platformName;
        platformErrorResult.source = 4;

        platformErrorResult.platformErrorCode = String.valueOf(accountCallback.error);
        platformErrorResult.platformErrorMsg = accountCallback.errorMsg;
        platformErrorResult.detailErrorCode = accountCallback.detailErrorCode;
        platformErrorResult.detailErrorMsg = accountCallback.detailErrorMsg;

        platformErrorResult.error = accountCallback.error;
        platformErrorResult.errorMsg = accountCallback.errorMsg;

        if (accountCallback.query != null) {
            if (null != accountCallback.query.rawResult) {
                platformErrorResult.data = accountCallback.query.rawResult.optJSONObject("data");
            }
            // accountInfo and accountExtra are copied only for code 1057.
            if (accountCallback.error == 1057) {
                platformErrorResult.accountInfo = accountCallback.query.accountInfo;
                platformErrorResult.accountExtra = accountCallback.query.accountExtra;
            }
        }

        return platformErrorResult;
    }

    /**
     * Unlike convertAccountInfo, this copies userInfo whenever it is present, whatever the error
     * code.
     */
    public PlatformErrorResult convertUserInfo(final AccountCallback<UserInfoQuery> accountCallback, String platformName) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{accountCallback, platformName}, this, patchRedirect, false, "e129a35f2cebf87e1fd8684a1e3c1947");
        if (patchProxyResult != null) {
            return (PlatformErrorResult) patchProxyResult.result;
        }
        PlatformErrorResult platformErrorResult = new PlatformErrorResult();
        platformErrorResult.platform = platformName;
        platformErrorResult.source = 4;

        platformErrorResult.platformErrorCode = String.valueOf(accountCallback.error);
        platformErrorResult.platformErrorMsg = accountCallback.errorMsg;
        platformErrorResult.detailErrorCode = accountCallback.detailErrorCode;
        platformErrorResult.detailErrorMsg = accountCallback.detailErrorMsg;

        platformErrorResult.error = accountCallback.error;
        platformErrorResult.errorMsg = accountCallback.errorMsg;

        if (accountCallback.query != null) {
            if (null != accountCallback.query.userInfo) {
                platformErrorResult.userInfo = accountCallback.query.userInfo;
            }
            if (null != accountCallback.query.rawResult) {
                platformErrorResult.data = accountCallback.query.rawResult.optJSONObject("data");
            }
        }

        return platformErrorResult;
    }
}
