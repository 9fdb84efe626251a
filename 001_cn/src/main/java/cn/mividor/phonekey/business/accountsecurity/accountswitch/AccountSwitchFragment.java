/*
 * Shows the stored accounts and lets the user pick which one is current. The presenter is created
 * first, and programInit fills the list through the two-argument showAccountList, which builds the
 * layout manager and adapter. The later one-argument refresh and showSelectPosition reuse that
 * adapter, so they may only run after it exists.
 */
package cn.mividor.phonekey.business.accountsecurity.accountswitch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.model.BaseModel;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.util.project.UIThreadUtil;

import java.util.List;

/**
 * 切换账号界面。
 *
 */
public class AccountSwitchFragment extends BaseBackFragment implements IAccountSwitch {

    private RecyclerView rvSwitchList;

    private AccountSwitchPresenter presenter;

    private AccountSwitchAdapter adapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        presenter = new AccountSwitchPresenter(this,context);
        View rootView = inflater.inflate(R.layout.fragment_account_switch, null);
        setToolbarTitleAndButtonClick(context.getText(R.string.title_account_switch).toString(), rootView);
        // Must be looked up before programInit, because programInit calls showAccountList
        // synchronously and that method uses this RecyclerView.
        rvSwitchList = (RecyclerView) rootView.findViewById(R.id.rv_account_switch_list);
        presenter.programInit();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the references tied to the destroyed view hierarchy.
        rvSwitchList = null;
        adapter = null;
    }

    @Override
    public void showAccountList(List<AccountInfo> accountInfoList, int selectPosition) {
        rvSwitchList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AccountSwitchAdapter(context);
        adapter.setAccountInfoList(accountInfoList, selectPosition);
        adapter.setAccountSwitchListener(new AccountSwitchAdapter.AccountSwitchListener() {
            @Override
            public void onSelect(AccountInfo accountInfo, int position) {
                // Stores the chosen account as current first, then moves the check mark to the
                // tapped row and redraws the list.
                presenter.personSwitchAccount(accountInfo);
                showSelectPosition(position);
            }
        });
        rvSwitchList.setAdapter(adapter);
    }

    @Override
    public void showAccountList(List<AccountInfo> accountInfoList) {
        // Keeps the current selection and redraws all rows, for example after safety levels
        // arrive.
        adapter.setAccountInfoList(accountInfoList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showSelectPosition(int position) {
        adapter.setSelectPosition(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseModel.cancelAllCall();
    }

    @Override
    public void showMessage(String msg) {
        UIThreadUtil.showToast(context, msg);
    }
}
