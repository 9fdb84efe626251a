/*
 * Shows the account list with row 0 always a fixed header holding the add-account and
 * account-group buttons, and rows 1..n showing the entries of datas shifted by one. getCount adds
 * one row for the header, getItemViewType sets the header apart, and each account row reads datas
 * at position-1. Every tap is passed to the OnAccountManagerListener; tapping an account first
 * makes it the only selected one through selectChange. Each getView call inflates a new view and
 * does not reuse the view passed in.
 */
package cn.mividor.phonekey.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.project.PhoneUtil;

import java.util.List;

public class AccountManagerAdapter extends BaseAdapter {
    /**
     * Receives the header and row taps; set once in the constructor.
     */
    private OnAccountManagerListener onAddListener;
    Context context;
    private LayoutInflater layoutInflater;
    /**
     * The caller's list, held by reference rather than copied; may be null, in which case only the
     * header row exists.
     */
    List<AccountInfo> datas;

    public AccountManagerAdapter(Context context,List<AccountInfo> mData,OnAccountManagerListener onAddListener){
        this.onAddListener = onAddListener;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        datas = mData;
    }

    /**
     * Only swaps the reference; the list view redraws only after notifyDataSetChanged is called.
     */
    public void setDatas(List<AccountInfo> data){
        this.datas = data;
    }


    @Override
    public int getCount() {
        // One extra row for the header, e.g. 3 accounts give a count of 4, and null gives 1.
        if(datas == null){
            return 1;
        }else{
            return datas.size()+1;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the AccountInfo, so callers cannot get the account from
        // here.
        return position;
    }

    @Override
    public long getItemId(int position) {
        LogUtil.i("getItemId : "+position);
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        View result ;
        if(getItemViewType(position)==0){
            result=layoutInflater.inflate(R.layout.lv_account_manager_add_item,null);
            LinearLayout linearLayout = (LinearLayout) result.findViewById(R.id.ll_account_manager_add);
            LinearLayout groupLayout = (LinearLayout) result.findViewById(R.id.ll_account_group);
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Caps accounts at ten: with 10 or more entries the listener gets noAdd with
                    // the toast text instead of toAdd; with 9 it gets toAdd.
                    if (datas != null && datas.size() >= 10) {
                        onAddListener.noAdd(context.getText(R.string.toast_accout_more_ten).toString());
                    }else {
                        onAddListener.toAdd();
                    }

                }
            });

            groupLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onAddListener!=null){
                        onAddListener.toAccountGroup();
                    }
                }
            });
        }else{
            result=accountListViewPosition(position);
        }
        return result;
    }


    /**
     * Builds one account row for a list position of 1 or more; position 1 reads datas.get(0), so
     * position 0 must never reach here.
     */
    private View accountListViewPosition(final int position){
        View convertView = layoutInflater.inflate(R.layout.lv_account_manager_item,null);
        LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.ll_account_manager_content);
        ImageView ivSelect = (ImageView) convertView.findViewById(R.id.iv_select_state);
        TextView  tvAccount= (TextView) convertView.findViewById(R.id.tv_account_name);
        TextView tv_state = (TextView) convertView.findViewById(R.id.tv_account_level);
        LinearLayout llMoney = (LinearLayout) convertView.findViewById(R.id.ll_account_manager_logout);
        AccountInfo accountInfo = datas.get(position-1);
        LogUtil.i("accountInfo is "+accountInfo.getAccountsubname()+"  selected is "+accountInfo.getSelected());
        // Selection is stored as the string "true"; any other value, null included, shows as
        // unselected.
        if("true".equals(accountInfo.getSelected())){
            ivSelect.setSelected(true);
        }else{
            ivSelect.setSelected(false);
        }
        tvAccount.setText(PhoneUtil.jointRemarkAccount(accountInfo.getAccountsubname(),accountInfo.getRemarkName()));
        String levelTxt = "";
        String safelevel = accountInfo.getSafelevel();
        // A level of 1, 2 or 3 sets the color and the label safe, needs strengthening or
        // dangerous; another number leaves the label empty and the layout's color; null or empty
        // shows unknown. A non-numeric level makes parseInt throw NumberFormatException.
        if(safelevel != null && safelevel.length()> 0){
            switch(Integer.parseInt(safelevel)){
                case 1:
                    tv_state.setTextColor(context.getResources().getColor(R.color.account_manager_level_safe));
                    levelTxt = "安全";

                    break;
                case 2:
                    tv_state.setTextColor(context.getResources().getColor(R.color.account_manager_level_reinforce));
                    levelTxt = "待加强";

                    break;
                case 3:
                    tv_state.setTextColor(context.getResources().getColor(R.color.account_manager_level_dangerous));
                    levelTxt = "危险";

                    break;
            }
        }else{
            tv_state.setTextColor(context.getResources().getColor(R.color.contenttxt_start_phone_key));
            levelTxt = "未知";
        }
        tv_state.setText(levelTxt);
        // Updates the selection before calling itemChange, so the listener sees the tapped entry
        // already marked "true"; the icon changes only when the list redraws.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectChange(position-1);
                onAddListener.itemChange(datas.get(position-1));
            }
        });
        // Passes this row's entry to accountSetting; index position-1 is fixed when the row is
        // built.
        llMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddListener.accountSetting(datas.get(position-1));
            }
        });
        return convertView ;
    }

    /**
     * Leaves exactly one item marked "true"; index is an index into datas, not a list position.
     */
    public void selectChange(int index){
        // Clears every entry before marking one; an index outside 0..size-1, as with an empty
        // list, throws IndexOutOfBoundsException after the clearing loop has run.
        for(int k =0;k<datas.size();k++){
            datas.get(k).setSelected("false");
        }
        datas.get(index).setSelected("true");
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header and type 1 is an account row, which matches the count of 2 from
        // getViewTypeCount.
        if(position == 0){
            return 0;
        }else{
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * toAdd and noAdd come from the add button, toAccountGroup from the group button, itemChange
     * after a row is selected, and accountSetting from a row's settings area.
     */
    public interface OnAccountManagerListener{
        public void toAdd();
        public void noAdd(String message);
        public void itemChange(AccountInfo info);
        public void accountSetting(AccountInfo info);
        public void toAccountGroup();
    }
}
