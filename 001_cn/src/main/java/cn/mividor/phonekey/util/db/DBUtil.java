/*
 * Static facade over the app's database. Apart from the three backup-file helpers, each method
 * builds new DAO objects bound to the given Context and forwards to them, returning any result
 * unchanged, so no DAO or connection state is kept here. The backup helpers copy the encrypted
 * database file to or from a backup file in the same directory, or delete that backup, and report
 * failure as false instead of throwing.
 */
package cn.mividor.phonekey.util.db;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.ActionSelectBean;
import cn.mividor.phonekey.bean.MessageFlagCode;
import cn.mividor.phonekey.bean.nativeresponsebean.NetErrorBean;
import cn.mividor.phonekey.bean.netresponsebean.MessageBean;
import cn.mividor.phonekey.util.db.dao.AccountGroupDao;
import cn.mividor.phonekey.util.db.dao.AccountInfoDao;
import cn.mividor.phonekey.util.db.dao.CustomInfoDao;
import cn.mividor.phonekey.util.db.dao.ExceptionDao;
import cn.mividor.phonekey.util.db.dao.MessageFlagCodeDao;
import cn.mividor.phonekey.util.db.dao.MessageInfoDao;
import cn.mividor.phonekey.util.project.FileUtils;
import cn.mividor.phonekey.util.project.LogUtil;

import java.io.File;
import java.util.List;

/**
 * 数据库访问控制类
 *
 */
public class DBUtil {
    private DBUtil() {
    }
    /**
     * 备份数据库
     */
    public static boolean backupDB(Context context){
        // Copies the live database file to the backup name beside it and returns the copy's
        // result; any exception is logged and reported as false.
        try {
            File originalDB = context.getDatabasePath(PhonekeyDBOpenHelper.DATABASE_NAME);
            File targetDB = new File(originalDB.getParent(),PhonekeyDBOpenHelper.DATABASE_BACKUP_NAME);
            return FileUtils.copyFile(originalDB,targetDB);
        }catch (Exception e){
            LogUtil.e(e);
        }
        return false;
    }
    /**
     * 恢复数据库
     */
    public static boolean recoveryBackupDB(Context context){
        try {
            // The backup is located through getDatabasePath, and the restored file is written next
            // to it under the live database name.
            File originalDB = context.getDatabasePath(PhonekeyDBOpenHelper.DATABASE_BACKUP_NAME);
            // A missing backup returns false without touching the live file.
            if (!originalDB.exists()){
                return false;
            }
            File targetDB = new File(originalDB.getParent(),PhonekeyDBOpenHelper.DATABASE_NAME);
            return FileUtils.copyFile(originalDB,targetDB);
        }catch (Exception e){
            LogUtil.e(e);
        }
        return false;
    }
    /**
     * 删除备份
     * */
    public static boolean deleteBackupDB(Context context) {
        try {
            File backupDB = context.getDatabasePath(PhonekeyDBOpenHelper.DATABASE_BACKUP_NAME);
            // Returns File.delete's result, which is false when no backup exists.
            return backupDB.delete();
        }catch (Exception e){
            LogUtil.e(e);
        }
        return false;
    }
    /**
     * @param context
     * @param token
     * @param safelevel 根据token值 更新信息到数据库
     */
    public static void saveDBInfo(Context context, String token,
                                  String safelevel) {
        AccountInfoDao dao = new AccountInfoDao(context);
        // The token is passed for both of the first two arguments of saveBean, with safelevel as
        // the third.
        dao.saveBean(token, token, safelevel);
    }

    /**
     * 根据token查找账户信息是否存在
     *
     * @param context
     * @param token   塞入 token 通过查询得到返回是否存在
     * @return 是否存在
     */
    public static boolean findAccountIsExit(Context context, String token) {
        AccountInfoDao dao = new AccountInfoDao(context);
        // True when AccountInfoDao reports a row for this token.
        boolean token_is_exsit = dao.findTokenIsExsit(token);
        return token_is_exsit;
    }

    /**
     * 根据账户唯一标识去查找该条信息 返回该条信息bean AccountInfo
     *
     * @param context
     * @param accountUniId 账户唯一标识
     * @return AccountInfo
     */
    public static AccountInfo findAccountInfo(Context context,
                                              String accountUniId) {
        AccountInfoDao dao = new AccountInfoDao(context);
        // The result comes straight from the DAO; what is returned for an unknown id is decided
        // there.
        AccountInfo account = dao.findAccountInfoByAccountUniId(accountUniId);
        return account;
    }


