/*
 * Fills a RecyclerView with one row per bound entry from an AccountBindQksBean list, showing a
 * name label, the masked serial text and an open or prohibited status, and passes each row's two
 * button taps to the listener given at construction. The adapter owns its list, which starts empty
 * and is replaced only through setData. setData does not notify the RecyclerView, so the caller
 * follows it with a notify call before the rows redraw.
 */
package cn.mividor.phonekey.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountBindQksBean;
import cn.mividor.phonekey.view.widget.GyButton;

import java.util.ArrayList;
import java.util.List;

public class QksBindManagerAdapter extends RecyclerView.Adapter<QksBindManagerAdapter.MyViewHolder> {


    private Context mContext;
    /**
     * Never null; setData copies the caller's elements into this list, so later changes to the
     * caller's list do not reach the adapter.
     */
    private List<AccountBindQksBean.DataBean> bindQksList = new ArrayList<>();

    /**
     * May be null, in which case both buttons do nothing when tapped.
     */
    private QksManagerEditClickListener listener;

    public interface QksManagerEditClickListener {
        void onOpenOrProhibit(AccountBindQksBean.DataBean qksBean);

        void onBindDelete(AccountBindQksBean.DataBean qksBean);
    }

    public QksBindManagerAdapter(Context context, QksManagerEditClickListener listener) {
        this.mContext = context;

        this.listener = listener;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewHolder = new MyViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_qks_bind_manager, parent,  false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        final AccountBindQksBean.DataBean dataBean = bindQksList.get(position);

        // Only a number of exactly 1 gets the first label; 2, 0 or any other value falls to the
        // second.
        if (dataBean.getNumber() == 1) {
            holder.tvQksName.setText(mContext.getResources().getText(R.string.txt_text_qks_one).toString());
        } else {
            holder.tvQksName.setText(mContext.getResources().getText(R.string.txt_text_qks_two).toString());
        }

        holder.tvBindQks.setText(dataBean.getSnMask());

        // The status text and the button label are both set in each branch, so a recycled row
        // never keeps the previous item's wording.
        if (dataBean.isIsOpen()) {
            holder.tvQksStatus.setText(mContext.getResources().getText(R.string.txt_text_qksuser).toString());
            holder.btnOpenOrProhibit.setText(mContext.getResources().getText(R.string.txt_text_prohibit_user).toString());
        } else {

            holder.tvQksStatus.setText(mContext.getResources().getText(R.string.txt_text_qksprohibit).toString());
            holder.btnOpenOrProhibit.setText(mContext.getResources().getText(R.string.txt_text_qksopen).toString());
        }


        // New listeners are attached on every bind and capture this row's dataBean, so a recycled
        // holder reports the item it now shows.
        holder.btnOpenOrProhibit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a null listener passed to the constructor.
                if (listener==null)return;
                listener.onOpenOrProhibit(dataBean);
            }
        });
        holder.btnQksDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener==null)return;
                listener.onBindDelete(dataBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return bindQksList.size();
    }

    /**
     * A null argument makes addAll throw a NullPointerException, and it does so after the old
     * items are cleared. An empty list leaves the adapter with zero rows, and duplicate entries
     * are kept as separate rows.
     */
    public void setData(List<AccountBindQksBean.DataBean> dataBeen) {
        if (!bindQksList.isEmpty()) {
            bindQksList.clear();
        }
        bindQksList.addAll(dataBeen);
    }

    /**
     * Looks up the row's views once when the holder is created, so binding only sets their text
     * and listeners.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {


        TextView tvQksName;
        TextView tvBindQks;
        TextView tvQksStatus;
        GyButton btnOpenOrProhibit;
        GyButton btnQksDelete;


        public MyViewHolder(View itemView) {
            super(itemView);
            tvQksName = (TextView) itemView.findViewById(R.id.tv_qks_name);
            tvBindQks = (TextView) itemView.findViewById(R.id.tv_bind_qks);
            tvQksStatus = (TextView) itemView.findViewById(R.id.tv_qks_status);
            btnOpenOrProhibit = (GyButton) itemView.findViewById(R.id.btn_prohibit_user);
            btnQksDelete = (GyButton) itemView.findViewById(R.id.btn_bind_delete);

        }
    }
}
