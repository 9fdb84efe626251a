/*
 * Shows the outcome of a scanned QR code. The initial load runs through QrResultPresenter, and an
 * account list widget lets the user pick an account or group. The confirm button and the
 * second-confirmation dialog both report back to the presenter. The presenter is created in
 * onCreateView and first called in onActivityCreated, so its view updates find the layout already
 * inflated. Depending on the presenter's calls, this fragment pops itself, opens an activation
 * fragment for the selected account, or starts the face verification activity.
 */
package cn.mividor.phonekey.business.qr.result;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.GroupListBean;
import cn.mividor.phonekey.bean.netresponsebean.VfCodeLoginPromptBean;
import cn.mividor.phonekey.business.faceverify.BytedFaceLiveActivity;
import cn.mividor.phonekey.business.qr.result.activezone.ActiveZoneFragment;
import cn.mividor.phonekey.ui.dialog.MaterialDialog;
import cn.mividor.phonekey.ui.dialog.qrconfirmdialog.QrConfirmDialog;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.view.widget.loading.LoadingLayout;

import java.util.List;

/**
 * 二维码扫描结果
 */

public class QrResultFragment extends BaseBackFragment implements IQrResult {
    private QrResultPresenter presenter;
    private TextView tvMessage;
    private Button buttonSure;
    /**
     * Holds the account and group selection; getSelectAccount, getGroupId and isAccountLogin all
     * read from it.
     */
    private AccountListView accountListView;
    private LoadingLayout loadingView;
    private LinearLayout llContent;
    private TextView tvGameLoginPrompt;

