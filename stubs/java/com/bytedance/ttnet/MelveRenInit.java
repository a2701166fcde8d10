// Stand-in for the network library (outside code, not served): only the members the SDK calls.
package com.bytedance.ttnet;

/** Global settings of the network library. */
public class MelveRenInit {
    public enum ENV {
        DEBUG, RELEASE
    }

    private static volatile ITTNetDepend depend;
    private static volatile int processFlag;
    private static volatile ENV env = ENV.RELEASE;

    public static ITTNetDepend getMelveRenDepend() {
        return depend;
    }

    public static void setMelveRenDepend(ITTNetDepend netDepend) {
        depend = netDepend;
    }

    public static void setProcessFlag(int flag) {
        processFlag = flag;
    }

    public static void setEnv(ENV value) {
        env = value;
    }
}
