/*
 * Screen for editing an existing group. It receives the group's accounts, name and id in its
 * arguments and shows the accounts in a list whose rows can be deleted. The user can rename the
 * group and add accounts through a child AddGroupAccountFragment. The fragment keeps the edit
 * state that ModifyGroupPresenter reads through getters: removed tokens, accounts picked in the
 * child screen, the original name, and the original token list and count. Saving fires four
 * presenter calls in a fixed order, sets result 51 and pops without waiting. The toolbar's other
 * path defers to the presenter, whose answers arrive through showModifyPromptDialog or
 * showCloseCurrentPager.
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
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.AccountViewBean;
import cn.mividor.phonekey.bean.GroupListBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.presenter.ModifyGroupPresenter;
import cn.mividor.phonekey.ui.adapter.ModyfyGroupAdapter;
import cn.mividor.phonekey.ui.adapter.SyLinearLayoutManager;
import cn.mividor.phonekey.ui.dialog.MaterialDialog;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.interfaces.IModifyGroupView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ModifyGroupFragment extends BaseBackFragment implements  View.OnClickListener, ModyfyGroupAdapter.IonSlidingViewClickListener,IModifyGroupView {
    private View view;
    private RecyclerView recyclerView;
    private EditText etGroupName;
    private ModyfyGroupAdapter adapter;
    private String groupId;
    private String accountToken;
    /**
     * Tokens removed with row delete buttons. A token is added on its first removal and taken out
     * again if the same token is removed a second time; read through getDeteleAccountInfo.
     */
    private List<String> removeAccountList = new ArrayList<>();
    private ModifyGroupPresenter presenter;
    /**
     * Accounts returned by the add-account screen; null until a result with code 50 arrives, and
     * replaced rather than merged by each later result.
     */
    private List<AccountInfo> accountInfos;
    /**
     * Name as passed in, returned by getOldGroupName, while getGroupName returns the edited text.
     */
    private String groupName;
    List<GroupListBean.AccountBean> accountBeanList;
    /**
     * Tokens of the group's accounts when the screen opened; row deletes and additions do not
     * update it.
     */
    List<String> currentList ;
    private int groupSize;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_modify_group, null);
        initView();
        initToolbar();
        // initData runs last because it writes into etGroupName and recyclerView, which initView
        // sets up.
        initData();
        return view;
    }

    private void initToolbar() {
        setToolbarLeftClickAndRightClick(context.getText(R.string.txt_text_modify_group).toString(), view,
                context.getResources().getText(R.string.txt_text_save_group).toString(), new PhoneKeyListener() {
                    @Override
                    public void onSuccess(Object o) {
                        closeSoftInput();
                        final MaterialDialog dialog = new MaterialDialog(context);
                        dialog.setTitle(R.string.dialog_save_group);
                        dialog.setNegativeButton(context.getResources().getText(R.string.btn_clean_phone_cancle).toString(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setPositiveButton(context.getResources().getText(R.string.btn_clean_phone_ensure).toString(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // Order on save: rename, delete the removed accounts, add the
                                // picked accounts, then check whether the group should be deleted;
                                // each call reads from this fragment's getters.
                                presenter.programUpdataGroupName();
                                presenter.programDeteleGroupAccount();
                                // accountInfos is passed as is, so it is null when no account was
                                // added in this session.
                                presenter.programAddGroupAccount(accountInfos,groupId);
                                presenter.programnIsDeleteGroup();
                                // Result 51 tells the previous screen the group changed; pop
                                // follows at once, without waiting for the presenter calls to
                                // finish.
                                setFramgentResult(51,new Bundle());
                                pop();
                            }
                        });
                        dialog.show();
                    }

                    @Override
                    public void onFail(Object message) {
                        // This path only closes the keyboard and defers to the presenter;
                        // showModifyPromptDialog and showCloseCurrentPager below are the callbacks
                        // it can use.
                        closeSoftInput();
                        presenter.personModifyGroupChange();
                    }
                });

    }

    private void initData() {
        presenter = new ModifyGroupPresenter(this,context);
        Bundle bundle = getArguments();
       //接收GroupListBean
        GroupListBean groupInfo = (GroupListBean)bundle.getSerializable("groupInfo");
        groupName = bundle.getString("groupName");
        groupId = bundle.getString("groupId");
        etGroupName.setText(groupName);
        recyclerView.setLayoutManager(new SyLinearLayoutManager(context));
        //记录之前组内的账号个数
        groupSize = groupInfo.getAccountBean().size();
        currentList = new ArrayList<String>();
        accountBeanList = groupInfo.getAccountBean();
        //循环添加token值
        for (int i = 0; i < accountBeanList.size(); i++) {
            currentList.add(accountBeanList.get(i).getAccountToken());
        }
        showModifyAccount(groupInfo.getAccountBean());
    }



    private void initView() {
        etGroupName = (EditText)view.findViewById(R.id.et_group_name);
        ImageView ivDelete = (ImageView)view.findViewById(R.id.iv_delete);
        recyclerView = (RecyclerView)view.findViewById(R.id.rcv_modify_group);
        LinearLayout llAddAccount = (LinearLayout)view.findViewById(R.id.ll_add_account);
        llAddAccount.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
    }



    @Override
    public void onDestroyView() {
        closeSoftInput();
        super.onDestroyView();
    }

    public void closeSoftInput(){
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etGroupName.getWindowToken(), 0); //隐藏键盘
    }

    @Override
    public void onClick(View v) {
        // Clears the name field and stops, so the add-account branch below is not checked.
        if (v.getId() == R.id.iv_delete) {
            etGroupName.setText("");
            return;
        }
        //添加账号
        if (v.getId() == R.id.ll_add_account) {
            closeSoftInput();
            presenter.programAddAccount();
        }
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onDeleteBtnCilck(GroupListBean.AccountBean data,int postion) {
        // The row leaves the adapter first, so getGroupAccountInfo already reflects the removal
        // when the token is recorded.
        adapter.removeData(postion);
        accountToken = data.getAccountToken();
        if (removeAccountList.contains(accountToken)){
            removeAccountList.remove(accountToken);
        }else{
            removeAccountList.add(accountToken);
        }

    }

    @Override
    public String getGroupId() {
        return groupId;
    }

    @Override
    public String getAccountToken() {
        return accountToken;
    }

    @Override
    public String getGroupName() {
        return etGroupName.getText().toString().trim();
    }

    @Override
    public List<String> getDeteleAccountInfo() {
        return removeAccountList;
    }

    @Override
    public List<GroupListBean.AccountBean> getGroupAccountInfo() {
        // An empty list stands in for the accounts until showModifyAccount has created the
        // adapter.
        if (adapter!=null) {
            return adapter.getAccountList();
        }else{
            return Collections.emptyList();
        }
    }

    @Override
    public void showErrorToast(String message) {
        UIThreadUtil.showToast(context,message);
    }

    @Override
    public void startToAddGroupAccountFragment(List<GroupListBean.AccountBean> accountBeanList) {
        Bundle bundle = new Bundle();
        // Wraps the current accounts in a new GroupListBean under the same "groupInfo" key that
        // this screen reads, so the child can see who is already in the group; request code 54.
        GroupListBean groupListBean = new GroupListBean();
        groupListBean.setAccountBean(accountBeanList);
        bundle.putSerializable("groupInfo",groupListBean);
        AddGroupAccountFragment fragment = new AddGroupAccountFragment();
        fragment.setArguments(bundle);
        startForResult(fragment,54);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only result code 50 with a bundle is handled, whatever the request code; the bundle must
        // carry an AccountViewBean under "data".
        if (resultCode == 50 && data!=null){
            AccountViewBean accountViewBean = (AccountViewBean) data.getSerializable("data");
            accountInfos = accountViewBean.getData();
            presenter.programModifyAccountInfo(accountInfos);
        }
    }

    @Override
    public void showModifyAccount(List<GroupListBean.AccountBean> accountInfo) {
        // A new adapter replaces the previous one, with this fragment as the listener for row taps
        // and deletes.
        adapter = new ModyfyGroupAdapter(this,context,accountInfo);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public List<AccountInfo> getChangeGroupInfo() {
        return accountInfos;
    }

    @Override
    public void showModifyPromptDialog() {
        final MaterialDialog dialog = new MaterialDialog(context);
        dialog.setTitle(R.string.dialog_modifygroup_back);
        // The negative button keeps the user on the page; the positive one leaves without saving.
        dialog.setNegativeButton(R.string.dialog_txt_current_pager, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton(R.string.dialog_txt_leave, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                pop();
            }
        });
        dialog.show();
    }

    @Override
    public String getOldGroupName() {
        return groupName;
    }

    @Override
    public void showCloseCurrentPager() {
        pop();
    }

    @Override
    public int getCurrentGroupTokenSize() {
        return groupSize;
    }

    @Override
    public List<String> getCurrentList() {
        return currentList;
    }
}
