/*
 * Hosts the remark-editing screen. On view creation it wires the toolbar save and back buttons to
 * the presenter, then asks the presenter to load the accounts, which arrive through
 * showAccountList and become the adapter's list. getAccountList returns that same list, edited in
 * place, so the presenter compares and saves exactly what is on screen. Both the toolbar back
 * button and the system back key go through the presenter's change check, which either pops at
 * once or calls showExitDialog.
 */
package cn.mividor.phonekey.business.accountsecurity.remark;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.ui.dialog.MaterialDialog;
import cn.mividor.phonekey.ui.support.BaseBackFragment;

import java.util.List;

public class AccountRemarkFragment extends BaseBackFragment implements IAccountRemark {
    private RecyclerView recyclerView;
    private AccountRemarkAdapter adapter;
    private AccountRemarkPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_account_remark, null);
        setToolbarTitleAndButtonClick(context.getText(R.string.dialog_text_account_note).toString(),
                rootView);
        gyToolBar.setRightButtonListener(context.getText(R.string.title_right_txt_jump_save).toString(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.programIsShowSaveDialog();
                    }
                }
        );
        //重写点击返回键的方法，显示提示保存是否保存的dialog
        gyToolBar.setClickLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.programIsShowExitDialog();
            }
        });
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_remark_account_list);
        // recyclerView must be assigned before programInit, because programInit calls
        // showAccountList right away and that sets the adapter on it. The presenter is also
        // created before any toolbar click can reach it.
        presenter = new AccountRemarkPresenter(this, context);
        presenter.programInit();
        return rootView;
    }

    @Override
    public void showAccountList(List<AccountInfo> accountInfoList) {
        // Each call builds a new adapter that replaces the previous one, and getAccountList reads
        // from whichever adapter was set last.
        adapter = new AccountRemarkAdapter(context);
        adapter.setAccountInfoList(accountInfoList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public List<AccountInfo> getAccountList() {
        // Needs showAccountList to have run and the view not yet destroyed, because adapter is
        // null at those times.
        return adapter.getAccountInfoList();
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released with the view hierarchy, so the list is reachable again only after a new
        // onCreateView and showAccountList.
        recyclerView = null;
        adapter = null;
    }

    @Override
    public void showExitDialog() {
        final MaterialDialog exitDialog = new MaterialDialog(context);
        exitDialog.setCanceledOnTouchOutside(true);
        exitDialog.setTitle(R.string.hint_remark_not_save);
        exitDialog.setNegativeButton(context.getResources()
                .getText(R.string.exit).toString(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                pop();

            }
        });
        exitDialog.setPositiveButton(context.getResources()
                .getText(R.string.txt_text_save_and_exit).toString(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                // Saving runs before pop, while the edited list is still reachable through the
                // adapter for personSave to read.
                presenter.personSave();
                pop();
            }
        });
        exitDialog.show();
    }

    @Override
    public boolean onBackPressedSupport() {
        presenter.programIsShowExitDialog();
        // Returning true consumes the back press. Leaving the screen is left to the presenter,
        // which calls pop itself or shows the exit dialog.
        return true;
    }
}
