package com.cyrotec.app.persistence.inferface;

import com.tencent.wcdb.database.SQLiteDatabase;

/**
 * Extra set-up that a database gets once its tables are created.
 */
public interface IDBHandler {
    void onCreate(SQLiteDatabase db);
}
