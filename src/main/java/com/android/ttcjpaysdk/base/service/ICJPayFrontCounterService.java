package com.android.ttcjpaysdk.base.service;

/**
 * The front counter (the host's own pay page before the cashier), which can load ahead of use.
 */
public interface ICJPayFrontCounterService extends ICJPayService {
    void preLoad();
}
