/*
 * Formats and compares date-time strings in the yyyy-MM-dd and yyyy-MM-dd HH:mm:ss patterns, and
 * throttles repeated taps. Most tap checks compare the clock with a static timestamp, and only
 * when the gap is outside their window do they store the new time and return false so the caller
 * goes ahead. buttonIsDoubleClick and bottomTabIsDoubleClick share lastClickTime, so a tap passed
 * by one also starts the other's window. The parsing helpers build a new SimpleDateFormat on each
 * call and return false, an empty string, 0 or the current date when parsing fails.
 */
package cn.mividor.phonekey.util.project;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.DateAndWeekBean;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间相关工具类
 */
public class DataTimeUtil {

	private DataTimeUtil() {
	}

	// 点击事件控制项--------------------------START
	/**
	 * 上次点击的时间
	 */
	private static long lastClickTime;

	/**
	 * 关于账户页面按钮快速点击时间计时
	 */
	private static long aboutAccountLastTime;

	/**
	 * 返回按钮快速点击计时
	 */
	private static long backLastClickTime;

	/**
	 * 返回键点击时间计时
	 */
	private static long backClickTime;

	/**
	 * 请求验证码上次点击的时间
	 */
	private static long checkPhonekeyLastClickTime;

	/**
	 * 上次提示的时间
	 */
	private static long toastLastClickTime;

	// 点击事件控制项--------------------------END

	/**
	 * 日期内部参考格式，处理年月日和时间格式
	 */
	private static final String DAY_FORMAT_UPPER_BY_MONTH = "yyyy-MM-dd";

	/**
	 * Used by every second-precision parse and format here; transformationDataToUnix reads it as
	 * UTC, and every other method uses the device's default zone.
	 */
	private static final String SECOND_FORMAT_UPPER_BY_MONTH_AND_HOUR = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Splits on 'T' when present, otherwise on a space, then joins the date part to the time part
	 * without fractional seconds, so yyyy-MM-ddTHH:mm:ss.SSS becomes yyyy-MM-dd HH:mm:ss. A
	 * non-empty input needs one of these separators, because times[1] is read without a check.
	 */
	public static String getFormatDataTime(String time) {
		LogUtil.i("yMdhms : " + time);
		if (TextUtils.isEmpty(time)) {
			return "";
		}

		LogUtil.e("------ym" + time);
		String[] times;
		if (!time.contains("T")) {
			times = time.split(" ");
		} else {
			times = time.split("T");
		}
		return times[0] + " " + getTime(times[1]);
	}

	/**
	 * Cuts at the last '.', so "12:30:45.123" becomes "12:30:45"; text with no dot is returned as
	 * given.
	 */
	public static String getTime(String time) {
		if (time.indexOf('.') != -1) {
			return time.substring(0, time.lastIndexOf('.'));
		} else {
			return time;
		}
	}

	/***
	 * 获取验证手机号请求验证码方法
	 */
	public static boolean checkPhonekeyIsDoubleClick(Context ctx) {
		long time = System.currentTimeMillis();
		// 距上次点击不足2秒时不进行操作
		long timeD = time - checkPhonekeyLastClickTime;
		// Only an accepted request moves checkPhonekeyLastClickTime. Under 2 s the tap is blocked
		// silently, from 2 s to under 5 s it is blocked with a toast, and at 5 s or more it
		// passes. For example, taps at 0, 3 and 5.1 s give false, true, false. A clock that went
		// backwards gives a negative gap, which counts as no recent tap.
		if (0 < timeD && timeD < 2000) {
			return true;
		} else if (0 < timeD && timeD < 5000) {

			if (toastLongIsDoubleClick()) {
				return true;
			}
			// The toast is shown only if toastLongIsDoubleClick lets it through, but true is still
			// returned so the request stays held back.
			UIThreadUtil.showToast(ctx, ctx.getText(R.string.toast_get_code_request_more).toString());
			return true;
		}
		checkPhonekeyLastClickTime = time;
		return false;
	}

	/***
	 * 检测 Toast long 信息频繁点击
	 */
	public static boolean toastLongIsDoubleClick() {
		// toastLastClickTime is shared by every caller, so one toast passed here blocks any other
		// toast gated here for 2 s.
		long time = System.currentTimeMillis();
		// 距上次点击不足2秒时不进行操作
		long timeD = time - toastLastClickTime;
		if (0 < timeD && timeD < 2000) {
			return true;
		}
		toastLastClickTime = time;
		return false;
	}

