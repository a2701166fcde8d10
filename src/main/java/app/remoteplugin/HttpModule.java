/*
 * Only holds a wrapped log tag while implementing DownloadCallback.
 */
package app.remoteplugin;

import plugin.host.DownloadCallback;
import plugin.util.LogTag;

public class HttpModule implements DownloadCallback {


    public String logTag = LogTag.wrapTag("HttpImpl");


}
