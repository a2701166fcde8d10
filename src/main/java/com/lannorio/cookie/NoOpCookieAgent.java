/*
 * Fallback cookie agent: both methods answer at once, reporting cookies as off with an empty JSON
 * object, and do nothing for a null listener.
 */
package com.lannorio.cookie;

final class NoOpCookieAgent extends CookieAgent {

    @Override
    public void modifyCookieStatus(boolean isOpen, ICookieStatusListener listener) {
        if (listener != null) {
            listener.onResult(false, "{}");
            return;
        }
    }

    @Override
    public void queryCookieSetting(ICookieStatusListener listener) {
        if (listener != null) {
            listener.onResult(false, "{}");
            return;
        }
    }
}
