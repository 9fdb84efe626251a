/*
 * RecyclerView adapter that shows each bound account as one row with its text and an unbind
 * button. The fragment hands it the list and a click listener. A button click passes the row's
 * current position and item back to that listener, and the fragment forwards them to the
 * presenter.
 */
package cn.mividor.phonekey.business.accountsecurity.queryaccount.qks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.QksBindAccountBean;

import java.util.ArrayList;
import java.util.List;

public class QueryQksBindAccountAdapter extends RecyclerView.Adapter<QueryQksBindAccountAdapter.QueryQksBindAccountHolder> {


    private LayoutInflater inflater;

    /**
     * Starts empty, so getItemCount returns 0 until a list is supplied.
     */
    private List<QksBindAccountBean.QksBindAccountSingleBean> list=new ArrayList<>();

    private QueryQksBindAccountClickListener listener;
    public QueryQksBindAccountAdapter(Context context){
        inflater= LayoutInflater.from(context);
    }

    /**
     * Only replaces the reference and does not notify the RecyclerView, so callers must call
     * notifyDataSetChanged after any later replacement.
     */
    public void setDataList(List<QksBindAccountBean.QksBindAccountSingleBean> list){
        this.list=list;
    }

    public void setOnClickListener(QueryQksBindAccountClickListener listener){
        this.listener=listener;
    }
    @Override
    public QueryQksBindAccountHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.widget_security_item,parent,false);
        return new QueryQksBindAccountHolder(view);
    }

    @Override
    public void onBindViewHolder(final QueryQksBindAccountHolder holder, int position) {
        QksBindAccountBean.QksBindAccountSingleBean bean=list.get(position);
        //账号  说明
        holder.accountView.setText(String.format("%s 【%s】",bean.getAccount(),bean.getTypeDescription()));
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the position at click time, so the item still matches the row after the
                // list shifts. The listener must be set before the first click.
                listener.clickUnBind(holder.getAdapterPosition(),list.get(holder.getAdapterPosition()));
            }
        });


    }




    @Override
    public int getItemCount() {
        return list.size();
    }
    static class QueryQksBindAccountHolder extends RecyclerView.ViewHolder{
        TextView accountView;
        Button button;
        QueryQksBindAccountHolder(View itemView) {
            super(itemView);
            accountView=(TextView) itemView.findViewById(R.id.tv_security_item);
            button=(Button) itemView.findViewById(R.id.button_security_item);
            // The label and enabled state are set once per holder, so every recycled row keeps the
            // same unbind button.
            button.setEnabled(true);
            button.setText("解绑");
        }
    }

    interface QueryQksBindAccountClickListener{
        void clickUnBind(int position,QksBindAccountBean.QksBindAccountSingleBean bean);
    }
}
