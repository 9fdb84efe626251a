/*
 * A screen that creates a group of accounts or edits one. It is in edit mode when its arguments
 * carry a GroupListBean under EDIT_GROUP_LIST_BEAN_TAG, which changes the toolbar title and shows
 * the delete row. The fragment wires the confirm button, the name field and the delete row to
 * AddEditGroupPresenter. It implements IAddEditGroupFragment so the presenter can push in the
 * account list and group name and read back the name and the checked accounts. Saving and deleting
 * each go through a confirm dialog before reaching personSave or personDelete.
 */
package cn.mividor.phonekey.business.accountsecurity.group.add;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.GroupListBean;
import cn.mividor.phonekey.ui.adapter.SyLinearLayoutManager;
import cn.mividor.phonekey.ui.dialog.MaterialDialog;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.util.project.StringUtil;

import java.util.List;

public class AddEditGroupFragment extends BaseBackFragment implements
        IAddEditGroupFragment {
    /**
     * The argument key for the group being edited; when it is absent, the screen creates a new
     * group.
     */
    public static final String EDIT_GROUP_LIST_BEAN_TAG = "EDIT_GROUP_LIST_BEAN_TAG";
    private AddEditGroupPresenter presenter;
    private RecyclerView rvAccountList;
    private AccountCheckAdapter accountCheckAdapter;
    private EditText etGroupName;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // context and gyToolBar are not declared here and come from BaseBackFragment.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_add_edit_group, null);
        // No edit bean means the create title is used, otherwise the modify title.
        setToolbarTitleAndButtonClick(getEditGroupListBean() == null ?
                context.getText(R.string.txt_text_create_new_group).toString() :
                context.getText(R.string.txt_text_modify_group).toString(), view);
        // Confirm only asks the presenter to finish; the presenter decides whether to call back
        // showSaveDialog or showMessage.
        gyToolBar.setRightButtonListener(context
                .getText(R.string.txt_text_confirm).toString(), v -> presenter.personFinish());
        etGroupName = view.findViewById(R.id.et_group_name);
        etGroupName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters the whole current text with StringUtil.filterSpecialCharacters. setText
                // fires this watcher again, and that nested call stops once the filtered text
                // equals its input.
                String groupName = etGroupName.getText().toString();
                String filteredName = StringUtil.filterSpecialCharacters(groupName);
                if (!filteredName.equals(groupName)) {
                    etGroupName.setText(filteredName);
                    // setText moves the cursor, so it is put back at the end of the filtered text.
                    etGroupName.setSelection(filteredName.length());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Clearing the text also passes through the watcher above.
        view.findViewById(R.id.iv_delete).setOnClickListener(v -> etGroupName.setText(""));
        rvAccountList = view.findViewById(R.id.rv_add_account_list);
        RelativeLayout rlDelete = view.findViewById(R.id.rl_delete);
        rlDelete.setOnClickListener(v -> showDeleteGroupDialog());
        // The delete row is offered only in edit mode.
        rlDelete.setVisibility(getEditGroupListBean() == null ? View.GONE : View.VISIBLE);
        // Created after all views are found, because programInit can call back showAccountList and
        // showGroupName, which use rvAccountList and etGroupName.
        presenter = new AddEditGroupPresenter(this, context);
        presenter.programInit();
        return view;
    }

    @Override
    public GroupListBean getEditGroupListBean() {
        // With no arguments the screen is in create mode.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return null;
        }
        return (GroupListBean) bundle.getSerializable(EDIT_GROUP_LIST_BEAN_TAG);
    }

    @Override
    public void showAccountList(List<AccountInfo> accountInfoList) {
        // The first call installs the layout manager and adapter. Later calls swap the list and
        // redraw it. onDestroyView nulls the adapter, so a recreated view goes through setup
        // again.
        if (accountCheckAdapter == null) {
            rvAccountList.setLayoutManager(new SyLinearLayoutManager(context));
            accountCheckAdapter = new AccountCheckAdapter(context);
            accountCheckAdapter.setAccountInfoList(accountInfoList);
            rvAccountList.setAdapter(accountCheckAdapter);
        }
        else {
            accountCheckAdapter.setAccountInfoList(accountInfoList);
            accountCheckAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showGroupName(String groupName) {
        etGroupName.setText(groupName);
    }

    @Override
    public String getGroupName() {
        return etGroupName.getText().toString();
    }

    @Override
    public List<AccountInfo> getSelectedAccountList() {
        // Null before the first showAccountList. Otherwise it returns every account, and the
        // checked flag on each one marks the selection.
        if (accountCheckAdapter == null) {
            return null;
        }
        return accountCheckAdapter.getAccountInfoList();
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSaveDialog(List<AccountInfo> finalAddAccountList) {
        MaterialDialog materialDialog = new MaterialDialog(context);
        materialDialog.setTitle(R.string.dialog_save_group);
        materialDialog.setNegativeButton(context.getResources()
                .getText(R.string.btn_clean_phone_cancle).toString(),
                v -> materialDialog.dismiss());
        materialDialog.setPositiveButton(context.getResources()
                .getText(R.string.btn_clean_phone_ensure).toString(), v -> {
            materialDialog.dismiss();
            presenter.personSave(finalAddAccountList);
        });
        materialDialog.show();
    }

    private void showDeleteGroupDialog() {
        MaterialDialog materialDialog = new MaterialDialog(context);
        materialDialog.setTitle(R.string.dialog_delete_group);
        materialDialog.setNegativeButton(context.getResources()
                .getText(R.string.btn_clean_phone_cancle).toString(),
                v -> materialDialog.dismiss());
        materialDialog.setPositiveButton(context.getResources()
                .getText(R.string.btn_clean_phone_ensure).toString(), v -> {
            materialDialog.dismiss();
            // Deletion runs only after the user confirms in the dialog.
            presenter.personDelete();
        });
        materialDialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the adapter null, the next showAccountList rebuilds the adapter and layout manager
        // on the new view.
        accountCheckAdapter = null;
        rvAccountList = null;
    }
}
