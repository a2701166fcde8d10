/*
 * Exposes one public int constant, ERROR_CODE, for the real-name module.
 */
package gsdk.impl.compliance.realname;

/**
 * 实名认证异常码
 */

public class RealNameErrorCodes {

    public static final int ERROR_CODE = -475001;

}
