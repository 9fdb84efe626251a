/*
 * Handles the widget's time-check broadcast by asking ProjectModel for the server time and storing
 * how far the device clock differs from it. Success and failure are reported with a Toast.
 */
package cn.mividor.phonekey.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.mividor.phonekey.bean.netresponsebean.SystemTimeBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.ProjectModel;
import cn.mividor.phonekey.util.project.LOGGER;
import cn.mividor.phonekey.util.project.LogUtil;

import java.util.Date;

public class WidgetCheckQksReciver
        extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        LogUtil.i("widget自动的广播接收者--------->WidgetCheckQksReciver收到");
        final ProjectModel projectModel = new ProjectModel(context);
        try {
            projectModel.loadNetSystemTime(new PhoneKeyListener<SystemTimeBean>() {
                @Override
                public void onSuccess(SystemTimeBean obj) {
                    // The offset is serverTime minus device time in milliseconds. For example,
                    // server 1,000,500 and device 1,000,000 store +500, meaning the device clock
                    // is half a second behind.
                    Long serverTime = obj.getSystemTime();
                    Long phoneTime = (new Date()).getTime();
                    Long offset = serverTime - phoneTime;
                    projectModel.saveOffset(offset);
                    Toast.makeText(context, "校验成功", Toast.LENGTH_SHORT).show();

                }

                @Override
                public void onFail(SystemTimeBean obj) {
                    Toast.makeText(context, obj.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // Only covers exceptions thrown from within the loadNetSystemTime call itself; a
            // failure reported through onFail shows the bean's error message instead.
            LOGGER.info(e);
            LogUtil.e("检验按钮失败：", e);
            Toast.makeText(context, "校验失败", Toast.LENGTH_SHORT).show();
        }

    }
}
