/*
 * Presenter for the account security home. It supplies two fixed four-item function lists, turns
 * grid and row clicks into page openings or FunctionControl actions, checks login state first
 * where needed, and maps Qks start data to open, close or placeholder state. It also matches the
 * tag from an account-login callback to the page the user asked for. The FunctionControl is built
 * from the parent view and shared with the card through getFunctionControl.
 */
package cn.mividor.phonekey.business.accountsecurity.home;

import android.content.Context;

import cn.mividor.phonekey.bean.netresponsebean.QksStartBean;
import cn.mividor.phonekey.context.FunctionControl;
import cn.mividor.phonekey.context.FunctionEnum;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.presenter.BasePresenter;
import cn.mividor.phonekey.view.interfaces.IBaseView;

import java.util.Arrays;
import java.util.List;

public class AccountSecurityPresenter extends BasePresenter {
    private IAccountSecurity view;

    /**
     * 社区安全功能列表
     */
    private final List<FunctionEnum> defaultCommunitySecurityList = Arrays.asList(
            FunctionEnum.ACCOUNT_FIND_PASSWORD, FunctionEnum.ACCOUNT_AUTH_PHONE,
            FunctionEnum.CHILD_QKS_MANGER, FunctionEnum.CHANGE_QKS);
    /**
     * 账号管理功能列表
     */
    private final List<FunctionEnum> defaultAccountManagerList = Arrays.asList(
            FunctionEnum.ACCOUNT_MANAGER_GROUP, FunctionEnum.ACCOUNT_MANAGER_ADD,
            FunctionEnum.ACCOUNT_MANAGER_LOGOUT, FunctionEnum.ACCOUNT_MANAGER_REMARK);

    private PhoneModel phoneModel;
    private AccountModel accountModel;
    private FunctionControl functionControl;

    /**
     * The parent view, not the fragment, goes to FunctionControl, so its dialogs and page starts
     * run on the parent.
     */
    public AccountSecurityPresenter(IAccountSecurity view, IBaseView parentView, Context context) {
        super(view, context);
        this.view = view;
        phoneModel = new PhoneModel(context);
        accountModel = new AccountModel(context);
        functionControl = new FunctionControl(parentView);
    }

    /**
     * The fragment calls this once its views exist, because both lists go straight to the
     * RecyclerView adapters.
     */
    public void programInit() {
        initCommunitySecurityList();
        initAccountMangerList();
    }

    /**
     * 检查登录状态
     *
     * @param functionEnum
     * @return 是否已经登录
     */
    public boolean personLogin(FunctionEnum functionEnum) {
        if (!functionControl.isPhoneAndAccountLogin(functionEnum)) {
            return false;
        }
        return true;
    }


    /**
     * 刷新Qr和Qks的状态
     */
    public void programReQrAndQksState(QksStartBean.DataEntity dataBean) {
        // Null data sets both rows to the placeholder; no open or close call is made.
        if (dataBean == null) {
            view.showNoneView();
            return;
        }
        // A bound ekey shows QKS as open. Otherwise the close method shows the action text, which
        // the fragment makes clickable.
        if (dataBean.isEkeyBind()) {
            view.showQKSStateOpen();
        } else {
            view.showQKSStateClose();
        }
        // Only the exact, case-sensitive value "open" counts as open; null or any other value
        // shows the closed text.
        if ("open".equals(dataBean.getQrActivate())) {
            view.showQRStateOpen();
        } else {
            view.showQRStateClose();
        }
    }

    /**
     * 账号登录返回后按动作跳转对应页面
     *
     * @param callbackTag
     */
    public void programAddAccountBack(String callbackTag) {

        // callbackTag is the tag FunctionControl sent: the enum's name joined with that
        // controller's hashCode. A login started with "" (adding an account) matches none of
        // these, so nothing opens.
        if ((FunctionEnum.ACCOUNT_MANAGER_GROUP.getName() + functionControl.hashCode()).equals(callbackTag)) {
            view.showIntentGroupList();
            return;
        }
        if ((FunctionEnum.ACCOUNT_MANAGER_LOGOUT.getName() + functionControl.hashCode()).equals(callbackTag)) {
            view.showIntentAccountLogout();
            return;
        }
        if ((FunctionEnum.ACCOUNT_MANAGER_REMARK.getName() + functionControl.hashCode()).equals(callbackTag)) {
            view.showIntentAccountRemark();
        }
    }


    public void personClickFunction(FunctionEnum functionEnum) {
        switch (functionEnum) {
            case ACCOUNT_MANAGER_GROUP://分组管理
                accountGroup();
                break;
            case ACCOUNT_MANAGER_ADD://添加账号
                // Adding an account checks only phone login, not account login, before the login
                // flow starts with an empty tag.
                if (functionControl.isPhoneLogin(FunctionEnum.LOGIN_TURN_TAG))
                    functionControl.intentAccountLogin("");
                break;
            case ACCOUNT_MANAGER_LOGOUT://解绑账号
                // Logout, remark and group all need phone and account login; if the check fails
                // they return without opening anything.
                if (!personLogin(FunctionEnum.ACCOUNT_MANAGER_LOGOUT)) {
                    return;
                }
                view.showIntentAccountLogout();
                break;
            case ACCOUNT_MANAGER_REMARK://账号备注
                if (!personLogin(FunctionEnum.ACCOUNT_MANAGER_REMARK)) {
                    return;
                }
                view.showIntentAccountRemark();
                break;
            default:
                // Every enum without its own case, including all four community items and the two
                // binding lookup rows, is opened by FunctionControl.
                functionControl.open(functionEnum);
        }
    }

    /**
     * 分组管理
     */
    private void accountGroup() {
        if (!personLogin(FunctionEnum.ACCOUNT_MANAGER_GROUP)) {
            return;
        }
        view.showIntentGroupList();
    }


    /**
     * 初始化社区安全列表
     */
    private void initCommunitySecurityList() {
        view.showCommunitySecurityList(defaultCommunitySecurityList);
    }

    /**
     * 初始化账号管理列表
     */
    private void initAccountMangerList() {
        view.showAccountMangerList(defaultAccountManagerList);
    }

    /**
     * Package-private: the fragment uses it to give the card this same FunctionControl instance.
     */
    FunctionControl getFunctionControl() {
        return functionControl;
    }
}
