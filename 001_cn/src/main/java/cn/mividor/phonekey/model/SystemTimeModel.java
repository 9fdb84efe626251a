/*
 * Gets the server's current UTC time and stores a clock offset. loadNetSystemTime requests
 * UrlEnum.UTCNOW with no parameters, reads the time text the server returns in error_message and
 * turns it into epoch milliseconds inside a SystemTimeBean. saveOffset and loadOffset keep an
 * offset, in seconds, in the private "phone_time_offset" preferences.
 */
package cn.mividor.phonekey.model;

import android.content.Context;
import android.content.SharedPreferences;

import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.bean.netresponsebean.SystemTimeBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.context.UrlEnum;
import cn.mividor.phonekey.model.datamanger.DataManager;
import cn.mividor.phonekey.model.datamanger.netmanger.NetDataManager;
import cn.mividor.phonekey.model.datamanger.netmanger.NetDataManagerParams;
import cn.mividor.phonekey.model.interfaces.ISystemTimeModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * @ClassName:SystemTimeModel
 */

public class SystemTimeModel extends BaseModel implements ISystemTimeModel {
    public SystemTimeModel(Context context) {
        super(context);
    }

    /**
     * 获取服务器时间
     */
    @Override
    public void loadNetSystemTime(final PhoneKeyListener<SystemTimeBean> listener) {
        DataManager<NetDataManagerParams> dataManager = new NetDataManager();

        // One bean is made per request and filled by whichever callback runs; both callbacks copy
        // the status fields from the base response.
        final SystemTimeBean timeBean = new SystemTimeBean();
        NetDataManagerParams<NetBaseBean> netBaseBeanNetDataManagerParams =
                new NetDataManagerParams<>(context, new PhoneKeyListener<NetBaseBean>() {
                    @Override
                    public void onSuccess(NetBaseBean netBaseBean) {
                        // The server returns the time text in error_message, so for example
                        // "1970-01-01 00:01:00" gives 60000.
                        long systemTime = transformationDataToUnix(netBaseBean.error_message);
                        timeBean.error_message = netBaseBean.error_message;
                        timeBean.error = netBaseBean.error;
                        timeBean.is_success = netBaseBean.is_success;
                        timeBean.setSystemTime(systemTime);
                        listener.onSuccess(timeBean);
                    }

                    @Override
                    public void onFail(NetBaseBean netBaseBean) {
                        timeBean.error_message = netBaseBean.error_message;
                        timeBean.error = netBaseBean.error;
                        timeBean.is_success = netBaseBean.is_success;
                        // setSystemTime is never called on failure, because there is no time text
                        // to parse.
                        listener.onFail(timeBean);
                    }
                }, new HashMap<String, String>(), UrlEnum.UTCNOW, NetBaseBean.class);
        dataManager.get(netBaseBeanNetDataManagerParams);
    }

    @Override
    public long loadOffset() {
        SharedPreferences settings = context.getSharedPreferences("phone_time_offset", Context.MODE_PRIVATE);
        // Returns 0 seconds when no offset has been saved.
        return settings.getLong("offset", 0);
    }

    @Override
    public void saveOffset(long offsetTime) {
        SharedPreferences settings = context.getSharedPreferences("phone_time_offset", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Converts milliseconds to seconds by integer division, so 125999 becomes 125 and -1500
        // becomes -1.
        editor.putLong("offset", offsetTime / 1000);
        // commit writes synchronously, so a loadOffset that follows reads the new value.
        editor.commit();
    }

    /**
     * 将时间转换为时间戳
     */
    private long transformationDataToUnix(String utcDateTime) {
        long unix = 0;
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        // The text is read as UTC, so the result does not depend on the device's time zone.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date = format.parse(utcDateTime);
            unix = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Stays 0 when the text does not match yyyy-MM-dd HH:mm:ss.
        return unix;
    }
}
