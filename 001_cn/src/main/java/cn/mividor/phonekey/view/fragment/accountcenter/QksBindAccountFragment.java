/*
 * Shows the user's masked phone number and the list of bound sub-accounts, and drives unbinding
 * through QksBindAccountPresenter. onCreateView finds the views and sets the toolbar, then
 * initData creates the presenter, fills the phone label and asks for the account list, which comes
 * back through showBindAccount. A tap on a row records selectPostion and hands the row to
 * programIsMainLock, which leads to either the main-lock verification dialog or the sub-lock
 * unbind dialog. Both dialogs share qksUnbundDialog, whose inputs the presenter reads back through
 * getAccountNumber and getPassword. The outcome callbacks close whichever dialog exists:
 * showDialogDismiss reloads the list, showToast drops the tapped row locally, and showErrorToast
 * only reports.
 */
package cn.mividor.phonekey.view.fragment.accountcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.QksBindAccountBean.QksBindAccountSingleBean;
import cn.mividor.phonekey.presenter.QksBindAccountPresenter;
import cn.mividor.phonekey.ui.adapter.AccountBindAdapter;
import cn.mividor.phonekey.ui.dialog.MaterialDialog;
import cn.mividor.phonekey.ui.dialog.QksUnbundDialog;
import cn.mividor.phonekey.ui.listener.RecyelerItemClickListener;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.interfaces.IQksBindAccountView;

import java.util.List;

/**
 * 绑定子帐号
 */

public class QksBindAccountFragment extends BaseBackFragment implements IQksBindAccountView {

