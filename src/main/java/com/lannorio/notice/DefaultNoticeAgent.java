/*
 * A NoticeAgent that fetches nothing and at once reports failure to the listener, passing the
 * class name as the payload.
 */
package com.lannorio.notice;

final class DefaultNoticeAgent extends NoticeAgent {

    @Override
    public void fetchNotice(String url, NoticeListener listener) {
        listener.OnNoticeFinish(false, "DefaultNoticeAgent");
    }
}
