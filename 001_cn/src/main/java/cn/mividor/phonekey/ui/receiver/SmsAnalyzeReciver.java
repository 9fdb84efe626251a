/*
 * Parses incoming SMS broadcasts and records delivery statistics for messages carrying a fixed
 * marker. onReceive joins the message parts into one text and filters on the marker.
 * statSmsDelivery then pulls out the time quoted in the text, the last bracketed number and the
 * current device time, and hands all three to StatsModel.loadSmsAnalyzeLog.
 */
package cn.mividor.phonekey.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import cn.mividor.phonekey.model.StatsModel;
import cn.mividor.phonekey.util.project.LOGGER;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsAnalyzeReciver
        extends BroadcastReceiver {

    StatsModel statsModel;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A fresh StatsModel is built for every broadcast, because statSmsDelivery reads this
        // field.
        statsModel = new StatsModel(context);
        try {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            // A long SMS arrives as several PDUs; each is decoded and its body appended in order,
            // so the marker and the number are searched across the whole joined text.
            Object[] objs = (Object[]) bundle.get("pdus");
            SmsMessage[] msgs = new SmsMessage[objs.length];
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < msgs.length; i++) {
                msgs[i] = SmsMessage.createFromPdu((byte[]) objs[i]);
                builder.append(msgs[i].getMessageBody());
            }
            if (!builder.toString().contains("【示例公司】")) {
                return;
            }
            statSmsDelivery(builder.toString());
        } catch (Exception e) {
            // Also catches failures from statSmsDelivery, such as text with no bracketed number,
            // so no exception escapes the receiver.
            LOGGER.info(e);
        }

    }

    private void statSmsDelivery(String smsContent) {
        // Takes the first hh:mm:ss in the text with colons stripped, e.g. "12:34:56" becomes
        // "123456"; smsTime is null if there is none.
        Pattern p = Pattern.compile("\\d{2}:\\d{2}:\\d{2}");
        Matcher m = p.matcher(smsContent);
        String smsTime = m.find() ? m.group().replace(":", "") : null;
        /**
         * 获取系统时间
         * 使用默认语言环境
         * 并格式化为yyyyMMddHHmmss
         */
        Calendar calendar = Calendar.getInstance();
        Locale locale = Locale.getDefault();
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss", locale);
        String serialNo = getSMSNum(smsContent);
        statsModel.loadSmsAnalyzeLog(serialNo, smsTime, sf.format(calendar.getTime()));
    }

    /**
     * 获取短信中最后一个方括号内的编号
     */
    private String getSMSNum(String sms) {
        // Matches each run of non-bracket characters that ends just before a ']'. For "see [A12]
        // and [B34]" the matches are "see [A12", "", " and [B34" and ""; the "(?!\\[)" guard fails
        // before every '[', so a match can start only after it, and the empty matches found at
        // each ']' are skipped. That leaves "A12" and "B34", and "B34" is returned.
        Pattern patterns = Pattern.compile("(?!\\[)([^\\[\\]]*)(?=\\])");
        List<String> items = new ArrayList<>();
        Matcher numMatcher = patterns.matcher(sms);
        while (numMatcher.find()) {
            if (TextUtils.isEmpty(numMatcher.group())) {
                continue;
            }
            items.add(numMatcher.group());
        }
        // If nothing matched, the list is empty and this throws IndexOutOfBoundsException, which
        // is caught in onReceive.
        return items.get(items.size() - 1);
    }
}
