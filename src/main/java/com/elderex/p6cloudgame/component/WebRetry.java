/*
 * An abstract helper that runs a request on a new background thread and repeats it until the
 * subclass marks success or the retry limit is reached. Subclasses set retryLimit, perform one
 * attempt in doRequest and set isSuccess on success. After the loop ends, onSuccess or onFail is
 * called once, on that same background thread.
 */
package com.elderex.p6cloudgame.component;

import java.util.Map;

public abstract class WebRetry {
    protected String             backendUrl;
    protected Map<String,String> params;
    protected int retryLimit;
    protected boolean isSuccess = false;
    protected int     retryCount = 0;

    public void setBackendUrl(String backendUrl) { this.backendUrl = backendUrl; }
    public void setParams(Map<String,String> params) { this.params = params; }

    public void run() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                retryCount = 0;
                // doRequest must set isSuccess itself to stop the loop early. If retryLimit is 0
                // no request is made and onFail is called.
                while ( retryCount < retryLimit && !isSuccess ) {
                    doRequest();
                    retryCount++;
                }
                if ( isSuccess ) { onSuccess(); }
                else             { onFail();    }
            }
        }).start();
    }

    protected abstract void doRequest();
    protected abstract void onSuccess();
    protected abstract void onFail();
}
