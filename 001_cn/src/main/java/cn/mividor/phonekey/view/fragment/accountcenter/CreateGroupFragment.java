/*
 * Screen for building a new group from the user's accounts. The presenter loads the accounts into
 * a selectable list, and the toolbar's save button opens a confirmation dialog before asking the
 * presenter to save. The presenter reads the selection through getGroupInfo and the typed name
 * through getGroupName. On confirm, the fragment starts the save, returns result code 49 with an
 * empty bundle and pops itself without waiting for the outcome. The soft keyboard is hidden before
 * the dialog, on list taps and when the view is destroyed.
 */
package cn.mividor.phonekey.view.fragment.accountcenter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.presenter.CreateGroupPresenter;
import cn.mividor.phonekey.ui.adapter.CreateGroupAdapter;
import cn.mividor.phonekey.ui.adapter.SyLinearLayoutManager;
import cn.mividor.phonekey.ui.dialog.MaterialDialog;
import cn.mividor.phonekey.ui.listener.RecyelerItemClickListener;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.interfaces.ICreateGroupView;

import java.util.List;

public class CreateGroupFragment extends BaseBackFragment implements ICreateGroupView {
    private View view;
    private RecyclerView recyclerView;
    private EditText etGroupName;
    private CreateGroupAdapter adapter;
    private CreateGroupPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_create_group, null);
        initView();
        // initData comes last because the accounts it loads are shown through showAccountList in
        // the RecyclerView that initView finds.
        initToolbar();
        initData();
        return view;
    }

    private void initToolbar() {
        setToolbarTitleAndButtonClick(context.getText(R.string.txt_text_create_new_group).toString(),
                view,
                context.getResources().getText(R.string.txt_text_save_group).toString(), new PhoneKeyListener() {
                    @Override
                    public void onSuccess(Object data) {
                        closeSoftInput();
                        // adapter stays null until showAccountList has run; a save tap before then
                        // does nothing.
                        if (adapter != null) {
                            // With nothing selected, a toast asks the user to choose an account
                            // and no dialog opens; the group name is not checked here.
                            if (adapter.getSelectList().isEmpty()) {
                                UIThreadUtil.showToast(context, "请选择账号");
                                return;
                            }
                            final MaterialDialog createGroupDialog = new MaterialDialog(context);
                            createGroupDialog.setTitle(R.string.dialog_save_group);
                            createGroupDialog.setNegativeButton(context.getResources().getText(R.string.btn_clean_phone_cancle).toString(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    createGroupDialog.dismiss();
                                }
                            });
                            createGroupDialog.setPositiveButton(context.getResources().getText(R.string.btn_clean_phone_ensure).toString(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    createGroupDialog.dismiss();
                                    // programGroupInfo is called before pop, while the adapter
                                    // selection and the name field are still in place for the
                                    // getters.
                                    presenter.programGroupInfo();
                                    setFramgentResult(49,new Bundle());
                                    pop();
                                }
                            });
                            createGroupDialog.show();
                        }
                    }

                    @Override
                    public void onFail(Object message) {

                    }
                });

    }


    private void initData() {
        presenter = new CreateGroupPresenter(this, context);
        presenter.programAccount();
    }

    private void initView() {
        etGroupName = (EditText) view.findViewById(R.id.et_group_name);
        ImageView ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
        recyclerView = (RecyclerView) view.findViewById(R.id.rcv_create_group);
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etGroupName.setText("");
            }
        });
    }

    @Override
    public void showAccountList(String userName, List<AccountInfo> accountInfoList) {
        // The layout manager and adapter are replaced on each call, so the selection starts empty
        // after every reload.
        recyclerView.setLayoutManager(new SyLinearLayoutManager(context));
        adapter = new CreateGroupAdapter(context, new RecyelerItemClickListener<List<AccountInfo>>() {
            @Override
            public void itemClickCallBack(List<AccountInfo> data, int requestCode) {
                closeSoftInput();
                // Request code 57 from the adapter triggers a toast saying a group holds at most 5
                // accounts; this fragment only shows the message.
                if (requestCode == 57) {
                    UIThreadUtil.showToast(context, "一组中最多有5个账号");
                }
            }
        });
        adapter.setDatas(accountInfoList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public List<AccountInfo> getGroupInfo() {
        // Valid only after showAccountList has created the adapter.
        return adapter.getSelectList();
    }

    @Override
    public String getGroupName() {
        // Trimmed, so a name of only spaces comes back as an empty string.
        return etGroupName.getText().toString().trim();
    }

    @Override
    public void onDestroyView() {
        // The keyboard is hidden while the edit text still has a window token.
        closeSoftInput();
        super.onDestroyView();
    }

    /**
     * Uses the window token of etGroupName, so it needs initView to have run.
     */
    public void closeSoftInput() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etGroupName.getWindowToken(), 0); //隐藏键盘
    }
}
