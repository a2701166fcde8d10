/*
 * Mutable holder for one checked flag; the Boolean argument is unboxed, so passing null throws
 * NullPointerException.
 */
package gsdk.impl.compliance.privacy;

public class PrivacyFlag {
    public PrivacyFlag(Boolean checked) {
        this.checked = checked;
    }
    public boolean checked;
}
