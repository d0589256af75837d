/*
 * Holds the name and size of a recording file as two public fields.
 */
package com.cyrotec.app.plugin.common.entity;

public class VoiceUpRespEntity {

    public String filename; //录音文件的文件名
    public int size;        //录音文件的大小
}