    public static List<MessageBean.MessageSingleBean> getNativeMessageList(Context context,String msgType,int pageSize,int currentPage){
        MessageInfoDao dao = new MessageInfoDao(context);
        // The paging arguments are forwarded as is; page numbering and size rules live in
        // MessageInfoDao.
        return dao.getNativeMessageList(msgType,pageSize,currentPage);
    }
    public static int getNativeMessageCount(Context context,String msgType){
        MessageInfoDao dao = new MessageInfoDao(context);
        return dao.getNativeMessageCount(msgType);
    }
    /**
     * 根据token删除消息
     */
    public static void deleteMesInfoByToken(Context context, String token) {
        AccountInfoDao dao = new AccountInfoDao(context);
        // Messages are keyed by account unique id rather than token, so the id is looked up first.
        // A null or empty id skips the delete; otherwise the id is passed with "security" as the
        // second argument.
        String accountUniId = dao.findAccountUniIdByToken(token);
        if (!TextUtils.isEmpty(accountUniId)){
            MessageInfoDao messageDao = new MessageInfoDao(context);
            messageDao.deleteMessageByAccountUniId(accountUniId,"security");
        }

    }
    /*删除所有消息*/
    public static void deleteAllNews(Context context){
        // Deletes messages without regard to account, unlike deleteMesInfoByToken.
        MessageInfoDao dao = new MessageInfoDao(context);
        dao.deleteAllMes();
    }


    /**
     * 删除所有信息
     */
    public static void deleteAllAccount(Context context) {
        AccountInfoDao dao = new AccountInfoDao(context);
        // Clears accounts only; messages, groups and message flags each have their own delete
        // method here.
        dao.deleteAccountInfoAll();
    }

    /**
     * 根据token删除
     *
     * @param context
     * @param token
     */
    public static void deleteAccountByToken(Context context,String token){
        AccountInfoDao dao = new AccountInfoDao(context);
        // deleteMesInfoByToken resolves the token through AccountInfoDao, so run it before this
        // delete if the account's messages should also be removed.
        dao.deleteByToken(token);
    }


    /*删除所有组信息*/
    public static void deleteAllGroup(Context context){
        AccountGroupDao dao = new AccountGroupDao(context);
        dao.deleteAllGroup();
    }
    /*首次获取数据表为空的标志*/
    public static boolean isFirstData(Context context,String tableName){
        // The exception-table helpers from here on take the table name from the caller and build a
        // new ExceptionDao per call.
        ExceptionDao dao = new ExceptionDao(context);
        return dao.isFirstData(tableName);
    }
    /*判断表中数据是否为空*/
    public static boolean tableIsNull(Context context,String tableName){
        ExceptionDao dao = new ExceptionDao(context);
        // Returns ExceptionDao.tableIsNotNull unchanged, so a true result carries that method's
        // meaning.
        return dao.tableIsNotNull(tableName);
    }
    // 列表为空的时候在表a中插入空的数据
    public static void insertInfo(Context context){
        ExceptionDao dao = new ExceptionDao(context);
        dao.insertExceptionInfo();
    }
    //列表中有数据的时候 在表b中插入空的数据
    public static void insertInfoToB(Context context){
        ExceptionDao dao = new ExceptionDao(context);
        dao.insertInfoToTableB();
    }
    /*在列表缓存为空的时候插入数据到a*/
    public static void insertInfoA(Context context,String msg){
        ExceptionDao dao = new ExceptionDao(context);
        dao.insertExceptionInfoA(msg);
    }
    //删除所有数据
    public static void delete(Context context,String tableName){
        ExceptionDao dao = new ExceptionDao(context);
        dao.deleteAll(tableName);
    }
    /*超过二十四小时删除后剩余五条数据*/
    public static boolean isFiveData(Context context,String tableName){
        ExceptionDao dao = new ExceptionDao(context);
        return dao.isFiveData(tableName);
    }
    //查询表中数据的条数
    public static int getDBItemCount(Context context,String tableName){
        ExceptionDao dao = new ExceptionDao(context);
        return dao.getCount(tableName);
    }
    /*查询当前表中所有信息，用来添加到网络请求的head里*/
    public static List<NetErrorBean> getExceptionMsg(Context context,String tableName){
        ExceptionDao dao = new ExceptionDao(context);
        // Returns the rows of the named table as NetErrorBean objects.
        return dao.findAll(tableName);
    }
    /*判断表中最近的记录是不是大于24小时*/
    public static boolean isMoreThanTwentyFour(Context context,String tableName){
        ExceptionDao dao = new ExceptionDao(context);
        // The 24-hour comparison is done inside islastMsgMoreOneDay; this method only supplies the
        // table name.
        return dao.islastMsgMoreOneDay(tableName);
    }
    /*添加自定义功能图标点击情况记录*/
    public static void insertCustomInfo(Context context,List<ActionSelectBean> allActionSelect){
        CustomInfoDao dao = new CustomInfoDao(context);
        // The whole list is handed to the DAO in one call; how existing rows or duplicates are
        // handled is decided there.
        dao.insertInfo(allActionSelect);
    }

