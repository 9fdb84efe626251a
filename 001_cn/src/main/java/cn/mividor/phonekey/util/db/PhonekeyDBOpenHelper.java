/*
 * Opens and versions the app's encrypted WCDB database. On first creation it either migrates an
 * older plain database file into the new encrypted one and then runs the upgrade path from that
 * file's stored version, or builds all tables from scratch. onUpgrade branches on the old version
 * alone, and each updateVersionN method repeats every later step, so one call brings any older
 * schema to version 8.
 */
package cn.mividor.phonekey.util.db;

import android.content.Context;

import com.tencent.wcdb.DatabaseUtils;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteOpenHelper;

import java.io.File;

/**
 * 数据库管理类
 *
 */
public class PhonekeyDBOpenHelper extends SQLiteOpenHelper {
	/**
	 * The backup and live file names both resolve through getDatabasePath, so DBUtil keeps the two
	 * files in the same directory.
	 */
	public static String DATABASE_BACKUP_NAME = "phonekeymes-encrypted-backup.db";
	public static String DATABASE_NAME = "phonekeymes-encrypted.db";
	private static String OLD_DATABASE_NAME = "phonekeymes.db";
	/**
	 * Raising this needs a new onUpgrade case plus the new statements appended to every existing
	 * case and updateVersionN method, because exactly one case runs per upgrade.
	 */
	private static int DATABASE_VERSION = 8;
	private Context context;

	// account_info表
	private String accountTableUpdate = "ALTER TABLE account_info ADD COLUMN remarkname varchar(40)";
	/**
	 * The full current account_info schema, including the columns that older installs gain through
	 * the ALTER statements below.
	 */
	private String accountTable = "create table account_info(_id integer primary key autoincrement,"
			+ "accountToken varchar(40),"
			+ "accountsubname varchar(40) , "
			+ "safelevel varchar(8),"
			+ "qractivate varchar(8),"
			+ "qksbinding varchar(8),"
			+ "phonebinding varchar(8),"
			+ "selected varchar(8),"
			+ "remarkname varchar(40),"
			+ "bindtime varchar(40),"
			+ "groupid varchar(40),"
			+ "account_uniqueId varchar(50))";
	private String errorlogTablea = "create table exception_info_a("
			+ "_id integer primary key autoincrement,"
			+ "exceptionMsg varchar(1024))";
	private String errorlogTableb= "create table exception_info_b("
			+ "_id integer primary key autoincrement,"
			+"exceptionMsg varchar(1024))";

	//添加自定义图标点击排序记录表建表sql
	private String customFunctionTable ="create table custom_channel_info("
			+"_id integer primary key autoincrement,"
			+ "imageid varchar(40),"
			+"itemname varchar(40) , "
			+"itemid varchar(20),"
			+"itemstatus varchar(20))";
	//更新account_info表 加入bindtime
	private String alterBindtimeTable ="ALTER TABLE account_info ADD COLUMN bindtime varchar(40)";
	//添加组信息表
	private String accountGroupTableb="create table account_group("
			+ "_id integer primary key autoincrement,"
			+ "groupname varchar(40))";
	//在账户信息表中添加组标签
	private String alterGroupId="ALTER TABLE account_info ADD COLUMN groupid varchar(40)";
	//在账户信息表中添加账户唯一标识
	public static final String accountTableAddColumn = "ALTER TABLE account_info ADD COLUMN account_uniqueId varchar(50)";
	//app版本信息表
	private String appVersionUpdate = "create table app_version("
			+ "_id integer primary key autoincrement,"
			+ "appversioncode varchar(20),"
			+ "appversionname varchar(20),"
			+ "appcreatetime varchar(40))";
	//创建消息表
	private String messageInfo = "create table message_info(" +
			"code varchar(20),"+
			"account_name varchar(50),"+
			"msg_title varchar(100)," +
			"msg_brief varchar(255)," +
			"msg_body varchar(2000)," +
			"account_uniqueId varchar(50)," +
			"cover_img varchar(500)," +
			"expire_time varchar(40)," +
			"show_time varchar(40)," +
			"receive_time varchar(40)," +
			"msg_type varchar(40)," +
			"send_type varchar(20)," +
			"msg_show_type varchar(20)," +
			"isRead varchar(2)," +
			"primary key (code)" +
			")";
	//消息标记表（MessageFlagCodeDao）
	private String messageFlagTable = "create table if not exists message_flag(" +
			"accountToken varchar(40)," +
			"code varchar(20)," +
			"isfirst varchar(8))";
	//玩家助手表（PlayerHelperDao）
	private String serverHelperTable = "create table if not exists server_helper_info(" +
			"code integer," +
			"title varchar(100)," +
			"content varchar(1024))";

