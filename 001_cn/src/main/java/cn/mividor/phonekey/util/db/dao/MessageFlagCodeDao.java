/*
 * Reads and writes rows of the message_flag table, each holding an account token, a code string
 * and an isfirst text flag, through a WCDB database obtained from one PhonekeyDBOpenHelper. Every
 * method opens a database, runs its SQL, then closes both the database and the helper, so no
 * connection is held between calls. Most methods are synchronized on the DAO instance, which
 * serializes calls made through the same object. The isfirst column is stored as text and read as
 * true only when it equals "true".
 */
package cn.mividor.phonekey.util.db.dao;

import android.content.Context;

import cn.mividor.phonekey.bean.MessageCodeBean;
import cn.mividor.phonekey.bean.MessageFlagCode;
import cn.mividor.phonekey.util.db.PhonekeyDBOpenHelper;
import cn.mividor.phonekey.util.project.LogUtil;

import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class MessageFlagCodeDao {
    /**
     * Shared by all methods; closed at the end of each call and reopened by the next
     * getReadableDatabase or getWritableDatabase call.
     */
    private PhonekeyDBOpenHelper helper;


    public MessageFlagCodeDao(Context context) {

        helper = new PhonekeyDBOpenHelper(context);
    }



    /**
     * 查询全部消息标记
     */
    public synchronized List<MessageFlagCode> findAll() {
        List<MessageFlagCode> list = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from message_flag", null);
        while (cursor.moveToNext()) {
            MessageFlagCode code = new MessageFlagCode();
            code.setAccountToken(cursor.getString(cursor.getColumnIndex("accountToken")));
            code.setFlagCode(cursor.getString(cursor.getColumnIndex("code")));
            // Any other value, including the empty string written by insert or a null column,
            // yields false.
            if ("true".equals(cursor.getString(cursor.getColumnIndex("isfirst")))) {
                code.setFirst(true);
            } else {
                code.setFirst(false);
            }
            list.add(code);
        }
        cursor.close();
        // The list is fully built before the connection closes, so the returned objects hold no
        // cursor.
        db.close();
        helper.close();
        return list;
    }

    /**
     * 添加一条消息标记
     */
    public synchronized void add(String accountToken, String code, String isFirst) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // isFirst is stored exactly as given; only the text "true" is later read back as true.
        db.execSQL("insert into message_flag(accountToken,code,isfirst) values (?,?,?)", new String[]{accountToken, code, isFirst});
        db.close();
        helper.close();
    }


    /**
     * 通过一个accountToken查询
     */
    public synchronized boolean selectByTokenAndCode(String accountToken) {
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = null;
        cursor = db.rawQuery("select * from message_flag where accountToken = ?", new String[]{accountToken});
        // True when at least one row matches the token; only the token is matched and the code
        // column plays no part.
        if (cursor.moveToFirst()) {
            cursor.close();
            db.close();
            helper.close();
            return true;
        } else {
            cursor.close();
            db.close();
            helper.close();
            return false;
        }
    }


    /**
     * 通过一个accountToken删除
     */
    public synchronized void deleteByAccountToken(String accountToken) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("delete from message_flag where accountToken=?", new Object[]{accountToken});
        db.close();
        helper.close();

    }

    /**
     * 删除全部
     */
    public synchronized void deleteAllAccountToken() {

        SQLiteDatabase db = helper.getWritableDatabase();
        // The bind array is empty because the statement has no placeholders; every row is removed.
        db.execSQL("delete from message_flag", new Object[0]);
        db.close();
        helper.close();

    }

    /**
     * 更新信息
     */
    public synchronized void updateCodeByToken(String accountToken, String code) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Changes code in every row with this token and leaves isfirst unchanged; no row is added
        // when the token is absent.
        db.execSQL("update message_flag set code = ? where accountToken = ?", new String[]{code, accountToken});
        db.close();
        helper.close();
    }

    public void updateAllFirstIsFalse() {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Resets the flag on every row, so selectIsFirstByToken returns false for all tokens
        // afterwards.
        db.execSQL("update message_flag set isfirst = ?", new String[]{"false"});
        db.close();
        helper.close();

        findAll();
    }

    /**
     * 创建多条添加语句，保证数据的安全性
     */
    public synchronized void insert(List<MessageCodeBean> accountTokens) {
        SQLiteDatabase db = helper.getWritableDatabase();
        //开启事务
        db.beginTransaction();
        //执行多条添加语句
        for (MessageCodeBean a : accountTokens) {
            LogUtil.i("maxCode : " + a.getMoxCode());
            // isfirst is written as the empty string, which reads back as false; moxCode is stored
            // as decimal text, so 42 becomes "42".
            db.execSQL("insert into message_flag(accountToken,code,isfirst) values (?,?,?)", new String[]{a.getAccountToken(), String.valueOf(a.getMoxCode()), ""});
        }
        // endTransaction commits only because of this mark; without it the whole batch is rolled
        // back.
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        helper.close();
    }


    /**
     * 查询全部的accountToken 以及code
     */
    public synchronized List<MessageCodeBean> findAllTokenAndCode() {
        List<MessageCodeBean> list = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        db.beginTransaction();
        Cursor cursor = db.rawQuery("select * from message_flag", null);
        while (cursor.moveToNext()) {
            MessageCodeBean bean = new MessageCodeBean();
            bean.setAccountToken(cursor.getString(cursor.getColumnIndex("accountToken")));
            // Parses the stored text back to an int, so "42" becomes 42; a null code or one that
            // is not decimal text makes Integer.valueOf throw NumberFormatException.
            bean.setMoxCode(Integer.valueOf(cursor.getString(cursor.getColumnIndex("code"))));
            list.add(bean);
        }
        db.endTransaction();
        cursor.close();
        db.close();
        helper.close();
        return list;
    }


    /**
     * 该 accountToken 的标记是否为首次（isfirst 为 "true"），没有该 token 的记录时为 false
     */
    public synchronized boolean selectIsFirstByToken(String accountToken) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select isfirst from message_flag where accountToken = ?", new Object[]{accountToken});
        boolean isFirst = false;
        // When the token has several rows, only the first one returned is read.
        if (cursor.moveToFirst()) {
            isFirst = "true".equals(cursor.getString(cursor.getColumnIndex("isfirst")));
        }
        cursor.close();
        db.close();
        helper.close();
        return isFirst;
    }
}
