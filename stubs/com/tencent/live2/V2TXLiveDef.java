// Stand-in for the Tencent LiteAV SDK (native, not loadable on the JVM): a plain device that accepts calls and reports through the caller's listeners.
package com.tencent.live2;

import java.nio.ByteBuffer;

/**
 * Holds the live SDK's enums and value types; unlike the SDK, whose resolution enum also lists
 * smaller and square sizes, this stub's V2TXLiveVideoResolution has only four sizes.
 */
public class V2TXLiveDef {
    public enum V2TXLivePushStatus { V2TXLivePushStatusDisconnected, V2TXLivePushStatusConnecting, V2TXLivePushStatusConnectSuccess, V2TXLivePushStatusReconnecting }
    public enum V2TXLivePlayStatus { V2TXLivePlayStatusStopped, V2TXLivePlayStatusPlaying, V2TXLivePlayStatusLoading }
    public enum V2TXLiveStatusChangeReason { V2TXLiveStatusChangeReasonInternal, V2TXLiveStatusChangeReasonBufferingBegin, V2TXLiveStatusChangeReasonBufferingEnd, V2TXLiveStatusChangeReasonLocalStarted, V2TXLiveStatusChangeReasonLocalStopped, V2TXLiveStatusChangeReasonRemoteStarted, V2TXLiveStatusChangeReasonRemoteStopped, V2TXLiveStatusChangeReasonRemoteOffline }
    public enum V2TXLiveMirrorType { V2TXLiveMirrorTypeAuto, V2TXLiveMirrorTypeEnable, V2TXLiveMirrorTypeDisable }
    public enum V2TXLiveRotation { V2TXLiveRotation0, V2TXLiveRotation90, V2TXLiveRotation180, V2TXLiveRotation270 }
    public enum V2TXLivePixelFormat { V2TXLivePixelFormatUnknown, V2TXLivePixelFormatI420, V2TXLivePixelFormatTexture2D }
    public enum V2TXLiveBufferType { V2TXLiveBufferTypeUnknown, V2TXLiveBufferTypeByteBuffer, V2TXLiveBufferTypeByteArray, V2TXLiveBufferTypeTexture }
    public enum V2TXLiveAudioQuality { V2TXLiveAudioQualitySpeech, V2TXLiveAudioQualityDefault, V2TXLiveAudioQualityMusic }
    public enum V2TXLiveVideoResolutionMode { V2TXLiveVideoResolutionModeLandscape, V2TXLiveVideoResolutionModePortrait }
    public enum V2TXLiveVideoResolution { V2TXLiveVideoResolution640x360, V2TXLiveVideoResolution960x540, V2TXLiveVideoResolution1280x720, V2TXLiveVideoResolution1920x1080 }

    public static class V2TXLiveTranscodingConfig { }

    public static class V2TXLiveTexture { public int textureId; }

    public static class V2TXLiveVideoFrame {
        public V2TXLivePixelFormat pixelFormat = V2TXLivePixelFormat.V2TXLivePixelFormatUnknown;
        public V2TXLiveBufferType bufferType = V2TXLiveBufferType.V2TXLiveBufferTypeUnknown;
        public V2TXLiveTexture texture;
        public byte[] data;
        public ByteBuffer buffer;
        public int width;
        public int height;
    }

    public static class V2TXLiveAudioFrame {
        public byte[] data;
        public int sampleRate;
        public int channel;
    }

    public static class V2TXLiveVideoEncoderParam {
        public V2TXLiveVideoResolution videoResolution;
        public V2TXLiveVideoResolutionMode videoResolutionMode = V2TXLiveVideoResolutionMode.V2TXLiveVideoResolutionModePortrait;
        public int videoFps = 15;
        public int videoBitrate = 1200;
        public int minVideoBitrate = 800;

        public V2TXLiveVideoEncoderParam(V2TXLiveVideoResolution resolution) {
            this.videoResolution = resolution;
        }
    }

    public static class V2TXLivePusherStatistics {
        public int appCpu, systemCpu, width, height, fps, videoBitrate, audioBitrate;
    }

    public static class V2TXLivePlayerStatistics {
        public int appCpu, systemCpu, width, height, fps, videoBitrate, audioBitrate;
    }
}
