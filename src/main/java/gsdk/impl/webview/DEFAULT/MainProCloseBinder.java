/*
 * Main-process side of the close interface: close passes the webview process's callback to
 * ActivityStack.Companion.setExitHandler.
 */
package gsdk.impl.webview.DEFAULT;

import android.content.Context;

public class MainProCloseBinder extends CloseAidlInterface.Stub{
    Context context;
    public MainProCloseBinder(Context context) {
        this.context = context;
    }

    @Override
    public void close(WebAidlCallback webAidlCallback) {
        ActivityStack.Companion.setExitHandler(webAidlCallback);
    }

}
