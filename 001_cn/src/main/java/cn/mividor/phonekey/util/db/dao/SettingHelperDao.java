/*
 * Keeps the rows of the helper_info table (code, title, content): findAll reads all of them,
 * deleteAll empties the table and insertList adds a list in one transaction. Every method closes
 * both database and helper before returning.
 */
package cn.mividor.phonekey.util.db.dao;

import android.content.Context;

import cn.mividor.phonekey.bean.SettingHelperInfo;
import cn.mividor.phonekey.util.db.PhonekeyDBOpenHelper;
import cn.mividor.phonekey.util.project.LOGGER;

import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class SettingHelperDao {
	private PhonekeyDBOpenHelper helper;

	public SettingHelperDao(Context context) {
		helper = new PhonekeyDBOpenHelper(context);
	}

	public List<SettingHelperInfo> findAll() {
		List<SettingHelperInfo> list = new ArrayList<>();
		SQLiteDatabase db = helper.getReadableDatabase();
		// Errors from the query or the cursor are not caught and reach the caller.
		Cursor cursor = db.rawQuery("select * from helper_info", null);
		while (cursor.moveToNext()) {
			SettingHelperInfo helperInfo = new SettingHelperInfo();
			helperInfo.setCode(cursor.getInt(cursor.getColumnIndex("code")));
			helperInfo.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			helperInfo.setContent(cursor.getString(cursor.getColumnIndex("content")));
			list.add(helperInfo);
		}
		cursor.close();
		db.close();
		helper.close();
		// Callers get null for an empty table and must check for it.
		if (list.isEmpty()) {
			return null;
		} else {
			return list;
		}
	}

	public void deleteAll() {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL("delete from helper_info", new String[] {});
		db.close();
		helper.close();
	}

	public void insertList(List<SettingHelperInfo> datas) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// A failing insert skips setTransactionSuccessful, so endTransaction in finally rolls back
		// the whole list and the error is only logged.
		db.beginTransaction();
		try {
			for (SettingHelperInfo helperInfo : datas) {
				db.execSQL("insert into helper_info(code,title,content) values (?,?,?)",
						new Object[] { helperInfo.getCode(), helperInfo.getTitle(), helperInfo.getContent() });
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			LOGGER.info(e);
		} finally {
			db.endTransaction();
			db.close();
			helper.close();
		}

	}

}