    public static void updataCustomInfo(Context context ,List<ActionSelectBean> selectedActionSelect){
        // Passes only the selected items to CustomInfoDao.updateCustomInfo.
        CustomInfoDao dao = new CustomInfoDao(context);
        dao.updateCustomInfo(selectedActionSelect);
    }
    //加载自定义选中的图标
    public static List<ActionSelectBean> findAllCustomInfo(Context context ){
        CustomInfoDao dao = new CustomInfoDao(context);
        return dao.findSelectData();
    }

    //加载自定义未选中的图标
    public static List<ActionSelectBean> findAllChannelInfo(Context context ){
        CustomInfoDao dao = new CustomInfoDao(context);
        // Counterpart of findAllCustomInfo on the same DAO, but calls findChannelData.
        return dao.findChannelData();
    }
    //查询所有自定义信息
    public static List<ActionSelectBean> findAllInfo(Context context){
        CustomInfoDao dao = new CustomInfoDao(context);
        return dao.findAll();
    }
    /*新增绑定时间*/
    public static void insertBindTime(Context context ,String acccount){
        AccountInfoDao dao = new AccountInfoDao(context);
        // The account value is passed for both arguments of saveBindTime.
        dao.saveBindTime(acccount,acccount);
    }
    /*查询绑定时间*/
    public static String queryBindTime(Context context,String account){
        AccountInfoDao dao = new AccountInfoDao(context);
        return dao.queryAccountBindTime(account);
    }
    /*删除数据库自定义图标点击表中所有数据*/
    public static void deleteAllCustomInfo(Context context){
        CustomInfoDao dao = new CustomInfoDao(context);
        // Empties the custom icon records; insertCustomInfo is the method here that adds them
        // back.
        dao.deleteCustomInfoAll();
    }

    /**
     * 通过itemId删除自定义排序中的指定项目
     */
    public static void deleteCustomInfoForItemId(Context context,String itemId){
        CustomInfoDao dao = new CustomInfoDao(context);
        dao.deleteByCustomItemId(itemId);
    }
    /**
     * 通过item更新已点击的排序
     */
    public static void updateCustomStatusForItemId(Context context,String itemId,String status){
        CustomInfoDao dao = new CustomInfoDao(context);
        // itemId and status are both strings, matching the varchar itemid and itemstatus columns
        // of custom_channel_info.
        dao.updateCustomStatusForItemId(itemId,status);
    }
    /**
     * 更新自定义中的名字
     */
    public static void updateCustomNameForId(Context context,int itemId,String token){
        CustomInfoDao dao = new CustomInfoDao(context);
        // The token argument is forwarded as the DAO's second parameter alongside the numeric
        // itemId.
        dao.updateCustomNameForItemId(itemId,token);
    }

    /**
     * 查询本地全部账号
     */
    public static List<AccountInfo> getAccountInfos(Context context) {
        AccountInfoDao dao = new AccountInfoDao(context);
        // Reads the account rows; the list contents and the empty case come from
        // AccountInfoDao.findAll.
        return dao.findAll();
    }

    /**
     * 查询本地全部消息，按展示时间倒序
     */
    public static List<MessageBean.MessageSingleBean> getNativeNewsList(Context context) {
        MessageInfoDao dao = new MessageInfoDao(context);
        return dao.getAllMessageList();
    }

    /**
     * 查询全部账号的消息标记
     */
    public static List<MessageFlagCode> getAccountNewsFlagCode(Context context) {
        MessageFlagCodeDao dao = new MessageFlagCodeDao(context);
        return dao.findAll();
    }

    /**
     * 删除全部消息标记
     */
    public static void deleteAllNewsFlag(Context context) {
        MessageFlagCodeDao dao = new MessageFlagCodeDao(context);
        dao.deleteAllAccountToken();
    }
}
