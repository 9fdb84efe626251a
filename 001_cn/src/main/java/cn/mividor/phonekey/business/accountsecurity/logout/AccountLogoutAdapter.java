/*
 * Lists the stored accounts in a RecyclerView, one row per AccountInfo, with the account sub-name
 * joined to its remark name, and reports taps on a row's logout button to a registered listener.
 * The owner supplies the list and the listener. The adapter keeps the list by reference and reads
 * it again when a click happens.
 */
package cn.mividor.phonekey.business.accountsecurity.logout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.util.project.PhoneUtil;

import java.util.ArrayList;
import java.util.List;

public class AccountLogoutAdapter extends RecyclerView.Adapter<AccountLogoutAdapter.AccountLogoutHolder> {
    private LayoutInflater mInflater;
    /**
     * Starts as an empty list so the item count works before setAccountList is called.
     * setAccountList may later replace it with null, which getItemCount treats as zero rows.
     */
    private List<AccountInfo> accountInfoList = new ArrayList<>();
    private AccountLogoutClickListener listener;

    AccountLogoutAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    void setAccountLogoutClickListener(AccountLogoutClickListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list object instead of a copy. After the adapter is attached, a new list
     * only appears once notifyDataSetChanged is called, as the fragment does.
     */
    void setAccountList(List<AccountInfo> accountInfoList) {
        this.accountInfoList = accountInfoList;
    }

    @Override
    public AccountLogoutHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_account_logout, parent, false);
        return new AccountLogoutHolder(view);
    }

    @Override
    public void onBindViewHolder(final AccountLogoutHolder holder, int position) {
        AccountInfo accountInfo = accountInfoList.get(position);
        holder.tvAccount.setText(PhoneUtil.jointRemarkAccount(accountInfo.getAccountsubname(), accountInfo.getRemarkName()));
        holder.buttonLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                // The position is read when the click happens, not captured at bind time, so a row
                // that moved after binding still reports its current index. NO_POSITION means the
                // row is being removed or is not laid out yet, and the click is then dropped.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                listener.onClick(adapterPosition, accountInfoList.get(adapterPosition));
            }
        });
    }

    @Override
    public int getItemCount() {
        return accountInfoList == null ? 0 : accountInfoList.size();
    }

    static class AccountLogoutHolder extends RecyclerView.ViewHolder {
        private TextView tvAccount;
        private RelativeLayout buttonLogout;

        AccountLogoutHolder(View itemView) {
            super(itemView);
            tvAccount = itemView.findViewById(R.id.tv_account);
            buttonLogout = itemView.findViewById(R.id.rl_account_logout);
        }
    }

    interface AccountLogoutClickListener {
        void onClick(int position, AccountInfo accountInfo);
    }
}
