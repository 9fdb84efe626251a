/*
 * Shows the entries bound to one selected account, lets the user switch accounts, and lets the
 * user enable, disable or delete an entry after a confirmation dialog. All data work goes through
 * BindMangerPresenter, which calls back into this fragment through IBindManger. onCreateView binds
 * the views and builds the adapter, then creates the presenter last and calls programInit. After
 * that, onResume reloads the list every time the fragment comes back into view. The main area
 * shows exactly one of three views at a time: the loading layout (spinner or reload), the empty
 * view, or the list.
 */
package cn.mividor.phonekey.business.accountsecurity.childqksmanger.bindmanger;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountBindQksBean;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.ui.dialog.QksOpenVerifyDialog;
import cn.mividor.phonekey.ui.dialog.bottomlist.BottomListDialog;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.widget.loading.LoadingLayout;

import java.util.List;

public class BindMangerFragment extends Fragment implements IBindManger {

    private RecyclerView mangerListView;
    private LoadingLayout loadingLayout;
    private TextView accountView;

    private RelativeLayout emptyView;

    private BindMangerPresenter presenter;

    private QksBindManagerAdapter adapter;

    private Dialog waitDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_child_qks_bindmanger, null);

        // 账号切换
        view.findViewById(R.id.rl_account_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.personShowSelectAccount();
            }
        });

        accountView = (TextView) view.findViewById(R.id.tv_account);
        loadingLayout = (LoadingLayout) view.findViewById(R.id.loading);
        // A fully transparent colour, so the loading overlay shows the fragment's own
        // background.
        loadingLayout.setBackgroundColor(Color.TRANSPARENT);
        // The reload state set by showLoadFailView makes this click target live, so tapping it
        // reruns the same list load as onResume.
        loadingLayout.setReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.personLoadMangerList();
            }
        });

        emptyView = (RelativeLayout) view.findViewById(R.id.rl_empty);
        mangerListView = (RecyclerView) view.findViewById(R.id.rv_bind_list);
        mangerListView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Both row buttons end in showDialog; the entry's number picks the dialog wording and is
        // also the entry id sent to the presenter on confirm.
        adapter = new QksBindManagerAdapter(getContext(), new QksBindManagerAdapter.QksManagerEditClickListener() {
            @Override
            public void onOpenOrProhibit(AccountBindQksBean.DataBean dataBean) {
                // The English status is sent to the server, and the Chinese action is
                // only shown in the dialog text. An open entry offers disabling and a closed one
                // offers enabling, matching the adapter's button label.
                String status;
                String action;
                if (dataBean.isIsOpen()){
                    status = "Disable";
                    action = "禁用";
                }else {
                    status = "Enabled";
                    action = "开启";
                }

                // Example: an open entry with number 2 calls showDialog(snMask, "禁用", 2,
                // "Disable"), so confirming sends "Disable" for entry 2.
                showDialog(dataBean.getSnMask(),action,dataBean.getNumber(),status);
            }

            @Override
            public void onBindDelete(AccountBindQksBean.DataBean dataBean) {
                showDialog(dataBean.getSnMask(),"删除",dataBean.getNumber(),"Delete");
            }
        });
        mangerListView.setAdapter(adapter);

        // The presenter is created only after accountView is bound, because programInit
        // immediately pushes the account label through showAccount.
        presenter = new BindMangerPresenter(getContext(), this);
        presenter.programInit();
        return view;
    }

    @Override
    public void showAccount(String account) {
        accountView.setText(account);
    }

    @Override
    public void showSwitchAccountDialog(List<AccountInfo> list, int selectIndex) {
        BottomListDialog<AccountInfo> dialog = new BottomListDialog<>(getContext());
        dialog.setListAndSelectIndex(list, selectIndex);
        dialog.setClickListener(new BottomListDialog.BottomListClickListener<AccountInfo>() {
            @Override
            public void onSelect(int position, AccountInfo accountInfo) {
                dialog.dismiss();
                presenter.personSelectedAccount(accountInfo);
            }
        });
        dialog.show();
    }

    /**
     * Hides the loading and empty views, replaces the adapter's rows and redraws them all; the
     * adapter's setData does not notify by itself, so the notifyDataSetChanged call here is
     * required.
     */
    @Override
    public void showChildQksBindView(List<AccountBindQksBean.DataBean> list) {
        loadingLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        mangerListView.setVisibility(View.VISIBLE);
        adapter.setData(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Called at the start of every list load, so the spinner replaces whatever was shown before,
     * including an earlier list or empty view.
     */
    @Override
    public void showLoadingView() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingLayout.startLoading();
        mangerListView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyView() {
        loadingLayout.setVisibility(View.GONE);
        mangerListView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * The loading layout stays visible but switches to its reload state, whose click is the
     * listener set in onCreateView.
     */
    @Override
    public void showLoadFailView() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingLayout.showReload();
        mangerListView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(String message) {
        // getContext() returns null once the fragment is detached; in that case the message is
        // dropped instead of building a toast with no context.
        if (getContext() == null){
            return;
        }
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * @description 子骁编辑弹窗
     * @param name 子骁名字，用于显示组成弹窗名字用
     * @param action 操作状态 for example："开启"、"禁用"、"删除"
     * @param who 让谁进行操作传递这个参数，1 为子骁1，其他为子骁2
     * @param childQksStatus 子骁操作状态 for example："Enabled"、"Disable"、"Delete"
     */
    public void showDialog(String name, String action, int who, final String childQksStatus) {
        // The dialog needs a live context for both its construction and its resource strings, so
        // nothing is shown while the fragment is detached.
        final Context context = getContext();
        if (context == null){
            return;
        }
        final QksOpenVerifyDialog dialog = new QksOpenVerifyDialog(context);
        // The first line is built as before-text + action + middle-text. The second line puts the
        // masked serial in parentheses: a name of "ABC" gives "(ABC) ?".
        if (who == 1) {
            dialog.setContentText(context.getResources().getText(R.string.txt_text_apply_notify_tips_before).toString() +
                    action + context.getResources().getText(R.string.txt_text_apply_notify_tips_middle).toString());
        } else {
            dialog.setContentText(context.getResources().getText(R.string.txt_text_apply_notify_tips_before).toString() +
                    action + context.getResources().getText(R.string.txt_text_apply_notify_tips_two_middle).toString());
        }
        dialog.setContentTwoText("(" + name + ") ?");
        dialog.setConfirmText(context.getResources().getText(R.string.txt_text_apply_notify_yes).toString());
        dialog.setCancelText(context.getResources().getText(R.string.txt_text_apply_notify_no).toString());
        dialog.setClickListener(new QksOpenVerifyDialog.OnManagerBindClickListener() {
            @Override
            public void onConfirm() {
                // Only confirming sends a request; the English status and the entry number go to
                // the presenter, and cancel just closes the dialog.
                presenter.personEditAccountBindStatus(childQksStatus,who);
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    @Override
    public void showLoading() {
        // The wait dialog is created once; repeated calls while one exists do nothing, so dialogs
        // never stack.
        if (waitDialog == null) {
            waitDialog = UIThreadUtil.showWaitDialog(getContext());
        }
    }

    @Override
    public void hideLoading() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        // The field is cleared even when the dialog has already gone, so the next showLoading
        // creates a fresh one.
        waitDialog = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This refreshes the list for the currently held account token each time the fragment
        // resumes, including the first time after onCreateView.
        presenter.personLoadMangerList();
    }
}
