/*
 * Static helpers for authorization requests and views. normalizeScopes strips spaces from the
 * three scope fields, merges every non-empty comma-separated name into request.scope, and drops
 * duplicates through removeDuplicates. The optional scope fields themselves only lose their
 * spaces. setVisibilityIfValid changes a view only for a real, different visibility constant. Each
 * public method first offers the call to PatchProxy and returns its result when that is non-null.
 */
package tt.com.bytedance.sdk.account.bdopen.impl;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import tt.com.bytedance.sdk.account.common.model.AuthEvents;

/**
 * 开平接口常用工具类
 *
*/

public class AuthUtils {

    public static ChangeQuickRedirect quickRedirect;

    /**
     * 标准化scopes参数
     *
     */
    public static void normalizeScopes(AuthEvents.AuthListener request) {
        // When PatchProxy returns non-null, the request is left as it is.
        if(PatchProxy.proxy(new Object[]{request}, null, quickRedirect, true, "ef71193a9b357102438279abed91f74e") != null) {
            return;
        }
        if (request == null)
            return;

        // Spaces are removed before splitting, so "a, b" becomes "a,b" and the names compare equal
        // later.
        if (request.scope != null) {
            request.scope = request.scope.replace(" ", "");
        }
        if (request.optionalScope1 != null) {
            request.optionalScope1 = request.optionalScope1.replace(" ", "");
        }
        if (request.optionalScope0 != null) {
            request.optionalScope0 = request.optionalScope0.replace(" ", "");
        }

        // Names are collected in order: scope first, then optionalScope1, then optionalScope0.
        // Empty pieces such as those from ",,", or from a leading or trailing comma, are skipped
        // so that no empty names appear.
        StringBuilder scopeBuilder = new StringBuilder();
        String[] arr;
        if (!TextUtils.isEmpty(request.scope)) {
            arr = request.scope.split(",");
            if (arr != null) {
                for (int i = 0; i < arr.length; i++) {
                    if (!TextUtils.isEmpty(arr[i])) {
                        if (scopeBuilder.length() > 0) {
                            scopeBuilder.append(",");
                        }
                        scopeBuilder.append(arr[i]);
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(request.optionalScope1)) {
            arr = request.optionalScope1.split(",");
            for (int i = 0; i < arr.length; i++) {
                if (!TextUtils.isEmpty(arr[i])) {
                    if (scopeBuilder.length() > 0) {
                        scopeBuilder.append(",");
                    }
                    scopeBuilder.append(arr[i]);
                }
            }
        }
        if (!TextUtils.isEmpty(request.optionalScope0)) {
            arr = request.optionalScope0.split(",");
            for (int i = 0; i < arr.length; i++) {
                if (!TextUtils.isEmpty(arr[i])) {
                    if (scopeBuilder.length() > 0) {
                        scopeBuilder.append(",");
                    }
                    scopeBuilder.append(arr[i]);
                }
            }
        }

        String allScope = scopeBuilder.toString();
        // If every field was null or empty, request.scope is not reassigned and keeps its
        // space-stripped value, which may be null or empty.
        if (!TextUtils.isEmpty(allScope)) {
            String[] allScopeResult = allScope.split(",");
            // Example: scope "a, b" and optionalScope1 "b,c" give "a,b,b,c", which deduplicates to
            // {a,b,c}. Because a HashSet is used, the resulting order is not guaranteed to match
            // the input order.
            allScopeResult = removeDuplicates(allScopeResult);
            if (allScopeResult != null && allScopeResult.length > 0) {

                StringBuilder targetScopeBuilder = new StringBuilder();
                for (String scope : allScopeResult) {
                    if (!TextUtils.isEmpty(scope)) {
                        if (targetScopeBuilder.length() > 0) {
                            targetScopeBuilder.append(",");
                        }
                        targetScopeBuilder.append(scope);
                    }
                }
                // The merged list replaces scope, so optional names now appear in scope as well.
                request.scope = targetScopeBuilder.toString();
            }
        }
    }

    public static void setVisibilityIfValid(View view, int visibility) {
        if(PatchProxy.proxy(new Object[]{view,new Integer(visibility)}, null, quickRedirect, true, "6d27870c434d266cf8c81663c9b1417c") != null) {
            return;
        }
        // The view is changed only when it exists, differs from the current state, and the value
        // is VISIBLE, GONE or INVISIBLE. Any other int is ignored.
        if (view != null && view.getVisibility() != visibility && isValidVisibility(visibility)) {
            view.setVisibility(visibility);
        }
    }

    private static boolean isValidVisibility(int visibility) {
        return visibility == View.VISIBLE || visibility == View.GONE || visibility == View.INVISIBLE;
    }

    /**
     * Returns the distinct values in HashSet iteration order. The input array is returned
     * unchanged when it is null or empty, or when an exception is caught.
     */
    public static String[] removeDuplicates(String[] strings) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{strings}, null, quickRedirect, true, "b781935937e01d4a0a3b9fb0842f4468");
        if(proxyResult != null) {
            return (String[]) proxyResult.result;
        }
        try {
            if (strings != null && strings.length > 0) {
                ArrayList<String> list = new ArrayList<>(Arrays.asList(strings));
                HashSet<String> hashSet = new HashSet<>(list);
                String[] result = hashSet.toArray(new String[0]);
                return result;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return strings;
    }
}
