/*
 * Mutable record of one observed file: change event, name, directory, path, length and last-use
 * value.
 */
package com.cyrotec.app.pd.preload.database.entity;

import com.cyrotec.app.pd.preload.utils.RxFileObserver;

public class FileObverserEntity {

    public RxFileObserver.FileChangedEvent event;


    public String name;

    public String dir;

    public String path;

    public long length;

    public long last_use;

}
