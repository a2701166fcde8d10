/*
 * Receives exceptions from React native module calls, reports each one with module details when
 * the info map names a module, and logs it. It then passes the exception to a registered listener,
 * or records it in hasPendingException and exception when no listener is set. putModuleInfo fills
 * the map, and reset clears it and the listener.
 */
package gsdk.impl.dynamic.DEFAULT;

import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class ReactExceptionHandler implements NativeModuleCallExceptionHandler
{
    /**
     * Holds the caller's map itself, not a copy, so putModuleInfo and reset change the caller's
     * map too.
     */
    private HashMap<String, String> moduleInfo;
    private ExceptionListener listener;
    /**
     * Set only when an exception arrives with no listener; reset does not clear it or the stored
     * exception.
     */
    public boolean hasPendingException;
    public Exception exception;
    public static ChangeQuickRedirect changeQuickRedirect;

    public ReactExceptionHandler(final HashMap<String, String> moduleInfo) {
        this.hasPendingException = false;
        this.moduleInfo = moduleInfo;
    }

    public void setExceptionListener(final ExceptionListener listener) {
        this.listener = listener;
    }

    public void putModuleInfo(final String moduleVersion, final String moduleName) {
        if (PatchProxy.proxy(new Object[] { moduleVersion, moduleName }, this, ReactExceptionHandler.changeQuickRedirect, false, "aa476a220f13ebf3bcedd3aad0761add") != null) {
            return;
        }
        // A null or empty value leaves the existing entry for that key unchanged.
        if (this.moduleInfo != null) {
            if (!TextUtils.isEmpty(moduleVersion)) {
                this.moduleInfo.put("moduleVersion", moduleVersion);
            }
            if (!TextUtils.isEmpty(moduleName)) {
                this.moduleInfo.put("moduleName", moduleName);
            }
        }
    }

    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, ReactExceptionHandler.changeQuickRedirect, false, "1dc3579fcc1124f463afb884ba011abe") != null) {
            return;
        }
        // After reset the map is empty, so handleException stops reporting until a moduleName is
        // put back.
        this.listener = null;
        if (this.moduleInfo != null) {
            this.moduleInfo.clear();
        }
    }

    @Override
    public void handleException(final Exception exception) {
        if (PatchProxy.proxy(new Object[] { exception }, this, ReactExceptionHandler.changeQuickRedirect, false, "6eed5d9fa4284cedb255262af37bdcf5") != null) {
            return;
        }
        if (exception != null) {
            // Any exception from reporting, logging or the listener is caught and dropped, and the
            // handler never rethrows.
            try {
                if (this.moduleInfo != null) {
                    // A non-null map is reported only when it holds moduleName, so an empty map
                    // after reset is not reported; a null map is reported with null info.
                    if (this.moduleInfo.containsKey("moduleName")) {
                        RnDynamicManager.getInstance().reportError(exception, this.moduleInfo);
                    }
                }
                else {
                    RnDynamicManager.getInstance().reportError(exception, null);
                }
                Log.e("react", "dyanmic exception happend exception: " + exception.toString() + " cause: " + exception.getCause());
                if (this.listener != null) {
                    this.listener.onException(exception);
                }
                else {
                    // No listener yet: keep the exception so it can be checked later.
                    this.hasPendingException = true;
                    this.exception = exception;
                }
            }
            catch (Exception ex) {}
        }
    }

    public interface ExceptionListener
    {
        void onException(final Exception exception);
    }
}
