/*
 * Lists the user's account groups in a RecyclerView, with AccountGroupPresenter loading group data
 * and calling back either showNotGroupView or showExistGroupView. Creating a group opens
 * CreateGroupFragment under request code 49 and editing opens ModifyGroupFragment under 51; when
 * either returns, onFragmentResult reloads the groups. Deletion is handed to the presenter, and
 * showUpdateView triggers the same reload.
 */
package cn.mividor.phonekey.view.fragment.accountcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.GroupInfoBean;
import cn.mividor.phonekey.bean.GroupListBean;
import cn.mividor.phonekey.presenter.AccountGroupPresenter;
import cn.mividor.phonekey.ui.adapter.AccountGroupAdapter;
import cn.mividor.phonekey.ui.adapter.SyLinearLayoutManager;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.view.interfaces.IAccountGroupView;

import java.util.List;

public class AccountGroupFragment extends BaseBackFragment implements IAccountGroupView {
    private View view;
    private RecyclerView mRecycleView;
    private AccountGroupAdapter groupAdapter;
    private AccountGroupPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_account_group, null);
        // The list must be set up before initData, since the presenter's callbacks install
        // adapters on mRecycleView.
        initView();
        initToolbar();
        initData();
        return view;
    }

    private void initToolbar() {
        setToolbarTitleAndButtonClick(context.getText(R.string.txt_text_account_group).toString(), view);
    }

    private void initData() {
        // The presenter is created only after the views exist, then the exit check and the group
        // query are issued in that order.
        presenter =new AccountGroupPresenter(this,context);
        presenter.programGroupAccountExit();
       presenter.programGroupInfo();
    }

    private void initView() {
        mRecycleView = view.findViewById(R.id.rcv_account_group);
        mRecycleView.setLayoutManager(new SyLinearLayoutManager(context));
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only returns from the create (49) and modify (51) screens reload the groups; other
        // request codes are ignored.
        if (requestCode == 51 ||
                requestCode ==49){
           presenter.programGroupInfo();
        }
    }

    @Override
    public void showNotGroupView(List<GroupInfoBean> groupBeans) {
         // Builds an adapter whose data is set to null; only the create action does anything here,
         // while the delete and modify handlers do nothing.
         AccountGroupAdapter notGroupAdapter = new AccountGroupAdapter(context, new AccountGroupAdapter.OnAccountGroupListener() {

            @Override
            public void toCreateGroup() {
                LogUtil.i("toCreateGroup");
                startForResult(new CreateGroupFragment(),49);
            }

             @Override
             public void onDeleteBtnCilck(GroupListBean groupListBean, int position) {

             }

             @Override
             public void toModifyGroup(List<GroupListBean.AccountBean> accountBeans, String groupName, String groupId) {

            }
        });
        notGroupAdapter.setDatas(null);
        mRecycleView.setAdapter(notGroupAdapter);
    }

    @Override
    public void showExistGroupView(List<GroupListBean> groupListBeans) {
        // A new adapter is built on every call and groupAdapter is repointed to it, so the modify
        // callback always closes the menu on the current adapter.
        groupAdapter = new AccountGroupAdapter(context, new AccountGroupAdapter.OnAccountGroupListener() {
            @Override
            public void toCreateGroup() {
                startForResult(new CreateGroupFragment(),49);
                }

            @Override
            public void toModifyGroup(List<GroupListBean.AccountBean> accountBeans, String groupName, String groupId) {
                // Closes any open item menu, then packs the group's accounts into a fresh
                // GroupListBean under "groupInfo", together with groupName and groupId, as the
                // ModifyGroupFragment arguments.
                groupAdapter.closeMenu();
                ModifyGroupFragment modifyGroupFragment = new ModifyGroupFragment();
                Bundle bundle = new Bundle();
                GroupListBean groupListBean = new GroupListBean();
                groupListBean.setAccountBean(accountBeans);
                bundle.putSerializable("groupInfo", groupListBean);
                bundle.putString("groupName",groupName);
                bundle.putString("groupId",groupId);
                modifyGroupFragment.setArguments(bundle);
                startForResult(modifyGroupFragment,51);
            }

            @Override
            public void onDeleteBtnCilck(GroupListBean groupListBean, int position) {
                presenter.personDeteleGroup(groupListBean);

            }
        });
        groupAdapter.setDatas(groupListBeans);
        mRecycleView.setAdapter(groupAdapter);
    }

    @Override
    public void showUpdateView() {
        // Reloads group info the same way as returning from the create or modify screens.
        presenter.programGroupInfo();
    }
}
