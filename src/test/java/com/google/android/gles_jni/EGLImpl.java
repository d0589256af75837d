/*
 * Implements EGL10 with a display that cannot be initialized and offers no configuration. Display,
 * context and surface getters and creators return the EGL10 EGL_NO_DISPLAY, EGL_NO_CONTEXT and
 * EGL_NO_SURFACE constants, and the other boolean calls return false. The exceptions are
 * eglReleaseThread and eglTerminate, which report success, eglGetError, which always reports
 * EGL_NOT_INITIALIZED, and eglQueryString, which returns null. Code that sets up a GL context
 * therefore reaches its failure paths without any native call.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * The host's stand-in for the device's EGL driver, which is native and absent under Robolectric:
 * a display with no configuration, as on a device without OpenGL. Every call fails softly.
 */
public class EGLImpl implements EGL10 {

    public boolean eglChooseConfig(EGLDisplay display, int[] attribList, EGLConfig[] configs, int configSize, int[] numConfig) {
        // The count is zeroed before returning false, so a caller reading numConfig[0] sees no
        // configurations; a null or empty array throws here.
        numConfig[0] = 0;
        return false;
    }

    public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object nativePixmap) {
        return false;
    }

    public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext shareContext, int[] attribList) {
        // Returns the EGL10 constant, not null, so callers that compare against EGL_NO_CONTEXT see
        // the failure.
        return EGL_NO_CONTEXT;
    }

    public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attribList) {
        // Every surface kind fails the same way, with EGL_NO_SURFACE.
        return EGL_NO_SURFACE;
    }

    public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object nativePixmap, int[] attribList) {
        return EGL_NO_SURFACE;
    }

    public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object nativeWindow, int[] attribList) {
        return EGL_NO_SURFACE;
    }

    public boolean eglDestroyContext(EGLDisplay display, EGLContext context) {
        return false;
    }

    public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) {
        return false;
    }

    public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
        return false;
    }

    public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int configSize, int[] numConfig) {
        // As in eglChooseConfig, zero configurations are reported.
        numConfig[0] = 0;
        return false;
    }

    public EGLContext eglGetCurrentContext() {
        return EGL_NO_CONTEXT;
    }

    public EGLDisplay eglGetCurrentDisplay() {
        return EGL_NO_DISPLAY;
    }

    public EGLSurface eglGetCurrentSurface(int readdraw) {
        return EGL_NO_SURFACE;
    }

    public EGLDisplay eglGetDisplay(Object nativeDisplay) {
        return EGL_NO_DISPLAY;
    }

    public int eglGetError() {
        // Reported whatever was called before, since eglInitialize never succeeds.
        return EGL_NOT_INITIALIZED;
    }

    public boolean eglInitialize(EGLDisplay display, int[] majorMinor) {
        // Always fails, so the EGL_NO_DISPLAY from eglGetDisplay never becomes usable.
        return false;
    }

    public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) {
        return false;
    }

    public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value) {
        return false;
    }

    public String eglQueryString(EGLDisplay display, int name) {
        // No vendor, version or extension text; callers get null.
        return null;
    }

    public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value) {
        return false;
    }

    public boolean eglReleaseThread() {
        // Release and terminate report success, so teardown code that checks them sees no error.
        return true;
    }

    public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
        return false;
    }

    public boolean eglTerminate(EGLDisplay display) {
        return true;
    }

    public boolean eglWaitGL() {
        // Nothing runs to wait for, yet this returns false like the other calls.
        return false;
    }

    public boolean eglWaitNative(int engine, Object bindTarget) {
        return false;
    }
}
