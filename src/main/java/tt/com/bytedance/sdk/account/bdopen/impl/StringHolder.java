/*
 * Holds a single public, mutable string that anyone holding the reference may reassign.
 */
package tt.com.bytedance.sdk.account.bdopen.impl;

/**
 * 持有一个字符串值
 *
 * */

public class StringHolder {

    public String value;

    public StringHolder(String value) {
        this.value = value;
    }
}