    private TextView tvPhoneNumber ;
    private RecyclerView mRlvAccountBindList ;
    private View view ;
    private QksBindAccountPresenter presenter;
    private List<QksBindAccountSingleBean> beanList ;
    AccountBindAdapter adapter ;
    private MaterialDialog dialog ;
    private MaterialDialog materialDialog ;
    private QksUnbundDialog qksUnbundDialog ;
    /**
     * Row index of the last tapped item; showToast later removes the row at this index from
     * beanList, so it must still match the list shown when the row was tapped.
     */
    private int selectPostion ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with a null parent, so root layout attributes that need a parent are not
        // resolved against container.
        view = inflater.inflate(R.layout.fragment_qks_bindaccount,null);
        // initView must run before initData, because initData writes the masked number into
        // tvPhoneNumber, which initView looks up.
        initView();
        initToolbar();
        initData() ;
        return view;
    }

    /**
     * 初始化Toolbar
     */
    private void initToolbar() {
        setToolbarTitleAndButtonClick(context.getText(R.string.title_qks_binding_account).toString(),view);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The presenter exists only from here on; the row click handler and showDialogDismiss both
        // call it.
        presenter = new QksBindAccountPresenter(context,this);
        tvPhoneNumber.setText(presenter.programLoadPhoneNumMask());
        // The rows appear only when the presenter calls showBindAccount with the loaded list.
        presenter.programLoadAccountList();
    }

    /**
     * 初始化View
     */
    private void initView() {
        tvPhoneNumber = (TextView) view.findViewById(R.id.tv_phone_number);
        mRlvAccountBindList = (RecyclerView) view.findViewById(R.id.rlv_bindaccount_list);
        mRlvAccountBindList.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * show bind account list info
     * @param beanList
     */
    @Override
    public void showBindAccount(List<QksBindAccountSingleBean> beanList) {
        this.beanList = beanList ;
        // Each call builds a new adapter over the given list and replaces the previous one, so a
        // reload fully redraws the rows.
        adapter = new AccountBindAdapter(context, beanList,new RecyelerItemClickListener<QksBindAccountSingleBean>() {
            @Override public void itemClickCallBack(QksBindAccountSingleBean bean, int position) {
                selectPostion = position ;
                // The presenter decides which dialog to open for this row and passes the position
                // back to showVerificationMainQksDialog.
                presenter.programIsMainLock(bean,position);
            }

        });
        mRlvAccountBindList.setAdapter(adapter);
    }


    /**
     * show toast
     * @param msg
     */
    @Override public void showErrorMessage(String msg) {
        UIThreadUtil.showToast(context,msg);
    }

    @Override
    public void showDialogDismiss(String message) {
        UIThreadUtil.showToast(context,message);
        if(dialog != null){
            dialog.dismiss();
        }
        if(materialDialog != null){
            materialDialog.dismiss();
        }
        // The list is reloaded from the presenter here, whereas showToast edits the local list
        // instead.
        presenter.programLoadAccountList();
    }

    @Override
    public void showToast(String string) {
        if(materialDialog != null){
            materialDialog.dismiss();
        }
        if(dialog != null){
            dialog.dismiss();
        }
        UIThreadUtil.showToast(context,string);
        if(beanList != null){
            // Example: tapping the third row sets selectPostion to 2, so a success here removes
            // element 2 and notifyDataSetChanged redraws the rows.
            beanList.remove(selectPostion);
        }
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取输入的帐号
     * @return
     */
    @Override public String getAccountNumber() {
        // qksUnbundDialog is whichever input view the most recently opened dialog created, and it
        // stays null until one of the two dialogs has been shown.
        return qksUnbundDialog.getAccountNumber();
    }

    /**
     * 获取输入password
     * @return
     */
    @Override public String getPassword() {
        return qksUnbundDialog.getPassword();
    }

    /**
     * 验证主锁 弹窗
     */
    @Override public void showVerificationMainQksDialog(final QksBindAccountSingleBean bean,final int position) {

        // A new dialog is created on each call and replaces the old reference, so the dismiss
        // calls act only on the latest one.
        dialog = new MaterialDialog(context);
        dialog.setTitle(getText(R.string.txt_text_dosc));
        qksUnbundDialog = new QksUnbundDialog(context,bean.getAccount());
        dialog.setContentView(qksUnbundDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setPositiveButton(context.getText(R.string.btn_text_ensure).toString(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // true selects main-lock verification; the key type and encrypted account come
                 // from the tapped row, and the typed account and password are read back through
                 // the getters.
                 presenter.programVerfityAccoutAndPassword(true,bean.getAccountEKeyType(),bean.getAccountEnc());
            }
        });
        dialog.setNegativeButton(context.getText(R.string.btn_clean_phone_cancle).toString(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * 解绑从锁 弹窗
     */
    @Override public void showVerificationSonDialog(final QksBindAccountSingleBean bean) {

        materialDialog = new MaterialDialog(context);
        materialDialog.setTitle(getText(R.string.txt_unbinding_sonqks));
        qksUnbundDialog = new QksUnbundDialog(context,bean.getAccount());
        // The sub-lock unbind hides the password field, so getPassword returns whatever default
        // this call sets rather than user input.
        qksUnbundDialog.setPasswordGoneAndDefaultPasword();
        materialDialog.setContentView(qksUnbundDialog);
        materialDialog.setCanceledOnTouchOutside(false);
        materialDialog.setPositiveButton(context.getText(R.string.btn_text_ensure).toString(), new View.OnClickListener() {
            @Override public void onClick(View v) {
                // false selects sub-lock unbinding for the same key type and encrypted account.
                presenter.programVerfityAccoutAndPassword(false,bean.getAccountEKeyType(),bean.getAccountEnc());
            }
        });
        materialDialog.setNegativeButton(context.getText(R.string.btn_clean_phone_cancle).toString(), new View.OnClickListener() {
            @Override public void onClick(View v) {
                materialDialog.dismiss();
            }
        });
        materialDialog.show();

    }

    /**
     * 关闭弹窗并提示错误
     * @param string
     */
    @Override
    public void showErrorToast(String string) {
        // Unlike showToast, the list is left unchanged and nothing is reloaded.
        if(materialDialog != null){
            materialDialog.dismiss();
        }
        if(dialog != null){
            dialog.dismiss();
        }
        UIThreadUtil.showToast(context,string);
    }
}
