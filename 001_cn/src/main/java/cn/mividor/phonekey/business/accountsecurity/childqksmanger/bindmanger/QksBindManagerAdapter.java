/*
 * Renders each bound entry as a row showing its slot name, masked serial, status and two buttons.
 * Clicks on either button are forwarded, with that row's bean, to a QksManagerEditClickListener.
 * The adapter keeps its own list: setData copies entries into it, and the caller must then call
 * notifyDataSetChanged, which the fragment does.
 */
package cn.mividor.phonekey.business.accountsecurity.childqksmanger.bindmanger;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountBindQksBean;

import java.util.ArrayList;
import java.util.List;

public class QksBindManagerAdapter extends RecyclerView.Adapter<QksBindManagerAdapter.MyViewHolder> {

    /**
     * Starts empty, so getItemCount is 0 before the first setData; the list object is never
     * replaced, only cleared and refilled.
     */
    private List<AccountBindQksBean.DataBean> bindQksList = new ArrayList<>();
    private Context mContext;
    private QksManagerEditClickListener listener;

    public QksBindManagerAdapter(Context context, QksManagerEditClickListener listener) {
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Passing the parent with attachToRoot false gives the row RecyclerView layout params
        // while leaving attachment to the RecyclerView.
        return new MyViewHolder(inflater.inflate(R.layout.item_qks_bind_manager, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final AccountBindQksBean.DataBean dataBean = bindQksList.get(position);
        // Number 1 shows the first slot name; any other number shows the second.
        if (dataBean.getNumber() == 1) {
            holder.tvQksName.setText(mContext.getResources().getText(R.string.txt_text_qks_one).toString());
        } else {
            holder.tvQksName.setText(mContext.getResources().getText(R.string.txt_text_qks_two).toString());
        }
        holder.tvBindQks.setText(dataBean.getSnMask());
        // An open entry shows the in-use status and a disable label, and a closed one shows the
        // prohibited status and an enable label; this matches the action the fragment offers for
        // the same isIsOpen value.
        if (dataBean.isIsOpen()) {
            holder.tvQksStatus.setText(mContext.getResources().getText(R.string.txt_text_qksuser).toString());
            holder.btnOpenOrProhibit.setText(mContext.getResources().getText(R.string.txt_text_prohibit_user).toString());
        } else {
            holder.tvQksStatus.setText(mContext.getResources().getText(R.string.txt_text_qksprohibit).toString());
            holder.btnOpenOrProhibit.setText(mContext.getResources().getText(R.string.txt_text_qksopen).toString());
        }

        // Listeners are reset on every bind because holders are recycled; each one captures the
        // bean at the current position, so a reused holder reports its new row.
        holder.btnOpenOrProhibit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onOpenOrProhibit(dataBean);
                }
            }
        });

        holder.btnQksDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onBindDelete(dataBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return bindQksList.size();
    }

    /**
     * Caches the row's views once per holder, so binding does not repeat findViewById.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvQksName;
        TextView tvBindQks;
        TextView tvQksStatus;
        Button btnOpenOrProhibit;
        Button btnQksDelete;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvQksName = (TextView) itemView.findViewById(R.id.tv_qks_name);
            tvBindQks = (TextView) itemView.findViewById(R.id.tv_bind_qks);
            tvQksStatus = (TextView) itemView.findViewById(R.id.tv_qks_status);
            btnOpenOrProhibit = (Button) itemView.findViewById(R.id.btn_prohibit_user);
            btnQksDelete = (Button) itemView.findViewById(R.id.btn_bind_delete);
        }
    }

    /**
     * Copies the given entries in place of the old ones; the argument must be non-null, since
     * addAll throws on null. The caller must still notify the adapter before the rows redraw.
     */
    public void setData(List<AccountBindQksBean.DataBean> list) {
        if (!bindQksList.isEmpty()) {
            bindQksList.clear();
        }

        bindQksList.addAll(list);

    }

    /**
     * One callback per row button, each receiving the bean of the row that was clicked.
     */
    public interface QksManagerEditClickListener {
        void onOpenOrProhibit(AccountBindQksBean.DataBean dataBean);
        void onBindDelete(AccountBindQksBean.DataBean dataBean);
    }
}
