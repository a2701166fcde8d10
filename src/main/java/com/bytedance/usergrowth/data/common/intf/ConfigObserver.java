/*
 * Component notified through onChanged with a configuration given as a JSONObject.
 */
package com.bytedance.usergrowth.data.common.intf;

import com.bytedance.usergrowth.data.common.base.Component2;

import org.json.JSONObject;

/**
 * 配置观察者
 */
public interface ConfigObserver extends Component2 {

    void onChanged(JSONObject config);

}
