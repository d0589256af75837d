/*
 * Declares storage operations for observed-file records: counting, batch insert, update and delete
 * by path, and lookups by path, by directory, of all records, of all paths, of a path-to-name map
 * and of one path's stored length.
 */
package com.cyrotec.app.pd.preload.database.interfaces;

import com.cyrotec.app.pd.preload.database.entity.FileObverserEntity;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface IFileObverserDao  {

    long count();

    boolean insert(FileObverserEntity... obverserEntities);

    FileObverserEntity queryByPath(String path);

    Map<String,String> getPathNameMap();

    List<FileObverserEntity> queryAll();

    List<FileObverserEntity> queryByDir(String dir);

    Set<String> queryAllPaths();

    boolean update(FileObverserEntity... obverserEntities);

    boolean deleteByPaths(String... paths);

    long getLengthByPath(String path);
}
