/*
 * Date and click-timing helpers. getCurrentDataTime formats the current time; the day check and
 * the two formatters build on it and split server timestamps at the letter T. Three double-click
 * detectors each keep their own static last-click time, so each result depends on when that method
 * was last called.
 */
package cn.mividor.phonekey.util;

import cn.mividor.phonekey.util.project.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DataTimeUtil {
	/**
	 * 获取当前时间
	 * @param format
	 * @return
	 */
	public static String getCurrentDataTime(String format){
		String pattern = "yyyy-MM-dd HH:mm:ss";
		if(format!=null){
			pattern = format;
		}
		// SimpleDateFormat uses the device's default time zone, so the day comparison follows
		// local time.
		SimpleDateFormat sDateFormat = new SimpleDateFormat(pattern);
		String date = sDateFormat.format(new Date());
	    return  date;
	}
	/**
	 * 检查时间是否为当天
	 * @param yyyyMMdd
	 * @return true 是当天，false 非当天
	 */
	public static boolean isCheckCurrenDay(String yyyyMMdd){
		String date = getCurrentDataTime("yyyy-MM-dd");
		if(date.equals(yyyyMMdd))
			return true;
		else{
			return false;
		}
	}

    /**
     * 格式化系统返回的信息时间字符串
     *1.若是当日时间,返回时分秒
     *2.不是当天时间,返回年月日时间
     * @param yMdhms
     * @return
     */
	public static String getFormatDataTime(String yMdhms){

		// The input must contain a T. Without one, strs has a single element and strs[1] throws.
		// The date part is compared with today's yyyy-MM-dd, so it only matches when the server
		// uses that same layout.
		String[] strs = yMdhms.split("T");
		String date = strs[0];
		String time = strs[1];
		if(isCheckCurrenDay(date)){
			return time;
		}else{
			return date+" "+time;
		}
	}

	public static String getDetailFormatDataTime(String yMdhms){
		String[] strs = yMdhms.split("T");
		String date = strs[0];
		String time = strs[1];
		return date+" "+time;
	}



    private static long lastClickTime;
    /**
     * 判断当前按钮是否是连续双击事件
     * @return
     */
    public static boolean buttonIsDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        // The first call compares against zero and returns false. A second call within 500 ms
        // returns true. The stored time is updated every time, so a third quick tap also counts.
        if (0 < timeD && timeD < 500) {
            return true;
        }
        return false;
    }

    private static long backLastClickTime;

    /**
     * 判断是否是双击左上角返回按钮
     * @return
     */
    public static boolean leftBackIsDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - backLastClickTime;
        backLastClickTime = time;
        if (0 < timeD && timeD < 500) {
            return true;
        }
        return false;
    }


    static long backClickTime= 0;
    /*
	 * 判断是否双击返回按钮
	 */
    public static boolean backIsDoubleClick() {
        long time = System.currentTimeMillis();
        LogUtil.e("gj", time+"");
        long timeD = time - backClickTime;
        backClickTime = time;
        if (timeD<2000) {
            return true;
        }else{
            return false;
        }
    }


}
