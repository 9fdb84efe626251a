/*
 * Binds a list of AccountInfo entries to rows that each show an account label and an editable
 * remark field. Each edit is written straight back into the bound list object. The list is held by
 * reference, so getAccountInfoList returns the same objects, now carrying the user's edits, that
 * the fragment hands to the presenter for comparison and saving. Each holder keeps its current
 * watcher so that a rebind can detach it before the recycled row shows another entry.
 */
package cn.mividor.phonekey.business.accountsecurity.remark;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountInfo;

import java.util.List;

public class AccountRemarkAdapter
        extends RecyclerView.Adapter<AccountRemarkAdapter.AccountRemarkHolder> {
    private LayoutInflater inflater;
    /**
     * Stays null until setAccountInfoList is called, and getItemCount reports 0 while it is null.
     */
    private List<AccountInfo> accountInfoList;

    AccountRemarkAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setAccountInfoList(List<AccountInfo> accountInfoList) {
        this.accountInfoList = accountInfoList;
    }

    public List<AccountInfo> getAccountInfoList() {
        return accountInfoList;
    }

    @Override
    public AccountRemarkHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_account_remark, parent, false);
        return new AccountRemarkHolder(view);
    }

    @Override
    public void onBindViewHolder(final AccountRemarkHolder holder, int position) {
        AccountInfo accountInfo = accountInfoList.get(holder.getAdapterPosition());
        holder.account.setText(accountInfo.getAccountsubname());
        // The watcher from the previous bind is detached so that setting the text does not write
        // into the list.
        holder.accountRemark.removeTextChangedListener(holder.remarkWatcher);
        // An empty or null remark clears the field.
        if (!TextUtils.isEmpty(accountInfo.getRemarkName())) {
            holder.accountRemark.setText(accountInfo.getRemarkName());
        } else {
            holder.accountRemark.setText("");
        }
        // A fresh watcher is made for each bind and captures this holder. It finds the row through
        // getAdapterPosition at edit time, so each keystroke replaces the remark of the entry the
        // holder shows at that moment with the field's full text.
        holder.remarkWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                accountInfoList.get(holder.getAdapterPosition())
                        .setRemarkName(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        // The watcher is attached only after the text is set, so the setText above is not taken as
        // a user edit.
        holder.accountRemark.addTextChangedListener(holder.remarkWatcher);

    }

    @Override
    public int getItemCount() {
        return accountInfoList == null ? 0 : accountInfoList.size();
    }

    static class AccountRemarkHolder extends RecyclerView.ViewHolder {

        TextView account;
        EditText accountRemark;
        /**
         * Holds the watcher attached by the last bind so the next bind can remove it; it is null
         * before the first bind.
         */
        TextWatcher remarkWatcher;

        AccountRemarkHolder(View itemView) {
            super(itemView);
            account = (TextView) itemView.findViewById(R.id.tv_account);
            accountRemark = (EditText) itemView.findViewById(R.id.et_account_remark);
        }
    }
}