	/**
	 * 检测快速点击时间
	 *
	 * @return
	 */
	public static boolean buttonIsDoubleClick() {
		long time = System.currentTimeMillis();
		// 距上次点击不足0.6秒时不进行操作
		long timeD = time - lastClickTime;
		if (0 < timeD && timeD < 600) {
			return true;
		}
		// Blocked taps do not restart the window, so tapping every 0.5 s lets every other tap
		// through: 0 passes, 0.5 is blocked, 1.0 passes.
		lastClickTime = time;
		return false;
	}

	/**
	 * 检测关于账户页面的快速点击
	 *
	 * @return
	 */
	public static boolean accountIsDoubleClick() {
		long time = System.currentTimeMillis();
		// 距上次点击不足1.2秒时不进行操作
		long timeD = time - aboutAccountLastTime;
		if (0 < timeD && timeD < 1200) {
			return true;
		}
		aboutAccountLastTime = time;
		return false;
	}

	/**
	 * 检测快速点击时间
	 *
	 * @return
	 */
	public static boolean bottomTabIsDoubleClick() {
		long time = System.currentTimeMillis();
		// 距上次点击不足0.1秒时不进行操作
		long timeD = time - lastClickTime;
		if (0 < timeD && timeD < 100) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * 检测快速返回时间
	 *
	 * @return
	 */
	public static boolean leftBackIsDoubleClick() {
		long time = System.currentTimeMillis();
		// 距上次点击不足0.5秒时不进行操作
		long timeD = time - backLastClickTime;
		if (0 < timeD && timeD < 500) {
			return true;
		}
		backLastClickTime = time;
		return false;
	}

	public static boolean backIsDoubleClick() {
		// Unlike the other checks, this stores the time before testing and has no lower bound on
		// the gap. Every press restarts the 2 s window: the first call compares against 0 and
		// returns false, and a press 1.5 s later returns true.
		long time = System.currentTimeMillis();
		// 距上次点击不足2秒时视为连续点击
		long timeD = time - backClickTime;
		backClickTime = time;
		if (timeD < 2000) {
			return true;
		}
		return false;
	}

	/**
	 * 时间数据转换为时间戳数字
	 * 
	 * @param time
	 * @return
	 */
	public static long transformationDataToUnix(String time) {
		// 设置时间格式为UTC
		SimpleDateFormat format = new SimpleDateFormat(SECOND_FORMAT_UPPER_BY_MONTH_AND_HOUR, Locale.getDefault());
		// Reading the text as UTC makes the result the epoch milliseconds of that UTC wall time,
		// whatever the device zone; text that does not parse gives 0.
		format.setTimeZone(TimeZone.getTimeZone("UTC"));

		Date date;
		try {
			date = format.parse(time);
			return date.getTime();
		} catch (ParseException e) {
			LOGGER.info(e);
		}

		return 0;
	}

	/**
	 * 检查是否超过24小时
	 * 
	 * @param curTime
	 * @param gameServerTime
	 * @return
	 */
	public static boolean isTimeMoreThanTwentyFour(long curTime, long gameServerTime) {
		try {
			Date curDate = new Date(curTime);
			Date serDate = new Date(gameServerTime);
			// Formatting each instant and parsing it back with the second-level pattern drops the
			// milliseconds, so the gap is counted in whole seconds.
			SimpleDateFormat formatYMDTime = new SimpleDateFormat(SECOND_FORMAT_UPPER_BY_MONTH_AND_HOUR,
					Locale.getDefault());
			String strCurrentTime = formatYMDTime.format(curDate);
			curDate = formatYMDTime.parse(strCurrentTime);

			strCurrentTime = formatYMDTime.format(serDate);
			serDate = formatYMDTime.parse(strCurrentTime);
			long between = serDate.getTime() - curDate.getTime();// 得到两者的毫秒数

			// The gap is kept in fractional hours, so 90,000,000 ms is 25 h and gives true, and
			// even 24 h plus one second is over 24. A negative gap or exactly 24 h gives false.
			double msToHour = (between * 1.0) / (60 * 60 * 1000);

			if (msToHour > 24) {
				return true;
			}
		} catch (ParseException e) {
			LogUtil.i(e.getMessage());
		}
		return false;
	}

	/**
	 * 比较两个时间 YYYY-MM-DD HH:mm:ss 的小时差
	 * 
	 * @param curTime
	 *            目标时间
	 * @param serTime
	 *            当前时间
	 * @return 小时差是否大于24
	 */
	public static boolean isDateTimeMoreThanTwentyFour(String curTime, String serTime) {
		try {
			Date serDate = null, curDate = null;
			SimpleDateFormat formatYMDTime = new SimpleDateFormat(SECOND_FORMAT_UPPER_BY_MONTH_AND_HOUR,
					Locale.getDefault());
			serDate = formatYMDTime.parse(serTime);
			curDate = formatYMDTime.parse(curTime);
			long between = serDate.getTime() - curDate.getTime();// 得到两者的毫秒数
			// day * 24 + hour equals the whole hours of the gap, truncated, so 24 h 59 min counts
			// as 24 and gives false; true needs at least 25 whole hours.
			long day = between / (24 * 60 * 60 * 1000);
			long hour = (between / (60 * 60 * 1000) - day * 24);
			LogUtil.i("hour : " + hour);
			if (day * 24 + hour > 24) {
				return true;
			}
		} catch (ParseException e) {
			LOGGER.info(e);
		}
		return false;
	}

	/**
	 * 把毫秒转化成日期
	 *
	 * @param millSec
	 *            (毫秒数)
	 * @return
	 */
	public static String getDateTime(long millSec) {
		// The Date and GregorianCalendar steps pass the same millisecond value through unchanged,
		// so the result is millSec formatted in the default zone.
		long milliSeconds = new Date(millSec).getTime();
		SimpleDateFormat format = new SimpleDateFormat(SECOND_FORMAT_UPPER_BY_MONTH_AND_HOUR, Locale.getDefault());
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTimeInMillis(milliSeconds);
		return format.format(calendar.getTime());
	}

	/**
	 * 把毫秒转化成日期
	 *
	 * @param millSec
	 *            (毫秒数)
	 * @return
	 */
	public static String getDate(long millSec) {
		long milliSeconds = new Date(millSec).getTime();
		SimpleDateFormat format = new SimpleDateFormat(DAY_FORMAT_UPPER_BY_MONTH, Locale.getDefault());
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTimeInMillis(milliSeconds);
		return format.format(calendar.getTime());
	}

	/**
	 * 获取账户绑定时长
	 */
	public static String getAccountBindTime(String oldTime, String currentTime) {
		try {
			Date now = null, date = null;
			SimpleDateFormat formatYMDTime = new SimpleDateFormat(SECOND_FORMAT_UPPER_BY_MONTH_AND_HOUR,
					Locale.getDefault());

			date = formatYMDTime.parse(currentTime);
			now = formatYMDTime.parse(oldTime);

			// The gap is currentTime minus oldTime. Days with leftover hours are used when at
			// least one day has passed, then whole hours, then whole minutes, each truncated. For
			// example, 26 h 30 min gives "1天2小时", 24 h gives "1天", 5 h 10 min gives "5小时", 45 min
			// gives "45分钟" and under a minute gives "". A negative gap never reaches the day
			// branch and comes out as negative hours or minutes.
			long between = date.getTime() - now.getTime();// 得到两者的毫秒数

			long day = between / (24 * 60 * 60 * 1000);
			long hour = (between / (60 * 60 * 1000) - day * 24);
			long min = between / (60 * 1000);

			if (day > 0) {
				return hour > 0 ? day + "天" + hour + "小时" : day + "天";
			} else if (hour < 24 && hour != 0) {
				return hour + "小时";
			} else if (hour == 0 && min != 0) {
				return min + "分钟";
			} else {
				return "";
			}

		} catch (ParseException e) {
			LOGGER.info(e);
		}
		return "";
	}

	/**
	 * 计算两个时间差，返回的是的天数
	 *
	 * @param date1
	 * @param date2
	 * @return
	 */
	public static Boolean isBetweenDays(String date1, String date2) {
		try {
			SimpleDateFormat myFormatter = new SimpleDateFormat(DAY_FORMAT_UPPER_BY_MONTH, Locale.getDefault());
			Date date = myFormatter.parse(date1);
			Date mydate = myFormatter.parse(date2);
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			long date1L = cal.getTimeInMillis();
			cal.setTime(mydate);
			long date2L = cal.getTimeInMillis();
			// Both dates parse to midnight in the default zone, and the millisecond gap divided by
			// 86,400,000 gives whole days. Only a date2 at least one day after date1 returns true;
			// the same day, an earlier date2 or a parse error returns false.
			long betweenDays = (date2L - date1L) / (1000 * 3600 * 24);
			return Integer.parseInt(String.valueOf(betweenDays)) > 0;
		} catch (Exception e) {
			LOGGER.info(e);
			return false;
		}
	}

	/**
	 * 获取当前时间
	 *
	 * @return
	 */
	public static String getCurrentTime() {
		SimpleDateFormat sdf = new SimpleDateFormat(SECOND_FORMAT_UPPER_BY_MONTH_AND_HOUR, Locale.getDefault());
		return sdf.format(new Date());
	}

	/**
	 * 获取当前日期
	 *
	 * @return
	 */
	public static String getCurrentDateTime() {
		SimpleDateFormat sdf = new SimpleDateFormat(DAY_FORMAT_UPPER_BY_MONTH, Locale.getDefault());
		return sdf.format(new Date());
	}

	/**
	 * 获取格式为YYYY-MM-DD HH:mm:ss的日期
	 *
	 * @param date 待转换的时间
	 * @return 转换后的时间，默认给当前日期
	 */
	public static Date getDate(String date) {
		SimpleDateFormat format = new SimpleDateFormat(SECOND_FORMAT_UPPER_BY_MONTH_AND_HOUR, Locale.getDefault());
		try {
			return format.parse(date);
		} catch (ParseException e) {
			LOGGER.info(e);
		}
		// When the text does not parse, the current moment is returned instead of null.
		return new Date();
	}

	/**
	 * 标准两个时间的天数差
	 *
	 * @param firstDate    前天年月日日期
	 * @param secondDate   后来天年月日日期
	 * @param numberOfDays 标准天数
	 * @return
	 */
	public static Boolean isAgreaterThanDays(String firstDate, String secondDate, int numberOfDays) {
		try {
			SimpleDateFormat myFormatter = new SimpleDateFormat(DAY_FORMAT_UPPER_BY_MONTH, Locale.getDefault());
			Date date = myFormatter.parse(firstDate);
			Date mydate = myFormatter.parse(secondDate);

			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			long date1L = cal.getTimeInMillis();// 转换为毫秒数

			cal.setTime(mydate);
			long date2L = cal.getTimeInMillis();
			// Uses the same whole-day count as isBetweenDays, but returns true when the count is
			// below numberOfDays. With numberOfDays 7, dates 3 days apart give true, 7 apart give
			// false, and a secondDate before firstDate gives a negative count and so true. Parse
			// errors give false.
			long betweenDays = (date2L - date1L) / (1000 * 3600 * 24);
			LogUtil.i("betweenDays : " + betweenDays);
			return Integer.parseInt(String.valueOf(betweenDays)) < numberOfDays;
		} catch (Exception e) {
			LOGGER.info(e);
			return false;
		}
	}

	/**
	 * 获取截至今天的最近七天的日期和星期
	 *
	 * @return
	 */
	public static List<DateAndWeekBean> getDateAndWeekInfo(Long timeZone) {
		List<DateAndWeekBean> dateAndWeekList = new ArrayList<>();
		DateFormat dateFormat = new SimpleDateFormat(DAY_FORMAT_UPPER_BY_MONTH, Locale.getDefault());
		int dateInt = 6;
		for (int i = 0; i < 7; i++) {
			// Seven entries run oldest first, from six days back to today, each moved by timeZone
			// seconds before formatting in the default zone.
			String format = dateFormat.format(new Date(System.currentTimeMillis() + timeZone * 1000 - dateInt * 24 * 1000 * 3600));
			// format() has just set the formatter's own calendar to this instant, so the date and
			// weekday read below must come after that call in each pass.
			Calendar calendar = dateFormat.getCalendar();
			DateAndWeekBean dateTimeList = new DateAndWeekBean();
			dateTimeList.setDate(calendar.get(Calendar.DATE) + "");
			dateTimeList.setWeek(getWeekStrByInt(calendar.get(Calendar.DAY_OF_WEEK)));
			dateTimeList.setDateStr(format);
			dateAndWeekList.add(dateTimeList);
			LogUtil.e("1------》" + dateTimeList.toString());
			dateInt--;
		}

		return dateAndWeekList;
	}

	/**
	 * 根据星期数获得对应的中文星期字符
	 *
	 * @param dayOfWeek
	 * @return
	 */
	private static String getWeekStrByInt(int dayOfWeek) {
		// Maps Calendar weekday constants to Chinese weekday characters; any value outside SUNDAY
		// to SATURDAY falls back to "一".
		String weekIndex = "一";
		switch (dayOfWeek) {
			case Calendar.SUNDAY:
				weekIndex = "日";
				break;
			case Calendar.MONDAY:
				weekIndex = "一";
				break;
			case Calendar.TUESDAY:
				weekIndex = "二";
				break;
			case Calendar.WEDNESDAY:
				weekIndex = "三";
				break;
			case Calendar.THURSDAY:
				weekIndex = "四";
				break;
			case Calendar.FRIDAY:
				weekIndex = "五";
				break;
			case Calendar.SATURDAY:
				weekIndex = "六";
				break;
			default:
				break;
		}
		return weekIndex;
	}

}