	public PhonekeyDBOpenHelper(Context context) {
		// Opening under DATABASE_NAME means onCreate runs only when the encrypted file is absent;
		// the context is kept to locate the old file.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		/*
		 * 安全版新版本数据库文件：phonekeymes-encrypted.db
		 * 升级老版本：phonekeymes.db
		 */
		File oldDb = context.getDatabasePath(OLD_DATABASE_NAME);
		//存在老版本数据库时迁移数据
		if (oldDb.exists()){
			// onCreate is entered inside the helper's transaction, and SQLite cannot ATTACH inside
			// one, so that transaction is closed first.
			database.endTransaction();//结束当前事务后才能附加数据库
			database.execSQL(String.format("ATTACH DATABASE %s AS old KEY '';",
					DatabaseUtils.sqlEscapeString(oldDb.getPath())));
			// sqlcipher_export copies the old file's schema and rows into the encrypted main
			// database within this transaction.
			database.beginTransaction();
			//导入数据
			DatabaseUtils.stringForQuery(database, "SELECT sqlcipher_export('main', 'old');", null);
			database.setTransactionSuccessful();
			database.endTransaction();

			// The old file's user_version is read before detaching, because it is the starting
			// point for the upgrade below.
			int oldVersion = (int) DatabaseUtils.longForQuery(database, "PRAGMA old.user_version;", null);
			database.execSQL("DETACH DATABASE old;");
			oldDb.delete();//删除老版本数据库

			// A transaction is reopened so the helper's own commit after onCreate has one to end;
			// the upgrade statements run inside it.
			database.beginTransaction();//新版本事务
			// Equal versions match neither branch, so a migrated version-8 file is used as copied.
			if (oldVersion > DATABASE_VERSION){
				this.onDowngrade(database, oldVersion, DATABASE_VERSION);
			} else if (oldVersion < DATABASE_VERSION){
				this.onUpgrade(database, oldVersion, DATABASE_VERSION);
			}
		} else {//新安装用户走此处
			//创建主账户信息表
			database.execSQL(accountTable);
			String helperTable = "create table helper_info(" +
					"_id integer primary key autoincrement," +
					"code varchar(20)," +
					"title varchar(100)," +
					"content varchar(1024))";
			database.execSQL(helperTable);
			//执行异常建表sql
			database.execSQL(errorlogTablea);
			database.execSQL(errorlogTableb);

			//执行创建自定义图标数据表的sql
			database.execSQL(customFunctionTable);
			//创建账户组信息表
			database.execSQL(accountGroupTableb);

			database.execSQL(appVersionUpdate);
			//创建消息表
			database.execSQL(messageInfo);
			database.execSQL(messageFlagTable);
			database.execSQL(serverHelperTable);

		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only the branch for oldVersion runs; e.g. an install at version 2 runs updateVersion2,
		// which itself adds the exception, custom, group, version and message tables plus the new
		// columns to reach 8.
		switch (oldVersion) {
			case 1:
				updateVersion1(db);
				break;
			case 2:
				updateVersion2(db);
				break;
			case 3:
				updateVersion3(db);
				break;
			case 4:
				updateVersion4(db);
				break;
			case 5:
				updateVersion5(db);
				break;
			case 6:
				//创建消息表
				db.execSQL(messageInfo);
				db.execSQL(accountTableAddColumn);
				db.execSQL(messageFlagTable);
				db.execSQL(serverHelperTable);
				break;
			// Version 7 already has message_info and the unique-id column, so only the two tables
			// created with "if not exists" are added.
			case 7:
				db.execSQL(messageFlagTable);
				db.execSQL(serverHelperTable);
				break;
			// Version 8 or any other value not listed makes no changes.
			default:
				break;
		}
	}
	/**
	 * Version 5 databases already have the group table and the groupid column, so this path starts
	 * at app_version.
	 */
	private void updateVersion5(SQLiteDatabase db) {
		//更新app版本信息表
		db.execSQL(appVersionUpdate);
		//创建消息表
		db.execSQL(messageInfo);
		db.execSQL(accountTableAddColumn);
		db.execSQL(messageFlagTable);
		db.execSQL(serverHelperTable);
	}

	private void updateVersion4(SQLiteDatabase db) {
		//创建账户组信息表
		db.execSQL(accountGroupTableb);
		//在账户信息表中添加组标签
		db.execSQL(alterGroupId);
		//更新app版本信息表
		db.execSQL(appVersionUpdate);
		//创建消息表
		db.execSQL(messageInfo);
		db.execSQL(accountTableAddColumn);
		db.execSQL(messageFlagTable);
		db.execSQL(serverHelperTable);
	}

	private void updateVersion3(SQLiteDatabase db) {
		//执行创建自定义图标数据表的sql
		db.execSQL(customFunctionTable);
		//更新account_info表bindtime
		db.execSQL(alterBindtimeTable);
		//创建账户组信息表
		db.execSQL(accountGroupTableb);
		//在账户信息表中添加组标签
		db.execSQL(alterGroupId);
		//更新app版本信息表
		db.execSQL(appVersionUpdate);
		//创建消息表
		db.execSQL(messageInfo);
		db.execSQL(accountTableAddColumn);
		db.execSQL(messageFlagTable);
		db.execSQL(serverHelperTable);
	}

	/*数据库从版本2升级时要执行的方法*/
	private void updateVersion2(SQLiteDatabase db) {
		//执行异常建表sql
		db.execSQL(errorlogTablea);
		db.execSQL(errorlogTableb);

		//执行创建自定义图标数据表的sql
		db.execSQL(customFunctionTable);
		//更新account_info表bindtime
		db.execSQL(alterBindtimeTable);

		//创建账户组信息表
		db.execSQL(accountGroupTableb);
		//在账户信息表中添加组标签
		db.execSQL(alterGroupId);
		//更新app版本信息表
		db.execSQL(appVersionUpdate);
		//创建消息表
		db.execSQL(messageInfo);
		db.execSQL(accountTableAddColumn);
		db.execSQL(messageFlagTable);
		db.execSQL(serverHelperTable);
	}

	/*数据库从版本1升级时要执行的方法*/
	private void updateVersion1(SQLiteDatabase db) {
		//在account_info表中添加备注名remarkname
		db.execSQL(accountTableUpdate);
		//执行异常建表sql
		db.execSQL(errorlogTablea);
		db.execSQL(errorlogTableb);
		//执行创建自定义图标数据表的sql
		db.execSQL(customFunctionTable);
		//更新account_info表bindtime
		db.execSQL(alterBindtimeTable);
		//创建账户组信息表
		db.execSQL(accountGroupTableb);
		//在账户信息表中添加组标签
		db.execSQL(alterGroupId);
		//更新app版本信息表
		db.execSQL(appVersionUpdate);
		//创建消息表
		db.execSQL(messageInfo);
		db.execSQL(accountTableAddColumn);
		db.execSQL(messageFlagTable);
		db.execSQL(serverHelperTable);
	}
}
