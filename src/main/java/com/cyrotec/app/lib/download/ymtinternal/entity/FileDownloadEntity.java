package com.cyrotec.app.lib.download.ymtinternal.entity;

/**
 * The saved state of one download (a file_info row): where it goes, how much has arrived and the
 * server's ETag, so a cut download resumes where it stopped.
 */
public class FileDownloadEntity {
    public int id;
    public String url;
    public String path;
    public boolean pathAsDirectory;
    public String filename;
    public int soFar;
    public int total;
    public String eTag;

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public boolean isPathAsDirectory() {
        return pathAsDirectory;
    }

    public String getFilename() {
        return filename;
    }

    public int getSoFar() {
        return soFar;
    }

    public int getTotal() {
        return total;
    }

    public String getETag() {
        return eTag;
    }
}
