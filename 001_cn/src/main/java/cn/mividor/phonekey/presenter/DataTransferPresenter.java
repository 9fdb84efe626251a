/*
 * Builds the data-migration web address handed to the view, packing device details, the phone
 * number and token, and the saved accounts into its query string. The phone number is stored
 * AES-encrypted and Base64-encoded, so it is decoded and decrypted first. Each account adds one
 * entry to three parallel lists (tokens, remarks, group names). The lists are joined with "_" so
 * that position i in each list always refers to the same account.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.GroupInfoBean;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.util.crypto.AesUtil;
import cn.mividor.phonekey.util.crypto.Base64Util;
import cn.mividor.phonekey.view.interfaces.IDataTransfer;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataTransferPresenter extends BasePresenter {
    private final AccountModel accountModel;
    private final PhoneModel phoneModel;
    private IDataTransfer iDataTransfer;

    public DataTransferPresenter(Context context, IDataTransfer iDataTransfer) {
        super(context);
        accountModel = new AccountModel(context);
        phoneModel = new PhoneModel(context);
        this.iDataTransfer = iDataTransfer;
    }


    /**
     * Device parameters come first, then phone data, then account data. The account part is added
     * only when at least one account is stored.
     */
    public String programAppendUrl() {
        //1.拼接URL
        String params = "?deviceId=" + UrlCommonParamters.getDeviceId() +
                "&deviceModel=" + UrlCommonParamters.getDeviceModel() +
                "&appVersion=" + UrlCommonParamters.getAppVersion() +
                "&osVersion=" + UrlCommonParamters.getOsVersion() +
                "&macAddress=" + UrlCommonParamters.getMac() +
                "&osType=android";

        AesUtil aesUtil = new AesUtil(AesUtil.LOCAL_KEY, AesUtil.LOCAL_IV);
        String phone;
        try {
            // Decode and decrypt the stored phone number with the local key and IV. Any
            // GeneralSecurityException falls back to "0", so the URL is still built.
            phone = aesUtil.decrypt(Base64Util.decode(phoneModel.loadPhoneNumberAes()));
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            phone = "0";
        }
        params += "&phoneNo=" + phone;
        params += "&phoneToken=" + phoneModel.loadPhoneToken();//手机Token
        List<AccountInfo> accountInfoList = accountModel.loadAccountList();
        if (accountInfoList != null && !accountInfoList.isEmpty()) {
            StringBuilder accountTokenSB = new StringBuilder();
            StringBuilder remarkSB = new StringBuilder();
            StringBuilder groupSB = new StringBuilder();
            String accountToken = accountModel.loadAccountToken();
            for (int i = 0; i < accountInfoList.size(); i++) {
                AccountInfo bean = accountInfoList.get(i);
                accountTokenSB.append(bean.getAccountToken());//token
                // Marks the position of the account whose token matches the stored current token.
                // For accounts t1 and t2 with t2 current, selectedIdx=1 is added.
                if (accountToken.equals(bean.getAccountToken())) {
                    params += "&selectedIdx=" + i;//选中token
                }
                String remark = bean.getRemarkName();
                // An empty or null remark becomes "", so the account still takes its slot in the
                // remark list.
                remark = TextUtils.isEmpty(remark) ? "" : remark;
                remarkSB.append(remark);//备注名
                List<GroupInfoBean> allGroupInfo = accountModel.getAllGroupInfo();
                if (allGroupInfo != null && !allGroupInfo.isEmpty()) {
                    Map<String, String> map = new HashMap<>();
                    for (GroupInfoBean groupInfoBean : allGroupInfo) {
                        map.put(groupInfoBean.getGroupId(), groupInfoBean.getGroupName());
                    }
                    // 组名
                    String groupIds = bean.getGroupId();
                    String groupName = "";
                    if (groupIds != null && !groupIds.isEmpty()) {
                        // An account's group ids are ":"-separated. Ids with no known name are
                        // dropped. With ids "3:7" and only 3 mapped to "A", the group name is "A".
                        String[] ids = groupIds.split(":");
                        List<String> groupNames = new ArrayList<>();
                        for (String id : ids) {
                            String name = map.get(id);
                            if (name != null) {
                                groupNames.add(name);
                            }
                        }
                        groupName = String.join(",", groupNames);
                    }
                    groupSB.append(groupName);
                } else {
                    groupSB.append("");
                }
                // The separator goes between entries only, so two accounts give "t1_t2" and never
                // end with a trailing "_".
                if (i<accountInfoList.size()-1){
                    accountTokenSB.append("_");
                    remarkSB.append("_");
                    groupSB.append("_");
                }
            }
            // Only the three joined lists are passed through Uri.encode before being added.
            params += "&accounts=" + Uri.encode(accountTokenSB.toString())
                    + "&remarks=" + Uri.encode(remarkSB.toString())
                    + "&groups=" + Uri.encode(groupSB.toString());//账号
        }
        return "https://api.service.example/account/dataMigration" + params;

    }
}
