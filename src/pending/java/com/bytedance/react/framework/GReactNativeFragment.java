/*
 * A BaseReactFragment whose main component name is whatever the mComponentName field currently
 * holds.
 */
package com.bytedance.react.framework;

import com.facebook.react.BaseReactFragment;
import com.meituan.robust.ChangeQuickRedirect;

public class GReactNativeFragment extends BaseReactFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    protected String getMainComponentName() {
        return mComponentName;
    }

}
