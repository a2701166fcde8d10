// Stand-in for the RenderScript support library (outside code: no artifact is served). It runs
// the one kernel the client uses, the Gaussian blur of a bitmap, in plain Java on the CPU: pixel
// formats; only 8-bit RGBA is needed.
package androidx.renderscript;

public class Element {
    private static final Element U8_4 = new Element();

    private Element() {
    }

    public static Element U8_4(RenderScript rs) {
        return U8_4;
    }
}
