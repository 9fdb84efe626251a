/*
 * Supplies the rows of the account-switch list, one per AccountInfo, each with a round check box,
 * the account's toString text and an optional safety badge. A single index, selectPosition,
 * decides which row is checked. The adapter only records list and index, so the caller must call
 * notifyDataSetChanged after changing either. Taps on the check box or the row body go to the one
 * AccountSwitchListener, which decides what happens next.
 */
package cn.mividor.phonekey.business.accountsecurity.accountswitch;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.ui.dialog.bottomlist.RoundCheckBox;

import java.util.List;

/**
 * 切换账号列表adapter。
 *
 */
public class AccountSwitchAdapter extends RecyclerView.Adapter<AccountSwitchAdapter.AccountSwitchViewHolder>{

    //创建布局加载器
    private LayoutInflater layoutInflater;

    /**
     * Null until a setter runs; getItemCount then reports zero, so no row is bound against a
     * missing list.
     */
    private List<AccountInfo> accountInfoList;

    //当前选中的位置
    private int selectPosition;

    private AccountSwitchListener listener;

    /**
     * Receives the tapped item and its current adapter position; the adapter itself does not move
     * the check mark.
     */
    interface AccountSwitchListener{
        void onSelect(AccountInfo accountInfo, int position);
    }

    AccountSwitchAdapter(Context context){
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * 设置账号列表。
     * @param list
     */
    public void setAccountInfoList(List<AccountInfo> list, int currentPosition) {
        accountInfoList = list;
        selectPosition = currentPosition;
    }

    /**
     * Replaces the list but leaves selectPosition as it was, so the checked row is kept when the
     * same accounts are shown again with new data.
     */
    public void setAccountInfoList(List<AccountInfo> list) {
        accountInfoList = list;
    }

    /**
     * 设置选中的位置。
     * @param position
     */
    public void setSelectPosition(int position){
        this.selectPosition = position;
    }

    public void setAccountSwitchListener(AccountSwitchListener listener){
        this.listener = listener;
    }

    @Override
    public AccountSwitchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_account_switch,parent,false);
        AccountSwitchViewHolder holder = new AccountSwitchViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final AccountSwitchViewHolder holder, int position) {
        final AccountInfo accountInfo = accountInfoList.get(holder.getAdapterPosition());
        // Exactly one row is checked when selectPosition is in range; every rebind recomputes the
        // state, so a recycled holder does not keep an old check mark.
        holder.checkBox.setChecked(position == selectPosition);
        holder.account.setText(accountInfo.toString());
        // One listener serves both the check box and the row body, so tapping either reports the
        // same selection.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's position at tap time rather than the bound position, so the
                // index stays correct if rows have shifted since binding.
                AccountSwitchAdapter.this.listener.onSelect(accountInfo, holder.getAdapterPosition());
            }
        };
        holder.checkBox.setOnClickListener(listener);
        holder.content.setOnClickListener(listener);
        holder.showSafeLevel(accountInfo.getSafelevel());
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (accountInfoList != null) {
            count = accountInfoList.size();
        }
        return count;
    }

     static class AccountSwitchViewHolder extends RecyclerView.ViewHolder{

        RoundCheckBox checkBox;
        TextView account;
        RelativeLayout content;
        TextView safeText;
        ImageView safeIcon;
        LinearLayout safeLevelContent;

        AccountSwitchViewHolder(View itemView){
            super(itemView);
            checkBox = itemView.findViewById(R.id.cb_select);
            account = itemView.findViewById(R.id.tv_account);
            content = itemView.findViewById(R.id.rl_content);
            safeLevelContent = itemView.findViewById(R.id.rl_safe_level);
            safeIcon = itemView.findViewById(R.id.iv_safe_level);
            safeText = itemView.findViewById(R.id.tv_safe_level);
        }

        /**
         * Maps the level string to a coloured label and small icon: null or empty hides the badge,
         * SAFE, UNSAFE and DANGER each fill and show it, and any other value leaves the views
         * untouched.
         */
        void showSafeLevel(String safeLevel) {
            if (TextUtils.isEmpty(safeLevel)) {
                safeLevelContent.setVisibility(View.GONE);
            } else if (safeLevel.equals("SAFE")) {
                safeText.setTextColor(Color.rgb(110, 196, 139));
                safeText.setText("安全");
                safeIcon.setImageResource(R.drawable.sl_safe_small);
                safeLevelContent.setVisibility(View.VISIBLE);
            } else if (safeLevel.equals("UNSAFE")) {
                safeText.setTextColor(Color.rgb(246, 166, 35));
                safeText.setText("待加强");
                safeIcon.setImageResource(R.drawable.sl_strengthened_small);
                safeLevelContent.setVisibility(View.VISIBLE);
            } else if (safeLevel.equals("DANGER")) {
                safeText.setTextColor(Color.rgb(228, 96, 82));
                safeText.setText("危险");
                safeIcon.setImageResource(R.drawable.sl_danger_small);
                safeLevelContent.setVisibility(View.VISIBLE);
            }
        }
    }
}
