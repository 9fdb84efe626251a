/*
 * Lists account groups below two fixed rows: position 0 offers group creation, position 1 is a
 * prompt shown only when groups exist, and group i sits at position i + 2. Group rows are
 * SlidingButtonViews that report to this adapter, which tracks a single open swipe menu in mMenu
 * and closes it when another row moves or when a row's content is tapped. Taps on content, delete
 * and create are forwarded to OnAccountGroupListener when one is set. setDatas does not notify, so
 * a redraw must be requested after it.
 */
package cn.mividor.phonekey.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.GroupListBean;
import cn.mividor.phonekey.util.device.ScreenUtil;
import cn.mividor.phonekey.util.project.PhoneUtil;
import cn.mividor.phonekey.view.widget.SlidingButtonView;

import java.util.ArrayList;
import java.util.List;

public class AccountGroupAdapter extends RecyclerView.Adapter<AccountGroupAdapter.AccountGroupViewHolder> implements SlidingButtonView.IonSlidingButtonListener {

    private Context context;
    /**
     * The swipe menu currently open, or null; onMenuIsOpen sets it and closeMenu clears it.
     */
    private SlidingButtonView mMenu = null;
    private OnAccountGroupListener onGroupListener;
    private LayoutInflater layoutInflater;
    private List<GroupListBean> groupBeanList = new ArrayList<>();


