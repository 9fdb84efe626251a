/*
 * Lists application messages in a RecyclerView with two row layouts chosen per entry from its
 * event type. An entry whose event type is "apply" gets the request row with agree and disagree
 * buttons; every other entry gets a one-line result row. onCreateViewHolder picks the layout from
 * the view type, and onBindViewHolder hands the entry to the holder's bindHolder, which fills in
 * the text and, for requests, wires the buttons to the shared listener. The list and listener come
 * in through the constructor and are only read afterwards.
 */
package cn.mividor.phonekey.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.QksApplyMessageBean;
import cn.mividor.phonekey.ui.listener.ApplyMessageClickListener;
import cn.mividor.phonekey.view.widget.GyButton;

import java.util.List;

/**
 * 青空树申请消息的适配器
 */
public class QksApplyMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for request rows; it is also the type code both request buttons pass to the
     * listener.
     */
    public static final int QKS_APPLY_AGREE = 0;//绑定申请
    public static final int QKS_APPLY_RESULT = 1;//申请结果
    /**
     * Compared with each entry's event type in getItemViewType; a match selects the request row.
     */
    public static final String RESULT_TYPE = "apply";//绑定申请的事件类型
    private Context context;
    private ApplyMessageClickListener<QksApplyMessageBean.DataBean> listener;
    private List<QksApplyMessageBean.DataBean> applyMessageList;

    public QksApplyMessageAdapter(Context context, List<QksApplyMessageBean.DataBean> applyMessageList, ApplyMessageClickListener<QksApplyMessageBean.DataBean> listener) {
        this.context = context;
        this.listener = listener;
        this.applyMessageList = applyMessageList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ApplyMessageAbstartViewHolder applyViewHolder = null;
        // Any view type other than QKS_APPLY_AGREE falls to the result layout, so only the two
        // values returned by getItemViewType are ever expected.
        if (viewType == QKS_APPLY_AGREE) {
            applyViewHolder = new ApplyMessageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_apply_message, parent, false));
        } else {
            applyViewHolder = new ApplyResultViewHolder(LayoutInflater.from(context).inflate(R.layout.item_apply_result_message, parent, false));
        }
        return applyViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Safe only because onCreateViewHolder builds nothing but ApplyMessageAbstartViewHolder
        // subclasses.
        ApplyMessageAbstartViewHolder adapterViewHolder = (ApplyMessageAbstartViewHolder) holder;
        adapterViewHolder.bindHolder(applyMessageList.get(position));

    }

    /**
     * The entry's event type must be non-null, since equals is called on it; for example, "apply"
     * gives 0 (request row) and any other text gives 1 (result row).
     */
    @Override
    public int getItemViewType(int position) {
        //这里是区分应用申请信息的类型
        return applyMessageList.get(position).getEventType().equals(RESULT_TYPE) ? QKS_APPLY_AGREE : QKS_APPLY_RESULT;
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list rather than failing.
        return applyMessageList == null ? 0 : applyMessageList.size();
    }


    /**
     * 绑定申请的holder
     */
    class ApplyMessageViewHolder extends ApplyMessageAbstartViewHolder {
        TextView tvApplyBlockGroup, tvApplyRemarks, tvBindAccount, tvQksSerialNumber,
                tvBindTips;
        GyButton btnAgree, btnDisagree;
        LinearLayout llFinish, llDisposeMessage;

        public ApplyMessageViewHolder(View view) {
            super(view);
            tvApplyBlockGroup = view.findViewById(R.id.tv_apply_block_group);
            tvApplyRemarks = view.findViewById(R.id.tv_apply_remarks);
            tvBindAccount = view.findViewById(R.id.tv_bind_account);
            tvQksSerialNumber = view.findViewById(R.id.tv_qks_serial_number);
            btnAgree = view.findViewById(R.id.btn_agree);
            btnDisagree = view.findViewById(R.id.btn_disagree);
            tvBindTips = view.findViewById(R.id.tv_bind_tips);
            llDisposeMessage = view.findViewById(R.id.ll_message_dispose);
            llFinish = view.findViewById(R.id.ll_finish);
        }

        @Override
        public void bindHolder(final QksApplyMessageBean.DataBean messageBean) {
            tvApplyBlockGroup.setText(messageBean.getServerName());
            tvApplyRemarks.setText(messageBean.getApplyRemark());
            tvBindAccount.setText(messageBean.getApplyAccount());
            tvQksSerialNumber.setText(messageBean.getApplySn());
            // Builds the hint as the "before" string, then the applying account, then the "after"
            // string, so the account sits between the two resource texts.
            tvBindTips.setText(context.getResources().getText(R.string.txt_text_apply_tips_before).toString() + messageBean.getApplyAccount() + context.getResources().getText(R.string.txt_text_apply_tips_after).toString());
            // Status 0 shows the agree/disagree buttons; any other status hides them and shows the
            // finished layout instead.
            if (messageBean.getStatus() == 0) {
                llDisposeMessage.setVisibility(View.VISIBLE);
                llFinish.setVisibility(View.GONE);
            } else {
                llDisposeMessage.setVisibility(View.GONE);
                llFinish.setVisibility(View.VISIBLE);
            }

            // Listeners are re-created on every bind because holders are recycled; each one
            // captures the entry bound this time, so a click reports the row's current entry.
            btnAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) return;
                    listener.onAgree(messageBean, QKS_APPLY_AGREE);
                }
            });
            btnDisagree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) return;
                    listener.onDisagree(messageBean, QKS_APPLY_AGREE);
                }
            });
        }
    }

    /**
     * 申请结果的holder
     */
    class ApplyResultViewHolder extends ApplyMessageAbstartViewHolder {
        private TextView tvApplyResultTips;

        public ApplyResultViewHolder(View view) {
            super(view);
            // Result rows show only the execution result text of their entry.
            tvApplyResultTips = (TextView) view.findViewById(R.id.tv_result_tips);
        }

        @Override
        public void bindHolder(QksApplyMessageBean.DataBean bean) {
            tvApplyResultTips.setText(bean.getExeResult());
        }
    }
}
