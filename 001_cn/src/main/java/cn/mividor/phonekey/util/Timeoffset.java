/*
 * Measures how far the phone clock is from a server's UTC clock and stores that offset in whole
 * seconds. adjust fetches the server time through PhonekeyUnils.get, parses it, stores the
 * difference with setOffset and reads it back. The static context must be set before any method
 * here runs.
 */
package cn.mividor.phonekey.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.mividor.phonekey.bean.RestResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class Timeoffset {
    public static String utcNowUrl = "http://api.phonekey.example/v2/utcnow/";
    public static Context context;

    public static int adjust()
            throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        RestResponse response = PhonekeyUnils.get(utcNowUrl);
        if (response == null) {
            // With no response, the offset stored earlier (or 0) is returned unchanged. A body
            // that does not match the pattern throws ParseException out of adjust.
            return getOffset();
        }
        String time = response.getContentString();
        Date serverDate = formatter.parse(time);
        setOffset(serverDate.getTime());
        return getOffset();
    }

    public static int getOffset() {
        SharedPreferences settings = context.getSharedPreferences("phone_time_offset", Context.MODE_PRIVATE);
        return settings.getInt("offset", 0);
    }

    public static void setOffset(long time) {
        long server = time;
        long mobile = new Date().getTime();
        long offset = server - mobile;
        SharedPreferences settings = context.getSharedPreferences("phone_time_offset", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("offset", (int) (offset / 1000));
        editor.commit();
    }

}
