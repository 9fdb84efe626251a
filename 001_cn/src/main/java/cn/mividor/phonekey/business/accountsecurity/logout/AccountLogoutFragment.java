/*
 * Shows the account logout screen. It builds the view, creates the presenter and asks it to load
 * the accounts, which come back through showAccountList. Tapping a row's logout button opens a
 * confirm dialog, and its positive button hands that account to the presenter's personDelete. The
 * presenter then redraws the list, shows a toast message or calls pop.
 */
package cn.mividor.phonekey.business.accountsecurity.logout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.ui.adapter.SyLinearLayoutManager;
import cn.mividor.phonekey.ui.dialog.MaterialDialog;
import cn.mividor.phonekey.ui.support.BaseBackFragment;

import java.util.List;

public class AccountLogoutFragment extends BaseBackFragment implements IAccountLogoutFragment {
    private RecyclerView rvAccountList;
    private AccountLogoutAdapter adapter;
    private AccountLogoutPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_account_logout, null);
        rvAccountList = view.findViewById(R.id.rv_account_logout);
        setToolbarTitleAndButtonClick(context.getText(R.string.title_text_logout).toString(), view);
        presenter = new AccountLogoutPresenter(this, context);
        // Runs synchronously, so showAccountList is called inside onCreateView. That is why
        // rvAccountList must already be found above.
        presenter.programInit();
        return view;
    }

    @Override
    public void showAccountList(List<AccountInfo> accountInfoList) {
        // The first call after the view is created builds the adapter, its click listener and the
        // layout manager. Later calls, such as the one after a logout, only swap the list and
        // redraw every row.
        if (adapter == null) {
            adapter = new AccountLogoutAdapter(context);
            adapter.setAccountList(accountInfoList);
            adapter.setAccountLogoutClickListener(new AccountLogoutAdapter.AccountLogoutClickListener() {
                @Override
                public void onClick(int position, AccountInfo accountInfo) {
                    showDeleteDialog(accountInfo);
                }
            });
            rvAccountList.setLayoutManager(new SyLinearLayoutManager(context));
            rvAccountList.setAdapter(adapter);
        } else {
            adapter.setAccountList(accountInfoList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    private void showDeleteDialog(final AccountInfo accountInfo) {
        final MaterialDialog deleteAccountDialog = new MaterialDialog(context);
        deleteAccountDialog.setTitle(R.string.dialog_logout_account);
        deleteAccountDialog.setNegativeButton(context.getResources().getText(R.string.btn_clean_phone_cancle).toString(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteAccountDialog.dismiss();
                    }
                });
        deleteAccountDialog.setPositiveButton(context.getResources().getText(R.string.btn_clean_phone_ensure).toString(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request starts. The result arrives later through
                // the presenter's callbacks, not through this dialog.
                deleteAccountDialog.dismiss();
                presenter.personDelete(accountInfo);
            }
        });
        deleteAccountDialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both fields lets the next onCreateView build a fresh adapter for the new
        // RecyclerView, because showAccountList only creates one when the field is null.
        adapter = null;
        rvAccountList = null;
    }
}
