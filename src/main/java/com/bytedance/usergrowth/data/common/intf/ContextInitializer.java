/*
 * Component that receives a Context through a single init call.
 */
package com.bytedance.usergrowth.data.common.intf;

import android.content.Context;

import com.bytedance.usergrowth.data.common.base.Component2;

public interface ContextInitializer extends Component2 {

    void init(Context context);
}
