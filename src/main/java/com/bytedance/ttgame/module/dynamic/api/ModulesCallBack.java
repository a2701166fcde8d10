package com.bytedance.ttgame.module.dynamic.api;

import java.util.HashMap;
import java.util.List;

/**
 * Receives the dynamic modules' list, or why it could not be had.
 */
public interface ModulesCallBack {

    void onSuccess(List<HashMap<String, Object>> modules);

    void onfailed(String msg);
}
