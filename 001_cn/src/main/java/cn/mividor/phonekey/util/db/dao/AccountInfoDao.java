/*
 * Keeps per-account rows in account_info, keyed by accountToken, holding sub-name, remark name,
 * group id, state flags, bind time and account_uniqueId. Each public method takes a database from
 * the helper and closes it and the helper before returning. The private findTokenIsExsit and
 * saveAccount overloads take an open database, so they run inside the caller's transaction. The
 * save methods choose update or insert by whether a token row exists, and can move an old token's
 * row over to a new token. saveAccount adds the account_uniqueId column when a write fails with an
 * error naming it.
 */
package cn.mividor.phonekey.util.db.dao;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.AccountUniIdBean;
import cn.mividor.phonekey.bean.DataTransferBean;
import cn.mividor.phonekey.bean.SynchronizationAccountBean;
import cn.mividor.phonekey.util.db.PhonekeyDBOpenHelper;
import cn.mividor.phonekey.util.project.DataTimeUtil;
import cn.mividor.phonekey.util.project.LOGGER;
import cn.mividor.phonekey.util.project.LogUtil;

import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class AccountInfoDao {

    private final PhonekeyDBOpenHelper helper;
    private static final String ACCOUNT_INFO = "account_info";
    /**
     * Selection text with one placeholder; every query that uses it must pass exactly one token
     * argument.
     */
    private static final String ACCOUNT_TOKEN_VALUE = "accountToken=?";
    private static final String GROUP_ID = "groupid";
    private static final String REMARK_NAME = "remarkname";

    public AccountInfoDao(Context context){
        helper = new PhonekeyDBOpenHelper(context);
    }


    public void updateAccountStateList(List<AccountInfo> dataBeanList){
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try{
            // All updates run in one transaction and commit together; a token with no row matches
            // nothing and is skipped silently.
            for (AccountInfo dataBean:dataBeanList){
                db.execSQL("update account_info set safelevel = ?, qractivate = ? ,qksbinding = ? ," +
                        "phonebinding = ? where accountToken = ?",new String[]
                        {dataBean.getSafelevel(), dataBean.getQractivate(), dataBean.getQksbinding()
                                ,dataBean.getPhonebinding(),dataBean.getAccountToken()});
            }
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
     * 查询所有账号信息
     * @return
     */
    public List<AccountInfo> findAll(){
        List<AccountInfo> accountInfos = new ArrayList<AccountInfo>();
        SQLiteDatabase db = helper.getReadableDatabase();
        db.beginTransaction();
        // Rows come back sorted by the stored bindtime value, oldest first when the time strings
        // sort in time order.
        Cursor cursor = db.rawQuery("select * from account_info ORDER BY bindtime ASC", null);
        while (cursor.moveToNext()){
            AccountInfo info = new AccountInfo();
            info.setAccountToken(cursor.getString(cursor.getColumnIndex("accountToken")));
            info.setSafelevel(cursor.getString(cursor.getColumnIndex("safelevel")));
            info.setAccountsubname(cursor.getString(cursor.getColumnIndex("accountsubname")));
            info.setQractivate(cursor.getString(cursor.getColumnIndex("qractivate")));
            info.setQksbinding(cursor.getString(cursor.getColumnIndex("qksbinding")));
            info.setPhonebinding(cursor.getString(cursor.getColumnIndex("phonebinding")));
            info.setRemarkName(cursor.getString(cursor.getColumnIndex("remarkname")));
            info.setGroupId(cursor.getString(cursor.getColumnIndex(GROUP_ID)));
            info.setAccountUniqueId(cursor.getString(cursor.getColumnIndex("account_uniqueId")));
            accountInfos.add(info);
        }
        db.endTransaction();
        cursor.close();
        db.close();
        helper.close();
        // No rows gives null, not an empty list.
        if (accountInfos.isEmpty()){
            return null;
        }
        return accountInfos;
    }

    /**
     * 通过account_token获取到account_uniId
     */
    public String findAccountUniIdByToken(String account_token) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select account_uniqueId from account_info where accountToken=?", new Object[]{account_token});
        // Stays empty when no row has the token; if several match, only the first is read.
        String account_uniqueId = "";
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            account_uniqueId = cursor.getString(cursor.getColumnIndex("account_uniqueId"));
        }
        cursor.close();
        db.close();
        helper.close();
        return account_uniqueId;
    }

    /**
     * 销毁token删除数据库账号信息
     * @param account 账号token
     */
    public void deleteByToken(String account){
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("delete from account_info where accountToken = ?",new Object[]{account});
        db.close();
        helper.close();
    }

    /**
     * 删除该表的所有数据
     */
    public void deleteAccountInfoAll(){
        SQLiteDatabase db = helper.getWritableDatabase();
        // Clears every account row; exceptions are not caught.
        db.execSQL("delete from account_info", new Object[0]);
        db.close();
        helper.close();

    }

    /**
     * Uses the caller's open db and does not close it, so it can be called inside saveBean's or
     * saveAccount's transaction.
     */
    private boolean findTokenIsExsit(SQLiteDatabase db, String accountToken){
        Cursor cursor = db.rawQuery("select * from " +
                ACCOUNT_INFO + " where " + ACCOUNT_TOKEN_VALUE, new String[]{accountToken});
        boolean has = cursor.getCount()>0;
        cursor.close();
        return has;
    }

    /**
     * Opens and closes its own connection, so unlike the private overload it must not be called
     * while another method holds the database open.
     */
    public boolean findTokenIsExsit(String accountToken) {
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from " +
                ACCOUNT_INFO + " where " + ACCOUNT_TOKEN_VALUE, new String[]{accountToken});
        boolean has = cursor.getCount()>0;
        cursor.close();
        db.close();
        helper.close();
        return has;
    }
    /**
     * Three outcomes: rename an existing old-token row to the new token, update an existing
     * new-token row, or insert a fresh row. Only accountsubname, accountToken and bindtime are
     * written, so remark, group and unique id stay on a renamed row.
     */
    public void saveBean(String curAccountToken, String oldToken, String accountSubName){
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            // One timestamp is taken before branching, so whichever statement runs records the
            // same bind time.
            String bindTime = DataTimeUtil.getCurrentTime();
            if (!TextUtils.isEmpty(oldToken)) {
                // Example: with old "A" stored and current "B", row A becomes row B and keeps its
                // other columns. If "A" is absent, the current token is checked next.
                if (findTokenIsExsit(db, oldToken)) {
                    db.execSQL("update account_info set accountsubname = ? ," +
                                    "accountToken = ?, bindtime = ? where accountToken = ?",
                            new String[]{accountSubName, curAccountToken, bindTime, oldToken});
                } else if (findTokenIsExsit(db, curAccountToken)) {
                    //原token不存在，当前账号已存在，更新
                    db.execSQL("update account_info set accountsubname = ?,"
                                    + " bindtime = ? where accountToken = ?",
                            new String[]{accountSubName, bindTime, curAccountToken});
                } else {
                    //原token和当前账号都不存在，插入
                    db.execSQL("insert into account_info(accountToken,accountsubname,"
                            + " bindtime) values (?,?,?)", new Object[]{curAccountToken, accountSubName, bindTime});
                }
            }else if (findTokenIsExsit(db, curAccountToken)) {
                //数据库已经存在当前账号，更新accountsubname字段
                db.execSQL("update account_info set accountsubname = ?," +
                                " bindtime = ? where accountToken = ?",
                        new String[]{accountSubName, bindTime, curAccountToken});
            } else {
                //第一次获取到该账号，插入
                db.execSQL("insert into account_info(accountToken,accountsubname,"
                        + " bindtime) values (?,?,?)", new Object[]{curAccountToken, accountSubName, bindTime});
            }
            // Reached only if no statement threw; after an exception endTransaction rolls the work
            // back.
            db.setTransactionSuccessful();
        }catch (Exception e){
            LOGGER.info(e);
        }finally {
            db.endTransaction();
            db.close();
            helper.close();
        }
    }
    /**
     * Returns 1 on success or on the column-adding path, and -1 for any other failure.
     */
    public int saveAccount(String curAccountToken, String oldToken, String accountSubName, String remarkName, String accountUniqueId){
        SQLiteDatabase db = helper.getWritableDatabase();
        int res = 1;
        boolean addColumn = false;
        try {
            //免得长期增加列,只一次就行
            saveAccount(db, curAccountToken, oldToken, accountSubName, remarkName, accountUniqueId);
        }catch (Exception e){
            // An error whose message names account_uniqueId is taken to mean the table lacks that
            // column, as the insert branch writes it.
            String errorMsg = e.getMessage();
            if (!TextUtils.isEmpty(errorMsg) && errorMsg.contains("account_uniqueId")){
                addColumn = true;
            } else {
                res = -1;
            }
            LOGGER.info(e);
        }finally {
            // Ends the transaction begun inside the private saveAccount; setTransactionSuccessful
            // there decides whether it commits.
            db.endTransaction();
            db.close();
            helper.close();
        }
        //update add new column for account_uniqueId
        if (addColumn){
            // The first connection is already closed, so a new one runs the ALTER and the retry.
            SQLiteDatabase dbAddColumn = helper.getWritableDatabase();
            dbAddColumn.execSQL("ALTER TABLE account_info ADD COLUMN account_uniqueId varchar(50)");
            // This retry is outside any try block, so its exceptions reach the caller.
            saveAccount(dbAddColumn, curAccountToken, oldToken, accountSubName, remarkName, accountUniqueId);
            dbAddColumn.endTransaction();
            dbAddColumn.close();
            helper.close();
        }
        return res;
    }

    /**
     * Begins a transaction but never ends it; each caller must call endTransaction on the same db.
     */
    private void saveAccount(SQLiteDatabase db, String curAccountToken, String oldToken, String accountSubName, String remarkName, String accountUniqueId){
        db.beginTransaction();
        String bindTime = DataTimeUtil.getCurrentTime();
        // Unlike saveBean, an old token that is given but not stored falls through to the
        // current-token check.
        if (!TextUtils.isEmpty(oldToken) && findTokenIsExsit(db, oldToken)) {
            db.execSQL("update account_info set accountsubname = ?,remarkname= ?, accountToken = ?," +
                            " bindtime = ? where accountToken = ?",
                    new String[]{accountSubName, remarkName, curAccountToken, bindTime, oldToken});
        } else if (findTokenIsExsit(db, curAccountToken)) {
            // Existing rows get sub-name, remark and bind time; account_uniqueId is written only
            // by the insert below.
            db.execSQL("update account_info set accountsubname = ?,remarkname= ? , bindtime = ? where accountToken = ?",
                    new String[]{accountSubName, remarkName, bindTime, curAccountToken});
        } else {
            //原token和当前账号都不存在，插入
            db.execSQL("insert into account_info(accountToken,accountsubname,remarkname, bindtime, account_uniqueId) " +
                            "values (?,?,?,?,?)",
                    new Object[]{curAccountToken, accountSubName, remarkName, bindTime, accountUniqueId});
        }
        // Marks the work successful; the commit happens when the caller calls endTransaction.
        db.setTransactionSuccessful();
    }

    /**
     * 保存原账号唯一id
     * @param dataBeans
     */
    public void saveAccountUniId(List<AccountUniIdBean.DataBean> dataBeans){
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try{
            for (AccountUniIdBean.DataBean bean:dataBeans){
                // Beans without a token are skipped, since an update on an empty token would match
                // no stored account.
                if (!TextUtils.isEmpty(bean.getAccountToken())){
                    db.execSQL("update account_info set account_uniqueId = ? where accountToken = ?",
                            new String[] {bean.getAccountUniId(), bean.getAccountToken()});
                }
            }
            db.setTransactionSuccessful();
        }catch (Exception e){
            LOGGER.info(e);
        } finally {
            db.endTransaction();
            db.close();
            helper.close();
        }
    }



    /**
     * 查询remarkName
     * @param accountToken
     * @return
     */
    public String queryRemarkName(String accountToken){
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor query = db.query(ACCOUNT_INFO, new String[]{REMARK_NAME},
                ACCOUNT_TOKEN_VALUE, new String[]{accountToken}, null, null, null);
        String remarkName =null;
        // If several rows match, the last one's remark wins; with none, null is returned.
        while (query.moveToNext()){
            remarkName = query.getString(query.getColumnIndex(REMARK_NAME));
        }
        query.close();
        db.close();
        helper.close();
        query.close();
        return remarkName;
    }

    /**
     * synchronized serializes callers only on this instance; other AccountInfoDao objects are not
     * blocked.
     */
    public synchronized void saveBindTime(String bindTime, String accountToken) {
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            db.execSQL("update account_info set bindtime = ? where accountToken = ?",
                    new String[]{bindTime, accountToken});
        }catch (Exception e){
            LOGGER.info(e);
        }finally {
            db.close();
            helper.close();
        }

    }

    public String queryAccountBindTime(String accountToken){
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor query = db.query(ACCOUNT_INFO, new String[]{"bindtime"},
                ACCOUNT_TOKEN_VALUE, new String[]{accountToken}, null, null, null);
        // Returns the first non-empty bindtime among matching rows; rows with an empty value are
        // passed over.
        while (query.moveToNext()){
            String bindTime = query.getString(query.getColumnIndex("bindtime"));
            if (!TextUtils.isEmpty(bindTime)){
                // The early return has to close the cursor and connections itself, since no
                // finally block does it.
                query.close();
                db.close();
                helper.close();
                return bindTime;
            }
        }
        query.close();
        db.close();
        helper.close();
        query.close();
        // No row, or only empty bind times, gives an empty string rather than null.
        return "";
    }

    /**
     * 修改关联group_id
     * @param accountToken
     * @param groupId
     */
    public void updateAccountGroupId(String accountToken , String groupId){
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try{
            // The column name is joined in from the GROUP_ID constant; only the values are bound
            // as parameters.
            db.execSQL("update account_info set " + GROUP_ID + " = ? where accountToken = ?",
                    new String[] {groupId,accountToken});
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
     * 通过accountToken查询groupId
     * @param accountToken
     * @return
     */
   public String findGroupIdForToken(String accountToken){
       SQLiteDatabase db = helper.getReadableDatabase();
       Cursor query = db.query(ACCOUNT_INFO, new String[]{GROUP_ID},
                ACCOUNT_TOKEN_VALUE, new String[]{accountToken}, null, null, null);
       String groupId = "";
       // Empty string when no row exists; a row whose groupid is NULL gives null from getString.
       if (query.moveToNext()){
           groupId = query.getString(query.getColumnIndex(GROUP_ID));
       }
       query.close();
       db.close();
       helper.close();
       query.close();
       return groupId;
   }


    /**
     * 通过账号同步服务获取和account_token一一对应的account插入到accountinfo表
     * @param account
     */
    public void  saveAccount(List<SynchronizationAccountBean.DataBean> account){
        // Runs without a transaction, so each statement commits alone. An exception stops the
        // loop, is logged, and leaves earlier rows written.
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
        for (int i=0;i<account.size();i++){
                String accountToken = account.get(i).getAccountToken();
                // The mask from the sync data is stored as accountsubname.
                String accounSmt = account.get(i).getAccountMask();
                boolean isExsit = findTokenIsExsit(db,accountToken);
                if (isExsit){
                    db.execSQL("update account_info set accountsubname = ? where accountToken = ?",
                            new String[]{accounSmt,accountToken});
                }else{
                    // New rows get only token and sub-name; bindtime, remark and unique id stay
                    // unset.
                    db.execSQL("insert into account_info(accountToken,accountsubname)"
                            + " values (?,?)", new Object[]{accountToken, accounSmt});
                }
            }
       }catch (Exception e){
           LOGGER.info(e);
       }finally {
          db.close();
          helper.close();
           
       }
    }

    /**
     * 账号迁移领取接口数据写入数据库
     */
    public void saveDataTransferInfo(List<DataTransferBean.AccountInfo> accountList){
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
        for (int i = 0 ; i < accountList.size() ; i++){
            String accountToken = accountList.get(i).getAccountToken();
            String accountSmt = accountList.get(i).getAccount();
            String remarkName = accountList.get(i).getRemark();
            String account_uniqueId = accountList.get(i).getAccountUniqueId();
            // Each account gets its own timestamp as the loop reaches it.
            String bindTime = DataTimeUtil.getCurrentTime();
            boolean isExsit = findTokenIsExsit(db,accountToken);
            // Only tokens already stored are written; transfer entries for unknown tokens are
            // skipped.
            if (isExsit){
                    db.execSQL("insert or replace into account_info(accountToken, accountsubname," +
                                " remarkname, account_uniqueId, bindtime) values (?,?,?,?,?)",
                        new Object[]{accountToken, accountSmt, remarkName,account_uniqueId,bindTime});

            }
        }
        } finally {
            db.close();
            helper.close();
        }
    }

    public AccountInfo findAccountInfoByAccountUniId(String accountUniId){
        try{
            SQLiteDatabase db = helper.getReadableDatabase();
            // Uses the first matching row and fills only token, accountsubname and remarkname.
            // With no match, null is returned.
            Cursor cursor = db.rawQuery("select * from account_info where account_uniqueId=?", new Object[]{accountUniId});
            AccountInfo info = new AccountInfo();
            if (!cursor.moveToFirst()) {
                cursor.close();
                db.close();
                helper.close();
                return null;
            }
            info.setAccountToken(cursor.getString(cursor.getColumnIndex("accountToken")));
            info.setAccountsubname(cursor.getString(cursor.getColumnIndex("accountsubname")));
            info.setRemarkName(cursor.getString(cursor.getColumnIndex("remarkname")));
            cursor.close();
            db.close();
            helper.close();
            return info;
        }catch (Exception e){
            LogUtil.e(e);
            return null;
        }
    }
}
