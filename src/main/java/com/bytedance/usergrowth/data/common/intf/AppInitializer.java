/*
 * Component that receives the Application object through a single init call.
 */
package com.bytedance.usergrowth.data.common.intf;

import android.app.Application;

import com.bytedance.usergrowth.data.common.base.Component2;

public interface AppInitializer extends Component2 {

    void init(Application app);

}
