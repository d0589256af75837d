/*
 * Stores and reads download progress records in the file_info table, one row per download id
 * holding url, path, filename, bytes so far, total and etag. Every database access takes the
 * static sLock, so calls from all instances run one at a time. values turns an entity into a row
 * for insert and update, and query feeds cursor2entity, which turns rows back into entities for
 * find. updateOrInsert combines find with update or insert, and each method first offers its call
 * to PatchProxy, returning the patched result when it is supported.
 */
package com.cyrotec.app.lib.download.ymtinternal.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.cyrotec.app.lib.download.ymtinternal.entity.FileDownloadEntity;

import java.util.ArrayList;
import java.util.List;

public class DownloadEntityDao {

	/**
	 * Built in the constructor; getWritableDatabase and getReadableDatabase on it open the
	 * database and create the table on first use.
	 */
	SQLiteOpenHelper dbHelper;

	public static ChangeQuickRedirect changeQuickRedirect;

	public DownloadEntityDao() {
		dbHelper = new DownloadDbHelper();
	}

	/**
	 * Static, so one lock covers every instance; Java monitors are reentrant, so find can call
	 * query while already holding it.
	 */
	private static final byte[] sLock = new byte[2];

	/**
	 * 插入指定数据信息，并不会去除重复
	 * @param entity 数据信息
	 * @return 是否插入成功
	 */
	public boolean insert(FileDownloadEntity entity) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 829, new Class[]{FileDownloadEntity.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}

