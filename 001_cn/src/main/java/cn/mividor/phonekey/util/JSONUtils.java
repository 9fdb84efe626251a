/*
 * Parses server JSON with org.json into strings, booleans and lists of MessageInfo, AccountInfo
 * and SettingHelperInfo. Every parser catches its own exceptions and returns a fallback value
 * instead. The fallbacks are an empty string, a caller-supplied default boolean, null for an empty
 * message or helper list, and an empty list for accounts.
 */
package cn.mividor.phonekey.util;

import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.MessageInfo;
import cn.mividor.phonekey.bean.SettingHelperInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {


	/**
	 * 根据字段，返回服务器返回json中的值
	 * @return 解析失败时返回空字符串
	 */
	public static String getStringForJson(String parseCode,String json) {
		String t = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			// getString throws when the field is missing, and the catch turns that into the
			// empty-string result below.
			t = jsonObject.getString(parseCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(t==null){
			t = "";
		}
		return t;
	}


	public static List<MessageInfo> getDataForJsonArray(String json) {
		List<MessageInfo> list = new ArrayList<>();
		try {
			JSONObject jo = new JSONObject(json);
			JSONArray jsonArray = jo.getJSONArray("data");
			// Each element needs all five fields. A missing field stops the loop, and the entries
			// already added are kept.
			for (int i = 0; i < jsonArray.length(); i++) {
				MessageInfo messageInfo = new MessageInfo();
				JSONObject obj = jsonArray.getJSONObject(i);
				messageInfo.subName = obj.getString("account");
				messageInfo.accountToken = obj.getString("acount_token");
				messageInfo.flagCode = obj.getString("code");
				messageInfo.msg = obj.getString("content");
				messageInfo.time = obj.getString("create_time");
				list.add(messageInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty array and a failure before the first entry both end as null, so callers must
		// check for null rather than for an empty list.
		if(list.size()<=0){
			list = null;
		}
		return list;
	}

	public static List<AccountInfo> getStringForAccountInfoJsonarray(String json) {
		List<AccountInfo> lists = new ArrayList<>();
		try {
			JSONObject jo = new JSONObject(json);
			JSONArray jsonArray = jo.getJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++) {
				AccountInfo accountInfo = new AccountInfo();
				JSONObject obj = jsonArray.getJSONObject(i);
				accountInfo.accountToken = obj.getString("account_token");
				accountInfo.qractivate = obj.getString("qr_activate");
				accountInfo.qksbinding = obj.getString("ekey_bind");
				accountInfo.phonebinding = obj.getString("phone_bind");
				accountInfo.safelevel = obj.getString("phone_security");
				lists.add(accountInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Unlike the other list parsers, this one returns the empty list rather than null when
		// nothing is parsed.
		return lists;
	}

	/**
	 * 1  true成功    0 false失败
	 * @return
	 */
	public static Boolean getBooleanForJson(String parseCode,String json,boolean success) {
		Boolean t = false;
		try {
			JSONObject jsonObject = new JSONObject(json);
			t = jsonObject.getBoolean(parseCode);
		} catch (JSONException e) {
			e.printStackTrace();
			// The fallback is returned only on a parse error or a missing field; a field that is
			// present returns its own value whatever success is.
			return success;
		}
		return t;

	}

	public static List<SettingHelperInfo> getHelperInfoByHelperJson(String json){
		List<SettingHelperInfo> lists = new ArrayList<>();
		try {
			JSONObject jo = new JSONObject(json);
			JSONArray jsonArray = jo.getJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++) {
				SettingHelperInfo helperInfo = new SettingHelperInfo();
				JSONObject obj = jsonArray.getJSONObject(i);
				// getInt accepts a number or a numeric string for code; any other value throws and
				// ends the loop.
				helperInfo.code = obj.getInt("code");
				helperInfo.content = obj.getString("content");
				helperInfo.create_time = obj.getString("create_time");
				helperInfo.title = obj.getString("title");
				helperInfo.update_time = obj.getString("update_time");
				lists.add(helperInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(lists.size()<=0){
			lists = null;
		}
		return lists;
	}
	// 获得成功是否
	public static boolean getIsSuccessForJson(String json){
		return getBooleanForJson("is_success",json,false);
	}

}
