/*
 * Stub RealNameAgent: both query methods report false with an empty JSON object, and
 * realNameVerify does nothing.
 */
package com.lannorio.realname;

final class DefaultRealNameAgent extends RealNameAgent{
    @Override
    public void reqRealNameInfo(RealNameListener listener) {
        // A null listener is skipped rather than dereferenced.
        if (listener != null) {
            listener.onResult(false, "{}");
        }
    }

    @Override
    public void hasVerified(RealNameListener listener) {
        if (listener != null) {
            listener.onResult(false, "{}");
        }
    }

    @Override
    public void realNameVerify() {

    }
}
