/*
 * Stores network-error records as JSON text in the exceptionMsg column of two tables,
 * exception_info_a and exception_info_b. It provides row counts, copies from the a table to the b
 * table, and readback into NetErrorBean objects. Several methods take the table name from the
 * caller, so the same count, read, age and clear logic serves either table. Records move from a to
 * b either by a raw row copy or by reparsing each message as JSON. Most methods open the database
 * from the helper and close both before returning.
 */
package cn.mividor.phonekey.util.db.dao;

import android.content.Context;

import cn.mividor.phonekey.bean.nativeresponsebean.NetErrorBean;
import cn.mividor.phonekey.util.db.PhonekeyDBOpenHelper;
import cn.mividor.phonekey.util.project.DataTimeUtil;
import cn.mividor.phonekey.util.project.LOGGER;

import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExceptionDao {

    /**
     * Name of the column holding each record's JSON text; findAll and islastMsgMoreOneDay read it
     * through this constant.
     */
    private static final String EXCEPTION_MSG="exceptionMsg";

    private PhonekeyDBOpenHelper helper;
    public ExceptionDao(Context context){
        this.helper=new PhonekeyDBOpenHelper(context);

    }
    //判断表中是否只有一条数据
    public boolean isFirstData(String exception_info_a) {
        SQLiteDatabase writableDatabase =helper.getWritableDatabase();
        Cursor query = writableDatabase.query(exception_info_a, null, null, null,null,null,null);
        if(query != null){
            int movesize = query.getCount();
            query.close();
            if(movesize == 1){
                writableDatabase.close();
                helper.close();
                return true;
            }
        }
        query.close();
        writableDatabase.close();
        helper.close();
       query.close();
        return false;
    }
    /**
     * 判断表是否有数据
     */
    public boolean tableIsNotNull(String tablEname){
        boolean bool=false;
        SQLiteDatabase readableDatabase = helper.getReadableDatabase();
        Cursor query = readableDatabase.query(tablEname, null, null, null,null,null,null);
        if(query != null){
            int movesize = query.getCount();
            query.close();
            if(movesize==0){
                bool=false;
                query.close();
            }
            else {
                bool=true;
            }
        }
        query.close();
        readableDatabase.close();
        helper.close();
        return bool;
    }
    /**
     *ExceptionInfo_b表将exceptionInfo_a中的数据放入ExceptionInfo_b
     */
    public void insertExceptionInfo() {
        SQLiteDatabase writableDatabase = helper.getWritableDatabase();
        String sql="INSERT INTO exception_info_b SELECT * FROM exception_info_a";
        try{
            writableDatabase.execSQL(sql);
            writableDatabase.close();
            helper.close();
        }catch (Exception e){
            LOGGER.info(e);
            writableDatabase.close();
            helper.close();
        }
    }

    //查询exceptionInfo_a表中的所有数据并存储在exceptionInfo_b
    public void insertInfoToTableB() {
        String exceptionMsg;
        SQLiteDatabase readableDatabase = helper.getReadableDatabase();
        Cursor cursor = readableDatabase.query("exception_info_a", null, null, null,null,null,null);
        while (cursor!=null&&cursor.moveToNext()){
            exceptionMsg = cursor.getString(cursor.getColumnIndex("exceptionMsg"));
            try {
                JSONObject jsonObject = new JSONObject(exceptionMsg);
                // Re-serializing yields compact JSON, so a stored message written as { "a" : 1 }
                // is inserted as {"a":1}.
                String toString = jsonObject.toString();
                readableDatabase.execSQL("insert into exception_info_b (exceptionMsg) values (?)",new Object[]{toString});
            }catch (JSONException e){
                LOGGER.info(e);
            }
        }
        if(cursor!=null){
            cursor.close();
        }
        readableDatabase.close();
        helper.close();
    }

    /**
     *在数据库exceptionInfo_b表中增加一条网络请求异常的数据
     */
    public void insertExceptionInfoB(String exceptioninfo) {
        SQLiteDatabase writableDatabase = helper.getWritableDatabase();
        String sql = "insert into exception_info_b (exceptionMsg) values (?)";
        writableDatabase.execSQL(sql,new Object[]{exceptioninfo});
        writableDatabase.close();
        helper.close();
    }

    /**
     * 在数据库exception_info_a表中增加一条网络请求异常的数据
     */
    public void insertExceptionInfoA(String exceptioninfo){
        SQLiteDatabase writableDatabase = helper.getWritableDatabase();
        String sql = "insert into exception_info_a (exceptionMsg) values (?)";
        writableDatabase.execSQL(sql,new Object[]{exceptioninfo});
        writableDatabase.close();
        helper.close();
    }

    /**
     * 判断表里的数据是否不少于5条
     */
    public boolean isFiveData(String exception_info_b) {
        boolean bool=false;
        SQLiteDatabase writableDatabase =helper.getWritableDatabase();
        Cursor query = writableDatabase.query(exception_info_b, null, null, null,null,null,null);
        if(query != null){
            int movesize = query.getCount();
            query.close();
            if(movesize >= 5){
                bool=true;
            }
            query.close();
        }
        writableDatabase.close();
        helper.close();
        return bool;
    }
    //得到表里数据的长度
    public int getCount(String tableName) {

        SQLiteDatabase writableDatabase = helper.getWritableDatabase();
        Cursor query = writableDatabase.query(tableName, null, null, null,null,null,null);
        int movesize=0;
        if(query != null){
            movesize = query.getCount();
            query.close();
        }
        writableDatabase.close();
        helper.close();
        return movesize;
    }

    //   得到异常日志并存储到列表中
    public List<NetErrorBean> findAll(String tableName) {
        List<NetErrorBean> netErrorBeans=new ArrayList<NetErrorBean>();
        SQLiteDatabase readableDatabase = helper.getReadableDatabase();
        Cursor query = readableDatabase.query(tableName, null, null, null,null,null,null);
        while (query!=null&&query.moveToNext()){
            NetErrorBean netErrorBean=new NetErrorBean();
            try {
                JSONObject jsonObject=new JSONObject(query.getString(query.getColumnIndex(EXCEPTION_MSG)));
                netErrorBean.setContinueTime(jsonObject.optString("continue_time"));
                netErrorBean.setDeviceId(jsonObject.optString("device_id"));
                netErrorBean.setDeviceModel(jsonObject.optString("device_model"));
                netErrorBean.setErrorMessage(jsonObject.optString("errorMessage"));
                netErrorBean.setErrorType(jsonObject.optString("errorType"));
                netErrorBean.setOsVersion(jsonObject.optString("os_version"));
                netErrorBean.setOsType(jsonObject.optString("os_type"));
                netErrorBean.setRequestTime(jsonObject.optString("request_time"));
                netErrorBean.setUrl(jsonObject.optString("url"));
                netErrorBean.setResponseCode(jsonObject.optString("response_code"));
            }catch (JSONException e){
                LOGGER.info(e);
            }
            netErrorBeans.add(netErrorBean);
        }
        if(query!=null){
            query.close();
        }
        readableDatabase.close();
        helper.close();
        return netErrorBeans;
    }

    /**
     * 计算请求时间和本地时间差值是不是超过24小时
     * 超过24小时 返回ture
     * 否则返回false
     */
    public boolean islastMsgMoreOneDay(String tableName) {
        boolean bool = false;
        SQLiteDatabase readableDatabase = helper.getReadableDatabase();
        Cursor query = readableDatabase.query(tableName, null, null, null,null,null,null);
            if(query != null && query.moveToLast()) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(query.getString(query.getColumnIndex(EXCEPTION_MSG)));
                    //得到当前时间
                    String dateTime = DataTimeUtil.getDateTime(System.currentTimeMillis());
                    boolean timeThanTwentyFour = DataTimeUtil.isDateTimeMoreThanTwentyFour(jsonObject.optString("request_time"), dateTime);
                    if (timeThanTwentyFour) {
                        bool = true;
                    }
                } catch (JSONException e) {
                    LOGGER.info(e);
                }
            }
        if(query!=null){
            query.close();
        }
        readableDatabase.close();
        helper.close();
        return bool;
    }
    //数据表的清除
    public void deleteAll(String tableName){
        SQLiteDatabase writableDatabase = helper.getWritableDatabase();
        try {
            writableDatabase.delete(tableName,null,null);
            writableDatabase.close();
            helper.close();
        }catch (Exception e){
            LOGGER.info(e);
        }

    }
}
