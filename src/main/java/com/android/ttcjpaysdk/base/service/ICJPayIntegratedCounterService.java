package com.android.ttcjpaysdk.base.service;

import com.android.ttcjpaysdk.base.service.bean.CJPayProcessInfoBean;

/**
 * The integrated counter's running process (id, start time and info), which a page asks for.
 */
public interface ICJPayIntegratedCounterService extends ICJPayService {
    CJPayProcessInfoBean getProcessInfo();

    /** Loads what the counter needs ahead of its first use. */
    void preLoad();
}
