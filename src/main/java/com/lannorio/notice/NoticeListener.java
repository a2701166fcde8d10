/*
 * Callback reporting whether a notice fetch succeeded, with a string payload.
 */
package com.lannorio.notice;

public interface NoticeListener {
    void OnNoticeFinish(boolean success, String jsonString);
}
