/*
 * Records app versions in the app_version table and lets callers check whether a version code is
 * already present. Each method opens a database from its own helper and closes both afterwards.
 */
package cn.mividor.phonekey.util.db.dao;

import android.content.Context;

import cn.mividor.phonekey.bean.netresponsebean.AppVersionContentBean;
import cn.mividor.phonekey.util.db.PhonekeyDBOpenHelper;

import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class AppVersionDao {

    private PhonekeyDBOpenHelper helper;
    public AppVersionDao(Context context){
        helper = new PhonekeyDBOpenHelper(context);
    }


    /**
     * 条件查询
     *
     * @return
     * @param appVersionCode
     */
    public List<AppVersionContentBean> selectByAppVersion(String appVersionCode) {
        List<AppVersionContentBean> contentBeanList = new ArrayList<>();
        // A writable database is used here even though the method only reads.
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from app_version where appversioncode = ?", new String[]{appVersionCode});

        while (cursor.moveToNext()) {
            AppVersionContentBean appVersionContentBean = new AppVersionContentBean();
            // Only the version code is copied into each bean; name and create time are not read.
            appVersionContentBean.setAppVersionCode(cursor.getString(cursor.getColumnIndex("appversioncode")));
            contentBeanList.add(appVersionContentBean);
        }
        cursor.close();
        db.close();
        helper.close();
        // null means the code is not stored; otherwise the list holds one bean per matching row.
        if (contentBeanList.isEmpty()) {
            return null;
        }
        return contentBeanList;
    }

    /**
     * 向app_version表中插入一条数据
     *
     * @param appVersionCode
     * @param appVersionName
     * @param appCreateTime
     */
    public void insertAppVersion(String appVersionCode, String appVersionName, String appCreateTime) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        // No exception handling: a failing insert throws out before the commit, and the connection
        // is left open.
        db.execSQL("insert into app_version(appversioncode,appversionname,appcreatetime) values (?,?,?)",
                new Object[]{appVersionCode, appVersionName, appCreateTime});
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        helper.close();
    }
}
