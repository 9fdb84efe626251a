/*
 * Reads and writes groups in the account_group table, where a group is a row id (_id) and a
 * groupname. Each method gets a database from its own PhonekeyDBOpenHelper, runs its statements,
 * and then closes both the database and the helper. No connection is kept between calls, so the
 * methods can be called in any order.
 */
package cn.mividor.phonekey.util.db.dao;

import android.content.Context;

import cn.mividor.phonekey.bean.GroupInfoBean;
import cn.mividor.phonekey.util.db.PhonekeyDBOpenHelper;
import cn.mividor.phonekey.util.project.LOGGER;
import cn.mividor.phonekey.util.project.LogUtil;

import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class AccountGroupDao {

    private PhonekeyDBOpenHelper helper;
    public AccountGroupDao(Context context){
        helper = new PhonekeyDBOpenHelper(context);
    }

    /**
     * 新增一个分组,返回一个分组id
     * @return
     * @param groupName
     */
    public String insertGroupReturnGroupId(String groupName) {
    	// Stays -1 if the id query returns no row, and the caller then gets "-1" rather than a
    	// real id.
    	int group_id=-1;
    	SQLiteDatabase db = helper.getWritableDatabase();
    	try {
            db.execSQL("insert into account_group(groupname) values (?)",new Object[]{groupName});
            // last_insert_rowid() belongs to the connection, so it must run on this same db right
            // after the insert. Selecting it "from account_group" yields one row per table row,
            // all with the same value, so only the first is read.
            Cursor c = db.rawQuery("select last_insert_rowid() from account_group" , null);
            if (c.moveToFirst()) {
                group_id = c.getInt(0);
            }
            c.close();
        } catch (Exception e) {
            LOGGER.info(e);
            // On any failure the caller gets an empty string instead of an id; the finally block
            // still closes db and helper.
            return "";
        }finally {
            db.close();
            helper.close();
        }
    	// A new row with _id 7 is returned as "7".
    	String group_idString=String.valueOf(group_id);
        return group_idString;
    }

    /**
     * 查询所有分组信息
     * @return
     */
    public List<GroupInfoBean> findAllGroup(){
        List<GroupInfoBean> groupInfo = new ArrayList<GroupInfoBean>();
        SQLiteDatabase db = helper.getReadableDatabase();
        // The transaction is ended without being marked successful; only a read happens inside it,
        // so there is nothing to commit.
        db.beginTransaction();
        Cursor cursor = db.rawQuery("select * from account_group" , null);
        while (cursor.moveToNext()){
            GroupInfoBean info = new GroupInfoBean();
            info.setGroupName(cursor.getString(cursor.getColumnIndex("groupname")));
            // The integer row id is read as a string, matching the String ids the update and
            // delete methods take.
            info.setGroupId(cursor.getString(cursor.getColumnIndex("_id")));
            groupInfo.add(info);
        }
        LogUtil.i("groupInfo :　" + groupInfo.toString());
        db.endTransaction();
        cursor.close();
        db.close();
        helper.close();
        // An empty table yields null rather than an empty list, so callers must check for null.
        if (groupInfo.isEmpty()){
            return null;
        }
        return groupInfo;
    }

    /**
     * 通过id修改分组
     * @param groupId
     */
    public void updateGroupNameForGroupId(String groupId,String newGroupName){
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try{
            // The id is bound as text; if no row has that _id, nothing changes and no error is
            // raised.
            db.execSQL("update account_group set groupname = ? where _id = ?",new String[]{newGroupName,groupId});
        }catch (Exception e){
            LOGGER.info(e);
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
            helper.close();
        }
    }
    /**
     * 删除分组
     * @param groupName
     */
    public void deteleGroupForGroupName(String groupName){
        SQLiteDatabase db = helper.getWritableDatabase();
        // Deletes every row with that name, so groups sharing a name are all removed; exceptions
        // are not caught and reach the caller.
        db.execSQL("delete from account_group where groupname = ?",new Object[]{groupName});
        db.close();
        helper.close();
    }
    /**
     * 通过groupId删除分组
     * @param groupId
     */
    public void deteleGroupForGroupId(String groupId){
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("delete from account_group where _id = ?",new Object[]{groupId});
        db.close();
        helper.close();
    }

    /**
     * 清空表
     */
    public void deleteAllGroup() {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Removes all rows but keeps the table itself.
        db.execSQL("delete from account_group");
        db.close();
        helper.close();
    }
}
