/*
 * Lets the user pick accounts for a group and hands the picks back to the fragment that opened it.
 * initData reads the group passed under the "groupInfo" argument to get its current accounts, then
 * asks a new AddGroupAccountPresenter to load all accounts. The presenter's showAccount callback
 * builds the adapter from both lists. The toolbar's confirm button opens a save dialog; confirming
 * wraps adapter.getSelectList() in an AccountViewBean, returns it as result 50 under "data" and
 * pops this fragment.
 */
package cn.mividor.phonekey.view.fragment.accountcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.AccountViewBean;
import cn.mividor.phonekey.bean.GroupListBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.presenter.AddGroupAccountPresenter;
import cn.mividor.phonekey.ui.adapter.AddGroupAdapter;
import cn.mividor.phonekey.ui.dialog.MaterialDialog;
import cn.mividor.phonekey.ui.listener.RecyelerItemClickListener;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.interfaces.IAddGroupAccountView;

import java.util.List;

public class AddGroupAccountFragment extends BaseBackFragment implements IAddGroupAccountView {
    private RecyclerView recyclerView;
    private AddGroupAdapter adapter;
    private View view;
    /**
     * Accounts already in the group being edited; stays null when the argument holds no group.
     */
    private List<GroupListBean.AccountBean> accountBeen;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_add_group_account, null);
        // initView must come before initData, because the account load can lead to showAccount,
        // which uses recyclerView.
        initView();
        initToolbar();
        initData();
        return view;
    }

    private void initToolbar() {
        setToolbarTitleAndButtonClick(context.getText(R.string.txt_text_select_account).toString(),
                view,
                context.getResources().getText(R.string.dialog_text_ensure).toString(),
                new PhoneKeyListener() {
                    @Override
                    public void onSuccess(Object o) {
                        // The adapter is null until showAccount has run, so pressing confirm
                        // before the accounts load does nothing.
                        if (adapter != null) {
                            final MaterialDialog addGroupAccountdialog = new MaterialDialog(context);
                            addGroupAccountdialog.setTitle(R.string.dialog_save_group);

                            addGroupAccountdialog.setNegativeButton(context.getResources().getText(R.string.btn_clean_phone_cancle).toString(),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            addGroupAccountdialog.dismiss();
                                        }
                                    });

                            addGroupAccountdialog.setPositiveButton(context.getResources().getText(R.string.btn_clean_phone_ensure).toString(),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The dialog is closed first, then the result is set
                                            // before pop so the caller receives it when this
                                            // fragment leaves.
                                            addGroupAccountdialog.dismiss();
                                            Bundle bundle = new Bundle();
                                            AccountViewBean bean = new AccountViewBean();
                                            bean.setData(adapter.getSelectList());
                                            bundle.putSerializable("data", bean);
                                            setFramgentResult(50, bundle);
                                            pop();

                                        }
                                    });
                            addGroupAccountdialog.show();
                        }
                    }

                    @Override
                    public void onFail(Object o) {

                    }
                });
    }

    private void initData() {
        // Requires arguments to have been set when the fragment was created; a null bundle here
        // would throw before the presenter is started.
        GroupListBean bean = (GroupListBean) getArguments().getSerializable("groupInfo");
        if (bean != null) {
            accountBeen = bean.getAccountBean();
        }
        // The presenter is not kept in a field; it is only used to start the account load.
        new AddGroupAccountPresenter(this, context).programAccount();
    }

    private void initView() {
        recyclerView = view.findViewById(R.id.rcv_create_group);

    }

    @Override
    public void showAccount(List<AccountInfo> datas, String totals) {
        // Each call sets a new layout manager and adapter, so a repeated load replaces the
        // previous list.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AddGroupAdapter(context, new RecyelerItemClickListener<List<AccountInfo>>() {
            @Override
            public void itemClickCallBack(List<AccountInfo> object, int type) {
                // Only type 57 is handled; every other type is ignored.
                switch (type) {
                    // the group already holds the maximum number of accounts
                    case 57:
                        UIThreadUtil.showToast(context, "一组中最多有5个账号");
                        break;
                    default:
                        break;
                }

            }
        });
        // Hands over all loaded accounts along with the group's current accounts, which may be
        // null.
        adapter.setDatas(datas, accountBeen);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }
}
