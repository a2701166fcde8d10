/*
 * Every getter first calls readGpuInfo. On its first call, readGpuInfo creates a 1x1 pbuffer
 * surface and an ES 2 context, makes them current, and reads the GL strings and maximum texture
 * size into static fields. It then releases and destroys them and terminates the display. Later
 * calls just return the cached values. A failure at any step leaves the strings empty and
 * maxTextureSize 0.
 */
package gsdk.impl.webview.DEFAULT;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;

/**
 * The device's GPU as a page asks for it (getGpuInfo): read once from a small off-screen OpenGL ES
 * 2 context; empty values where the device has none.
 */
public class DynamicWindowPresenter {
    private static String vendor;
    private static String renderer;
    private static String version;
    private static String glslVersion;
    private static int maxTextureSize;
    /**
     * Set before any EGL work starts, so a read that fails is never attempted again and the empty
     * defaults stay for the life of the process.
     */
    private static boolean read;

    private DynamicWindowPresenter() {
    }

    public static String getDeviceVendor() {
        readGpuInfo();
        return vendor;
    }

    public static String getDeviceModel() {
        readGpuInfo();
        return renderer;
    }

    public static String getSupportVersion() {
        readGpuInfo();
        return version;
    }

    public static int getMaxTextureSize() {
        readGpuInfo();
        return maxTextureSize;
    }

    public static String getGlslVersion() {
        readGpuInfo();
        return glslVersion;
    }

    /**
     * Synchronized so that concurrent first calls run the EGL work once and later callers see the
     * finished values.
     */
    private static synchronized void readGpuInfo() {
        if (read) {
            return;
        }
        read = true;
        // Defaults in place before any early return, so getters never return null.
        vendor = renderer = version = glslVersion = "";
        EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (display == null || display == EGL14.EGL_NO_DISPLAY) {
            return;
        }
        int[] versions = new int[2];
        // The major and minor EGL versions go into the two slots of one array; they are not used
        // afterwards.
        if (!EGL14.eglInitialize(display, versions, 0, versions, 1)) {
            return;
        }
        EGLContext context = EGL14.EGL_NO_CONTEXT;
        EGLSurface surface = EGL14.EGL_NO_SURFACE;
        try {
            // Asks for a config that supports both ES 2 rendering and pbuffer surfaces; the
            // attribute list ends with EGL_NONE.
            int[] configAttributes = {EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                    EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT, EGL14.EGL_NONE};
            EGLConfig[] configs = new EGLConfig[1];
            int[] count = new int[1];
            // A successful call can still match no config, so count 0 is also treated as failure.
            if (!EGL14.eglChooseConfig(display, configAttributes, 0, configs, 0, 1, count, 0) || count[0] == 0) {
                return;
            }
            context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                    new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
            surface = EGL14.eglCreatePbufferSurface(display, configs[0],
                    new int[]{EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE}, 0);
            // glGetString needs a current context, so nothing is read unless both objects exist
            // and binding them succeeds.
            if (context == null || surface == null || !EGL14.eglMakeCurrent(display, surface, surface, context)) {
                return;
            }
            vendor = orEmpty(GLES20.glGetString(GLES20.GL_VENDOR));
            renderer = orEmpty(GLES20.glGetString(GLES20.GL_RENDERER));
            version = orEmpty(GLES20.glGetString(GLES20.GL_VERSION));
            glslVersion = orEmpty(GLES20.glGetString(GLES20.GL_SHADING_LANGUAGE_VERSION));
            int[] size = new int[1];
            GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, size, 0);
            maxTextureSize = size[0];
        } catch (RuntimeException ignored) {
            // no usable OpenGL ES: the values stay empty
        } finally {
            // Also runs on the returns inside the try. It unbinds first so the surface and context
            // can be destroyed, and only objects actually created are destroyed.
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            if (surface != null && surface != EGL14.EGL_NO_SURFACE) {
                EGL14.eglDestroySurface(display, surface);
            }
            if (context != null && context != EGL14.EGL_NO_CONTEXT) {
                EGL14.eglDestroyContext(display, context);
            }
            // Balances the eglInitialize call above.
            EGL14.eglTerminate(display);
        }
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
