/*
 * Keeps the rows of the server_helper_info table (code, title, content): findAll reads all of
 * them, deleteAll empties the table and insertList adds a list inside one transaction. Each method
 * closes the database and helper after its work.
 */
package cn.mividor.phonekey.util.db.dao;

import android.content.Context;

import cn.mividor.phonekey.bean.PlayerHelperInfo;
import cn.mividor.phonekey.util.db.PhonekeyDBOpenHelper;
import cn.mividor.phonekey.util.project.LOGGER;

import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class PlayerHelperDao {
	private PhonekeyDBOpenHelper helper;

	public PlayerHelperDao(Context context) {
		helper = new PhonekeyDBOpenHelper(context);
	}

	public List<PlayerHelperInfo> findAll() {
		List<PlayerHelperInfo> list = new ArrayList<>();
		SQLiteDatabase db = helper.getReadableDatabase();
		// No try here, so query errors reach the caller.
		Cursor cursor = db.rawQuery("select * from server_helper_info", null);
		while (cursor.moveToNext()) {
			PlayerHelperInfo helperInfo = new PlayerHelperInfo();
			helperInfo.setCode(cursor.getInt(cursor.getColumnIndex("code")));
			helperInfo.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			helperInfo.setContent(cursor.getString(cursor.getColumnIndex("content")));
			list.add(helperInfo);
		}
		cursor.close();
		db.close();
		helper.close();
		// An empty table returns null, not an empty list.
		if (list.isEmpty()) {
			return null;
		} else {
			return list;
		}
	}

	public void deleteAll() {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL("delete from server_helper_info", new String[] {});
		db.close();
		helper.close();
	}

	public void insertList(List<PlayerHelperInfo> datas) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// If any insert throws, the transaction is not marked successful and endTransaction rolls
		// back every row of this list; plain INSERT fails on a constraint conflict.
		db.beginTransaction();
		try {
			for (PlayerHelperInfo playerHelperInfo : datas) {
				db.execSQL("insert into server_helper_info(code,title,content) values (?,?,?)",
						new Object[] { playerHelperInfo.getCode(), playerHelperInfo.getTitle(), playerHelperInfo.getContent() });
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