    public AccountGroupAdapter(Context context, OnAccountGroupListener onGroupListener) {
        this.onGroupListener = onGroupListener;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);

    }

    /**
     * A null list empties the groups and leaves only the two fixed rows.
     */
    public void setDatas(List<GroupListBean> groupListBeanList) {
        groupBeanList.clear();
        if (groupListBeanList != null) {
            groupBeanList.addAll(groupListBeanList);
        }
    }

    /**
     * Two fixed rows plus the groups; for example, 3 groups give 5 rows.
     */
    @Override
    public int getItemCount() {
        if (groupBeanList == null) {
            return 2;
        }
        return groupBeanList.size() + 2;
    }

    @Override
    public AccountGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type selects the layout: 0 is the create row, 1 is the prompt and any other
        // value is a group row.
        return viewType == 0 ? new AddGroupViewHolder(layoutInflater.inflate(R.layout.item_create_new_group, parent, false)) :
                viewType == 1 ? new OtherViewHolder(layoutInflater.inflate(R.layout.item_other_view_backgroud, parent, false)) :
                        new GroupItemViewHolder(layoutInflater.inflate(R.layout.item_group, parent, false));
    }

    @Override
    public void onBindViewHolder(final AccountGroupViewHolder holder, int position) {
        if (holder instanceof AddGroupViewHolder) {
            ((AddGroupViewHolder) holder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onGroupListener != null) {
                        onGroupListener.toCreateGroup();
                    }
                }
            });
        } else if (holder instanceof OtherViewHolder) {
            OtherViewHolder viewHolder = (OtherViewHolder) holder;
            // The prompt row is visible only when at least one group exists.
            if (!groupBeanList.isEmpty()) {
                viewHolder.rlGroupPrompt.setVisibility(View.VISIBLE);
            } else {
                viewHolder.rlGroupPrompt.setVisibility(View.GONE);
            }
        } else {
            groupListPager(holder, position);
        }
    }

    private void groupListPager(final AccountGroupViewHolder holder, final int position) {
        GroupItemViewHolder viewHolder = (GroupItemViewHolder) holder;
        // The content panel's width is set to the device width on every bind, overriding the
        // layout's value.
        viewHolder.llContent.getLayoutParams().width = ScreenUtil.getDeviceWidth(context);
        // Group rows are offset by the two fixed rows, so position 2 reads group 0.
        final GroupListBean groupListBean = groupBeanList.get(position - 2);
        final List<GroupListBean.AccountBean> accountBeanList = groupBeanList.get(position - 2).getAccountBean();
        // The title shows the group name and its account count; a group named Family with 3
        // accounts reads Family(3).
        viewHolder.tvGroupName.setText(groupBeanList.get(position - 2).getGroupName() + "(" + accountBeanList.size() + ")");
        viewHolder.tvGroupAccount.setText(PhoneUtil.getGroupAccount(accountBeanList));
        viewHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While a swipe menu is open, a tap only closes it and does not open the group for
                // editing.
                if (menuIsOpen()) {
                    closeMenu();
                } else {
                    if (onGroupListener != null) {
                        // The name and id are read at the holder's current layout position, while
                        // the account list comes from the group captured at bind.
                        onGroupListener.toModifyGroup(accountBeanList, groupBeanList.get(holder.getLayoutPosition() - 2).getGroupName(), groupBeanList.get(holder.getLayoutPosition() - 2).getGroupId());
                    }
                }
            }
        });
        viewHolder.setDeteleOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onGroupListener != null) {
                    // Layout position minus two gives the group index, so position 4 is index 2;
                    // the group object passed is the one captured at bind.
                    int index = holder.getLayoutPosition();
                    onGroupListener.onDeleteBtnCilck(groupListBean, index - 2);
                }
            }
        });
    }


    public class AddGroupViewHolder extends AccountGroupViewHolder {
        private LinearLayout llCreateGroup;
        private View view;


        public AddGroupViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            llCreateGroup = (LinearLayout) itemView.findViewById(R.id.ll_create_new_group);
        }

        public void setOnClickListener(View.OnClickListener listener) {
            llCreateGroup.setOnClickListener(listener);
        }
    }

    public class GroupItemViewHolder extends AccountGroupViewHolder {


        private RelativeLayout llContent;
        private TextView tvGroupName;
        private TextView tvGroupAccount;
        private TextView tvDelete;
        private View view;

        /**
         * The row's root view must be a SlidingButtonView, because the constructor casts it to
         * register this adapter for menu events.
         */
        public GroupItemViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            tvGroupAccount = (TextView) itemView.findViewById(R.id.tv_group_account);
            tvGroupName = (TextView) view.findViewById(R.id.tv_group_name);
            llContent = (RelativeLayout) view.findViewById(R.id.layout_content);
            tvDelete = (TextView) view.findViewById(R.id.tv_delete);
            ((SlidingButtonView) itemView).setSlidingButtonListener(AccountGroupAdapter.this);

        }

        public void setOnClickListener(View.OnClickListener listener) {
            llContent.setOnClickListener(listener);
        }

        public void setDeteleOnClickListener(View.OnClickListener listener) {
            tvDelete.setOnClickListener(listener);
        }
    }

    /*提示布局*/
    public class OtherViewHolder extends AccountGroupViewHolder {
        private RelativeLayout rlGroupPrompt;
        private View view;

        public OtherViewHolder(View view) {
            super(view);
            this.view = view;
            rlGroupPrompt = (RelativeLayout) view.findViewById(R.id.rl_exits_group_prompt);
        }

    }
    /**
     * Events raised by the adapter: delete with the group and its index, edit with the group's
     * accounts, name and id, and create.
     */
    public interface OnAccountGroupListener {
        void onDeleteBtnCilck(GroupListBean groupBean, int Index);

        void toModifyGroup(List<GroupListBean.AccountBean> accountList, String GroupName, String GroupId);

        void toCreateGroup();
    }


    public class AccountGroupViewHolder extends RecyclerView.ViewHolder {


        public AccountGroupViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The received view is cast to SlidingButtonView and recorded as the single open menu.
     */
    @Override
    public void onMenuIsOpen(View view) {
        mMenu = (SlidingButtonView) view;

    }

    /**
     * A down or move event from a row other than the recorded one closes the open menu; events
     * from the open row itself leave it open.
     */
    @Override
    public void onDownOrMove(SlidingButtonView slidingButtonView) {
        if (menuIsOpen()) {
            if (mMenu != slidingButtonView) {
                closeMenu();
            }
        }
    }

    /**
     * Reports open while a menu is recorded and has not yet been closed.
     */
    public Boolean menuIsOpen() {
        return mMenu != null;
    }

    public void closeMenu() {
        if (mMenu != null) {
            mMenu.closeMenu();
            // Cleared after closing, so the next tap on a row is handled as a normal click.
            mMenu = null;
        }
    }

    /**
     * Types depend on position only: 0 and 1 for the fixed rows and 2 for every group row.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        if (position == 1) {
            return 1;
        }
        return 2;
    }
}
