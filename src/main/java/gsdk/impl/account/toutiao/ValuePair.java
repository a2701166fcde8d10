/*
 * Mutable pair of key and value strings with a checked flag that starts out false.
 */
package gsdk.impl.account.toutiao;

public class ValuePair {

    public boolean checked;
    public String key;
    public String value;

    public ValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
