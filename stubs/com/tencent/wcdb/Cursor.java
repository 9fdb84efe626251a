// Stand-in for Tencent WCDB's com.tencent.wcdb.Cursor: the cursor type WCDB hands out. Here it is Android's own
// android.database.Cursor; SQLiteDatabase wraps the cursors of android.database.sqlite in it.
package com.tencent.wcdb;

public interface Cursor extends android.database.Cursor {
}
