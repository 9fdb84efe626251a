/*
 * Drives the complaint form. It reads the user's choices back from the IServerComplaintFragment
 * view, checks them, asks AccountModel for the network work, and returns each result to the view
 * as a list, a dialog or a toast. The PhoneModel token gates the SMS code, game list and submit
 * requests, but the complaint-type and account methods do not check it. personSecondTypeList does
 * nothing until the view reports a main type code. Every validation failure stops at the first
 * problem and shows one toast.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.SelectItemBean;
import cn.mividor.phonekey.bean.netresponsebean.ComplaintMainTypeBean;
import cn.mividor.phonekey.bean.netresponsebean.ComplaintSecondTypeBean;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.util.project.CheckParameterUtil;
import cn.mividor.phonekey.util.project.PhoneUtil;
import cn.mividor.phonekey.view.fragment.servercenter.ServerComplaintFragment;
import cn.mividor.phonekey.view.interfaces.IServerComplaintFragment;

import java.util.List;

/**
 * 游戏用户申诉页面
 *
 */

public class ServerComplaintPresenter extends BasePresenter {

    private final PhoneModel phoneModel;
    /**
     * Typed as the view interface even though the constructor receives the concrete fragment, so
     * every view call in this presenter goes through IServerComplaintFragment.
     */
    private IServerComplaintFragment serverComplaintFragment;
    private AccountModel accountModel;

    /**
     * Passes the fragment and context to BasePresenter, which supplies the context field used here
     * for string resources. Builds its own AccountModel and PhoneModel from the same context.
     */
    public ServerComplaintPresenter(ServerComplaintFragment  serverComplaintFragment, Context context) {
        super(serverComplaintFragment, context);
        this.serverComplaintFragment = serverComplaintFragment;
        accountModel = new AccountModel(context);
        phoneModel = new PhoneModel(context);
    }

    /**
     * Opens the account picker with the selected token and the stored account list. With no
     * account selected it only shows the empty-account toast.
     */
    public void personAccount() {
        if (TextUtils.isEmpty(serverComplaintFragment.getSelectAccountToken())) {
            serverComplaintFragment.showErrorToast(context.getResources().getString(R.string.error_account_empty));
            return;
        }
        serverComplaintFragment.showAccountDialog(serverComplaintFragment.getSelectAccountToken(), accountModel.loadAccountList());

    }

    //显示默认账号
    public void programDefaultAccountShow() {
        // Joins the stored mask and remark into the display text, and passes the stored token to
        // the view together with that text.
        String faceAccount = PhoneUtil.jointRemarkAccount(accountModel.loadAccountMask(),
                accountModel.loadAccountRemark());
        serverComplaintFragment.showAccount(
                faceAccount,
                accountModel.loadAccountToken());
    }

