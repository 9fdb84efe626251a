/*
 * Shows received messages with a selection mode. When isCheckVisible is on, rows show a check
 * icon, and each bean's checked flag drives the icon and the row background. Taps on a row and on
 * its icon go to a NewMessItemOnClickListener. getSelectList turns the checked messages into small
 * beans holding an account token and code, filling in a missing token from locally stored
 * accounts. deleteMessage removes either the checked messages or one message by index.
 */
package cn.mividor.phonekey.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.netresponsebean.MessageBean;
import cn.mividor.phonekey.util.db.dao.AccountInfoDao;
import cn.mividor.phonekey.util.device.ScreenUtil;
import cn.mividor.phonekey.util.project.DataTimeUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NewsMessAdapter extends RecyclerView.Adapter<NewsMessAdapter.MyViewHolder> {

    private Context context;
    private NewMessItemOnClickListener listener;
    private List<MessageBean.MessageSingleBean> data;
    /**
     * Selection mode flag; setCheckVisible changes it without refreshing, so callers must notify
     * the adapter for visible rows to update.
     */
    private boolean isCheckVisible = false;


    public NewsMessAdapter(Context context, NewMessItemOnClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * The first non-null list is kept by reference and later lists are appended to it. No refresh
     * is sent.
     */
    public void setData(List<MessageBean.MessageSingleBean> data) {
        if (this.data != null) {
            this.data.addAll(data);
        } else {
            this.data = data;
        }

    }

    public void cleanData() {
        if (data != null) {
            data.clear();
            notifyDataSetChanged();
        }
    }

    NewMessItemOnClickListener getListener() {
        return listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.lv_news_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final MessageBean.MessageSingleBean info = data.get(position);

        // Visibility, selected state and background are set both ways on each bind because holders
        // are recycled.
        if (isCheckVisible()) {
            holder.setCheckVisible(View.VISIBLE);
        } else {
            holder.setCheckVisible(View.GONE);
        }

        if (info.isChecked()) {
            holder.setSelected(true);
            holder.llContent.setBackgroundResource(R.drawable.icon_message_item_select_bg);
        } else {
            holder.llContent.setBackgroundResource(R.drawable.icon_message_item_bg);
            holder.setSelected(false);
        }

        //赋值
        holder.mTvSubName.setText(info.getMaskAccount());
        holder.mTvContentMes.setText(info.getMsgBody());
        holder.mTvDataTime.setText(DataTimeUtil.getFormatDataTime(info.getShowTime()));
        holder.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.itemOnClick(info, position);
            }
        });
        holder.setOnCheckedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the bean's flag is toggled here; the icon and background follow on the next
                // bind, since this click does not refresh the row.
                info.setChecked(!info.isChecked());
                listener.selectItemClick(info, position);
            }
        });

        // Reset on each bind so the content part spans the device width.
        holder.llContent.getLayoutParams().width = ScreenUtil.getDeviceWidth(context);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }


    public void setCheckVisible(boolean checkVisible) {
        isCheckVisible = checkVisible;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView mTvSubName;
        TextView mTvContentMes;
        TextView mTvDataTime;
        ImageView ivMessageSelect;
        RelativeLayout llContent;

        public MyViewHolder(View itemView) {
            super(itemView);
            //findview
            mTvSubName = (TextView) itemView.findViewById(R.id.tv_sub_account_name);
            mTvContentMes = (TextView) itemView.findViewById(R.id.tv_content_msg);
            mTvDataTime = (TextView) itemView.findViewById(R.id.tv_datatime);
            ivMessageSelect = (ImageView) itemView.findViewById(R.id.img_item_status);
            llContent = (RelativeLayout) itemView.findViewById(R.id.layout_content);

        }

        private void setOnClickListener(View.OnClickListener onClickListener) {
            itemView.setOnClickListener(onClickListener);
        }

        private void setOnCheckedListener(View.OnClickListener onClickListener) {
            ivMessageSelect.setOnClickListener(onClickListener);
        }

        public void setSelected(boolean isSelected) {
            ivMessageSelect.setSelected(isSelected);
        }

        public boolean getSelected() {
            return ivMessageSelect.isSelected();
        }

        public void setCheckVisible(int checkVisible) {
            ivMessageSelect.setVisibility(checkVisible);
        }
    }

    public interface NewMessItemOnClickListener {

        /**
         * itemOnClick reports a tap on the row body; selectItemClick reports a check-icon tap
         * after the bean's flag has already been toggled.
         */
        void itemOnClick(MessageBean.MessageSingleBean info, int position);

        void selectItemClick(MessageBean.MessageSingleBean info, int position);
    }

    public boolean isCheckVisible() {
        return isCheckVisible;
    }

    public List<MessageBean.MessageSingleBean> getMessageList() {
        return data;
    }

    //获取选中的消息列表
    public List<MessageBean.MessageSingleBean> getSelectList() {
        MessageBean.MessageSingleBean selectmessageSingleBean;
        List<MessageBean.MessageSingleBean> selectList = new ArrayList<>();
        // All local accounts are loaded once per call, before the loop, and reused for every
        // checked message.
        AccountInfoDao dao = new AccountInfoDao(context);
        //获取本地全部帐号的AccountInfo
        List<AccountInfo> accountInfoList = dao.findAll();
        for (MessageBean.MessageSingleBean messageBean : data) {
            if (messageBean.isChecked()) {
                // The new bean carries only the token and code, not the rest of the message.
                selectmessageSingleBean = new MessageBean().new MessageSingleBean();
                String currentAccountToken = messageBean.getAcountToken();
                // An empty token is filled from the first local account whose non-empty unique id
                // equals the message's. For example, a message with unique id u1 and no token
                // takes the token of the stored account whose id is u1. If no account matches, the
                // token stays unset.
                if (TextUtils.isEmpty(currentAccountToken)) {
                    if (accountInfoList != null) {
                        for (AccountInfo accountInfo : accountInfoList) {
                            //消息没有token时，本地根据AccountUniqueId匹配AccountInfo并得到token
                            if (!TextUtils.isEmpty(accountInfo.getAccountUniqueId()) && accountInfo.getAccountUniqueId().equals(messageBean.getAccountUniqueId())) {
                                selectmessageSingleBean.setAcountToken(accountInfo.getAccountToken());
                                break;
                            }
                        }
                    }
                } else {
                    selectmessageSingleBean.setAcountToken(messageBean.getAcountToken());
                }
                selectmessageSingleBean.setCode(messageBean.getCode());
                selectList.add(selectmessageSingleBean);
            }
        }
        return selectList;
    }


    public void cleanSelectStatus() {

        // Requires data to be non-null.
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setChecked(false);
        }

        notifyDataSetChanged();
    }

    public void deleteMessage() {

        if (data != null && !data.isEmpty()) {
            // Removes through the Iterator because calling data.remove inside a for-each loop
            // would throw ConcurrentModificationException.
            for(Iterator<MessageBean.MessageSingleBean> it = data.iterator();it.hasNext();){
                MessageBean.MessageSingleBean msg = it.next();
                if(msg.isChecked()){
                    it.remove();
                }

            }
        }
        // A full refresh is needed because removals shift the positions that click listeners
        // captured at bind time.
        notifyDataSetChanged();
    }

    public void deleteMessage(int pos) {

        if (data != null && !data.isEmpty()) {
            // pos must be a valid index in data; the full refresh below rebinds the rows so their
            // stored positions match again.
            data.remove(pos);
        }
        notifyDataSetChanged();
    }

}
