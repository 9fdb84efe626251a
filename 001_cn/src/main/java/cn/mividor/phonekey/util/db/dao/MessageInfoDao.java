/*
 * Stores, filters and reads message-box messages in the message_info table through the WCDB
 * SQLiteDatabase that PhonekeyDBOpenHelper opens. Messages come in as whole lists, where
 * saveMessageList overwrites conflicting rows and insertLoadNetNews keeps them, or one at a time
 * with an explicit read flag. Reads by type keep only rows whose show_time falls in the six-day
 * window ending now and, for every type except "security", whose expire_time is still ahead. Each
 * public method that reaches the database opens it from the one helper and, on its normal path,
 * closes both the database and the helper before returning. Most methods log exceptions instead of
 * throwing them.
 */
package cn.mividor.phonekey.util.db.dao;

import android.content.Context;

import cn.mividor.phonekey.bean.netresponsebean.MessageBean;
import cn.mividor.phonekey.bean.netresponsebean.MessageBean.MessageSingleBean;
import cn.mividor.phonekey.util.db.PhonekeyDBOpenHelper;
import cn.mividor.phonekey.util.project.DataTimeUtil;
import cn.mividor.phonekey.util.project.LOGGER;
import cn.mividor.phonekey.util.project.LogUtil;

import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class MessageInfoDao {
	private PhonekeyDBOpenHelper helper;
	/**
	 * Works out to 518,400,000 ms (1000 * 60 * 60 * 24 * 6); deleteExpireMessage,
	 * getNativeMessageCount and getNativeMessageList all subtract it from the current time, so the
	 * purge and both read windows use the same cutoff.
	 */
	private long expireMilliseconds = 1000L * 60 * 60 * 24 * 6; // 自动删除消息时间 == 6天

	public MessageInfoDao(Context context) {
		// One helper serves the object's whole life; every method closes it when done, and the
		// next call opens a database from it again.
		helper = new PhonekeyDBOpenHelper(context);
	}

	public void deleteByAccountToken(String accountToken) {

	}

	/**
	 * Both conditions must match, so rows of the same account with other message types stay.
	 */
	public void deleteMessageByAccountUniId(String accountUniqueId, String msgType) {
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL("delete from message_info where account_uniqueId=? and msg_type=? ", new Object[] { accountUniqueId, msgType });
			db.close();
			helper.close();
		} catch (Exception e) {
			LogUtil.e(e);
		}
	}

	/**
	 * 删除所有消息盒子数据
	 */
	public void deleteAllMes() {
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			// Removes every row regardless of account or type; the table itself stays.
			db.execSQL("delete from message_info", new Object[] {});
			db.close();
			helper.close();
		} catch (Exception e) {
			LogUtil.e(e);
		}
	}

	public void deleteMessageByMsgType(String msgType) {
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			db.beginTransaction();
			db.execSQL("delete from message_info where msg_type=?", new Object[] { msgType });
			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();
			helper.close();
		} catch (Exception e) {
			LogUtil.e(e);
		}
	}

	public void deleteMessageByMsgCode(List<String> msgCodes) {
		// The database is opened before the try, so a failure to open it reaches the caller
		// instead of being logged.
		SQLiteDatabase db = helper.getWritableDatabase();
		// All codes are deleted in one transaction: if any delete throws, setTransactionSuccessful
		// is skipped and endTransaction in finally rolls back the deletes already run, so the
		// table is left as it was.
		db.beginTransaction();
		try {
			for (String msgCode : msgCodes) {
				db.execSQL("delete from message_info where code=?", new Object[] { msgCode });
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

	/**
	 * args must hold four values in bind order: two msg_type values, then two send_type values,
	 * e.g. {typeA, typeB, sendA, sendB}; to match a single type, repeat the same value.
	 */
	public void deleteMessageBySendType(String[] args) {
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			db.beginTransaction();
			db.execSQL("delete from message_info where (msg_type=? or msg_type=?) and (send_type=? or send_type=?) ", args);
			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();
			helper.close();
		} catch (Exception e) {
			LogUtil.e(e);
		}
	}

	/**
	 * 删除过期消息（按展示时间） <br>
	 * 删除：展示时间早于六天前 的消息 <br>
	 * 删除：news、other 类型中 已过期 的消息
	 */
	public void deleteExpireMessage() {
		try {
			// The cutoff and "now" are turned into strings, and the SQL compares them as text with
			// the stored show_time and expire_time, so stored values need a format whose text
			// order follows time order.
			long currentTime = System.currentTimeMillis();
			// 显示消息、过期时间
			String currentStringTime = DataTimeUtil.getDateTime(currentTime);
			String needDeleteTime = DataTimeUtil.getDate(currentTime - expireMilliseconds);
			// The two deletes run without a transaction, so if the second one throws, the rows
			// removed by the first stay deleted.
			SQLiteDatabase db = helper.getWritableDatabase();
			// 删除 展示时间 早于六天前的消息
			db.execSQL("delete from message_info where show_time < ?", new Object[] { needDeleteTime });
			// 删除 news、other 类型中已经过期的消息
			db.execSQL("delete from message_info where (msg_type = ? or msg_type = ?) and expire_time < ?", new Object[] { "news", "other",
					currentStringTime });
			db.close();
			helper.close();
		} catch (Exception e) {
			LogUtil.e(e);
		}
	}

	/**
	 * 保存消息到数据库
	 */
	public void saveMessageList(List<MessageSingleBean> dataList) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// Every saved row gets isRead 0; REPLACE deletes a row that breaks a uniqueness constraint
		// and inserts the new one, so a conflicting row that was read becomes unread, and without
		// a conflict a new row is added.
		db.beginTransaction();
		try {
			for (MessageSingleBean messageSingleBean : dataList) {
				String sql = "replace into message_info(code, account_name, msg_title, msg_brief, msg_body, account_uniqueId, cover_img, show_time, expire_time, receive_time, msg_type, send_type, msg_show_type, isRead) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
				db.execSQL(sql, new Object[] { messageSingleBean.getCode(), messageSingleBean.getMaskAccount(), messageSingleBean.getMsgTitle(),
						messageSingleBean.getMsgBrief(), messageSingleBean.getMsgBody(), messageSingleBean.getAccountUniqueId(),
						messageSingleBean.getCoverImg(), messageSingleBean.getShowTime(), messageSingleBean.getExpireTime(),
						messageSingleBean.getReceiveTime(), messageSingleBean.getMsgType(), messageSingleBean.getSendType(),
						messageSingleBean.getMsgShowType(), 0 });
			}
			// Reached only if every statement succeeded; otherwise endTransaction in finally rolls
			// back the whole list.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			LOGGER.info(e);
		} finally {
			db.endTransaction();
			db.close();
			helper.close();
		}
	}

	/**
	 * 从数据库读取消息 总条数
	 */
	public int getNativeMessageCount(String msgType) {
		try {
			SQLiteDatabase db = helper.getReadableDatabase();
			long currentTime = System.currentTimeMillis();
			String currentStringTime = DataTimeUtil.getDateTime(currentTime);
			String needDeleteTime = DataTimeUtil.getDate(currentTime - expireMilliseconds);
			// Both show_time bounds are strict, so a row whose show_time equals the cutoff or the
			// current time string is left out; for non-security types expire_time must also be
			// later than now.
			Cursor cursor;
			// 只统计六天内展示的消息；security 消息不判断过期时间
			if ("security".equals(msgType)) {
				cursor = db.rawQuery("select * from message_info where msg_type=? and show_time > ? and show_time < ? ", new Object[] {
						msgType, needDeleteTime, currentStringTime });
			} else {
				cursor = db
						.rawQuery(
								"select * from message_info where msg_type=? and show_time > ? and show_time < ? and expire_time > ? ",
								new Object[] { msgType, needDeleteTime, currentStringTime, currentStringTime });
			}
			// The count is the number of rows in a select * cursor; an exception gives 0, the same
			// as no rows.
			int count = cursor.getCount();
			cursor.close();
			db.close();
			helper.close();
			return count;
		} catch (Exception e) {
			LogUtil.e(e);
		}
		return 0;
	}

	/**
	 * 分页加载数据库消息
	 * 
	 * @param rows
	 *            每页条数
	 * @param currentPage
	 *            页数,从1开始
	 * @return 无数据时返回 null
	 */
	public List<MessageSingleBean> getNativeMessageList(String msgType, int rows, int currentPage) {
		try {
			List<MessageSingleBean> result = new ArrayList<MessageSingleBean>();
			SQLiteDatabase db = helper.getReadableDatabase();
			Cursor cursor;
			long currentTime = System.currentTimeMillis();
			String currentStringTime = DataTimeUtil.getDateTime(currentTime);
			String needDeleteTime = DataTimeUtil.getDate(currentTime - expireMilliseconds);
			// Pages start at 1: rows 20 with currentPage 3 gives offset 40, which returns matches
			// 41 to 60, newest show_time first.
			int offset = (currentPage - 1) * rows;
			// 只加载六天内展示的消息；security 消息不判断过期时间
			if ("security".equals(msgType)) {
				// Uses the same filters as getNativeMessageCount, so that count matches the total
				// across all pages.
				cursor = db
						.rawQuery(
								"select * from message_info where msg_type=? and show_time > ? and show_time < ? order by show_time desc limit ? offset ?",
								new Object[] { msgType, needDeleteTime, currentStringTime, rows, offset });
			} else {
				cursor = db
						.rawQuery(
								"select * from message_info where msg_type=? and show_time > ? and show_time < ? and expire_time > ? order by show_time desc limit ? offset ?",
								new Object[] { msgType, needDeleteTime, currentStringTime, currentStringTime, rows, offset });
			}
			MessageBean mess = null;
			while (cursor.moveToNext()) {
				mess = new MessageBean();
				// MessageSingleBean is an inner class of MessageBean, so each row needs an
				// enclosing MessageBean instance to be built.
				MessageSingleBean message = mess.new MessageSingleBean();
				message.setCode(cursor.getString(cursor.getColumnIndex("code")));
				message.setMaskAccount(cursor.getString(cursor.getColumnIndex("account_name")));
				message.setMsgTitle(cursor.getString(cursor.getColumnIndex("msg_title")));
				message.setMsgBrief(cursor.getString(cursor.getColumnIndex("msg_brief")));
				message.setMsgBody(cursor.getString(cursor.getColumnIndex("msg_body")));
				message.setAccountUniqueId(cursor.getString(cursor.getColumnIndex("account_uniqueId")));
				message.setCoverImg(cursor.getString(cursor.getColumnIndex("cover_img")));
				message.setExpireTime(cursor.getString(cursor.getColumnIndex("expire_time")));
				message.setShowTime(cursor.getString(cursor.getColumnIndex("show_time")));
				message.setMsgType(cursor.getString(cursor.getColumnIndex("msg_type")));
				message.setMsgShowType(cursor.getString(cursor.getColumnIndex("msg_show_type")));
				message.setSendType(cursor.getString(cursor.getColumnIndex("send_type")));
				message.setReceiveTime(cursor.getString(cursor.getColumnIndex("receive_time")));
				// Only the text "1" counts as read; "0", null or any other value reads as unread.
				message.setIsRead("1".equals(cursor.getString(cursor.getColumnIndex("isRead"))) ? true : false);
				result.add(message);
			}
			cursor.close();
			db.close();
			helper.close();
			// An empty page and an exception both yield null rather than an empty list, so callers
			// must check for null.
			if (!result.isEmpty()) {
				return result;
			}
		} catch (Exception e) {
			LogUtil.e(e);
		}
		return null;
	}

	/**
	 * 数据库中查找，通过message的code获取message对象
	 */
	public MessageSingleBean getMessageByCode(String code, String msgType) {
		try {
			SQLiteDatabase db = helper.getReadableDatabase();
			// No time filter applies here; if several rows share code and type, only the first row
			// the cursor returns is read.
			Cursor cursor = db.rawQuery("select * from message_info where msg_type=? and code=? ", new Object[] { msgType, code });
			// If no row matches, the cursor, database and helper are closed and null is returned.
			if (!cursor.moveToFirst()) {
				cursor.close();
				db.close();
				helper.close();
				return null;
			}
			MessageBean mess = new MessageBean();
			MessageSingleBean message = mess.new MessageSingleBean();
			message.setCode(cursor.getString(cursor.getColumnIndex("code")));
			message.setMaskAccount(cursor.getString(cursor.getColumnIndex("account_name")));
			message.setMsgTitle(cursor.getString(cursor.getColumnIndex("msg_title")));
			message.setMsgBrief(cursor.getString(cursor.getColumnIndex("msg_brief")));
			message.setMsgBody(cursor.getString(cursor.getColumnIndex("msg_body")));
			message.setAccountUniqueId(cursor.getString(cursor.getColumnIndex("account_uniqueId")));
			message.setCoverImg(cursor.getString(cursor.getColumnIndex("cover_img")));
			message.setExpireTime(cursor.getString(cursor.getColumnIndex("expire_time")));
			message.setShowTime(cursor.getString(cursor.getColumnIndex("show_time")));
			message.setMsgType(cursor.getString(cursor.getColumnIndex("msg_type")));
			message.setMsgShowType(cursor.getString(cursor.getColumnIndex("msg_show_type")));
			message.setSendType(cursor.getString(cursor.getColumnIndex("send_type")));
			message.setReceiveTime(cursor.getString(cursor.getColumnIndex("receive_time")));
			message.setIsRead("1".equals(cursor.getString(cursor.getColumnIndex("isRead"))) ? true : false);
			cursor.close();
			db.close();
			helper.close();
			return message;
		} catch (Exception e) {
			LogUtil.e(e);
		}
		// An exception yields null, so callers cannot tell a failure from a missing message.
		return null;
	}

	/**
	 * 保存从网络加载的消息，已存在（code 相同）的消息保持不变，新消息为未读
	 */
	public void insertLoadNetNews(List<MessageSingleBean> dataList) {
		// The database is opened outside the try, so a failure to open it reaches the caller.
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		try {
			for (MessageSingleBean messageSingleBean : dataList) {
				// The whole list goes in one transaction; an exception rolls back the rows already
				// inserted by this call, and IGNORE skips only rows that break a constraint.
				insertMessage(db, "insert or ignore", messageSingleBean, "0");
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

	/**
	 * 保存一条消息并标记为已读
	 */
	public void insertNewIsReaded(MessageSingleBean messageSingleBean) {
		insertOne(messageSingleBean, "1");
	}

	/**
	 * 保存一条消息并标记为未读
	 */
	public void insertNewNotReaded(MessageSingleBean messageSingleBean) {
		insertOne(messageSingleBean, "0");
	}

	/**
	 * 读取全部消息，按展示时间倒序；无数据时返回空列表
	 */
	public List<MessageSingleBean> getAllMessageList() {
		// The list is made before the try, so an exception returns the rows read up to that point
		// instead of null.
		List<MessageSingleBean> result = new ArrayList<MessageSingleBean>();
		try {
			SQLiteDatabase db = helper.getReadableDatabase();
			// No type, show-window or expiry filter applies, so expired rows are returned too.
			Cursor cursor = db.rawQuery("select * from message_info order by show_time desc", new Object[] {});
			while (cursor.moveToNext()) {
				MessageSingleBean message = readMessage(cursor);
				result.add(message);
			}
			cursor.close();
			db.close();
			helper.close();
		} catch (Exception e) {
			LogUtil.e(e);
		}
		return result;
	}

	/**
	 * Runs one REPLACE without a transaction; a conflicting row is overwritten, including its read
	 * flag.
	 */
	private void insertOne(MessageSingleBean messageSingleBean, String isRead) {
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			insertMessage(db, "replace", messageSingleBean, isRead);
			db.close();
			helper.close();
		} catch (Exception e) {
			LogUtil.e(e);
		}
	}

	/**
	 * @param verb "replace" 覆盖同 code 的消息，"insert or ignore" 保留已有消息
	 */
	private void insertMessage(SQLiteDatabase db, String verb, MessageSingleBean messageSingleBean, String isRead) {
		// verb is joined into the SQL text; in this class the callers pass only "replace" or
		// "insert or ignore". The 14 bind values follow the column list in order.
		String sql = verb + " into message_info(code, account_name, msg_title, msg_brief, msg_body, account_uniqueId, cover_img, show_time, expire_time, receive_time, msg_type, send_type, msg_show_type, isRead) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		db.execSQL(sql, new Object[] { messageSingleBean.getCode(), messageSingleBean.getMaskAccount(), messageSingleBean.getMsgTitle(),
				messageSingleBean.getMsgBrief(), messageSingleBean.getMsgBody(), messageSingleBean.getAccountUniqueId(),
				messageSingleBean.getCoverImg(), messageSingleBean.getShowTime(), messageSingleBean.getExpireTime(),
				messageSingleBean.getReceiveTime(), messageSingleBean.getMsgType(), messageSingleBean.getSendType(),
				messageSingleBean.getMsgShowType(), isRead });
	}

	/**
	 * 把游标当前行读成消息对象；只有文本 "1" 算已读
	 */
	private MessageSingleBean readMessage(Cursor cursor) {
		MessageSingleBean message = new MessageBean().new MessageSingleBean();
		message.setCode(cursor.getString(cursor.getColumnIndex("code")));
		message.setMaskAccount(cursor.getString(cursor.getColumnIndex("account_name")));
		message.setMsgTitle(cursor.getString(cursor.getColumnIndex("msg_title")));
		message.setMsgBrief(cursor.getString(cursor.getColumnIndex("msg_brief")));
		message.setMsgBody(cursor.getString(cursor.getColumnIndex("msg_body")));
		message.setAccountUniqueId(cursor.getString(cursor.getColumnIndex("account_uniqueId")));
		message.setCoverImg(cursor.getString(cursor.getColumnIndex("cover_img")));
		message.setExpireTime(cursor.getString(cursor.getColumnIndex("expire_time")));
		message.setShowTime(cursor.getString(cursor.getColumnIndex("show_time")));
		message.setMsgType(cursor.getString(cursor.getColumnIndex("msg_type")));
		message.setMsgShowType(cursor.getString(cursor.getColumnIndex("msg_show_type")));
		message.setSendType(cursor.getString(cursor.getColumnIndex("send_type")));
		message.setReceiveTime(cursor.getString(cursor.getColumnIndex("receive_time")));
		message.setIsRead("1".equals(cursor.getString(cursor.getColumnIndex("isRead"))) ? true : false);
		return message;
	}
}
