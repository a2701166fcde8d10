// Stand-in for the RenderScript support library (outside code: no artifact is served). It runs
// the one kernel the client uses, the Gaussian blur of a bitmap, in plain Java on the CPU: the shape
// of an allocation.
package androidx.renderscript;

public class Type {
    final int width;
    final int height;

    Type(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getX() {
        return width;
    }

    public int getY() {
        return height;
    }
}
