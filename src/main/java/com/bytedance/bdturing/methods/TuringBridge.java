package com.bytedance.bdturing.methods;

/** Carries JS methods' answers back to the verify page; the latest answer stays readable. */
public class TuringBridge {
    private volatile String lastResult;

    public void sendResult(JsMessage message, String result) {
        lastResult = result;
    }

    public String getLastResult() {
        return lastResult;
    }
}
