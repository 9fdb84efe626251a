/*
 * Drives an account-recovery screen. Each public method reads input from the
 * IAccountRepairFragment view and checks it in a fixed order, showing an error toast on the first
 * check that fails. When every check passes, it calls AccountModel, and a PhoneKeyListener carries
 * the reply back to the same view. The phone token comes from PhoneModel and saved account data
 * from AccountModel, while view fields are read again on each call. personVerficationCode sends
 * the phone number through loadVerificationCodeLogin; personNextPager then submits the entered
 * code with the selected account and, on success, moves the view to the apply step.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.util.project.CheckParameterUtil;
import cn.mividor.phonekey.util.project.PhoneUtil;
import cn.mividor.phonekey.view.interfaces.IAccountRepairFragment;

import org.jacoco.agent.rt.internal_b0d6a23.Offline;

public class AccountRepairPresenter extends BasePresenter{
    private static transient boolean[] $jacocoData;
    /**
     * Kept with its fragment interface type so its specific getters and callbacks can be called;
     * the same object is also handed to the base presenter.
     */
    private IAccountRepairFragment accountRepairFragment;
    private AccountModel accountModel;
    private final PhoneModel phoneModel;

    /**
     * Both models are built from the context passed in, so each presenter owns its own
     * AccountModel and PhoneModel.
     */
    public AccountRepairPresenter(IAccountRepairFragment accountRepairFragment, Context context) {
        super(accountRepairFragment, context);

        boolean[] $jacocoInit = $jacocoInit();
        this.accountRepairFragment=accountRepairFragment;
        $jacocoInit[0] = true;
        this.accountModel=new AccountModel(context);
        $jacocoInit[1] = true;
        this.phoneModel=new PhoneModel(context);
        $jacocoInit[2] = true;
    }

    //检查账号是否为空，不为空时显示账号选择框
    public void personAccount(){
       boolean[] $jacocoInit = $jacocoInit();
        // Checks the token currently selected in the view, not the stored one. TextUtils.isEmpty
        // counts both null and "" as empty, so either one stops the method before the dialog
        // opens.
        if(TextUtils.isEmpty(accountRepairFragment.getSelectAccountToken())){
            $jacocoInit[3] = true;
            accountRepairFragment.showErrorToast(context.getResources().getString(
                    R.string.error_account_empty));
            $jacocoInit[4] = true;
        }else{
            $jacocoInit[5] = true;
            $jacocoInit[6] = true;
            // The selected token is read from the view a second time, and the account list is
            // loaded from AccountModel on every call rather than cached.
            accountRepairFragment.showAccountDialog(accountRepairFragment.getSelectAccountToken(),accountModel.loadAccountList());
            $jacocoInit[7] = true;
        }
    }

    /**
     * 默认账号显示
     */
    public void programDefaultAccountShow(){
        boolean[] $jacocoInit = $jacocoInit();
        $jacocoInit[8] = true;
        $jacocoInit[9] = true;
        $jacocoInit[10] = true;
        $jacocoInit[11] = true;
        // Joins the stored mask and remark into one label with PhoneUtil.jointRemarkAccount and
        // passes the stored token with it, so the view shows whatever account AccountModel holds
        // now.
        accountRepairFragment.showAccount(PhoneUtil.jointRemarkAccount(accountModel.loadAccountMask(),
                accountModel.loadAccountRemark()),accountModel.loadAccountToken());
        $jacocoInit[12] = true;
    }


    public void personVerficationCode() {
        boolean[] $jacocoInit = $jacocoInit();
        // When this returns true, the method ends here and shows no message of its own.
        if (checkPhoneTokenIsNull(phoneModel)) {
            $jacocoInit[13] = true;
        } else if(TextUtils.isEmpty(accountModel.loadAccountToken())){
            $jacocoInit[14] = true;
            accountRepairFragment.showErrorToast(context.getResources().getString(R.string.error_account_empty));
            $jacocoInit[15] = true;
        }else if(TextUtils.isEmpty(accountRepairFragment.getPhoneNumber())){
            $jacocoInit[16] = true;
            accountRepairFragment.showErrorToast(context.getResources().getString(R.string.error_phone_number_empty));
            $jacocoInit[17] = true;
        }else if(!CheckParameterUtil.isMobileNumber(accountRepairFragment.getPhoneNumber())){
            $jacocoInit[18] = true;
            $jacocoInit[19] = true;
            accountRepairFragment.showErrorToast(context.getResources().getString(R.string.toast_phone_number_no_right));
            $jacocoInit[20] = true;
        } else {
            $jacocoInit[18] = true;
            //显示验证码登录界面
            PhoneKeyListener<NetBaseBean> listener = new PhoneKeyListener<NetBaseBean>() {
                private static transient boolean[] $jacocoData;

                {
                    boolean[] $jacocoInit = $jacocoInit();
                    $jacocoInit[0] = true;
                }

                @Override
                public void onSuccess(NetBaseBean bean) {
                    boolean[] $jacocoInit = $jacocoInit();
                    $jacocoInit[1] = true;
                    $jacocoInit[2] = true;
                    accountRepairFragment.showCodeLoginSuccess(bean.getErrorMessage());
                    $jacocoInit[3] = true;
                }

                @Override
                public void onFail(NetBaseBean bean) {
                    boolean[] $jacocoInit = $jacocoInit();
                    accountRepairFragment.showErrorToast(bean.getErrorMessage());
                    $jacocoInit[4] = true;
                }

                private static boolean[] $jacocoInit() {
                    boolean[] $jacocoData = this$jacocoData();
                    return $jacocoData;
                }

                private static boolean[] this$jacocoData() {
                    if ($jacocoData == null) {
                        $jacocoData = Offline.getProbes(8879215562069010476L,
                                "cn/mividor/phonekey/presenter/AccountRepairPresenter$1", 7);
                    }
                    return $jacocoData;
                }
            };
            $jacocoInit[21] = true;
            $jacocoInit[22] = true;
            $jacocoInit[23] = true;
            // The phone number is read from the view again at call time, and "CSPhoneNo" is passed
            // through unchanged as a fixed argument.
            accountModel.loadVerificationCodeLogin(phoneModel.loadPhoneToken(), accountModel.loadAccountToken(),
                    accountRepairFragment.getPhoneNumber(), "CSPhoneNo", listener);
            $jacocoInit[24] = true;
        }
    }

    public void personNextPager() {
        boolean[] $jacocoInit = $jacocoInit();
        // The checks run in order: selected account, phone number present, phone number format,
        // then verification code. The first failure shows its toast and nothing is sent.
        if(TextUtils.isEmpty(accountRepairFragment.getSelectAccountToken())){
            $jacocoInit[25] = true;
            accountRepairFragment.showErrorToast(context.getResources().getString(R.string.error_account_empty));
            $jacocoInit[26] = true;
        }else if (TextUtils.isEmpty(accountRepairFragment.getPhoneNumber())) {
            $jacocoInit[27] = true;
            $jacocoInit[28] = true;
            $jacocoInit[29] = true;
            accountRepairFragment.showErrorToast(context.getText(R.string.error_phone_number_no_null).toString());
            $jacocoInit[30] = true;
        } else if (!CheckParameterUtil.isMobileNumber(accountRepairFragment.getPhoneNumber())) {
            $jacocoInit[31] = true;
            $jacocoInit[32] = true;
            $jacocoInit[33] = true;
            accountRepairFragment.showErrorToast(context.getText(R.string.toast_phone_number_no_right).toString());
            $jacocoInit[34] = true;
        } else if (TextUtils.isEmpty(accountRepairFragment.getVerCode())) {
            $jacocoInit[35] = true;
            $jacocoInit[36] = true;
            $jacocoInit[37] = true;
            accountRepairFragment.showErrorToast(context.getText(R.string.toast_verfity_code_null).toString());
            $jacocoInit[38] = true;
        } else {//跳转到帐号找回申请页面
            PhoneKeyListener<NetBaseBean> listener = new PhoneKeyListener<NetBaseBean>() {
                private static transient boolean[] $jacocoData;

                {
                    boolean[] $jacocoInit = $jacocoInit();
                    $jacocoInit[0] = true;
                }

                @Override
                public void onSuccess(NetBaseBean bean) {
                    boolean[] $jacocoInit = $jacocoInit();
                    $jacocoInit[1] = true;
                    $jacocoInit[2] = true;
                    $jacocoInit[3] = true;
                    $jacocoInit[4] = true;
                    // The phone number and code are read from the view again when the callback
                    // runs, so the apply step gets whatever the fields hold at that moment, not
                    // the values that were checked.
                    accountRepairFragment.startToAccountRepairApply(accountRepairFragment.getPhoneNumber(), accountRepairFragment.getVerCode());
                    $jacocoInit[5] = true;
                }

                @Override
                public void onFail(NetBaseBean bean) {
                    boolean[] $jacocoInit = $jacocoInit();
                    $jacocoInit[6] = true;
                    $jacocoInit[7] = true;
                    accountRepairFragment.showErrorToast(bean.getErrorMessage());
                    $jacocoInit[8] = true;
                }

                private static boolean[] $jacocoInit() {
                    if ($jacocoData == null) {
                        $jacocoData = Offline.getProbes(-4180219433545150841L,
                                "cn/mividor/phonekey/presenter/AccountRepairPresenter$2", 11);
                    }
                    return $jacocoData;
                }
            };
            $jacocoInit[39] = true;
            $jacocoInit[40] = true;
            $jacocoInit[41] = true;
            // Sends the account token selected in the view, whereas personVerficationCode used the
            // stored token; the arguments go as token, code, number.
            accountModel.loadVerificationApplyParameter(accountRepairFragment.getSelectAccountToken(),accountRepairFragment.getVerCode(),accountRepairFragment.getPhoneNumber(),listener);
            $jacocoInit[42] = true;
        }
    }

    /**
     * Fetches this class's probe array from the JaCoCo offline agent on first use and caches it in
     * the static field, so every later call shares the same array.
     */
    private static boolean[] $jacocoInit() {
        boolean[] $jacocoData = AccountRepairPresenter.$jacocoData;
        if ($jacocoData == null) {
            $jacocoData = Offline.getProbes(3158253235199860298L, "cn/mividor/phonekey/presenter/AccountRepairPresenter", 44);
            AccountRepairPresenter.$jacocoData = $jacocoData;
        }
        return $jacocoData;
    }
}
