package com.ss.android.downloadlib.addownload;

import com.ss.android.download.api.ActionDecisionApi;

/** The handler that takes a button's action, and the status it was asked in. */
public class ActionDecisionImpl implements ActionDecisionApi {
    private final CommonDownloadHandler handler;
    private final int status;

    public ActionDecisionImpl(CommonDownloadHandler handler, int status) {
        this.handler = handler;
        this.status = status;
    }
}
