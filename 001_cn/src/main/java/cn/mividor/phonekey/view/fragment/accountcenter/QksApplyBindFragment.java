/*
 * Collects an application to bind an account. The user picks a server from a dialog, types an
 * account name and a reason, and taps apply, which passes control to QksApplyBindPresenter. The
 * presenter reads the inputs through getApplyRemarks, getAccountName and getServerName, and
 * reports through showErrorMessage or showSuccessMessage. The chosen server is held in serverBean:
 * the dialog callback sets it, and a success clears it together with the text fields, so the form
 * starts empty for the next application.
 */
package cn.mividor.phonekey.view.fragment.accountcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.ServerBean;
import cn.mividor.phonekey.context.PhoneDialogListener;
import cn.mividor.phonekey.presenter.QksApplyBindPresenter;
import cn.mividor.phonekey.ui.support.BaseFragment;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.interfaces.IQksApplyBindFragment;
import cn.mividor.phonekey.view.widget.GyButton;
import cn.mividor.phonekey.view.widget.GyEditText;

public class QksApplyBindFragment extends BaseFragment implements IQksApplyBindFragment, View.OnClickListener {
    private GyEditText etApplyReason, etAccount;
    private TextView tvServer;
    View view;
    private QksApplyBindPresenter presenter;
    /**
     * Stays null until a server is picked in the dialog, and is reset to null after a successful
     * application.
     */
    private ServerBean serverBean;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_qks_apply_bind, container, false);
        initView();
        initData();
        return view;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The presenter is created after initView, but before the view is returned, so clicks
        // always find it.
        presenter = new QksApplyBindPresenter(this, context);
    }

    /**
     * 初始化布局控件
     */
    private void initView() {
        RelativeLayout rlApplyService = (RelativeLayout) view.findViewById(R.id.rl_apply_service);
        etApplyReason = (GyEditText) view.findViewById(R.id.et_apply_reason);
        etApplyReason.setHint(getText(R.string.hint_apply_reason).toString());
        etAccount = (GyEditText) view.findViewById(R.id.et_apply_account);
        etAccount.setHint(getText(R.string.hint_apply_account).toString());
        tvServer = (TextView) view.findViewById(R.id.tv_apply_server);
        GyButton btQksApply = (GyButton) view.findViewById(R.id.btn_qks_apply);
        // Length limits handed to the custom edit texts: 10 for the reason and 16 for the account.
        etApplyReason.setNumberLength(10);
        etAccount.setNumberLength(16);
        rlApplyService.setOnClickListener(this);
        btQksApply.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_apply_service) {//区服

            showServerListDialog();

        } else if (id == R.id.btn_qks_apply) {//申请
            presenter.presonQksApply();

        }
    }

    private void showServerListDialog() {
        // The callback both stores the chosen ServerBean and shows its name, so getServerName and
        // the label stay in step.
        UIThreadUtil.showServerListDialog(getFragmentManager(), context, true, "SelfSeal", new PhoneDialogListener<ServerBean>() {
            @Override
            public void onSuccess(ServerBean response) {
                serverBean = response;
                showServer(serverBean.getServerName());
            }
        });


    }

    /**
     * 显示 区服名称
     */
    public void showServer(String name) {
        tvServer.setText(name);
    }

    /**
     * 显示错误信息
     *
     * @param errorMessage 错误信息
     */
    @Override
    public void showErrorMessage(String errorMessage) {
        UIThreadUtil.showToast(context, errorMessage);
    }

    /**
     * 获取申请备注
     */
    @Override
    public String getApplyRemarks() {
        // GyEditText.getText returns a String here, which is trimmed directly without toString.
        return etApplyReason.getText().trim();
    }

    /**
     * 获取账户名称
     */
    @Override
    public String getAccountName() {
        return etAccount.getText().trim();
    }

    /**
     * 获取区服名称
     */
    @Override
    public String getServerName() {
        // With no server chosen this returns an empty string rather than null.
        if (null != serverBean) {
            return serverBean.getServerName();
        }
        return "";

    }

    /**
     * 显示成功信息
     *
     * @param successMessage 成功信息
     */
    @Override
    public void showSuccessMessage(String successMessage) {
        UIThreadUtil.showToast(context, successMessage);
        // Clearing serverBean makes getServerName return "" again until a new server is picked.
        serverBean = null;
        tvServer.setText("");
        // After the text is cleared, the hint and its colour are set again so the empty server row
        // shows its prompt.
        tvServer.setHint(context.getResources().getText(R.string.hint_apply_service).toString());
        tvServer.setHintTextColor(context.getResources().getColor(R.color.tishiwenzi));
        etApplyReason.setText("");
        etAccount.setText("");
    }
}
