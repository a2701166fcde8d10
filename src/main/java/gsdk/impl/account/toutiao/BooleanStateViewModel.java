/*
 * Holds one boolean flag in a ViewModel so that it survives configuration changes of its owner.
 */
package gsdk.impl.account.toutiao;

import androidx.lifecycle.ViewModel;

public class BooleanStateViewModel extends ViewModel {
    private boolean flag;

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
