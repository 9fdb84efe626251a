/*
 * Runs emulator detection either asynchronously, passing FindApp's verdict to the caller on the UI
 * thread, or synchronously by combining two FindEmulator checks.
 */
package cn.mividor.phone.simulator;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * 游戏通反模拟器检测API
 * 
 *
 */
public class AntiEmulatorApi {
	/**
	 * 检测的模拟器包名、文件名是否存在
	 * 
	 * @param context 请传入Activity
	 * @param listener 可回调UI的监听事件
	 */
	public static void findEmulatorApi(final Context context,final FindEmulatorListener listener) {
		// Without an Activity the listener is never called, and only a log line is written.
		if(!(context instanceof Activity)){
			Log.i("SIMULATOR","context is not instanceof Activity");
		}else{
			FindApp findApp=new FindApp();
			findApp.findEmulatorApp(context, new FindEmulatorListener() {
				
				@Override
				public void isFindEmulator(final boolean isFindEmulator,final String emulatorName) {
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							listener.isFindEmulator(isFindEmulator, emulatorName);
						}
					});
				}
			});
		}
		
	}
	/**
	 * 判断是否为模拟器
	 */
	public static boolean isEmulaotrDevice(){
		// Returns true only when both checks hold, and the second check is skipped if the first
		// fails.
		if (FindEmulator.hasQEmuFiles()&&FindEmulator.hasEmulatorAdb()) { 
			return true; 
        } 
		return false;
	}
	
}
