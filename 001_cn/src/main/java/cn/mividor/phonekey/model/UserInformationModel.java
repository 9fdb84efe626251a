/*
 * Stores and reads per-user login values (device token, masks, AES phone number and verification
 * code, account token), each under its own SharepreferenceEnum key. Every public load, save and
 * clean method hands its key to one of three private helpers, which build a SystemDataManager and
 * SystemDataManagerParams and call get, save or clean. A second group reads and clears the legacy
 * "account_info" SharedPreferences file directly, without the manager.
 */
package cn.mividor.phonekey.model;

import android.content.Context;
import android.content.SharedPreferences;

import cn.mividor.phonekey.context.SharepreferenceEnum;
import cn.mividor.phonekey.model.datamanger.nativemanagner.systemmanager.SystemDataManager;
import cn.mividor.phonekey.model.datamanger.nativemanagner.systemmanager.SystemDataManagerParams;

/**
 * 用户信息相关.
 */
public class UserInformationModel extends BaseModel {
    /**
     * Passes the context to BaseModel, which supplies the context field that the helpers and the
     * legacy-file methods below read.
     */
    public UserInformationModel(Context mContext) {
        super(mContext);
    }
    /**
     * 读取： 设备码
     */
    public String loadPhoneToken() {
        return getSystemData(SharepreferenceEnum.PHONE_TOKEN);
    }
    /**
     * Reads the same PHONE_TOKEN key through the same helper as loadPhoneToken, so both return the
     * same value.
     */
    public String loadPhoneTokenCanNull() {
        return getSystemData(SharepreferenceEnum.PHONE_TOKEN);
    }
    /**
     * 保存： 设备码
     */
    public void savePhoneToken(String token) {
        saveSystemData(SharepreferenceEnum.PHONE_TOKEN, token);
    }
    /**
     * 清除： 设备码
     */
    public void cleanPhoneToken() {
        cleanSystemData(SharepreferenceEnum.PHONE_TOKEN);
    }

    /**
     * 读取： 设备掩码
     */
    public String loadPhoneMask() {
        return getSystemData(SharepreferenceEnum.PHONE_NUM_MASK);
    }
    /**
     * 保存： 设备掩码
     */
    public void savePhoneMask(String phoneMask) {
        saveSystemData(SharepreferenceEnum.PHONE_NUM_MASK, phoneMask);
    }
    /**
     * 清除： 设备掩码
     */
    public void cleanPhoneMask() {
        cleanSystemData(SharepreferenceEnum.PHONE_NUM_MASK);
    }
    /**
     * 读取： 手机号掩码
     */
    public String loadAccountMask() {
        // Reads the ACCOUNT_NAME key, which is also the key that saveAccountMask writes and
        // cleanAccountMask removes.
        return getSystemData(SharepreferenceEnum.ACCOUNT_NAME);
    }
    /**
     * 保存： 手机号掩码
     */
    public void saveAccountMask(String account) {
        saveSystemData(SharepreferenceEnum.ACCOUNT_NAME, account);
    }

    /**
     * 清除： 手机号掩码
     */
    public void cleanAccountMask() {
        cleanSystemData(SharepreferenceEnum.ACCOUNT_NAME);
    }

    /**
     * 读取： 玩家登录phoneNum（AES）
     */
    public String loadPhoneNumberAes() {
        return getSystemData(SharepreferenceEnum.PHONE_NUMBER);
    }

    /**
     * 保存： 玩家登录phoneNum（AES）
     */
    public void savePhoneNumberAes(String phoneNum) {
        saveSystemData(SharepreferenceEnum.PHONE_NUMBER, phoneNum);
    }

    /**
     * 清除： 玩家登录phoneNum（AES）
     */
    public void cleanPhoneNumberAes() {
        cleanSystemData(SharepreferenceEnum.PHONE_NUMBER);
    }

    /**
     * 读取： 玩家登录verificationCode（AES）
     */
    public String loadVerificationCodeAes() {
        return getSystemData(SharepreferenceEnum.VERIFICATION_CODE);
    }

    /**
     * 保存： 玩家登录verificationCode（AES）
     */
    public void saveVerificationCodeAes(String vfcode) {
        saveSystemData(SharepreferenceEnum.VERIFICATION_CODE, vfcode);
    }

    /**
     * 清除： 玩家登录verificationCode（AES）
     */
    public void cleanVerificationCodeAes() {
        cleanSystemData(SharepreferenceEnum.VERIFICATION_CODE);
    }

    /**
     * 读取： 账号token secret
     */
    public String loadAccountToken() {
        return getSystemData(SharepreferenceEnum.ACCOUNT_TOKEN);
    }

    /**
     * 保存： 账号token secret
     */
    public void saveAccountToken(String secret) {
        saveSystemData(SharepreferenceEnum.ACCOUNT_TOKEN, secret);
    }

    /**
     * 清除： 账号token secret
     */
    public void cleanAccountToken() {
        cleanSystemData(SharepreferenceEnum.ACCOUNT_TOKEN);
    }
    /**
     * 读取： 旧版本 phoneNum
     */
    public String loadOldVersionPhoneNum() {
        // The legacy data sits in a separate private preferences file, so it is read here without
        // any SharepreferenceEnum key.
        SharedPreferences pref = context.getSharedPreferences("account_info", Context.MODE_PRIVATE);
        // getString returns the null default when the key is absent, so callers get null when no
        // legacy login was stored.
        String phoneNum=pref.getString("phone_number", null);
        return phoneNum;
    }
    /**
     * 读取： 旧版本 secret
     */
    public String loadOldVersionSecret() {
        SharedPreferences pref = context.getSharedPreferences("account_info", Context.MODE_PRIVATE);
        String secret=pref.getString("secret", null);
        return secret;
    }
    /**
     * 清除： 旧版本的登录信息
     */
    public void cleanOldVersionMsg(){
        SharedPreferences pref = context.getSharedPreferences("account_info", Context.MODE_PRIVATE);
        // clear() removes every key in the legacy file, not just phone_number and secret; apply()
        // updates memory at once and writes to disk in the background.
        pref.edit().clear().apply();
    }

    /**
     * 读取： 系统数据
     */
    private String getSystemData(SharepreferenceEnum systemEnum) {
        // A new manager is created on each call, so this model keeps no manager or cached value
        // between reads.
        SystemDataManager<SystemDataManagerParams> model = new SystemDataManager<>();
        SystemDataManagerParams params = new SystemDataManagerParams(context, null, systemEnum);
        // The manager returns a result object, and only its getReturnData string is passed back to
        // the caller.
        return model.get(params).getReturnData();
    }
    /**
     * 保存： 系统数据
     */
    private void saveSystemData(SharepreferenceEnum systemEnum, String data) {
        SystemDataManager<SystemDataManagerParams> model = new SystemDataManager<>();
        SystemDataManagerParams params = new SystemDataManagerParams(context, null, systemEnum);
        // The value travels inside params, so it must be set before save is called.
        params.setSaveData(data);
        model.save(params);
    }
    /**
     * 清除： 系统数据
     */
    private void cleanSystemData(SharepreferenceEnum systemEnum) {
        SystemDataManager<SystemDataManagerParams> model = new SystemDataManager<>();
        SystemDataManagerParams params = new SystemDataManagerParams(context, null, systemEnum);
        // Same key setup as the read and save helpers; only the manager call differs.
        model.clean(params);
    }

}
