/*
 * Reads and writes rows of the custom_channel_info table, turning each row into an
 * ActionSelectBean whose id, image, title, item id and status come from the _id, imageid,
 * itemname, itemid and itemstatus columns. Rows with itemstatus 0 and rows with any other status
 * form two groups. findChannelData and findSelectData return these groups separately, while
 * findAll returns both. Each method opens its own database from the shared helper and closes the
 * database and the helper before returning, so no connection is kept between calls. The list and
 * map readers return null rather than an empty collection when nothing matches.
 */
package cn.mividor.phonekey.util.db.dao;

import android.content.Context;

import cn.mividor.phonekey.bean.ActionSelectBean;
import cn.mividor.phonekey.util.db.PhonekeyDBOpenHelper;
import cn.mividor.phonekey.util.project.LOGGER;
import cn.mividor.phonekey.util.project.LogUtil;

import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomInfoDao {
    /**
     * Shared by every method; each one opens a database from it and closes the helper again at the
     * end.
     */
    private PhonekeyDBOpenHelper helper;

    public CustomInfoDao(Context context){
        this.helper = new PhonekeyDBOpenHelper(context);
    }
    private static final String CUSTOM_CHANNEL_INFO_ITEM_ITEMSTATUS="itemstatus";
    private static final String CUSTOM_CHANNEL_INFO_ITEM_ITEMID="itemid";
    private static final String CUSTOM_CHANNEL_INFO_ITEM_IMAGEID = "imageid";
    private static final String CUSTOM_CHANNEL_INFO_ITEM_ITEMNAME = "itemname";
    /**
     * Every reader runs this full-table query and filters rows in Java rather than in SQL.
     */
    private static final String SELECT_CUSTOM_CHANNEL_INFO="select * from custom_channel_info";

    /**
     * Returns every row in cursor order, or null when the table is empty, so callers must check
     * for null before iterating.
     */
    public List<ActionSelectBean> findAll(){
        List<ActionSelectBean> list = new ArrayList<ActionSelectBean>();

        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery(SELECT_CUSTOM_CHANNEL_INFO, null);
        while(cursor.moveToNext()){
            ActionSelectBean actionSelectBean = new ActionSelectBean();
            actionSelectBean.setId(cursor.getInt(cursor.getColumnIndex("_id")));
            actionSelectBean.setImageResourse(cursor.getString(cursor.getColumnIndex(CUSTOM_CHANNEL_INFO_ITEM_IMAGEID)));
            actionSelectBean.setTitle(cursor.getString(cursor.getColumnIndex(CUSTOM_CHANNEL_INFO_ITEM_ITEMNAME)));
            // itemid and itemstatus are read as strings and parsed with Integer.valueOf, so each
            // row must hold a decimal number in both columns or the parse throws.
            actionSelectBean.setItemId(Integer.valueOf(cursor.getString(cursor.getColumnIndex(CUSTOM_CHANNEL_INFO_ITEM_ITEMID))));
            actionSelectBean.setItemStatus(Integer.valueOf(cursor.getString(cursor.getColumnIndex(CUSTOM_CHANNEL_INFO_ITEM_ITEMSTATUS))));
            list.add(actionSelectBean);
        }
        // Cursor, database and helper are closed before the empty check, so the returned list does
        // not depend on any open connection.
        cursor.close();
        db.close();
        helper.close();

        //如果为空就返回null
        if (list.isEmpty()) {
            list = null;
        }
        return list;
    }

    /**
     * Keeps only rows whose itemstatus is not 0; for three rows with statuses 0, 1 and 2 it
     * returns the last two, and it returns null if every status is 0.
     */
    public List<ActionSelectBean> findSelectData(){
        List<ActionSelectBean> list = new ArrayList<ActionSelectBean>();

        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery(SELECT_CUSTOM_CHANNEL_INFO, null);
        while(cursor.moveToNext()){
            ActionSelectBean actionSelectBean = new ActionSelectBean();
            int itemStatus = Integer.valueOf(cursor.getString(cursor.getColumnIndex(CUSTOM_CHANNEL_INFO_ITEM_ITEMSTATUS)));
            // A status-0 row falls through without being added, and the bean created above is
            // discarded.
            if (itemStatus == 0) {

            }else {
                actionSelectBean.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                actionSelectBean.setImageResourse(cursor.getString(cursor.getColumnIndex(CUSTOM_CHANNEL_INFO_ITEM_IMAGEID)));
                actionSelectBean.setTitle(cursor.getString(cursor.getColumnIndex(CUSTOM_CHANNEL_INFO_ITEM_ITEMNAME)));
                actionSelectBean.setItemId(Integer.valueOf(cursor.getString(cursor.getColumnIndex(CUSTOM_CHANNEL_INFO_ITEM_ITEMID))));
                actionSelectBean.setItemStatus(Integer.valueOf(cursor.getString(cursor.getColumnIndex(CUSTOM_CHANNEL_INFO_ITEM_ITEMSTATUS))));
                list.add(actionSelectBean);
            }
        }
        cursor.close();
        db.close();
        helper.close();

        //如果为空就返回null
        if (list.isEmpty()) {
            list = null;
        }
        return list;
    }

    /**
     * Counterpart of findSelectData: keeps only rows whose itemstatus is exactly 0, returning null
     * if there are none.
     */
    public List<ActionSelectBean> findChannelData(){
        List<ActionSelectBean> list = new ArrayList<ActionSelectBean>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery(SELECT_CUSTOM_CHANNEL_INFO, null);
        while(cursor.moveToNext()){
            ActionSelectBean actionSelectBean = new ActionSelectBean();
            int itemStatus = Integer.valueOf(cursor.getString(cursor.getColumnIndex(CUSTOM_CHANNEL_INFO_ITEM_ITEMSTATUS)));
            if (itemStatus == 0) {
                actionSelectBean.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                actionSelectBean.setImageResourse(cursor.getString(cursor.getColumnIndex(CUSTOM_CHANNEL_INFO_ITEM_IMAGEID)));
                actionSelectBean.setTitle(cursor.getString(cursor.getColumnIndex(CUSTOM_CHANNEL_INFO_ITEM_ITEMNAME)));
                actionSelectBean.setItemId(Integer.valueOf(cursor.getString(cursor.getColumnIndex(CUSTOM_CHANNEL_INFO_ITEM_ITEMID))));
                actionSelectBean.setItemStatus(Integer.valueOf(cursor.getString(cursor.getColumnIndex(CUSTOM_CHANNEL_INFO_ITEM_ITEMSTATUS))));
                list.add(actionSelectBean);
            }else {

            }
        }
        cursor.close();
        db.close();
        helper.close();

        //如果为空就返回null
        if (list.isEmpty()) {
            list = null;
        }
        return list;
    }

    /**
     * Writes every bean back onto the row with the same _id, overwriting all four data columns; a
     * bean whose id matches no row changes nothing.
     */
    public void updateCustomInfo(List<ActionSelectBean> list){
        SQLiteDatabase db = helper.getWritableDatabase();
        // Running the loop inside one transaction groups all row updates into a single commit
        // instead of one per statement.
        db.beginTransaction();
        try {
            // Bind order must follow the placeholders: imageid, itemname, itemid, itemstatus, then
            // _id for the where clause.
            String updateSql = "update custom_channel_info set imageid = ?,itemname = ?,itemid = ? ,itemstatus = ? where  _id = ?";
            for(ActionSelectBean customInfo : list){
                db.execSQL(updateSql,
                          new Object[]{customInfo.getImageResourse(),
                                      customInfo.getTitle(),
                                      customInfo.getItemId(),
                                      customInfo.getItemStatus(),
                                      customInfo.getId()});
            }
        }catch (Exception e){
            LOGGER.info(e);
        }finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
            helper.close();
        }

    }

    /**
     * Appends one row per bean without a transaction; _id is left out of the column list, so the
     * bean's own id is never written.
     */
    public void insertInfo(List<ActionSelectBean> list){
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            String insertSql = "insert into custom_channel_info(imageid,itemname,itemid,itemstatus) values (?,?,?,?)";
            for(ActionSelectBean customInfo : list){
                db.execSQL(insertSql,
                        new Object[]{customInfo.getImageResourse(),
                                customInfo.getTitle(),
                                customInfo.getItemId(),
                                customInfo.getItemStatus()});
            }
        }catch (Exception e){
            LOGGER.info(e);
        }finally {
            db.close();
            helper.close();
        }
    }

    /**
     * Empties the whole table; unlike the update methods it has no try block, so an SQL failure
     * propagates to the caller.
     */
    public void deleteCustomInfoAll(){
        SQLiteDatabase db = helper.getWritableDatabase();
        String deleteSql = "delete from custom_channel_info";
        db.execSQL(deleteSql, new Object[]{});
        db.close();
        helper.close();
    }

    //按imageid删除数据
    public void deleteByCustomItemId(String itemId){
        SQLiteDatabase db = helper.getWritableDatabase();
        // Matches on the imageid column, so the argument is compared with image values, not with
        // itemid.
        String deleteSql = "delete from custom_channel_info where imageid = ?";
        db.execSQL(deleteSql, new Object[]{itemId});
        db.close();
        helper.close();
    }


    /**
     * Builds a map from itemid text to itemstatus text for rows whose status is not 0, or returns
     * null if no row qualifies.
     */
    public Map<String,String> findCustomItemIdData(){
        Map<String,String> map = new HashMap<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery(SELECT_CUSTOM_CHANNEL_INFO, null);
        while(cursor.moveToNext()){
            int itemStatus = Integer.valueOf(cursor.getString(cursor.getColumnIndex(CUSTOM_CHANNEL_INFO_ITEM_ITEMSTATUS)));
            if (itemStatus != 0) {
                // A later row with the same itemid overwrites an earlier one: rows (itemid "3",
                // status "1") and (itemid "3", status "02") leave {"3": "2"}, because the status
                // is parsed and re-formatted.
                map.put(cursor.getString(cursor.getColumnIndex(CUSTOM_CHANNEL_INFO_ITEM_ITEMID)),String.valueOf(itemStatus));
            }
        }
        cursor.close();
        db.close();
        helper.close();

        //如果为空就返回null
        if (map.isEmpty()) {
            map = null;
        }
        return map;
    }

    //按_id更新状态
    public void updateCustomStatusForItemId(String itemId,String itemStatus){
        // The itemId argument is matched against the _id column, not itemid, and both values are
        // bound as strings.
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            String updateSql = "update custom_channel_info set itemstatus = ? where _id = ?";
            db.execSQL((updateSql), new String[]{itemStatus, itemId});
        }catch (Exception e){
            LOGGER.info(e);
        }finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
            helper.close();
        }
    }

    /**
     * Scans all rows for the first one whose itemid equals customItemId and returns that row's
     * _id, or -1 when none matches; for rows (_id 4, itemid 7) and (_id 9, itemid 7), a search for
     * 7 gives 4.
     */
    public int getIdForItemId(int customItemId) {
        int columnId = -1;

        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery(SELECT_CUSTOM_CHANNEL_INFO, null);
        while(cursor.moveToNext()){
            String itemId = cursor.getString(cursor.getColumnIndex(CUSTOM_CHANNEL_INFO_ITEM_ITEMID));
            int rowItemId = Integer.valueOf(itemId);
            LogUtil.i("customItemId : " + rowItemId);
            LogUtil.i("itemId : " + customItemId);
            if (rowItemId == customItemId) {

                // break stops at the first match, so duplicate itemids resolve to the earliest row
                // in cursor order.
                columnId =  cursor.getInt(cursor.getColumnIndex("_id"));
                break;
            }
        }
        cursor.close();
        db.close();
        helper.close();
        LogUtil.i("columnId : " + columnId);
        return columnId;
    }

    /**
     * Renames every row whose itemid equals the argument, unlike updateCustomStatusForItemId,
     * which keys on _id; if no row matches, nothing changes.
     */
    public void updateCustomNameForItemId(int itemId, String customName) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            String updateSql = "update custom_channel_info set itemname = ? where itemid = ?";
            db.execSQL((updateSql), new Object[]{customName, itemId});
        }catch (Exception e){
            LOGGER.info(e);
        }finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
            helper.close();
        }
    }
}
