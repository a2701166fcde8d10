/*
 * Serializable title and URL pair, so lists of it fit in a Bundle.
 */
package gsdk.impl.compliance.privacy;

import java.io.Serializable;

public class PrivacyProtocolInfo implements Serializable {
    public String title;
    public String url;
}
