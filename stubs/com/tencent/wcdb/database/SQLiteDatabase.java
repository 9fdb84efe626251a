// Stand-in for Tencent WCDB's com.tencent.wcdb.database.SQLiteDatabase: wraps an
// android.database.sqlite.SQLiteDatabase and hands every call on to it (plain SQLite, no SQLCipher:
// statements such as ATTACH ... KEY or sqlcipher_export are passed on unchanged and fail there).
package com.tencent.wcdb.database;

import android.database.CursorWrapper;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteCursor;

import com.tencent.wcdb.Cursor;

public final class SQLiteDatabase {

    private final android.database.sqlite.SQLiteDatabase db;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    public void execSQL(String sql, Object[] bindArgs) {
        db.execSQL(sql, bindArgs);
    }

    /** Binds each argument with its own type (null binds NULL), as WCDB does, not only strings. */
    public Cursor rawQuery(String sql, final Object[] selectionArgs) {
        android.database.Cursor cursor = db.rawQueryWithFactory((database, driver, editTable, query) -> {
            if (selectionArgs != null) {
                for (int i = 0; i < selectionArgs.length; i++) {
                    DatabaseUtils.bindObjectToProgram(query, i + 1, selectionArgs[i]);
                }
            }
            return new SQLiteCursor(driver, editTable, query);
        }, sql, null, null);
        return new WrappedCursor(cursor);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy) {
        return new WrappedCursor(db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy));
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return db.delete(table, whereClause, whereArgs);
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public void close() {
        db.close();
    }

    private static final class WrappedCursor extends CursorWrapper implements Cursor {
        WrappedCursor(android.database.Cursor cursor) {
            super(cursor);
        }
    }
}
