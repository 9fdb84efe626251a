/*
 * Shows a multi-choice list of SelfTypeBean rows whose checked flag lives in each bean, so a row's
 * mark follows the data when holders are reused. Binding reads isChecked to set the image's
 * selected state and writes the type text. A click flips the bean's flag, asks for a full rebind
 * with notifyDataSetChanged, and then hands a SelectRunnable on through a new thread. That
 * runnable reports the bean and its position to the listener.
 */
package cn.mividor.phonekey.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.SelfTypeBean;
import cn.mividor.phonekey.ui.listener.RecyelerItemClickListener;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.project.UIThreadUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectSelfTypeAdapter extends RecyclerView.Adapter<SelectSelfTypeAdapter.SelectDialogViewHolder> {

    private Context context;
    private LayoutInflater mInflater;
    private List<SelfTypeBean> mItems = new ArrayList<>();


    private RecyelerItemClickListener<SelfTypeBean> listener;

    public SelectSelfTypeAdapter(Context context, RecyelerItemClickListener<SelfTypeBean> listener) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    /**
     * Copies the items into the adapter's own list, but the beans are shared with the caller, so
     * flag changes made on click are visible in them. No refresh is requested here.
     */
    public void setDatas(List<SelfTypeBean> datas) {
        mItems.clear();
        mItems.addAll(datas);
    }

    @NonNull
    @Override
    public SelectDialogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_selftype_dialog, parent, false);
        return new SelectDialogViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull final SelectDialogViewHolder holder, final int position) {

        final SelfTypeBean info = mItems.get(position);
        LogUtil.i("isChecked : " + info.isChecked());

        // Both branches set the state because a reused holder may still carry the mark of an
        // earlier row.
        if (info.isChecked()) {
            holder.setSelected(true);
        } else {
            holder.setSelected(false);
        }
        holder.tvTitle.setText(mItems.get(position).getType());

        // The listener keeps info and position from this bind, so they describe the row as it was
        // bound.
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Toggling twice restores the first state: an unchecked row becomes checked on one
                // click and unchecked on the next.
                info.setChecked(!info.isChecked());
                notifyDataSetChanged();

                // A fresh thread is started on every click, and only after the list refresh has
                // been requested. It posts a SelectRunnable for the clicked position through
                // UIThreadUtil.runRunable.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        UIThreadUtil.runRunable(context, new SelectRunnable(position));
                    }
                }).start();
            }
        });
    }

    class SelectRunnable implements Runnable {
        private int position;

        public SelectRunnable(int position) {
            this.position = position;
        }

        @Override
        public void run() {
            // The bean is read from the list when the runnable runs, and the position passed on is
            // the one captured at bind time.
            listener.itemClickCallBack(mItems.get(position), position);
        }
    }


    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class SelectDialogViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgView;
        private TextView tvTitle;
        private View itemView;

        public SelectDialogViewHolder(@NonNull View itemView) {
            super(itemView);
            imgView = itemView.findViewById(R.id.img_item_account);
            tvTitle = itemView.findViewById(R.id.tv_item_account);
            this.itemView = itemView;
        }

        public void setSelected(boolean flag) {
            imgView.setSelected(flag);
        }

        public void setOnClickListener(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
        }
    }

}
