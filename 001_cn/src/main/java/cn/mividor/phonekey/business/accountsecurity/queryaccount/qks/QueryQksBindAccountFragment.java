/*
 * Screen that lists the game accounts bound to the phone and lets the user unbind them. When the
 * view is created, it builds the presenter and calls programInit, which starts the list request
 * and returns the masked phone number shown at the top. After that, the presenter's callbacks
 * drive the loading layout, the list, the unbind dialogs and a wait dialog through the
 * IQueryQksBindAccount methods. The adapter and list view are cleared in onDestroyView, so
 * callbacks that arrive later do nothing.
 */
package cn.mividor.phonekey.business.accountsecurity.queryaccount.qks;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.QksBindAccountBean;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.widget.loading.LoadingLayout;

import java.util.List;

/**
 * 管家绑定账号查询
 */
public class QueryQksBindAccountFragment extends BaseBackFragment implements IQueryQksBindAccount {

    //视图
    private LoadingLayout loadingLayout;
    private RecyclerView rvAccountList;

    //数据
    private QueryQksBindAccountAdapter adapter;
    private QueryQksBindAccountPresenter presenter;

    private Dialog waitDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView= inflater.inflate(R.layout.fragment_query_qks_bind,null);
        setToolbarTitleAndButtonClick(context.getText(R.string.title_query_qks_bind_account).toString(), rootView);
        loadingLayout=(LoadingLayout) rootView.findViewById(R.id.loading);
        // The loading layout starts visible and the list hidden; showAccountList swaps them once
        // data arrives.
        loadingLayout.setVisibility(View.VISIBLE);
        rvAccountList=(RecyclerView) rootView.findViewById(R.id.rv_account_list);
        rvAccountList.setVisibility(View.GONE);

        presenter=new QueryQksBindAccountPresenter(this,context);
        // Only the mask comes back here; the account list appears when the presenter's callback
        // reaches showAccountList.
        String phoneMask=presenter.programInit();
        ((TextView)rootView.findViewById(R.id.tv_account)).setText(phoneMask);

        return rootView;
    }

    @Override
    public void showLoadingView(){
        loadingLayout.setVisibility(View.VISIBLE);
        loadingLayout.startLoading();
    }
    @Override
    public void showInitFail() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingLayout.showReload();
        loadingLayout.setReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries the whole load: programInit shows the loading view again first, and the
                // mask it returns is ignored here.
                presenter.programInit();
            }
        });
    }

    @Override
    public void showNoDataView(String msg) {
        // The view may already be destroyed when the request finishes, because onDestroyView sets
        // this to null; in that case the callback is dropped.
        if (rvAccountList==null){
            return;
        }
        loadingLayout.setVisibility(View.VISIBLE);
        rvAccountList.setVisibility(View.GONE);
        loadingLayout.showNoDataView(msg,R.drawable.icon_wbd);
    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showAccountList(List<QksBindAccountBean.QksBindAccountSingleBean> list) {
        if (rvAccountList==null){
            return;
        }
        loadingLayout.setVisibility(View.GONE);
        rvAccountList.setVisibility(View.VISIBLE);

        // The first data after the view is created sets up the layout manager, the adapter and the
        // click forwarding. Later loads, such as the reload after an unbind, only swap the list
        // and refresh it.
        if (adapter==null){
            rvAccountList.setLayoutManager(new LinearLayoutManager(context));
            adapter=new QueryQksBindAccountAdapter(context);
            adapter.setDataList(list);
            adapter.setOnClickListener(new QueryQksBindAccountAdapter.QueryQksBindAccountClickListener() {
                @Override
                public void clickUnBind(int position, QksBindAccountBean.QksBindAccountSingleBean bean) {
                    presenter.personClickUnBind(bean);
                }
            });
            rvAccountList.setAdapter(adapter);
        }else {
            adapter.setDataList(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showVerificationAccountDialog(final QksBindAccountBean.QksBindAccountSingleBean bean) {

        final VerificationAccountDialog dialog=new VerificationAccountDialog(context);
        dialog.setAccount(bean.getAccount());
        dialog.setOnSureClickListener(new VerificationAccountDialog.OnSureClickListener() {
            @Override
            public void onClick(String password) {
                // The dialog closes only when the presenter accepts the password and sends the
                // request. On an empty or badly sized password it stays open for another try.
                if (presenter.personUnBindMainQks(bean,password)){
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void showConfirmDialog(final QksBindAccountBean.QksBindAccountSingleBean bean) {

        final VerificationAccountDialog dialog=new VerificationAccountDialog(context);
        dialog.setAccount(bean.getAccount());
        dialog.setTitle(getText(R.string.txt_unbinding_sonqks));
        // Reuses the password dialog with the password field hidden. The entered text is ignored,
        // and the dialog closes as soon as personUnBindChildQks returns.
        dialog.setHidePasswordView();
        dialog.setOnSureClickListener(new VerificationAccountDialog.OnSureClickListener() {
            @Override
            public void onClick(String password) {
                presenter.personUnBindChildQks(bean);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void showLoadingDialog() {

        // If a wait dialog is already showing, it is shown again instead of stacking a second one;
        // otherwise a new one is created.
        if (waitDialog!=null&&waitDialog.isShowing()){
            waitDialog.show();
        }else {
            waitDialog= UIThreadUtil.showWaitDialog(context);
        }
    }

    @Override
    public void hideLoadingDialog() {
        // This must follow showLoadingDialog, since waitDialog is only assigned there.
        waitDialog.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the adapter makes showAccountList build a fresh one for a recreated view,
        // instead of reusing one attached to the old RecyclerView.
        adapter=null;
        rvAccountList=null;
    }
}