    public QrResultFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_qr_result, container, false);
        // Created before the click listeners below, which call into it only when tapped.
        presenter = new QrResultPresenter(this, context);
        String title = context.getText(R.string.qr_result).toString();
        setToolbarTitleAndButtonClick(title, view);
        loadingView = (LoadingLayout) view.findViewById(R.id.loading);
        // Retrying from the reload state reruns the same initial load as onActivityCreated.
        loadingView.setReloadListener(v -> presenter.programInitCode());
        llContent = (LinearLayout) view.findViewById(R.id.ll_content);
        tvMessage = (TextView) view.findViewById(R.id.tv_message);
        buttonSure = (Button) view.findViewById(R.id.button_sure);
        buttonSure.setOnClickListener(v -> presenter.personClickSure());
        accountListView = (AccountListView) view.findViewById(R.id.account_list_view);
        tvGameLoginPrompt = (TextView) view.findViewById(R.id.tv_game_login_prompt);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the presenter can already update the inflated views.
        presenter.programInitCode();
    }

    @Override
    public String getQrCode() {
        // Without arguments the code is null rather than an empty string, and a missing "qrUri"
        // key also gives null.
        Bundle arguments = getArguments();
        if (arguments == null) {
            return null;
        }
        return arguments.getString("qrUri");
    }

    @Override
    public void showInitLoadingView() {
        // Loading and content are never visible together: the content hides while the spinner
        // runs, and showInitSuccess reverses this.
        llContent.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.startLoading();
    }

    @Override
    public void showToastMessage(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showNotifyMeg(String notifyMeg) {
        if (!TextUtils.isEmpty(notifyMeg)) {
            // The triple-bar separator becomes two spaces, so "line1|||line2" shows as "line1
            // line2"; an empty message leaves the previous text.
            String notifyText = notifyMeg.replace("|||", "  ");
            tvMessage.setText(notifyText);

        }
    }

    @Override
    public void showButtonText(String text) {
        buttonSure.setText(text);
    }


    @Override
    public void finish() {
        // The pop happens 500 ms later on a Handler bound to the calling thread's looper, not
        // immediately.
        new Handler().postDelayed(this::pop, 500);
    }

    @Override
    public void showInitFail() {
        llContent.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showReload();
    }

    @Override
    public void showInitSuccess() {
        loadingView.setVisibility(View.GONE);
        llContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAccountList(List<AccountInfo> defaultAccountList) {
        // Single-account mode with a fixed count of 5, unlike showAccountAndGroupList, which
        // enables groups and passes the presenter's count.
        accountListView.showAccountList(defaultAccountList, false, 5);
    }

    @Override
    public void showAccountAndGroupList(List<AccountInfo> defaultAccountList,
                                        List<GroupListBean> groupList, int multiAccountCount) {
        accountListView.showAccountList(defaultAccountList, true, multiAccountCount);
        accountListView.showGroupList(groupList);
    }

    @Override
    public void showQrConfirmFail(String message) {
        MaterialDialog dialog = new MaterialDialog(context);
        dialog.setTitle(R.string.dialog_text_qrclogin_title);
        dialog.setMessage(message);
        dialog.setPositiveButton(R.string.dialog_text_ensure, view -> dialog.dismiss());
        dialog.show();
    }

    @Override
    public String getSelectAccount() {
        return accountListView.getSelectAccounts();
    }

    @Override
    public void showActiveZoneDialog(String message) {
        MaterialDialog dialog = new MaterialDialog(context);
        dialog.setTitle(R.string.dialog_text_qrclogin_title);
        dialog.setMessage(message);
        // Activate opens ActiveZoneFragment and then dismisses the dialog, while cancel only
        // dismisses it.
        dialog.setPositiveButton(R.string.dialog_text_activate, view -> {
            //激活分区
            startToActiveZoneFragment();
            dialog.dismiss();
        });
        dialog.setNegativeButton(R.string.dialog_text_cancel, view -> dialog.dismiss());
        dialog.show();
    }

    private void startToActiveZoneFragment() {
        ActiveZoneFragment activeZoneFragment = new ActiveZoneFragment();
        Bundle bundle = new Bundle();
        bundle.putString("accountName", accountListView.getSelectAccountName());
        bundle.putString("qrId",getQrCode());
        String accountToken = getSelectAccount();
        // A token containing an underscore is treated as a group token and sent as an empty
        // string, so "ab_12" becomes "" while "ab12" passes through.
        if (!TextUtils.isEmpty(accountToken)&&accountToken.contains("_")){
            //群组token(激活的时候传空)
            accountToken="";
        }
        bundle.putString("accountToken", accountToken);
        activeZoneFragment.setArguments(bundle);
        start(activeZoneFragment);
    }

    @Override
    public void showQrConfirmSuccess(String messageInfo) {
        // The fragment pops first, and a toast follows only when a message is present.
        pop();
        if (!TextUtils.isEmpty(messageInfo)) {
            Toast.makeText(context, messageInfo, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showSecondConfirmation(VfCodeLoginPromptBean.DataEntity data) {
        QrConfirmDialog qrConfirmDialog = new QrConfirmDialog(context);
        qrConfirmDialog.setQrDetail(data);
        // Submitting the dialog sends the second confirmation through the presenter.
        qrConfirmDialog.setSubmitListener(view -> presenter.personSecondClickSure());
        qrConfirmDialog.show();
    }

    @Override
    public boolean isAccountLogin() {
        return accountListView.isAccountLogin();
    }

    @Override
    public void showGameLoginPromptText(int visibility) {
        tvGameLoginPrompt.setVisibility(visibility);
    }

    @Override
    public String getGroupId() {
        return accountListView.getGroupId();
    }

    @Override
    public void faceVerify(String requestId, int verifyType, String scene) {
        Intent intent = new Intent(getActivity(), BytedFaceLiveActivity.class);
        intent.putExtra("requestId", requestId);
        intent.putExtra("verifyType", verifyType);
        intent.putExtra("scene", scene);
        // For the game-login scene this fragment is popped before the activity starts; other
        // scenes leave it on the back stack under the face check.
        if (scene.equals("GAME_FACE_VERIFY")) {
            //游戏登录检验
            pop();//先关闭
        }
        startActivity(intent);
    }

}
