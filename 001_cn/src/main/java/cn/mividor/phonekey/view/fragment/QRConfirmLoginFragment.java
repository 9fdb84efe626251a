/*
 * Screen shown after a QR code is scanned, where the user picks one account, several accounts or
 * an account group and confirms the login. initView reads the scanned id from the "qrUri"
 * argument, builds the presenter and starts it with personGamePrompt; the presenter then fills the
 * screen through the show* callbacks and reads the user's choice back through
 * getSelectAccountToken, getAccountList, getGroup and getDkdIsServenLoginDay. The fields
 * selectToken, accountName and groupListBean are written by the list click callbacks. A click in
 * the multi-account list clears the group selection, and a click in the group list clears the
 * account marks. Button clicks go to the presenter's login methods, and results come back as
 * toasts, dialogs, a popup or a pop of this fragment.
 */
package cn.mividor.phonekey.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.GroupInfoBean;
import cn.mividor.phonekey.bean.GroupListBean;
import cn.mividor.phonekey.bean.netresponsebean.VfCodeLoginPromptBean;
import cn.mividor.phonekey.business.faceverify.BytedFaceLiveActivity;
import cn.mividor.phonekey.business.qr.result.activezone.ActiveZoneFragment;
import cn.mividor.phonekey.presenter.QRConfirmLoginPresenter;
import cn.mividor.phonekey.ui.adapter.GroupLoginAdapter;
import cn.mividor.phonekey.ui.adapter.QrloginAdapter;
import cn.mividor.phonekey.ui.adapter.QrloginMoreAdapter;
import cn.mividor.phonekey.ui.adapter.SyLinearLayoutManager;
import cn.mividor.phonekey.ui.dialog.MaterialDialog;
import cn.mividor.phonekey.ui.listener.RecyelerItemClickListener;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.util.project.BitmapCut;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.project.PhoneUtil;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.interfaces.IQRConfirmLoginFragment;
import cn.mividor.phonekey.view.widget.GyButton;
import cn.mividor.phonekey.view.widget.QrCodePopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫码确认登录
 */
