/*
 * Opens SplashActivity whenever the widget's login broadcast arrives.
 */
package cn.mividor.phonekey.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.view.activity.SplashActivity;

public class WidgetLoginQksReciver extends BroadcastReceiver{
	
	@Override
	public void onReceive(Context context, Intent intent) {
		//接受到这个广播之后  打开启动页
		LogUtil.i("widget自动的广播接收者--------->WidgetLoginQksReciver收到");
		Intent splashIntent = new Intent(context,SplashActivity.class);
		// A receiver's context is not an Activity, so starting an activity from it requires
		// FLAG_ACTIVITY_NEW_TASK.
		splashIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(splashIntent);
	}

}
