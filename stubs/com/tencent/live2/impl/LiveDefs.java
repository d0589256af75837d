// Stand-in for the Tencent LiteAV SDK (native, not loadable on the JVM): a plain device that accepts calls and reports through the caller's listeners.
package com.tencent.live2.impl;

public class LiveDefs {
    public enum ProtocolType { V2TXLiveProtocolTypeRTMP, V2TXLiveProtocolTypeROOM }
}
