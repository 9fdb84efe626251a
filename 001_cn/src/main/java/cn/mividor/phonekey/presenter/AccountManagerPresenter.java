/*
 * Presenter for the account list screen: it loads stored accounts, marks the currently selected
 * one, and asks the server for their latest binding and security state. It also handles logout,
 * remarks and joining groups. AccountModel holds the local accounts and the stored current token,
 * mask and remark, while PhoneModel supplies the phone token and the database backup. The field
 * datas is the list last handed to the view. Both programListDatas and refreshAdapter replace it,
 * and the network refresh reads it, so it must be loaded before programNetAccountStates runs.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.GroupInfoBean;
import cn.mividor.phonekey.bean.GroupListBean;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.bean.netresponsebean.QksStartBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.view.interfaces.IAccountManagerView;

import java.util.ArrayList;
import java.util.List;

public class AccountManagerPresenter extends BasePresenter {

    IAccountManagerView iAccountManagerView;

    AccountModel accountModel;

    /**
     * List currently bound to the view; each AccountInfo carries its selection as the string
     * "true" or "false".
     */
    List<AccountInfo> datas;

    private final PhoneModel phoneModel;


    public AccountManagerPresenter(IAccountManagerView iAccountManagerView, Context context) {
        super(iAccountManagerView, context);
        this.iAccountManagerView = iAccountManagerView;
        accountModel = new AccountModel(context);
        phoneModel = new PhoneModel(context);
    }

    public void programListDatas() {
        List<AccountInfo> list = accountModel.loadAccountInfo();
        datas = list;
        // With no stored accounts nothing is shown and no server query is made.
        if (list == null) {
            //没有账号
            return;
        }
        setSelectFlag(datas,null);
        iAccountManagerView.showAccountLvAdapter(datas);
        programNetAccountStates();
    }

    public void programNetAccountStates() {
        String phoneToken = phoneModel.loadPhoneToken();
        // Stops before any network call when checkPhoneTokenIsNull reports the phone token as
        // missing.
        if (checkPhoneTokenIsNull(phoneToken)){
            return;
        }
        accountModel.loadAccountStates(paraAccountsToken(datas), new PhoneKeyListener<QksStartBean>() {
            @Override
            public void onSuccess(QksStartBean bean) {
                // Server states are merged into storage, then the list is reloaded so local fields
                // such as remarks come from the database. This local datas hides the field until
                // refreshAdapter assigns it.
                List<AccountInfo> list = tranforBeanToAccountInfo(bean);
                accountModel.saveUpdateAccountInfos(list);
                List<AccountInfo> datas = accountModel.loadAccountInfos();
                setSelectFlag(datas,null);
                refreshAdapter(datas);
            }

            @Override
            public void onFail(QksStartBean bean) {

            }
        });
    }

    /**
     * 将服务端返回的数据，转换为界面使用的Bean
     */
    private List<AccountInfo> tranforBeanToAccountInfo(QksStartBean netBean) {
        List<QksStartBean.DataEntity> datas = netBean.getData();
        List<AccountInfo> list = new ArrayList<>();
        for (QksStartBean.DataEntity bean : datas) {
            AccountInfo info = new AccountInfo();
            info.setAccountToken(bean.getAccountToken());
            info.setSafelevel(bean.getPhoneSecurity());
            // Binding flags are only written as "true"; a false value from the server leaves the
            // field unset on the new object.
            if (bean.isPhoneBind()) {
                info.setPhonebinding("true");
            }
            if (bean.isEkeyBind()) {
                info.setQksbinding("true");
            }
            list.add(info);
        }
        return list;
    }

    /**
     * 为了查询最新的账号状态，将本地的account账号集合转换为一个String类型的accounts参数
     * 用 _ 连接多个token
     */
    private String paraAccountsToken(List<AccountInfo> list) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            // The last token gets no separator, so tokens a, b, c give "a_b_c", a single token
            // gives just that token, and an empty list gives "".
            if (i == list.size() - 1) {
                builder.append(list.get(i).getAccountToken());
            } else {
                builder.append(list.get(i).getAccountToken() + "_");
            }

        }
        return builder.toString();
    }

    /**
     * Same marking as setSelectFlag, but it returns the list it was given, including a null one.
     */
    public List<AccountInfo> setFalg(List<AccountInfo> list, String token) {
        String selectedToken;
        if (token == null) {
            selectedToken = accountModel.loadAccountToken();
        } else {
            selectedToken = token;
        }
        if (list == null || selectedToken.length() == 0) {
            return list;
        }
        for (AccountInfo bean : list) {
            if (selectedToken.equals(bean.getAccountToken())) {
                bean.setSelected("true");
            } else {
                bean.setSelected("false");
            }
        }
        return list;
    }


    public void programLogoutAccount(final AccountInfo currentAccount) {
        accountModel.loadAccountLogout(phoneModel.loadPhoneToken(), currentAccount.getAccountToken(), new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean bean) {
                // The account is removed first so that deleteNullGroup, given the reloaded
                // accounts, also drops any group this logout left empty.
                accountModel.cleanAccount(currentAccount.getAccountToken());
                accountModel.deleteNullGroup(accountModel.getAllGroupInfo(),accountModel.loadAccountInfos());
                // Only logging out the selected account changes the stored selection.
                if ("true".equals(currentAccount.getSelected())) {
                    List<AccountInfo> list = accountModel.loadAccountInfos();
                    if (list == null || list.isEmpty()) {
                        // With no accounts left, the stored token, mask and remark are cleared so
                        // nothing points at the removed account.
                        accountModel.cleanAccountToken();
                        accountModel.cleanAccountMask();
                        accountModel.cleanAccountRemark();

                        //如果退出的账号是当前选中账号，则根据数据库返回结果
                        //1.如果有数据，则以已有的账号为默认界面显示账号（第一个）
                        //2.如果没有，则跳转到登陆界面
                        iAccountManagerView.showIntentAccountCenter();
                    } else {
                        // The first remaining account becomes the selection, and its token is
                        // saved before refreshAdapter so the view receives the new selected token.
                        accountModel.saveAccountMask(list.get(0).getAccountsubname());
                        accountModel.saveAccountToken(list.get(0).getAccountToken());
                        refreshAdapter(list);
                    }
                } else {
                    //否则，重新获取Account对象，刷新Adapter
                    refreshAdapter(accountModel.loadAccountInfos());
                }
                //退出后；更新数据库备份
                phoneModel.setBackUpDB();
            }

            @Override
            public void onFail(NetBaseBean bean) {
                // On failure local data is untouched and only the server's error message is shown.
                iAccountManagerView.showMsgToast(bean.getErrorMessage());
            }
        });
    }

    public void refreshAdapter(List<AccountInfo> newData) {
        //首次使用时，datas为空，因此进行空值判断，在设置adapter数据
        if (newData != null) {
            datas = newData;
            iAccountManagerView.showAccountListData(datas, accountModel.loadAccountToken());
        }
        iAccountManagerView.showNotifyDataSetChanged();
    }

    /**
     * A null token means "use the stored current token". An empty selected token or a null list
     * leaves every flag as it was; otherwise exactly the accounts whose token matches are marked
     * "true".
     */
    public void setSelectFlag(List<AccountInfo> list,String token) {
        String selectedToken;
        if (token == null) {
            selectedToken = accountModel.loadAccountToken();
        } else {
            selectedToken = token;
        }
        if (list == null || selectedToken.length() == 0) {
            return;
        }
        for (AccountInfo bean : list) {
            if (selectedToken.equals(bean.getAccountToken())) {
                bean.setSelected("true");
            } else {
                bean.setSelected("false");
            }
        }
    }


    public void programSaveAccount(AccountInfo info, String remarkName) {
        // Without an account nothing is written; a toast reports the problem.
        if (info == null) {
            iAccountManagerView.showMsgToast("账号备注异常~");
            return;
        }
        accountModel.updateAccountRemark(info.getAccountToken(), info.getAccountsubname(), remarkName);
        // The stored remark is only updated when the edited account is the current one, so the
        // current-account remark stays in step with the database.
        if (accountModel.loadAccountToken().equals(info.getAccountToken())){
            accountModel.saveRemarkName(remarkName);
        }
        refreshAdapter(accountModel.loadAccountInfos());
    }


    /**
     * 加入组的时候，校验是否是组头，显示分组信息
     */
    public void programIsExitsGroup() {
        List<GroupInfoBean> allGroupInfo = accountModel.getAllGroupInfo();
        if (allGroupInfo == null) {
            // 当前不存在分组，按照原有流程走
            iAccountManagerView.showNotGroupDialog(context.getResources().getText(R.string.dialog_text_create_group).toString());
        } else {
            // 判断是否是组头
            if (TextUtils.isEmpty(accountModel.findGroupIdForToken(iAccountManagerView.getAccountToken()))){
                // 是新建组头，判断是否有未满五人的组
                if (!accountModel.getGroupLessThanFiveAccount().isEmpty()) {
                    // 有未满员的组,存在分组，按照原有流程走
                    iAccountManagerView.showGroupDialog(accountModel.getGroupLessThanFiveAccount());
                    return;
                }
            }
            // 设置显示分组信息；
            List<GroupListBean> mayJoinGroupInfo = accountModel.getMayJoinGroupInfo(allGroupInfo, iAccountManagerView.getAccountToken());
            if (mayJoinGroupInfo != null && mayJoinGroupInfo.isEmpty()){
                iAccountManagerView.showNotGroupDialog(context.getResources().getText(R.string.dialog_text_create_newgroup).toString());
                return;
            }
            iAccountManagerView.showGroupDialog(mayJoinGroupInfo);
        }
    }

    public void programAddGroupAccount() {
        // Without an account token from the view nothing is written.
        if (TextUtils.isEmpty(iAccountManagerView.getAccountToken())) {
            return;
        }
        accountModel.updataAccountGroupId(iAccountManagerView.getGroupAccount(),iAccountManagerView.getAccountToken());
    }

    public void programSelectAccount() {
        // Only an empty selection is rejected; a null selection falls through to the join prompt.
        if (iAccountManagerView.getGroupAccount() != null && iAccountManagerView.getGroupAccount().isEmpty()){
            iAccountManagerView.showErrorMessage(context.getResources().getText(R.string.error_select_account).toString());
            return;
        }
        iAccountManagerView.showJoinGroup(context.getResources().getText(R.string.toast_add_select_group).toString());
    }

    public void programAccountContent(AccountInfo accountInfo) {
        // 点击Item 保存所选账号的备注、掩码和token
        accountModel.saveRemarkName(accountInfo.getRemarkName());
        accountModel.saveAccountMask(accountInfo.getAccountsubname());
        accountModel.saveAccountToken(accountInfo.getAccountToken());
    }
}
