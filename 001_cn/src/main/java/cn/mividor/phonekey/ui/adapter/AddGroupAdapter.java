/*
 * Shows accounts as a multi-select list for building a group, with each row's check icon following
 * AccountInfo.isChecked. The two-argument setDatas marks accounts that are already group members,
 * matched by token, as checked and locked through the status flag, so taps cannot uncheck them.
 * Selected accounts gather in list, both while rows are bound and on taps, and each tap sends that
 * list to the listener. A tap that would add to a selection of exactly five is refused.
 */
package cn.mividor.phonekey.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.GroupListBean;
import cn.mividor.phonekey.ui.listener.RecyelerItemClickListener;
import cn.mividor.phonekey.util.project.PhoneUtil;

import java.util.ArrayList;
import java.util.List;

public class AddGroupAdapter extends RecyclerView.Adapter<AddGroupAdapter.GroupViewHolder> {
    /**
     * Copy of the shown accounts; it holds the same AccountInfo objects as the caller's list.
     */
    private List<AccountInfo> mItems = new ArrayList<>() ;
    /**
     * Selected accounts, returned as the same object by getSelectList and getSelectedAccounts.
     * Checked accounts join it only when their row is bound, so ones not yet shown are missing.
     */
    private ArrayList<AccountInfo> list = new ArrayList<>();
    private Context mContext ;
    private LayoutInflater mInflater ;
    private RecyelerItemClickListener<List<AccountInfo>> listener;
    public AddGroupAdapter(Context mContext, RecyelerItemClickListener<List<AccountInfo>> listener){
        this.mContext = mContext ;
        mInflater = LayoutInflater.from(mContext) ;
        this.listener=listener;


    }

    /**
     * Replaces the rows without marking group members; list is not cleared here.
     */
    public void setDatas(List<AccountInfo> data){
        mItems.clear();
        mItems.addAll(data);
    }
    /**
     * Flags the caller's AccountInfo objects directly, which are the same objects held in mItems;
     * each account is compared with every member, so n accounts and m members take n times m
     * comparisons.
     */
    public void setDatas(List<AccountInfo> data,List<GroupListBean.AccountBean> accountBeens){
        mItems.clear();
        mItems.addAll(data);
        if(data.isEmpty()){
            return;
        }
        for (int i = 0 ; i < data.size() ;i++){
            for(int j =0 ;j < accountBeens.size();j++){
                if(data.get(i).getAccountToken().equals(accountBeens.get(j).getAccountToken())){
                    data.get(i).setChecked(true);
                    data.get(i).setStatus(true);
                }
            }

        }
    }

    List<AccountInfo> getSelectedAccounts() {
        return list;
    }

    RecyelerItemClickListener<List<AccountInfo>> getListener() {
        return listener;
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_group_account,parent,false) ;
        GroupViewHolder viewHolder = new GroupViewHolder(view) ;
        return viewHolder;
    }
    public List<AccountInfo> getSelectList(){
        return list;
    }

    @Override
    public void onBindViewHolder(final GroupViewHolder holder, final int position) {
        final AccountInfo accInfo =  mItems.get(position) ;
        final String accInfoText = PhoneUtil.jointRemarkAccount(accInfo.getAccountsubname(),accInfo.getRemarkName());
        holder.tvQrAccount.setText(accInfoText);
        if(accInfo.isChecked()){
            holder.setSelected(true);
        }else{
            holder.setSelected(false);
        }
        // Adds an already checked account, such as a group member, when its row is first shown.
        if(accInfo.isChecked()&&!list.contains(accInfo)){
            list.add(accInfo);
        }
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the selection already holds five, tapping an unchecked account sends the
                // list with 57 in place of a row position and changes nothing.
                if(list.size()==5&&!accInfo.isChecked()){
                    listener.itemClickCallBack(list,57);
                    return;
                }
                // Accounts with status true, the existing members, keep their checked state and
                // stay in the list.
                if(!accInfo.isStatus()){
                    accInfo.setChecked(!accInfo.isChecked());
                }
                // Keeps list in step with the checked flag: added once when checked, removed when
                // unchecked.
                if(accInfo.isChecked()&&!list.contains(accInfo)){
                    list.add(accInfo);
                }else if(!accInfo.isChecked()){
                    list.remove(accInfo);
                }
                // Rebinds this row so its icon shows the new state; position was fixed when the
                // row was bound.
                notifyItemChanged(position);
                listener.itemClickCallBack(list, position);

            }
        });


    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class GroupViewHolder extends RecyclerView.ViewHolder{
        private TextView tvQrAccount;
        private ImageView ivAccountSelect;
        public GroupViewHolder(View view) {
            super(view);
            tvQrAccount = (TextView) view.findViewById(R.id.tv_item_account);
            ivAccountSelect = (ImageView) view.findViewById(R.id.img_item_status);
        }

        public void setOnClickListener(View.OnClickListener listener){
            itemView.setOnClickListener(listener);
        }

        /**
         * Reads the icon's state rather than the AccountInfo flag.
         */
        public boolean getSelected(){
           return ivAccountSelect.isSelected();
        }

        public void setSelected(boolean isSelected){
            ivAccountSelect.setSelected(isSelected);
        }
    }
}
