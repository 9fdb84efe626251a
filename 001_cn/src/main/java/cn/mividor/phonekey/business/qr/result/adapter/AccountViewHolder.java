/*
 * Holds one account row. The constructor picks the multi-select or single-select drawable for the
 * check image, and setAccount writes the account's toString() text and sets the drawable's
 * selected state from isChecked.
 */
package cn.mividor.phonekey.business.qr.result.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountInfo;

class AccountViewHolder extends RecyclerView.ViewHolder {
    private TextView accountTextView;
    private ImageView singleCheckImage;

    AccountViewHolder(View itemView, boolean isMulti) {
        super(itemView);

        accountTextView = itemView.findViewById(R.id.tv_account);
        singleCheckImage = itemView.findViewById(R.id.iv_single_select);
        if(isMulti){
            singleCheckImage.setBackgroundResource(R.drawable.account_multi_check_selector);
        }
        else{
            singleCheckImage.setBackgroundResource(R.drawable.account_check_selector);
        }


    }

    void setAccount(AccountInfo info) {
        // A null item leaves the recycled views showing the previous row's text and check state.
        if (info != null) {
            accountTextView.setText(info.toString());
            singleCheckImage.setSelected(info.isChecked());
        }
    }
}
