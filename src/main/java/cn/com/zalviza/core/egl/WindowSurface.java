package cn.com.zalviza.core.egl;

import android.annotation.TargetApi;
import android.opengl.EGLSurface;
import android.view.Surface;

/** An EGL window surface on an Android Surface (the preview or a video encoder's input). */
@TargetApi(18)
public final class WindowSurface {
    private final EglCore eglCore;
    private EGLSurface eglSurface;
    private Surface surface;
    /**
     * When true, release() also releases the Android Surface. Pass false while the caller still
     * owns it.
     */
    private final boolean releaseSurface;

    public WindowSurface(EglCore eglCore, Surface surface, boolean releaseSurface) {
        this.eglCore = eglCore;
        this.surface = surface;
        this.releaseSurface = releaseSurface;
        eglSurface = eglCore.createWindowSurface(surface);
    }

    public void makeCurrent() {
        eglCore.makeCurrent(eglSurface);
    }

    public boolean swapBuffers() {
        return eglCore.swapBuffers(eglSurface);
    }

    /**
     * nsecs is in nanoseconds and applies to the frame passed to the next swapBuffers.
     */
    public void setPresentationTime(long nsecs) {
        eglCore.setPresentationTime(eglSurface, nsecs);
    }

    /**
     * Safe to call more than once. The EGL surface is released before the Surface it was made on.
     */
    public void release() {
        if (eglSurface != null) {
            eglCore.releaseSurface(eglSurface);
            eglSurface = null;
        }
        if (surface != null && releaseSurface) {
            surface.release();
        }
        surface = null;
    }
}
