/*
 * Queries the device's maximum OpenGL texture size once and caches it for image code.
 * getOpenGLRenderLimitValue builds a throwaway EGL display, pbuffer surface and OpenGL ES 1
 * context, reads the limit while that context is current, then tears everything down and stores
 * the value in a static field. Later calls return the cached value without touching EGL.
 */
package com.cyrotec.app.sdk.media.image.utils;

import android.opengl.EGL14;
import android.opengl.GLES10;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.taobao.weex.utils.WXLogUtils;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

public class ImageEglUtils {
    // Robust hot-patch redirect
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 0 means not yet queried, -1 means no EGL config matched, and any other value is the cached
     * limit; an exception leaves it at 0, so the next call tries the query again.
     */
    private static int mOpenGLRenderLimitValue;

    /*
     * Reads GL_MAX_TEXTURE_SIZE once through a temporary offscreen EGL context and caches it;
     * -1 when no EGL config matches.
     */
    public static int getOpenGLRenderLimitValue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11098, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (mOpenGLRenderLimitValue == 0) {
            try {
                EGL10 egl = (EGL10) EGLContext.getEGL();
                EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
                int[] version = new int[2];
                egl.eglInitialize(display, version);
                // An attribute list holding only EGL_NONE sets no requirement, and configs has
                // room for one entry, so eglChooseConfig reports at most one config in numConfigs.
                int[] configAttributes = new int[]{EGL10.EGL_NONE};

                EGLConfig[] configs = new EGLConfig[1];
                int[] numConfigs = new int[1];
                egl.eglChooseConfig(display, configAttributes, configs, configs.length, numConfigs);
                if (numConfigs[0] == 0) {
                    mOpenGLRenderLimitValue = -1;
                    // The display is terminated before the early return so the initialized display
                    // is not left open.
                    egl.eglTerminate(display);
                    return mOpenGLRenderLimitValue;
                }

                EGLConfig config = configs[0];
                int[] surfaceAttribs = {EGL10.EGL_NONE};
                EGLSurface eglSurface = egl.eglCreatePbufferSurface(display, config, surfaceAttribs);
                // Client version 1 matches the GLES10 query made below.
                int[] contextAttrs = new int[]{
                        EGL14.EGL_CONTEXT_CLIENT_VERSION, 1,
                        EGL14.EGL_NONE
                };
                EGLContext context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, contextAttrs);
                // glGetIntegerv reads from whichever context is current on this thread, so the new
                // context must be bound before the query.
                egl.eglMakeCurrent(display, eglSurface, eglSurface, context);
                int[] maxSize = new int[1];
                GLES10.glGetIntegerv(GL10.GL_MAX_TEXTURE_SIZE, maxSize, 0);
                // The context is unbound before the surface and context are destroyed, and the
                // display is terminated last.
                egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
                egl.eglDestroySurface(display, eglSurface);
                egl.eglDestroyContext(display, context);
                egl.eglTerminate(display);
                mOpenGLRenderLimitValue = maxSize[0];
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/sdk/media/image/utils/ImageEglUtils");
                WXLogUtils.e(WXLogUtils.getStackTrace(e));
            }
        }
        return mOpenGLRenderLimitValue;
    }
}
