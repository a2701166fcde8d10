/*
 * ViewModel that holds one boolean flag; the flag starts false and changes only through
 * setEnabled.
 */
package gsdk.impl.account.toutiao;

import androidx.lifecycle.ViewModel;

import com.meituan.robust.ChangeQuickRedirect;

public class ProtocolState extends ViewModel {
   private boolean enabled;
   public static ChangeQuickRedirect patchRedirect;
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
