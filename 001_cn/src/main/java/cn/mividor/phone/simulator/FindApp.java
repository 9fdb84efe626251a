/*
 * Decides whether the device is an emulator by matching installed packages and file paths against
 * a rule list fetched over HTTP. Package names are collected on the caller's thread. A background
 * thread then downloads the rules, tests them in order and reports either the first match or false
 * to the listener. The listener runs on that background thread, not the UI thread.
 */
package cn.mividor.phone.simulator;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FindApp {
	
	public void findEmulatorApp(final Context context,final FindEmulatorListener listener){
		//获取全部包名
		final List<String> packList=new ArrayList<String>();
		List<ApplicationInfo> list = context.getPackageManager().getInstalledApplications(  
                PackageManager.GET_UNINSTALLED_PACKAGES);
		Log.i("SIM_SDK","遍历所有应用");
        for (ApplicationInfo app : list) {
        	packList.add(app.packageName);
        	Log.i("SIM_SDK",app.packageName);
        }
		new Thread(){
			@Override
			public void run() {
				// Rules are tried in list order, and the first hit reports and ends the thread. An
				// empty list, as after a network or parse failure, falls through to the false
				// report.
				for (SimulatorPackInfo mpi : getEmulatorPackInfoList()) {
					// A package rule naming this one excluded package is never matched, even when
					// that package is installed.
					if("simulatorpackname".equals(mpi.getJudgeType())&&!"com.mumu.launcher".equals(mpi.getSimulatorPackName())){//包名
						if(packList.contains(mpi.getSimulatorPackName())){
							Log.i("SIM_SDK","simulatorpackname =="+mpi.getSimulatorName());
							listener.isFindEmulator(true, mpi.getSimulatorName()+"."+mpi.getSimulatorPackName());
							return;
						}
					}else if("simulatorfile".equals(mpi.getJudgeType())){//文件名
						File f =new File(mpi.getSimulatorFile());
						// This one path is never tested.
						if("/storage/emulated/0/BigNoxHD".equals(mpi.getSimulatorFile())){
							continue;
						}
						Log.i("SIM_SDK","simulatorfile =="+mpi.getSimulatorName());
						// A match is any existing path, whether file or directory.
						if(f.exists()||f.isDirectory()){
							listener.isFindEmulator(true, mpi.getSimulatorName()+"."+mpi.getSimulatorFile());
							return;
						}
					}
				}
				Log.i("SIM_SDK","没有找到 ");
				
				// Reached only when no rule matched, and the name is empty.
				listener.isFindEmulator(false, "");
				
			}
		}.start();
		
		return ;
	}
	
	
	
	/**
	 * 获取模拟器信息列表 请求网络
	 */
	private List<SimulatorPackInfo> getEmulatorPackInfoList() {
		List<SimulatorPackInfo> reList = new ArrayList<SimulatorPackInfo>();
		HttpURLConnection urlConnection = null;
		try {
			URL url = new URL("http://api.emulator-list.example/GatewaySimulator/getSimulatorBriefInfo");
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.connect();
			Log.i("SIM_SDK",urlConnection.getResponseCode()+"");
			String reJson = InputStreamTOString(urlConnection.getInputStream());
			Log.i("SIM_SDK",reJson);
			if (urlConnection.getResponseCode() == 200) {
				
				JSONArray jsonList = new JSONArray(reJson);
				for (int i = 0; i < jsonList.length(); i++) {
					JSONObject jsonObject = jsonList.getJSONObject(i);
					SimulatorPackInfo mpl=new SimulatorPackInfo(jsonObject);
					reList.add(mpl);
					
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(urlConnection!=null){
				urlConnection.disconnect();
			}
		}
		return reList;
	}
	/**
	 * Reads to end of stream in 4096-byte chunks, then decodes the bytes as UTF-8.
	 */
	private String InputStreamTOString(InputStream in) throws Exception {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] data = new byte[4096];
		int count = -1;
		while ((count = in.read(data, 0, 4096)) != -1)
			outStream.write(data, 0, count);
		return new String(outStream.toByteArray(), "UTF-8");
	}
	
}