    /**
     * Requests an SMS code for the selected account. Both the selected account and the phone token
     * must be present before any request is made.
     */
    public void personVerficationCode() {
        if (TextUtils.isEmpty(serverComplaintFragment.getSelectAccountToken())) {
            serverComplaintFragment.showErrorToast(context.getResources().getString(R.string.error_account_empty));
            return;
        }

        if (checkPhoneTokenIsNull(phoneModel.loadPhoneToken()))
            return;

        // The fixed string "CsComplaintsAdd" goes to the model with the selected token. Success
        // and failure both show the server's error-message text, but through different view
        // methods.
        accountModel.loadVerificationCodeLogin(serverComplaintFragment.getSelectAccountToken(), "CsComplaintsAdd", new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean netBaseBean) {
                serverComplaintFragment.showCodeLoginSuccess(netBaseBean.getErrorMessage());
            }

            @Override
            public void onFail(NetBaseBean netBaseBean) {
                serverComplaintFragment.showErrorToast(netBaseBean.getErrorMessage());

            }
        });

    }


    public void personComplaintType() {
        // When loadLongIsDoubleClick returns true, this call ends with no request and no feedback
        // to the view.
        if (accountModel.loadLongIsDoubleClick()) {
            return;
        }
        //网络请求申诉类型列表表
        accountModel.loadComplainMainTypeList(new PhoneKeyListener<ComplaintMainTypeBean>() {
            @Override
            public void onSuccess(ComplaintMainTypeBean complaintMainTypeBean) {
                // A null data payload leaves the view's list untouched. The raw List cast passes
                // the bean's elements to the view without a type check.
                if (complaintMainTypeBean.getData() != null) {
                    serverComplaintFragment.showComplaintList((List) complaintMainTypeBean.getData());
                }


            }

            @Override
            public void onFail(ComplaintMainTypeBean complaintMainTypeBean) {
                serverComplaintFragment.showErrorToast(complaintMainTypeBean.getErrorMessage());

            }
        });


    }


    /**
     * Same double-click guard as personComplaintType, plus the phone-token check, before the game
     * names are loaded for that token.
     */
    public void personGameName() {
        if (accountModel.loadLongIsDoubleClick()) {
            return;
        }

        if (checkPhoneTokenIsNull(phoneModel.loadPhoneToken()))
            return;

        accountModel.loadGameNameList(phoneModel.loadPhoneToken(), new PhoneKeyListener<SelectItemBean>() {


            @Override
            public void onSuccess(SelectItemBean selectItemBean) {
                if (selectItemBean.getData() != null) {
                    serverComplaintFragment.showGameNameList((List) selectItemBean.getData());

                }

            }

            @Override
            public void onFail(SelectItemBean selectItemBean) {
                serverComplaintFragment.showErrorToast(selectItemBean.getErrorMessage());


            }
        });


    }

    /**
     * Checks the form in a fixed order and stops at the first failure, so only one toast appears.
     * For example, with the main type empty and the phone number blank, only the complaint-type
     * message is shown. The main and second type checks share one message string.
     */
    public void presenterComplaintInfo() {
        if (checkPhoneTokenIsNull(phoneModel.loadPhoneToken()))
            return;
        if (TextUtils.isEmpty(serverComplaintFragment.getComplaintMainCode())) {
            serverComplaintFragment.showErrorToast(context.getResources().getString(R.string.txt_text_complaint_type));
            return;
        }

        if (TextUtils.isEmpty(serverComplaintFragment.getComplaintSecondCode())) {
            serverComplaintFragment.showErrorToast(context.getResources().getString(R.string.txt_text_complaint_type));
            return;
        }
        if (TextUtils.isEmpty(serverComplaintFragment.getSelectAccountToken())) {
            serverComplaintFragment.showErrorToast(context.getResources().getString(R.string.error_account_empty_error));
            return;
        }
        if (TextUtils.isEmpty(serverComplaintFragment.getGameNameId())) {
            serverComplaintFragment.showErrorToast(context.getResources().getString(R.string.error_game_name));
            return;
        }

        // The server is an int code, and 0 counts as not chosen, so any server with code 0 is
        // rejected here.
        if (serverComplaintFragment.getServerCode() == 0) {
            serverComplaintFragment.showErrorToast(context.getResources().getString(R.string.error_server_empty_error));
            return;
        }


        if (TextUtils.isEmpty(serverComplaintFragment.getRoleName())) {
            serverComplaintFragment.showErrorToast(context.getResources().getString(R.string.error_role_name));
            return;
        }

        if (TextUtils.isEmpty(serverComplaintFragment.getPhoneNume())) {
            serverComplaintFragment.showErrorToast(context.getResources().getString(R.string.error_phone_number_empty));
            return;
        }

        // The format check runs only after the empty check, so blank input gets the empty-number
        // message rather than the format message.
        if (!CheckParameterUtil.isMobileNumber(serverComplaintFragment.getPhoneNume())) {
            serverComplaintFragment.showErrorToast(context.getResources().getString(R.string.error_phone_number));
            return;
        }
        if (TextUtils.isEmpty(serverComplaintFragment.getProblemInfo())) {
            serverComplaintFragment.showErrorToast(context.getResources().getString(R.string.error_probleminfo_empty));
            return;
        }
        if (TextUtils.isEmpty(serverComplaintFragment.getSmsVerfication())) {
            serverComplaintFragment.showErrorToast(context.getResources().getString(R.string.error_vercode_empty_error));
            return;
        }


        // Runs only when every check above has passed. It sends the stored account token and the
        // phone token with the form fields. On success the server's message text goes to
        // showSuccessMessage.
        accountModel.loadComplaintInfoSubmit(accountModel.loadAccountToken(), phoneModel.loadPhoneToken(), serverComplaintFragment.getProblemInfo(),
                serverComplaintFragment.getComplaintMainCode(),
                serverComplaintFragment.getComplaintSecondCode(), serverComplaintFragment.getGameNameId(),
                serverComplaintFragment.getServerCode(), serverComplaintFragment.getRoleName(), serverComplaintFragment.getPhoneNume(),
                serverComplaintFragment.getVerCode(), new PhoneKeyListener<NetBaseBean>() {
                    @Override
                    public void onSuccess(NetBaseBean netBaseBean) {
                        serverComplaintFragment.showSuccessMessage(netBaseBean.getErrorMessage());
                    }

                    @Override
                    public void onFail(NetBaseBean netBaseBean) {
                        serverComplaintFragment.showErrorToast(netBaseBean.getErrorMessage());

                    }
                });

    }




    /**
     * Loads the second-level types for the main type code the view holds. Without a main code it
     * returns with no toast.
     */
    public void personSecondTypeList() {
        if (TextUtils.isEmpty(serverComplaintFragment.getComplaintMainCode())) {
            return;
        }
        accountModel.loadComplainSecondTypeList(serverComplaintFragment.getComplaintMainCode(), new PhoneKeyListener<ComplaintSecondTypeBean>() {
            @Override
            public void onSuccess(ComplaintSecondTypeBean complaintSecondTypeBean) {
                if (complaintSecondTypeBean.getData() != null) {
                    serverComplaintFragment.showSecondTypeList((List) complaintSecondTypeBean.getData());
                }
            }

            @Override
            public void onFail(ComplaintSecondTypeBean complaintSecondTypeBean) {
                // A "DataNotFound" error is treated as a result rather than a failure, and the
                // bean's data goes to showSecondTypeList. Any other error shows the server message
                // as a toast.
                if ("DataNotFound".equals(complaintSecondTypeBean.getError())) {
                    serverComplaintFragment.showSecondTypeList((List) complaintSecondTypeBean.getData());
                } else{
                    serverComplaintFragment.showErrorToast(complaintSecondTypeBean.getErrorMessage());
                }

            }
        });


    }


}
