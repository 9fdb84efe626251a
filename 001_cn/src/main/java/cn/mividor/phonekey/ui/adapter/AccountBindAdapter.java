/*
 * Shows bound accounts, each with a fixed label, the account, its type description and an unlock
 * button that reports the row's entry and position to a RecyelerItemClickListener. Rows are bound
 * straight from the list given to the constructor. An entry with a non-empty error gets a
 * disabled, recolored button.
 */
package cn.mividor.phonekey.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.QksBindAccountBean;
import cn.mividor.phonekey.ui.listener.RecyelerItemClickListener;
import cn.mividor.phonekey.util.project.DataTimeUtil;
import cn.mividor.phonekey.util.project.LogUtil;

import java.util.List;

public class AccountBindAdapter extends RecyclerView.Adapter<AccountBindAdapter.MyViewHolder> {
    /**
     * The caller's list reference is stored as is, so later changes to that list appear after a
     * redraw.
     */
    private List<QksBindAccountBean.QksBindAccountSingleBean> data;
    private RecyelerItemClickListener<QksBindAccountBean.QksBindAccountSingleBean> listener;
    private Context context;

    public AccountBindAdapter(Context context, List<QksBindAccountBean.QksBindAccountSingleBean> data, RecyelerItemClickListener<QksBindAccountBean.QksBindAccountSingleBean> listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.rc_binding_account_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final QksBindAccountBean.QksBindAccountSingleBean bean = data.get(position);
        // The name column always shows the txt_text_account string resource, not a value from the
        // entry.
        holder.mTvName.setText(context.getResources().getText(R.string.txt_text_account));
        holder.mTvAccount.setText(bean.getAccount());
        holder.mTvAccountType.setText(bean.getTypeDescription());
        LogUtil.i("onBindViewHolder  : "+position);
        // A non-empty error disables the button and applies the text_server_seach color. The
        // enabled branch enables the button and restores the layout's text colors.
        if (!TextUtils.isEmpty(bean.getError())){
            holder.btnQksUnlock.setEnabled(false);
            holder.btnQksUnlock.setTextColor(context.getResources().getColor(R.color.text_server_seach));
        }else {
            holder.btnQksUnlock.setEnabled(true);
            holder.btnQksUnlock.setTextColor(holder.unlockTextColors);
        }
        // Each bind installs a new listener in place of the old one, so a recycled row reports the
        // entry it currently shows.
        holder.btnQksUnlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that DataTimeUtil.buttonIsDoubleClick flags are dropped before they reach
                // the listener.
                if (DataTimeUtil.buttonIsDoubleClick())return;
                // The position passed on is the one captured when the row was bound.
                listener.itemClickCallBack(bean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return data == null ? 0 : data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName;
        TextView mTvAccount;
        TextView mTvAccountType;
        private final Button btnQksUnlock;
        /**
         * The button's original text colors, saved before any bind recolors it; without them, a
         * recycled row that was disabled earlier would keep the error color after it is enabled
         * again.
         */
        private final ColorStateList unlockTextColors;

        public MyViewHolder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_bind_name);
            mTvAccount = itemView.findViewById(R.id.tv_bind_account);
            mTvAccountType = itemView.findViewById(R.id.tv_qks_type);
            btnQksUnlock = itemView.findViewById(R.id.qks_unlock);
            unlockTextColors = btnQksUnlock.getTextColors();
        }
    }
}