		// Nothing removes an earlier row with the same id first, and the result of the insert call
		// is not checked, so the method returns true either way.
		synchronized (sLock) {
			SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
			ContentValues values = values(entity);

			if(!(sqLiteDatabase instanceof SQLiteDatabase)){
				sqLiteDatabase.insert(DownloadDbHelper.TABLE_NAME, null, values);
			}else{
				NBSSQLiteInstrumentation.insert(sqLiteDatabase,DownloadDbHelper.TABLE_NAME, null, values);
			}

		}
		return true;
	}

	private ContentValues values(FileDownloadEntity entity) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 830, new Class[]{FileDownloadEntity.class}, ContentValues.class);
		if (result.isSupported) {
			return (ContentValues) result.result;
		}

		ContentValues values = new ContentValues();
		values.put(DownloadDbHelper.ID, entity.getId());
		values.put(DownloadDbHelper.URL, entity.getUrl());
		values.put(DownloadDbHelper.PATH, entity.getPath());
		values.put(DownloadDbHelper.SOFAR, entity.getSoFar());
		values.put(DownloadDbHelper.TOTAL, entity.getTotal());
		values.put(DownloadDbHelper.ETAG, entity.getETag());
		// Stored from a boolean and read back in cursor2entity as getInt(i) == 1.
		values.put(DownloadDbHelper.PATH_AS_DIRECTORY, entity.isPathAsDirectory());
		// filename is written only for a directory path with a known name; otherwise the column is
		// left out, so an insert leaves it NULL and an update keeps the value already stored.
		if (entity.isPathAsDirectory() && entity.getFilename() != null) {
			values.put(DownloadDbHelper.FILENAME, entity.getFilename());
		}
		return values;
	}

	/**
	 * 按下载id删除数据
	 * @param id
	 */
	public synchronized boolean delete(int id) {
		// The method is also synchronized on this, but sLock is what orders it against the other
		// methods, which take only sLock. It returns true even when no row matched.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 831, new Class[]{Integer.TYPE}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}

		synchronized (sLock) {
			SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
			if(!(sqLiteDatabase instanceof SQLiteDatabase)){
				// The id becomes the single bind argument for id=?; for example, 42 gives "42".
				sqLiteDatabase.delete(DownloadDbHelper.TABLE_NAME, DownloadDbHelper.ID + "=?", array("" + id));
			}else{
				NBSSQLiteInstrumentation.delete(sqLiteDatabase,DownloadDbHelper.TABLE_NAME, DownloadDbHelper.ID + "=?", array("" + id));
			}

			return true;
		}

	}

	/**
	 * 按下载id查找记录，返回单个数据
	 * @param id
	 * @return 找到该id数据时，返回单个FileDownloadEntity对象，否则返回null
	 */
	public FileDownloadEntity find(int id) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 832, new Class[]{int.class}, FileDownloadEntity.class);
		if (result.isSupported) {
			return (FileDownloadEntity) result.result;
		}

		synchronized (sLock) {
			// Null columns selects every column, and cursor2entity closes the cursor; since id is
			// the primary key, the list holds at most one entity.
			List<FileDownloadEntity> list = cursor2entity(query(null, DownloadDbHelper.ID + "=?", array("" + id), null, null, null, null));
			if (list != null && list.size() > 0) {
				return list.get(0);
			}
			return null;
		}

	}

	/**
	 * 查询
	 * @param columns
	 * @param selection
	 * @param selectionArgs
	 * @param groupBy
	 * @param having
	 * @param orderBy
	 * @param limit
	 * @return
	 */
	public Cursor query(String[] columns, String selection, String[] selectionArgs,
						String groupBy, String having, String orderBy,
						String limit)
	{
		PatchProxyResult result = PatchProxy.proxy(new Object[]{columns, selection, selectionArgs, groupBy, having, orderBy, limit}, this, changeQuickRedirect, false, 833, new Class[]{String[].class, String.class, String[].class, String.class, String.class, String.class, String.class}, Cursor.class);
		if (result.isSupported) {
			return (Cursor) result.result;
		}


		synchronized (sLock) {
			// The caller owns the returned cursor and must close it; the lock is released on
			// return, so reading the cursor happens outside sLock unless the caller holds the
			// lock, as find does.
			SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
			if(!(sqLiteDatabase instanceof SQLiteDatabase)){
				return sqLiteDatabase.query(DownloadDbHelper.TABLE_NAME, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
			}else{
				return NBSSQLiteInstrumentation.query(sqLiteDatabase,DownloadDbHelper.TABLE_NAME, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
			}

		}

	}

	/**
	 * cursor转list
	 * @param cursor
	 * @return
	 */
	private List<FileDownloadEntity> cursor2entity(Cursor cursor) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{cursor}, this, changeQuickRedirect, false, 834, new Class[]{Cursor.class}, List.class);
		if (result.isSupported) {
			return (List) result.result;
		}

		// A null cursor gives an empty list rather than null.
		if (cursor == null) {
			return new ArrayList<>();
		}

		List<FileDownloadEntity> list = new ArrayList<FileDownloadEntity>();
		try {
			while (cursor.moveToNext()) {
				int columnCounts = cursor.getColumnCount();
				FileDownloadEntity info = new FileDownloadEntity();
				for (int i = 0; i < columnCounts; i++) {
					String coule = cursor.getColumnName(i);
					// Columns are matched by name, so a query for only some columns fills just
					// those fields and leaves the rest at their defaults; other names are ignored.
					switch (coule) {
						case DownloadDbHelper.ID:
							info.id = cursor.getInt(i);
							break;
						case DownloadDbHelper.URL:
							info.url = cursor.getString(i);
							break;
						case DownloadDbHelper.PATH:
							info.path = cursor.getString(i);
							break;
						case DownloadDbHelper.PATH_AS_DIRECTORY:
							info.pathAsDirectory = cursor.getInt(i) == 1;
							break;
						case DownloadDbHelper.FILENAME:
							info.filename = cursor.getString(i);
							break;
						case DownloadDbHelper.SOFAR:
							info.soFar = cursor.getInt(i);
							break;
						case DownloadDbHelper.TOTAL:
							info.total = cursor.getInt(i);
							break;
						case DownloadDbHelper.ETAG:
							info.eTag = cursor.getString(i);
							break;
					}
				}
				list.add(info);
			}
		}finally {
			// Closing in finally releases the cursor even if reading a row throws.
			cursor.close();
		}
		return list;
	}

	/**
	 * 更新，update返回0未找到
	 * @param fileDownloadEntity
	 * @return
	 */
	public int update(FileDownloadEntity fileDownloadEntity) {

		PatchProxyResult result = PatchProxy.proxy(new Object[]{fileDownloadEntity}, this, changeQuickRedirect, false, 835, new Class[]{FileDownloadEntity.class}, Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}

		synchronized (sLock) {
			SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
			// values includes id itself, so the matched row keeps its id. The return is the count
			// of rows changed, and 0 when no row has that id.
			ContentValues values = values(fileDownloadEntity);
			if(!(sqLiteDatabase instanceof SQLiteDatabase)){
				return sqLiteDatabase.update(DownloadDbHelper.TABLE_NAME, values, DownloadDbHelper.ID + "=?", array("" + fileDownloadEntity.id));

			}else{
				return NBSSQLiteInstrumentation.update(sqLiteDatabase,DownloadDbHelper.TABLE_NAME, values, DownloadDbHelper.ID + "=?", array("" + fileDownloadEntity.id));

			}

		}

	}

	/**
	 * 按下载id查找下载信息
	 * 找到时更新，找不到插入
	 * @param fileDownloadEntity
	 * @return
	 */
	public boolean updateOrInsert(FileDownloadEntity fileDownloadEntity) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{fileDownloadEntity}, this, changeQuickRedirect, false, 836, new Class[]{FileDownloadEntity.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}

		//找到时更新，找不到就插入
		if (find(fileDownloadEntity.id) != null) {
			update(fileDownloadEntity);
		} else {
			insert(fileDownloadEntity);
		}

		return true;
	}

	/**
	 * Returns its varargs as an array, used to build single-element selectionArgs.
	 */
	private String[] array(String... args) {
		return args;
	}
}
