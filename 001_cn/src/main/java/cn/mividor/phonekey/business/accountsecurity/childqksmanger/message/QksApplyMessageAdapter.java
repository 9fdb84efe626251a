/*
 * Binds apply messages to a RecyclerView using two row layouts. getItemViewType picks the layout
 * for each item from its event type, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder hands the item to that holder's bindHolder. Agree and disagree taps on pending
 * rows go to the listener set from outside. The list is replaced by reference, so the caller must
 * notify the adapter afterwards.
 */
package cn.mividor.phonekey.business.accountsecurity.childqksmanger.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.QksApplyMessageBean;
import cn.mividor.phonekey.ui.adapter.ApplyMessageAbstartViewHolder;
import cn.mividor.phonekey.ui.listener.ApplyMessageClickListener;

import java.util.List;

public class QksApplyMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private List<QksApplyMessageBean.DataBean> applyMessageList;

	public static final String RESULT_TYPE = "apply";//申请消息的事件类型

	private Context context;

	private ApplyMessageClickListener<QksApplyMessageBean.DataBean> listener;

	/**
	 * View type values returned by getItemViewType and checked in onCreateViewHolder; any value
	 * other than QKS_APPLY_AGREE gets the result layout.
	 */
	public static final int QKS_APPLY_AGREE = 0;//绑定和解绑申请消息
	public static final int QKS_APPLY_RESULT = 1;//绑定申请的结果

	public QksApplyMessageAdapter(Context context) {
		this.context = context;
	}

	public QksApplyMessageAdapter(Context context, List<QksApplyMessageBean.DataBean> applyMessageList, ApplyMessageClickListener<QksApplyMessageBean.DataBean> listener) {
		this.context = context;

		this.listener = listener;

		this.applyMessageList = applyMessageList;
	}

	public void setApplyMessageList(List<QksApplyMessageBean.DataBean> applyMessageList) {
		this.applyMessageList = applyMessageList;
	}

	public void setApplyMessageClickListener(ApplyMessageClickListener<QksApplyMessageBean.DataBean> listener) {
		this.listener = listener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == QKS_APPLY_AGREE) {
			return new ApplyMessageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_apply_message, parent, false));
		} else {
			return new ApplyResultViewHolder(LayoutInflater.from(context).inflate(R.layout.item_apply_result_message, parent, false));
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		((ApplyMessageAbstartViewHolder) holder).bindHolder(applyMessageList.get(position));
	}

	@Override
	public int getItemViewType(int position) {
		// An item whose event type equals "apply" gets type 0 and the row with agree and disagree
		// buttons; every other event type gets type 1, the result row.
		if (applyMessageList.get(position).getEventType().equals(RESULT_TYPE)) {
			return QKS_APPLY_AGREE;
		} else {
			return QKS_APPLY_RESULT;
		}
	}

	@Override
	public int getItemCount() {
		// Before the first load the list is null, and the adapter reports no rows.
		if (applyMessageList == null) {
			return 0;
		}
		return applyMessageList.size();
	}

	/**
	 * Not static, because binding reads the adapter's context and listener.
	 */
	class ApplyMessageViewHolder extends ApplyMessageAbstartViewHolder {
		TextView tvApplyBlockGroup;
		TextView tvApplyRemarks;
		TextView tvBindAccount;
		TextView tvQksSerialNumber;

		Button btnAgree;
		Button btnDisagree;

		TextView tvBindTips;
		LinearLayout llDisposeMessage;
		RelativeLayout llFinish;


		public ApplyMessageViewHolder(View itemView) {
			super(itemView);
			tvApplyBlockGroup = itemView.findViewById(R.id.tv_apply_block_group);
			tvApplyRemarks = itemView.findViewById(R.id.tv_apply_remarks);
			tvBindAccount = itemView.findViewById(R.id.tv_bind_account);
			tvQksSerialNumber = itemView.findViewById(R.id.tv_qks_serial_number);

			btnAgree = (Button) itemView.findViewById(R.id.btn_agree);
			btnDisagree = itemView.findViewById(R.id.btn_disagree);

			tvBindTips = itemView.findViewById(R.id.tv_bind_tips);
			llDisposeMessage = itemView.findViewById(R.id.ll_message_dispose);
			llFinish = itemView.findViewById(R.id.ll_finish);
		}

		@Override
		public void bindHolder(QksApplyMessageBean.DataBean messageBean) {
			tvApplyBlockGroup.setText(messageBean.getServerName());
			tvApplyRemarks.setText(messageBean.getApplyRemark());
			tvBindAccount.setText(messageBean.getApplyAccount());
			tvQksSerialNumber.setText(messageBean.getApplySn());

			// The tip is built as the before-text resource, then the applying account, then the
			// after-text resource.
			tvBindTips.setText(context.getResources().getText(R.string.txt_text_apply_tips_before).toString() + messageBean.getApplyAccount() + context.getResources().getText(R.string.txt_text_apply_tips_after).toString());

			// Status 0 shows the agree and disagree panel; any other status hides it and shows the
			// finished layout.
			if (messageBean.getStatus() == 0) {
				llDisposeMessage.setVisibility(View.VISIBLE);
				llFinish.setVisibility(View.GONE);
			} else {
				llDisposeMessage.setVisibility(View.GONE);
				llFinish.setVisibility(View.VISIBLE);
			}

			// Listeners are set again on every bind, so a recycled row acts on the item it now
			// shows; clicks are dropped while no listener is set, and the position passed is
			// always 0.
			btnAgree.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null)
						listener.onAgree(messageBean, 0);
				}
			});

			btnDisagree.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null)
						listener.onDisagree(messageBean, 0);
				}
			});

		}

	}

	/**
	 * Shows only the item's execution result text, so it needs no adapter state and can be static.
	 */
	static class ApplyResultViewHolder extends ApplyMessageAbstartViewHolder {

		private TextView tvApplyResultTips;

		public ApplyResultViewHolder(View itemView) {
			super(itemView);
			tvApplyResultTips = itemView.findViewById(R.id.tv_result_tips);
		}

		@Override
		public void bindHolder(QksApplyMessageBean.DataBean messageBean) {
			tvApplyResultTips.setText(messageBean.getExeResult());
		}

	}


}
