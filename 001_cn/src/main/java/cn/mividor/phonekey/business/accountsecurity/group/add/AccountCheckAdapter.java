/*
 * Lists AccountInfo rows, each with a checkbox whose state is written back into that AccountInfo's
 * checked flag. getAccountInfoList therefore returns the whole list with the user's current
 * selections, which AddEditGroupFragment reads when the group is saved.
 */
package cn.mividor.phonekey.business.accountsecurity.group.add;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.util.project.PhoneUtil;

import java.util.ArrayList;
import java.util.List;

public class AccountCheckAdapter extends RecyclerView.Adapter<AccountCheckAdapter.AccountCheckHolder> {
    private LayoutInflater mInflater;
    /**
     * Starts empty. The setter can replace it with null, in which case getItemCount returns 0.
     */
    private List<AccountInfo> accountInfoList=new ArrayList<>();

    public AccountCheckAdapter(Context context) {
        mInflater=LayoutInflater.from(context);
    }

    public void setAccountInfoList(List<AccountInfo> accountInfoList) {
        this.accountInfoList = accountInfoList;
    }

    public List<AccountInfo> getAccountInfoList() {
        return accountInfoList;
    }

    @NonNull
    @Override
    public AccountCheckHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=mInflater.inflate(R.layout.item_account_check,parent,false);
        AccountCheckHolder holder=new AccountCheckHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final AccountCheckHolder holder, int position) {
        AccountInfo info=accountInfoList.get(position);
        // The label combines the account's sub name with its remark name through
        // PhoneUtil.jointRemarkAccount.
        holder.tvAccount.setText(PhoneUtil.jointRemarkAccount(info.getAccountsubname(), info.getRemarkName()));
        // The checkbox is set from the model first, and each bind then attaches a fresh listener
        // in place of the previous one.
        holder.selectCheckBox.setChecked(info.isChecked());
        holder.selectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes the change into the model at the holder's current position, so the
                // selection survives view recycling and shows up in getAccountInfoList.
                accountInfoList.get(holder.getAdapterPosition()).setChecked(isChecked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return accountInfoList==null?0:accountInfoList.size();
    }


    static class AccountCheckHolder extends RecyclerView.ViewHolder{
        TextView tvAccount;
        AppCompatCheckBox selectCheckBox;
        AccountCheckHolder(@NonNull View itemView) {
            super(itemView);
            tvAccount = itemView.findViewById(R.id.tv_item_account);
            selectCheckBox= itemView.findViewById(R.id.checkbox_select);
        }
    }
}
