/*
 * Demo screen that logs build fields, lists every installed package name in a ListView, and runs
 * the emulator check when Click fires, showing the verdict in a text view.
 */
package cn.mividor.phone.simulator;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.mividor.phonekey.R;

import diff.strazzere.anti.common.Utils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {
	
	private TextView textView1;
	private ListView listView;
	private FindEmulatorListener listener;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.mipmap.acc2);
		Log.i("SIM_SDK","devicemodel="+Utils.getDeviceModel(this));
		Log.i("SIM_SDK", "Build.SERIAL="+Build.SERIAL);  
        Log.i("SIM_SDK", "Build.BRAND="+Build.BRAND);  
        Log.i("SIM_SDK", "Build.PRODUCT="+Build.PRODUCT);  
        Log.i("SIM_SDK", "App包名："+getApplication().getApplicationInfo().packageName);
        textView1=(TextView) findViewById(R.id.textView1);
        listView=(ListView) findViewById(R.id.listView1);
        // Sets the text directly because AntiEmulatorApi delivers this callback on the UI thread.
        listener=new FindEmulatorListener() {
			@Override
			public void isFindEmulator(boolean isFindEmulator, String emulatorName) {
				if(isFindEmulator){
					textView1.setText("模拟器设备："+emulatorName);
				}else{
					textView1.setText("正常设备");
				}
			}
		};
		List<String> packList=new ArrayList<String>();
		List<PackageInfo> packInfoList;
		//获取全部包名
		Log.i("SIM_SDK","遍历模拟器中包名");
		// Flag 0 asks for no extra package detail. This list is only for display and is separate
		// from the one FindApp builds.
		packInfoList=getPackageManager().getInstalledPackages(0);
		
		for (PackageInfo info : packInfoList) {
			packList.add(info.packageName);
			Log.i("SIM_SDK","找到软件"+info.packageName);
		}
		
		ArrayAdapter<String>	adapter=new ArrayAdapter<String>(MainActivity.this,android.R.layout.simple_list_item_1, packList);
		listView.setAdapter(adapter);
		
	}
	/**
	 * Public and taking a View, the form a layout onClick handler takes. Passing the Activity
	 * meets findEmulatorApi's Activity requirement.
	 */
	public void Click(View v){
		AntiEmulatorApi.findEmulatorApi(MainActivity.this, listener);
	}
	

}
