package com.cyrotec.app.plugin.common.entity;

import java.util.List;

/**
 * A push asking for local log files to be uploaded, in blocks of blocksize.
 */
public class PushUploadLocalLogEntity {
    public List<String> file_list;
    public int blocksize;
}
