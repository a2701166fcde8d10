/*
 * Enumerates account result kinds, each carrying a fixed integer code that getCode returns. The
 * codes have gaps, so comparisons must use getCode rather than ordinal().
 */
package gsdk.impl.account.toutiao;

public enum ResultType {

    BIND_PHONE_RESULT_TYPE(0),
    BIND_DY_RESULT_TYPE(1),
    UNBIND_DY_RESULT_TYPE(2),
    BIND_TT_RESULT_TYPE(3),
    UNBIND_TT_RESULT_TYPE(4),
    REALNAME_RESULT_TYPE(7),
    LOGOUT_RESULT_TYPE(8),
    CHANGE_BIND_PHONE_RESUTL_TYPE(9),
    CLOSE_USER_CENTER_RESUTL_TYPE(10),
    BIND_TAPTAP_RESULT_TYPE(17),
    UNBIND_TAPTAP_RESULT_TYPE(18),
    LINK_DOUYIN(21),
    UNLINK_DOUYIN(22);
    final int code;

    public int getCode() {
        return code;
    }

    ResultType(int code) {
        this.code = code;
    }
}
