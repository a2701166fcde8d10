/*
 * Lazily creates one shared PlatformLoginHandler, an AuthorizeServiceImpl, using double-checked
 * locking; the volatile field lets other threads see the fully built instance.
 */
package gsdk.impl.account.toutiao;

public class AccountServiceHolder {

    private static volatile PlatformLoginHandler service;

    public static PlatformLoginHandler getInstance() {
        if (service == null) {
            synchronized (AccountServiceHolder.class) {
                if (service == null) {
                    service = new AuthorizeServiceImpl();
                }
            }
        }
        return service;
    }
}
