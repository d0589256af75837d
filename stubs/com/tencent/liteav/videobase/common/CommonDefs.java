// Stand-in for the Tencent LiteAV SDK (native, not loadable on the JVM): a plain device that accepts calls and reports through the caller's listeners.
package com.tencent.liteav.videobase.common;

public class CommonDefs {
    public enum ScaleType { CENTER_CROP, FIT_CENTER }
    public enum PixelFormatType { I420, NV21, RGBA }
    public enum BufferType { BYTE_BUFFER, BYTE_ARRAY, TEXTURE_2D }
}
