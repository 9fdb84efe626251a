/*
 * Shows a group's accounts as rows that slide open to reveal a delete button, and tracks the open
 * row so that only one row is open at a time. Each item view is a SlidingButtonView that reports
 * to this adapter. onMenuIsOpen records the open row, and onDownOrMove closes it when a different
 * row is touched. Taps and delete presses go to an IonSlidingViewClickListener. removeData removes
 * from the same list object that was passed to the constructor.
 */
package cn.mividor.phonekey.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.GroupListBean;
import cn.mividor.phonekey.util.device.ScreenUtil;
import cn.mividor.phonekey.view.widget.SlidingButtonView;

import java.util.List;

public class ModyfyGroupAdapter extends RecyclerView.Adapter<ModyfyGroupAdapter.AccountViewHolder> implements SlidingButtonView.IonSlidingButtonListener {

    private Context context;
    /**
     * The row whose delete menu is open, or null when none is open; menuIsOpen and closeMenu
     * depend on this.
     */
    private SlidingButtonView mMenu = null;
    private IonSlidingViewClickListener mIDeleteBtnClickListener;
    private List<GroupListBean.AccountBean> viewList;

    public ModyfyGroupAdapter(IonSlidingViewClickListener iDeleteBtnClickListener,
                              Context context, List<GroupListBean.AccountBean> viewList) {
        this.context = context;
        this.mIDeleteBtnClickListener = iDeleteBtnClickListener;
        this.viewList = viewList;
    }

    IonSlidingViewClickListener getListener() {
        return mIDeleteBtnClickListener;
    }

    @Override
    public AccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_modify_group_account, parent, false);
        return new AccountViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AccountViewHolder holder, final int position) {
        final GroupListBean.AccountBean info = viewList.get(position);

        holder.tvAccount.setText(viewList.get(position).getAccountName());
        // Set on every bind so the content part of the row is as wide as the device screen.
        holder.llContent.getLayoutParams().width = ScreenUtil.getDeviceWidth(context);
        holder.tvAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果有菜单打开，关闭
                if (menuIsOpen()) {
                    closeMenu();
                } else {
                    // Read at click time, not bind time, because removeData uses
                    // notifyItemRemoved, which shifts rows without rebinding them, so the position
                    // from bind time can be stale.
                    int layoutPosition = holder.getLayoutPosition();
                    mIDeleteBtnClickListener.onItemClick(v, layoutPosition);
                }
            }
        });

        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int layoutPosition = holder.getLayoutPosition();
                // Passes the bean captured at bind time together with the row's current layout
                // position.
                mIDeleteBtnClickListener.onDeleteBtnCilck(info, layoutPosition);
            }
        });

    }

    @Override
    public int getItemCount() {
        if (viewList == null) {
            return 0;
        }
        return viewList.size();
    }

    public class AccountViewHolder extends RecyclerView.ViewHolder {
        private View view;
        private TextView tvAccount;
        private RelativeLayout llContent;
        private TextView tvDelete;

        public AccountViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            tvAccount = (TextView) itemView.findViewById(R.id.tv_account);
            llContent = (RelativeLayout) view.findViewById(R.id.layout_content);
            tvDelete = (TextView) itemView.findViewById(R.id.tv_delete);
            ((SlidingButtonView) itemView).setSlidingButtonListener(ModyfyGroupAdapter.this);
        }
    }

    /**
     * 删除菜单打开信息接收
     */
    @Override
    public void onMenuIsOpen(View view) {
        mMenu = (SlidingButtonView) view;
    }

    /**
     * 滑动或者点击了Item监听
     */
    @Override
    public void onDownOrMove(SlidingButtonView slidingButtonView) {
        if (menuIsOpen()) {
            // Touching the open row itself leaves it open; touching any other row closes it.
            if (mMenu != slidingButtonView) {
                closeMenu();
            }
        }
    }

    public interface IonSlidingViewClickListener {
        void onItemClick(View view, int position);

        void onDeleteBtnCilck(GroupListBean.AccountBean bean, int position);
    }

    /**
     * 判断是否有菜单打开
     */
    public Boolean menuIsOpen() {
        if (mMenu != null) {
            return true;
        }
        return false;
    }

    /**
     * 关闭菜单
     */
    public void closeMenu() {
        // Callers must check menuIsOpen first, because mMenu is null when no menu is open.
        mMenu.closeMenu();
        mMenu = null;
    }


    public void removeData(int position) {
        viewList.remove(position);
        // position must be a valid index in viewList; notifyItemRemoved updates only this row and
        // leaves the others bound as they were.
        notifyItemRemoved(position);
    }

    public List<GroupListBean.AccountBean> getAccountList() {
        return viewList;
    }
}
