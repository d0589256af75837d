package com.cyrotec.app.sdk.media.tool.entity;

/** A background music track: title, remote link, downloaded file and play status (1 stopped, 2 playing). */
public class MusicEntity {
    public String title;
    public String link;
    public String localPath;
    public int status;
}
