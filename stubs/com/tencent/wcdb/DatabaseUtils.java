// Stand-in for Tencent WCDB's com.tencent.wcdb.DatabaseUtils: the three helpers the app calls, handed on to
// Android's android.database.DatabaseUtils and to a query on the wrapped database.
package com.tencent.wcdb;

import android.database.sqlite.SQLiteDoneException;

import com.tencent.wcdb.database.SQLiteDatabase;

public class DatabaseUtils {

    public static String sqlEscapeString(String value) {
        return android.database.DatabaseUtils.sqlEscapeString(value);
    }

    /** Value of the first column of the first row; SQLiteDoneException when the query yields no row. */
    public static String stringForQuery(SQLiteDatabase db, String query, String[] selectionArgs) {
        Cursor cursor = db.rawQuery(query, selectionArgs);
        try {
            if (!cursor.moveToFirst()) {
                throw new SQLiteDoneException();
            }
            return cursor.getString(0);
        } finally {
            cursor.close();
        }
    }

    /** Value of the first column of the first row; SQLiteDoneException when the query yields no row. */
    public static long longForQuery(SQLiteDatabase db, String query, String[] selectionArgs) {
        Cursor cursor = db.rawQuery(query, selectionArgs);
        try {
            if (!cursor.moveToFirst()) {
                throw new SQLiteDoneException();
            }
            return cursor.getLong(0);
        } finally {
            cursor.close();
        }
    }
}
