// Stand-in for the RenderScript support library (outside code: no artifact is served). It runs
// the one kernel the client uses, the Gaussian blur of a bitmap, in plain Java on the CPU: the
// context the other classes take.
package androidx.renderscript;

import android.content.Context;

public class RenderScript {
    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        return new RenderScript();
    }
}
