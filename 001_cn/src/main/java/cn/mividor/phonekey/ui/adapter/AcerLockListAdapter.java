/*
 * Shows one row per server, each with its name, its status and one button whose text and action
 * depend on getButtonDes. A code of 1 shows the locked text and calls confirmUnlock, and 2 shows
 * the cancel text and calls cancelUnlock, both with the server id. Rows reuse their views through
 * a ViewHolder kept in the view's tag.
 */
package cn.mividor.phonekey.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.AcerLockServerBean;

import java.util.List;

public class AcerLockListAdapter extends BaseAdapter {
    /**
     * Held by reference; it must not be null because getCount calls size on it.
     */
    private List<AcerLockServerBean.AcerLockServerSingleBean> data;
    private final Context context;
    private AcerLockServerItemClickListener listener;

    public AcerLockListAdapter(Context context, List<AcerLockServerBean.AcerLockServerSingleBean> data,
                               AcerLockServerItemClickListener listener){
        this.data = data;
        this.context = context;
        this.listener = listener;

    }
    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    /**
     * Package-private access to the same list and listener the adapter uses.
     */
    List<AcerLockServerBean.AcerLockServerSingleBean> getItems() {
        return data;
    }

    AcerLockServerItemClickListener getPresenter() {
        return listener;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder =null;
        // A new view gets its child views looked up once and stored in a tag; a recycled view
        // takes them back from the tag.
        if(convertView == null){
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_item_card, null);
            holder=new ViewHolder();
            /**得到各个控件的对象*/
            holder.serviceArea = (TextView) convertView.findViewById(R.id.tv_service_area);
            holder.btnUnlock = (Button) convertView.findViewById(R.id.btn_unlock_locked);
            holder.serviceAreaStart = (TextView) convertView.findViewById(R.id.tv_unlocked);

            convertView.setTag(holder);//绑定ViewHolder对象
        }
        else{
            holder = (ViewHolder) convertView.getTag();//取出ViewHolder对象
        }
        holder.serviceArea.setText(context.getText(R.string.txt_text_server_list)+"："+data.get(position).getServerName());
        holder.serviceAreaStart.setText(context.getText(R.string.txt_text_start)+"："+data.get(position).getStatus());
        // Codes other than 1 or 2 leave the button text as it was, which on a recycled view is the
        // previous row's text.
        if (data.get(position).getButtonDes()==1) {
            holder.btnUnlock.setText(R.string.txt_text_locked);
        } else if (data.get(position).getButtonDes()==2) {
            holder.btnUnlock.setText(R.string.txt_text_cancel_locked);
        }

        // Replaced on every bind so a recycled button acts on its current row; a tap with any
        // other code does nothing.
        holder.btnUnlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.get(position).getButtonDes() ==1 )
                listener.confirmUnlock(data.get(position).getServerId());
                else if (data.get(position).getButtonDes()==2) {
                    listener.cancelUnlock(data.get(position).getServerId());
                }
            }
        });

        return convertView;
    }


    public final class ViewHolder {
        private TextView serviceArea;
        private TextView serviceAreaStart;
        private Button btnUnlock;

    }

    /**
     * Both methods receive the server id of the tapped row.
     */
    public interface AcerLockServerItemClickListener{
        void confirmUnlock(String server);
        void cancelUnlock(String server);
    }


}
