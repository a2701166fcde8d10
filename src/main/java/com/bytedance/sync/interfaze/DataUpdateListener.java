package com.bytedance.sync.interfaze;

/** Receives a business's data as it arrives. */
public interface DataUpdateListener {
    void onDataUpdate(BusinessHandle.DataUpdate update);
}
