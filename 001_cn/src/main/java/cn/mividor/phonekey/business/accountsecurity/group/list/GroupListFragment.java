/*
 * Screen that lists account groups. onCreateView wires the toolbar add button and the empty-state
 * view to the presenter's add check, then calls programInit, which calls back showNotGroupView or
 * showGroupView. Add and edit both open AddEditGroupFragment for a result with one request code,
 * and any result under that code reloads the list through programInit. The adapter is built on the
 * first showGroupView and reused after that; onDestroyView drops it so a recreated view gets a new
 * one.
 */
package cn.mividor.phonekey.business.accountsecurity.group.list;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.GroupListBean;
import cn.mividor.phonekey.business.accountsecurity.group.add.AddEditGroupFragment;
import cn.mividor.phonekey.ui.adapter.SyLinearLayoutManager;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.util.project.UIThreadUtil;

import java.util.List;

public class GroupListFragment extends BaseBackFragment implements IGroupListFragment {
    /**
     * Shared by the add and edit launches; onFragmentResult reloads for it whatever the result
     * code, so a save, a delete or a plain return all refresh the list.
     */
    private static final int REQUEST_CODE_FOR_ADD_AND_EDIT = 6;
    private GroupListPresenter presenter;
    private RecyclerView rvGroupList;
    private LinearLayout llNotExist;
    private GroupListAdapter groupListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_account_group_list, null);
        setToolbarTitleAndButtonClick(context.getText(R.string.txt_text_account_group).toString(),
                view);
        // The toolbar button and the empty-state view share one listener, so both paths go through
        // the presenter's group limit check.
        View.OnClickListener imgAddGroupClickListener = v -> presenter.personAddGroup();
        gyToolBar.setClickRightPassListenerAndColor(imgAddGroupClickListener, "新增分组", Color.BLACK);
        llNotExist = view.findViewById(R.id.ll_not_exist);
        llNotExist.setOnClickListener(imgAddGroupClickListener);
        rvGroupList = view.findViewById(R.id.rv_group_list);

        // The presenter is created after the views are found, because programInit at once calls
        // show methods that use llNotExist and rvGroupList.
        presenter = new GroupListPresenter(this, context);
        presenter.programInit();
        return view;
    }

    @Override
    public void showNotGroupView() {
        llNotExist.setVisibility(View.VISIBLE);
        rvGroupList.setVisibility(View.GONE);
    }

    @Override
    public void showGroupView(List<GroupListBean> groupInfos) {
        llNotExist.setVisibility(View.GONE);
        rvGroupList.setVisibility(View.VISIBLE);

        // The first call sets up the layout manager, the spacing and the click listener. Later
        // calls only swap the data, so the decoration is not added again, which would stack its
        // offsets.
        if (groupListAdapter == null) {
            rvGroupList.setLayoutManager(new SyLinearLayoutManager(context));
            groupListAdapter = new GroupListAdapter(context);
            groupListAdapter.setGroupInfoList(groupInfos);
            groupListAdapter.setGroupClickListener(new GroupListAdapter.GroupListClickListener() {
                @Override
                public void onClick(int position, GroupListBean groupInfoBean) {
                    showIntentEditGroup(groupInfoBean);
                }
            });
            // Offsets from getItemOffsets are in pixels, so rows after the first get a 30 px top
            // gap.
            rvGroupList.addItemDecoration(new SpaceItemDecoration(30));
            rvGroupList.setAdapter(groupListAdapter);
        } else {
            groupListAdapter.setGroupInfoList(groupInfos);
            groupListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showIntentAddGroup() {
        // Passes no arguments, which is the only difference from the edit launch below.
        AddEditGroupFragment addEditGroupFragment = new AddEditGroupFragment();
        startForResult(addEditGroupFragment, REQUEST_CODE_FOR_ADD_AND_EDIT);

    }

    /**
     * 跳转到分组编辑界面
     */
    @Override
    public void showIntentEditGroup(GroupListBean groupInfoBean) {
        AddEditGroupFragment addEditGroupFragment = new AddEditGroupFragment();
        Bundle bundle = new Bundle();
        // The bean must be Serializable to go into the bundle under this key.
        bundle.putSerializable("EDIT_GROUP_LIST_BEAN_TAG", groupInfoBean);
        addEditGroupFragment.setArguments(bundle);
        startForResult(addEditGroupFragment, REQUEST_CODE_FOR_ADD_AND_EDIT);

    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_FOR_ADD_AND_EDIT:
                presenter.programInit();
                break;
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that the next showGroupView builds a new adapter and decoration for the new
        // RecyclerView.
        groupListAdapter = null;
        rvGroupList = null;
    }

    @Override
    public void showToastMessage(String message) {
        // Null or empty messages are dropped without a toast.
        if (!TextUtils.isEmpty(message)) {
            UIThreadUtil.showToast(context, message);
        }
    }

    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State
                state) {

            //不是第一个的格子都设一个顶部的间距
            if (parent.getChildLayoutPosition(view) != 0) {
                outRect.top = space;
            }

        }
    }
}
