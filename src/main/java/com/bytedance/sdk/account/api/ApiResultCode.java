/*
 * Groups the integer and string constants used as result and error codes: negative network codes,
 * negative server codes, fixed error message texts and positive codes. All of them are
 * compile-time constants, so javac copies their values into every class that reads them, and
 * changing a value needs those classes recompiled.
 */
package com.bytedance.sdk.account.api;

public class ApiResultCode {
    /**
     * Each NET_ERROR_n is the negation of CODE_n for n from 1001 to 1008, so NET_ERROR_1003 is
     * -1003 while CODE_1003 is 1003, and only the sign tells the two sets apart.
     */
    public interface NetErrorCode {
        int NET_ERROR_1001 = -1001;
        int NET_ERROR_1002 = -1002;
        int NET_ERROR_1003 = -1003;
        int NET_ERROR_1004 = -1004;
        int NET_ERROR_1005 = -1005;
        int NET_ERROR_1006 = -1006;
        int NET_ERROR_1007 = -1007;
        int NET_ERROR_1008 = -1008;
    }

    /**
     * Server codes run from -12 to -25, so none of them equals NO_ERROR (-1) or a network code
     * (-1001 to -1008).
     */
    public interface ServerErrorCode {
        int SERVER_ERROR_12 = -12;
        int SERVER_ERROR_13 = -13;
        int SERVER_ERROR_14 = -14;
        int SERVER_ERROR_15 = -15;
        int SERVER_ERROR_16 = -16;
        int SERVER_ERROR_17 = -17;
        int SERVER_ERROR_18 = -18;
        int SERVER_ERROR_19 = -19;
        int SERVER_ERROR_20 = -20;
        int SERVER_ERROR_21 = -21;
        int SERVER_ERROR_22 = -22;
        int SERVER_ERROR_23 = -23;
        int SERVER_ERROR_24 = -24;
        int SERVER_ERROR_25 = -25;
    }

    /**
     * These texts only match when compared exactly: "no net work" contains spaces, while
     * "context_is_null" uses underscores.
     */
    public interface ErrorMessage {
        String UNKNOWN = "unknown";
        String RESPONSE_NULL = "response null";
        String CONTEXT_IS_NULL = "context_is_null";
        String NO_NETWORK = "no net work";
        String PARSE_FAILED = "fail to parse data";
    }

    /**
     * NO_ERROR is -1 rather than 0, so it differs from CODE_0, and a test against zero does not
     * detect it.
     */
    public static final int NO_ERROR = -1;
    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;
    public static final int CODE_8 = 8;
    public static final int CODE_9 = 9;
    public static final int CODE_1001 = 1001;
    public static final int CODE_1002 = 1002;
    public static final int CODE_1003 = 1003;
    public static final int CODE_1004 = 1004;
    public static final int CODE_1005 = 1005;
    public static final int CODE_1006 = 1006;
    public static final int CODE_1007 = 1007;
    public static final int CODE_1008 = 1008;
    public static final int CODE_1009 = 1009;
    public static final int CODE_1010 = 1010;
    public static final int CODE_1011 = 1011;
    public static final int CODE_1012 = 1012;
    public static final int CODE_1013 = 1013;
    public static final int CODE_1014 = 1014;
    public static final int CODE_1023 = 1023;
    public static final int CODE_1030 = 1030;

    /**
     * PARAM_ERROR is 1024, which lies in the 10xx range next to CODE_1023, and no CODE_1024 alias
     * exists.
     */
    public static final int PARAM_ERROR = 1024;
    public static final int CODE_1031 = 1031;

    public static final int CODE_1033 = 1033;
    public static final int CODE_1034 = 1034;
    public static final int CODE_1035 = 1035;
    public static final int CODE_1036 = 1036;
    public static final int CODE_1038 = 1038;
    public static final int CODE_1039 = 1039;
    public static final int CODE_1040 = 1040;
    public static final int CODE_1041 = 1041;
    public static final int CODE_1042 = 1042;
    public static final int CODE_1045 = 1045;
    public static final int CODE_1070 = 1070;

    public static final int CODE_1071 = 1071;
    public static final int CODE_1072 = 1072;

    public static final int CODE_1076 = 1076;
    public static final int CODE_1100 = 1100;

    public static final int CODE_1101 = 1101;
    public static final int CODE_1102 = 1102;
    public static final int CODE_1103 = 1103;
    public static final int CODE_1104 = 1104;
    public static final int CODE_1105 = 1105;
    public static final int CODE_1199 = 1199;
    public static final int CODE_1201 = 1201;
    public static final int CODE_1202 = 1202;
    public static final int CODE_1203 = 1203;
    public static final int CODE_1204 = 1204;
    public static final int CODE_1205 = 1205;
    public static final int CODE_1206 = 1206;

    /**
     * From here on the values are not in numeric order, for example CODE_1057 comes after
     * CODE_1206, so search by value before adding a code to avoid a duplicate.
     */
    public static final int CODE_1057 = 1057;

    public static final int CODE_1075 = 1075;

    public static final int CODE_2004 = 2004;

    public static final int CODE_4000 = 4000;
    public static final int CODE_1091 = 1091;
    public static final int CODE_1092 = 1092;
    public static final int CODE_1093 = 1093;

    public static final int CODE_1056 = 1056;

    public static final int CODE_1058 = 1058;
    public static final int CODE_1059 = 1059;

}