public class QRConfirmLoginFragment extends BaseBackFragment implements IQRConfirmLoginFragment, View.OnClickListener {
    private RecyclerView rvSingleAccount;
    private GroupLoginAdapter groupAdapter;
    private Button btnQrlgin;
    private GyButton btnDkdLogin;
    private ImageView ivQrBitmap, ivLoginSelect, ivDkdImage;
    private TextView tvQrBlockMsg;
    private TextView tvGameLoginPrompt;
    private View view;
    private RelativeLayout llQrconfirm, llGroup;
    /**
     * Token of the account to log in. It is set from the presenter in single-account mode and
     * replaced by list clicks. getSelectAccountToken returns it, and it is passed on to
     * ActiveZoneFragment.
     */
    private String selectToken;
    /**
     * Built with PhoneUtil.jointRemarkAccount from the clicked item's name and remark name. It is
     * shown in the confirmation popup and passed to ActiveZoneFragment.
     */
    private String accountName;//选中账号
    private RecyclerView rvGroupView, rvMoreAccount;
    private ScrollView slMoreAccount;
    private TextView tvGroup, tvAccount, tvDkdPrompt;
    private ImageView ivAccountDown, ivGroupDown;
    private QrloginMoreAdapter moreAdapter;
    /**
     * Group chosen in the group list. A click in the multi-account list sets it back to null, so
     * getGroup and getAccountList never both describe the latest choice.
     */
    private GroupListBean groupListBean;
    /**
     * Taken from the "qrUri" argument in initView. getQRId returns it, and it is forwarded as
     * "qrId".
     */
    private String url;//扫码的id
    private QrCodePopupWindow qrCodePopupWindow;
    /**
     * Stored by showAccountView just before the presenter runs programAccount, which can read it
     * back through getVfCodeLoginBean.
     */
    private VfCodeLoginPromptBean vfCodeLoginBean;
    private QRConfirmLoginPresenter qrConfirmLoginPewsenter;
    private LinearLayout llDkdLogin;
    private RelativeLayout rlMoreAccountLogin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated with no parent. The fragment framework attaches the returned view
        // itself.
        view = inflater.inflate(R.layout.fragment_qrconfirmlogin, null);
        initView();
        return view;
    }

    private void initView() {
        // The presenter is created first because it receives this fragment as its view interface,
        // and initView ends by calling into it.
        qrConfirmLoginPewsenter = new QRConfirmLoginPresenter(this, context);
        ivQrBitmap = (ImageView) view.findViewById(R.id.iv_qr_img);
        tvQrBlockMsg = (TextView) view.findViewById(R.id.tv_qr_blockmsg);
        tvGameLoginPrompt = (TextView) view.findViewById(R.id.tv_game_login_prompt);
        llQrconfirm = (RelativeLayout) view.findViewById(R.id.ll_qrconfirm);
        rvSingleAccount = (RecyclerView) view.findViewById(R.id.rv_simgle_account);
        rvGroupView = (RecyclerView) view.findViewById(R.id.rlv_account_group);
        rvMoreAccount = (RecyclerView) view.findViewById(R.id.rlv_more_account);
        llGroup = (RelativeLayout) view.findViewById(R.id.rl_group_account);
        llGroup.setOnClickListener(this);

        llDkdLogin = (LinearLayout) view.findViewById(R.id.ll_dkd_login);
        btnDkdLogin = (GyButton) view.findViewById(R.id.qrDkdLgin);
        btnDkdLogin.setOnClickListener(this);
        rlMoreAccountLogin = (RelativeLayout) view.findViewById(R.id.rl_more_account_login);
        tvDkdPrompt = (TextView) view.findViewById(R.id.tv_dkd_prompt);
        ivLoginSelect = (ImageView) view.findViewById(R.id.img_item_checked);
        ivDkdImage = (ImageView) view.findViewById(R.id.iv_dkd_qrimg);
        RelativeLayout rl_login_select = (RelativeLayout) view.findViewById(R.id.rl_login_select);
        // Toggles the check mark. getDkdIsServenLoginDay reports its state to the presenter, and
        // showDkdQrCodeLoginView sets it to checked at the start.
        rl_login_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ivLoginSelect.isSelected()) {
                    ivLoginSelect.setSelected(false);
                } else {
                    ivLoginSelect.setSelected(true);
                }
            }
        });

        RelativeLayout rlAccount = (RelativeLayout) view.findViewById(R.id.rl_account);
        rlAccount.setOnClickListener(this);
        slMoreAccount = (ScrollView) view.findViewById(R.id.sl_moreaccount);
        tvGroup = (TextView) view.findViewById(R.id.tv_group_account);
        tvGroup.getPaint().setFakeBoldText(true);
        tvAccount = (TextView) view.findViewById(R.id.tv_account);
        tvAccount.getPaint().setFakeBoldText(true);
        ivAccountDown = (ImageView) view.findViewById(R.id.iv_account_down);
        ivGroupDown = (ImageView) view.findViewById(R.id.iv_group_down);

        // The caller must supply the scanned QR id under the key "qrUri".
        Bundle arguments = getArguments();
        url = arguments.getString("qrUri");
        btnQrlgin = (Button) view.findViewById(R.id.qrLgin);
        btnQrlgin.setOnClickListener(this);
        // This runs last, once every view field is bound, because the presenter answers through
        // callbacks that write into those views.
        qrConfirmLoginPewsenter.personGamePrompt();
    }

    @Override
    public String getQRId() {
        return url;
    }

    @Override
    public void showQrConfirmLoginSuccess(String data) {
        // The fragment pops only while it is still attached to a fragment manager. The toast is
        // shown either way.
        if (getFragmentManager() != null) {
            pop();
        }
        Toast.makeText(context, data, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showQrConfirmLoginFail(String errorMessage) {
        // The failure dialog is built on the context after popping, so it still appears even
        // though the screen has closed.
        if (getFragmentManager() != null) {
            pop();
        }
        final MaterialDialog dialog = new MaterialDialog(context);
        dialog.setTitle(R.string.dialog_text_qrclogin_title);
        dialog.setMessage(errorMessage);
        dialog.setPositiveButton(R.string.dialog_text_ensure, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void showScanQrCodeImg(String info) {
        // The same image goes into both QR image views, one in each login layout. Which layout is
        // visible depends on whether showDkdQrCodeLoginView was called.
        BitmapCut.setImageForUrl(info, ivQrBitmap);
        BitmapCut.setImageForUrl(info, ivDkdImage);
    }

    @Override
    public void showScanQrCodeMsg(String info) {
        // Each "|||" becomes two spaces, and trim then drops the outer blanks. For example,
        // "|||A|||B" becomes "  A  B" and then "A  B".
        info = info.replace("|||", "  ");
        tvQrBlockMsg.setText(info.trim());
    }

    @Override
    public void showQrText(String text) {
        btnQrlgin.setText(text);
        // One text is used for the main login button, the toolbar title and the second login
        // button.
        setToolbarTitleAndButtonClick(text, view);
        btnDkdLogin.setText(text);
    }

    @Override
    public void showPaymenntPopumWindow(VfCodeLoginPromptBean vfCodeLoginPromptBean) {
        qrCodePopupWindow = new QrCodePopupWindow(context);
        // The popup opens at the bottom centre of the confirm layout. On confirm it calls
        // qrLogin(false) and then closes.
        qrCodePopupWindow.showPouumWindowLocation(llQrconfirm, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        qrCodePopupWindow.setVfCodeLoginPromptBeanMsg(accountName, vfCodeLoginPromptBean);
        qrCodePopupWindow.setViewClickListener(new QrCodePopupWindow.PaymentPopListener() {
            @Override
            public void onConfirm() {
                qrConfirmLoginPewsenter.qrLogin(false);
                qrCodePopupWindow.dismiss();
            }
        });
    }

    @Override
    public void showErrorToast(String errorMsg) {
        UIThreadUtil.showToast(context, errorMsg);
        pop();
    }

    @Override
    public String getSelectAccountToken() {
        return selectToken;
    }

    @Override
    public void showAccountList(String selectTokenStr, String accountToken, String userName, List<AccountInfo> accountList) {
        slMoreAccount.setVisibility(View.GONE);
        rvSingleAccount.setVisibility(View.VISIBLE);
        this.selectToken = selectTokenStr;
        accountName = userName;
        SyLinearLayoutManager linearLayoutManager = new SyLinearLayoutManager(context);
        rvSingleAccount.setLayoutManager(linearLayoutManager);
        QrloginAdapter qrloginAdapter = new QrloginAdapter(context, new RecyelerItemClickListener<AccountInfo>() {
            @Override
            public void itemClickCallBack(AccountInfo info, int postion) {
                QRConfirmLoginFragment.this.selectToken = info.getAccountToken();
                accountName = PhoneUtil.jointRemarkAccount(info.getAccountsubname(), info.getRemarkName());
            }
        });
        // The adapter gets this.selectToken after it is assigned above, so the highlighted row
        // matches the token the presenter will read.
        qrloginAdapter.setDatas(accountList, this.selectToken);
        rvSingleAccount.setAdapter(qrloginAdapter);
    }

    @Override
    public void showActiveZoneDialog(String message) {
        // The activate button opens ActiveZoneFragment with the current account and QR id. The
        // cancel button only closes the dialog.
        final MaterialDialog dialog = new MaterialDialog(context);
        dialog.setTitle(R.string.dialog_text_qrclogin_title);
        dialog.setMessage(message);
        dialog.setPositiveButton(R.string.dialog_text_activate, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startToActiveZoneFragment();
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton(R.string.dialog_text_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void showAccountList(List<AccountInfo> accountList, List<GroupInfoBean> groupedList, List<String> accountNameList, int currentGroupType) {
        String text = context.getResources().getText(R.string.text_account_select) + "(" + accountList.size() + ")";
        tvAccount.setText(text);
        slMoreAccount.setVisibility(View.VISIBLE);
        rvSingleAccount.setVisibility(View.GONE);
        SyLinearLayoutManager linearLayoutManager = new SyLinearLayoutManager(context);
        rvMoreAccount.setLayoutManager(linearLayoutManager);
        moreAdapter = new QrloginMoreAdapter(context, currentGroupType, new RecyelerItemClickListener<List<AccountInfo>>() {
            @Override
            public void itemClickCallBack(List<AccountInfo> accountInfoList, int size) {
                // The group selection and its marks are cleared so that the account list is the
                // only live choice.
                groupListBean = null;
                if (groupAdapter != null) {
                    groupAdapter.cleanMarkerData();
                    groupAdapter.notifyData();
                }
                // selectToken and accountName change only when exactly one account is marked. With
                // several marked, the presenter reads them through getAccountList instead.
                if (accountInfoList.size() == 1) {
                    selectToken = accountInfoList.get(0).getAccountToken();
                    accountName = PhoneUtil.jointRemarkAccount(accountInfoList.get(0).getAccountsubname(), accountInfoList.get(0).getRemarkName());
                }
            }
        });
        moreAdapter.setDatas(accountList, groupedList, accountNameList);
        rvMoreAccount.setAdapter(moreAdapter);
    }

    @Override
    public int getAccountSize() {
        // Returns 0 when the adapter reports no selection list.
        List<AccountInfo> selectList = moreAdapter.getSelectList();
        if (selectList == null) {
            return 0;
        }
        return selectList.size();
    }

    @Override
    public void showErrorMessage(String message) {
        UIThreadUtil.showToast(context, message);
    }

    @Override
    public void showGroupAccountView(List<GroupListBean> groupListBeanList, String accountGroupToken) {
        // Group mode. The header shows the group count, the same way the account header does.
        tvGroup.setText(context.getResources().getText(R.string.text_group_select) + "(" + groupListBeanList.size() + ")");
        rvSingleAccount.setVisibility(View.GONE);
        slMoreAccount.setVisibility(View.VISIBLE);
        SyLinearLayoutManager linearLayoutManager = new SyLinearLayoutManager(context);
        rvGroupView.setLayoutManager(linearLayoutManager);
        groupAdapter = new GroupLoginAdapter(context, rvGroupView, new RecyelerItemClickListener<GroupListBean>() {
            @Override
            public void itemClickCallBack(GroupListBean groupListBean, int position) {
                QRConfirmLoginFragment.this.groupListBean = groupListBean;
                if (moreAdapter != null) {
                    // The account marks are cleared whenever a group is clicked, even when the
                    // callback passes null.
                    moreAdapter.cleanMarkData();
                    moreAdapter.notifyData();
                }
                // A null group leaves groupListBean null after the account marks are cleared, so
                // nothing is selected.
                if (groupListBean == null) {
                    return;
                }
                List<GroupListBean.AccountBean> accountBean = groupListBean.getAccountBean();
                // A group holding a single account also becomes the current single selection.
                // Larger groups are read through getGroup.
                if (groupListBean.getAccountBean().size() == 1) {
                    selectToken = accountBean.get(0).getAccountToken();
                    accountName = PhoneUtil.jointRemarkAccount(accountBean.get(0).getAccountName(), accountBean.get(0).getRemarkName());
                }
            }
        });
        groupAdapter.setDatas(groupListBeanList, accountGroupToken);
        rvGroupView.setAdapter(groupAdapter);
    }

    @Override
    public void showAccountView(VfCodeLoginPromptBean vfCodeLoginPromptBean) {
        // The bean must be stored before programAccount runs, because the presenter reads it back
        // through getVfCodeLoginBean.
        this.vfCodeLoginBean = vfCodeLoginPromptBean;
        qrConfirmLoginPewsenter.programAccount();
    }

    @Override
    public VfCodeLoginPromptBean getVfCodeLoginBean() {
        return vfCodeLoginBean;
    }

    @Override
    public List<AccountInfo> getAccountList() {
        // Returns an empty list when the multi-account list was never shown, so callers need not
        // check for null.
        if (moreAdapter == null) {
            return new ArrayList<>();
        }
        return moreAdapter.getSelectList();
    }

    @Override
    public GroupListBean getGroup() {
        return groupListBean;
    }

    @Override
    public void showGameLoginPromptTextGone() {
        tvGameLoginPrompt.setVisibility(View.GONE);
    }

    @Override
    public void showGameLoginPromptTextVisible() {
        tvGameLoginPrompt.setVisibility(View.VISIBLE);
    }

    @Override
    public void showHideGroupView() {
        // The group section is removed and the account list is opened. The iv_down arrow matches
        // the open state used by updateAccountState.
        llGroup.setVisibility(View.GONE);
        rvGroupView.setVisibility(View.GONE);
        rvMoreAccount.setVisibility(View.VISIBLE);
        ivAccountDown.setBackgroundResource(R.mipmap.iv_down);
    }

    @Override
    public void showDkdQrCodeLoginView(String accountIsServerLoginDay) {
        // Switches to the second login layout and hides the multi-account login block. The check
        // mark starts selected.
        llDkdLogin.setVisibility(View.VISIBLE);
        rlMoreAccountLogin.setVisibility(View.GONE);
        tvDkdPrompt.setText(accountIsServerLoginDay);
        ivLoginSelect.setSelected(true);
    }

    @Override
    public boolean getDkdIsServenLoginDay() {
        return ivLoginSelect.isSelected();
    }

    @Override
    public void finish() {
        // The fragment pops 500 ms later rather than at once. The Handler is bound to the calling
        // thread's looper.
        new Handler().postDelayed(this::pop, 500);
    }

    @Override
    public void faceVerify(String requestID, int verifyType, String scene) {
        Intent intent = new Intent(getActivity(), BytedFaceLiveActivity.class);
        intent.putExtra("requestId", requestID);
        intent.putExtra("verifyType", verifyType);
        intent.putExtra("scene", scene);
        // Only the "GAME_FACE_VERIFY" scene pops this fragment before the face activity starts.
        // For other scenes it stays on the stack underneath.
        if (scene.equals("GAME_FACE_VERIFY")) {
            pop();
        }
        startActivity(intent);
    }

    /**
     * Passes the current account name, QR id and account token, and opens the next screen with
     * request code 0.
     */
    public void startToActiveZoneFragment() {
        ActiveZoneFragment activeZoneFragment = new ActiveZoneFragment();
        Bundle bundle = new Bundle();
        bundle.putString("accountName", accountName);
        bundle.putString("qrId", url);
        bundle.putString("accountToken", selectToken);
        activeZoneFragment.setArguments(bundle);
        startForResult(activeZoneFragment, 0);
    }


    @Override
    public void onClick(View v) {
        // Each clickable id maps to one action. Any other id is only logged.
        switch (v.getId()) {
            case R.id.qrLgin:
                qrConfirmLoginPewsenter.personQrLogin();
                break;
            case R.id.rl_account:
                updateAccountState();
                break;
            case R.id.rl_group_account:
                updateGroupAccountState();
                break;
            case R.id.qrDkdLgin:
                qrConfirmLoginPewsenter.personDkdQrLogin();
                break;
            default:
                LogUtil.e("未知条件");
                break;
        }
    }

    private void updateAccountState() {
        // The account list shows the iv_down arrow while open and iv_up while closed.
        if (rvMoreAccount.getVisibility() == View.GONE) {
            rvMoreAccount.setVisibility(View.VISIBLE);
            ivAccountDown.setBackgroundResource(R.mipmap.iv_down);
        } else {
            ivAccountDown.setBackgroundResource(R.mipmap.iv_up);
            rvMoreAccount.setVisibility(View.GONE);
        }
    }

    private void updateGroupAccountState() {
        // This is the same toggle for the group list, with the same arrow rule.
        if (rvGroupView.getVisibility() == View.GONE) {
            rvGroupView.setVisibility(View.VISIBLE);
            ivGroupDown.setBackgroundResource(R.mipmap.iv_down);
        } else {
            rvGroupView.setVisibility(View.GONE);
            ivGroupDown.setBackgroundResource(R.mipmap.iv_up);
        }
    }
}
