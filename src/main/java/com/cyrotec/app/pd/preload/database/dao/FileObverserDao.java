/*
 * Implements the observer's file store on one SQLite table behind DBHelper, with path as the
 * primary key so each file has at most one row. Every read goes through the private query helper,
 * which maps each row to an entity by column name. The map and set views are built in memory from
 * a full-table read. Writes loop over their arguments, one statement at a time, on the writable
 * database.
 */
package com.cyrotec.app.pd.preload.database.dao;

import android.content.ContentValues;

import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.pd.preload.database.entity.FileObverserEntity;
import com.cyrotec.app.pd.preload.database.interfaces.IFileObverserDao;
import com.cyrotec.app.persistence.database.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the files seen by the preload file observer in a table keyed by path: name, folder, size
 * and last use. ImplFactory hands it out for IFileObverserDao.
 */
public class FileObverserDao implements IFileObverserDao {
    static final String DB_NAME = "file_obverser.db";
    static final String TABLE = "file_obverser";
    static final int DB_VERSION = 1;
    /**
     * These column names must match the ones used by query and toValues. Because path is the
     * primary key, a second insert of the same path fails.
     */
    static final String COLUMNS = "path TEXT PRIMARY KEY, name TEXT, dir TEXT, length INTEGER, last_use INTEGER";

    /**
     * Built once per DAO instance, when the instance is constructed.
     */
    private final DBHelper helper = new DBHelper(BaseYMTApp.getContext(), DB_NAME, TABLE, DB_VERSION, COLUMNS);

    @Override
    public long count() {
        Cursor c = helper.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE, null);
        try {
            // COUNT(*) yields exactly one row, and the 0 branch covers a cursor that has none.
            return c.moveToNext() ? c.getLong(0) : 0;
        } finally {
            c.close();
        }
    }

    @Override
    public boolean insert(FileObverserEntity... obverserEntities) {
        SQLiteDatabase db = helper.getWritableDatabase();
        boolean ok = true;
        for (FileObverserEntity entity : obverserEntities) {
            // db.insert returns -1 when a row cannot be inserted, for example a path that is
            // already stored. The &= keeps inserting the remaining entities and makes the call
            // return false if any one failed. With no arguments, the call returns true.
            ok &= db.insert(TABLE, null, toValues(entity)) != -1;
        }
        return ok;
    }

    @Override
    public FileObverserEntity queryByPath(String path) {
        List<FileObverserEntity> list = query("SELECT * FROM " + TABLE + " WHERE path = ?", new String[]{path});
        // Since path is the primary key, at most one row comes back, and null means the path is
        // not recorded.
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public Map<String, String> getPathNameMap() {
        Map<String, String> map = new HashMap<>();
        for (FileObverserEntity entity : queryAll()) {
            // Null names are kept as values, and since paths are unique no entry overwrites
            // another.
            map.put(entity.path, entity.name);
        }
        return map;
    }

    @Override
    public List<FileObverserEntity> queryAll() {
        return query("SELECT * FROM " + TABLE, null);
    }

    @Override
    public List<FileObverserEntity> queryByDir(String dir) {
        return query("SELECT * FROM " + TABLE + " WHERE dir = ?", new String[]{dir});
    }

    @Override
    public Set<String> queryAllPaths() {
        Set<String> paths = new HashSet<>();
        for (FileObverserEntity entity : queryAll()) {
            paths.add(entity.path);
        }
        return paths;
    }

    @Override
    public boolean update(FileObverserEntity... obverserEntities) {
        SQLiteDatabase db = helper.getWritableDatabase();
        for (FileObverserEntity entity : obverserEntities) {
            // Rows are matched by path, so an entity whose path is not stored changes nothing. The
            // method returns true either way.
            db.execSQL("UPDATE " + TABLE + " SET name = ?, dir = ?, length = ?, last_use = ? WHERE path = ?",
                    new Object[]{entity.name, entity.dir, entity.length, entity.last_use, entity.path});
        }
        return true;
    }

    @Override
    public boolean deleteByPaths(String... paths) {
        SQLiteDatabase db = helper.getWritableDatabase();
        for (String path : paths) {
            // Deleting a path that is not stored changes nothing, and the call still returns true.
            db.execSQL("DELETE FROM " + TABLE + " WHERE path = ?", new Object[]{path});
        }
        return true;
    }

    /**
     * 0 when the path is not recorded.
     */
    @Override
    public long getLengthByPath(String path) {
        FileObverserEntity entity = queryByPath(path);
        return entity == null ? 0 : entity.length;
    }

    private List<FileObverserEntity> query(String sql, String[] args) {
        List<FileObverserEntity> list = new ArrayList<>();
        Cursor c = helper.getReadableDatabase().rawQuery(sql, args);
        try {
            while (c.moveToNext()) {
                FileObverserEntity entity = new FileObverserEntity();
                // Columns are looked up by name, so their order in COLUMNS does not matter to this
                // mapping.
                entity.path = c.getString(c.getColumnIndex("path"));
                entity.name = c.getString(c.getColumnIndex("name"));
                entity.dir = c.getString(c.getColumnIndex("dir"));
                entity.length = c.getLong(c.getColumnIndex("length"));
                entity.last_use = c.getLong(c.getColumnIndex("last_use"));
                list.add(entity);
            }
        } finally {
            c.close();
        }
        return list;
    }

    private static ContentValues toValues(FileObverserEntity entity) {
        // Every field goes into the row, including path, so an entity without a path is stored
        // under a null key.
        ContentValues values = new ContentValues();
        values.put("path", entity.path);
        values.put("name", entity.name);
        values.put("dir", entity.dir);
        values.put("length", entity.length);
        values.put("last_use", entity.last_use);
        return values;
    }
}
