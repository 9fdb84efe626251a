/*
 * Shows the detail record for one item chosen on a previous screen. onCreateView reads the item's
 * integer ID from the "key" argument, binds the views, sets the toolbar title and then creates the
 * presenter. The interface methods below are what the presenter is given to work with: getCode
 * hands over the ID, two methods switch between the empty panel and the detail panel, and one
 * setter per field writes its text. Views are bound before the presenter is created, so any call
 * it makes back already finds the fields set.
 */
package cn.mividor.phonekey.view.fragment.servercenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.presenter.SubmitQuestionScheduleQueryListDetailPresenter;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.view.interfaces.ISubmitQuestionScheduleQueryListDetailFragment;

public class SubmitQuestionScheduleQueryListDetailFragment extends
		BaseBackFragment implements
		ISubmitQuestionScheduleQueryListDetailFragment {

	// 这个交互界面
	private View view;
	// 简历 或 工单的 ID 根据这个进行查询 (在上一个界面跳转过来时传过来)
	private int code;

	/**
	 * Panel shown when there is nothing to display; it and llMsg are always switched together, so
	 * only one of the two is visible at a time.
	 */
	private RelativeLayout rlNoMsg;
	private LinearLayout llMsg;

	// 简历状态
	private TextView tvState;
	// 简历时间
	private TextView tvTime;
	// 提问账号
	private TextView tvQuizAccount;
	// 被提问账号
	private TextView tvAskedAccount;
	// 游戏
	private TextView tvGame;
	// 服务器
	private TextView tvServer;
	// 角色名称
	private TextView tvRoleName;
	// 手机号码
	private TextView tvPhoneNumber;
	// 情况描述
	private TextView tvSituationDeso;
	// 回复内容
	private TextView tvReplyContent;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflated with a null parent, so the layout's root is not given layout params from the
		// container; the fragment system attaches the returned view itself.
		view = inflater.inflate(
				R.layout.fragment_submit_question_schedule_query_list_detail,
				null);
		// 获取传递过来的 ID
		code = this.getArguments().getInt("key");
		// Order matters: the lookups need the inflated view, and initData runs last so the
		// presenter is created only after every field is bound.
		initView();
		initToolbar();
		initData();
		return view;
	}

	/**
	 * 初始化标题栏
	 */
	private void initToolbar() {
		setToolbarTitleAndButtonClick(context.getText(
				R.string.title_workorders_schedule_query_details).toString(),
				view);
	}

	private void initView() {
		// The empty-state panel is looked up under the id rl_no_unlock.
		rlNoMsg = (RelativeLayout) view.findViewById(R.id.rl_no_unlock);
		llMsg = (LinearLayout) view.findViewById(R.id.ll_msg);

		tvState = (TextView) view.findViewById(R.id.tv_state);
		tvTime = (TextView) view.findViewById(R.id.tv_time);
		tvQuizAccount = (TextView) view.findViewById(R.id.tv_quiz_account);
		tvAskedAccount = (TextView) view.findViewById(R.id.tv_asked_account);
		tvGame = (TextView) view.findViewById(R.id.tv_game);
		tvServer = (TextView) view.findViewById(R.id.tv_server);
		tvRoleName = (TextView) view.findViewById(R.id.tv_role_name);
		tvPhoneNumber = (TextView) view.findViewById(R.id.tv_phone_number);
		tvSituationDeso = (TextView) view.findViewById(R.id.tv_situation_deso);
		tvReplyContent = (TextView) view.findViewById(R.id.tv_reply_content);
	}

	private void initData() {
		// A new presenter is made on each onCreateView and kept only in this local, not in a
		// field.
		final SubmitQuestionScheduleQueryListDetailPresenter presenter = new SubmitQuestionScheduleQueryListDetailPresenter(
				this, context);
		presenter.presonWorkOrdersScheduleListDetails();
	}

	/**
	 * Gives the ID to the presenter as text, e.g. code 57 becomes "57"; if no "key" argument was
	 * passed, Bundle.getInt left code at 0, giving "0".
	 */
	@Override
	public String getCode() {
		String codeText = String.valueOf(code);
		return codeText;
	}

	@Override
	public void showNoMsgView() {
		// GONE removes the detail panel from layout entirely, so the empty panel takes the whole
		// space.
		rlNoMsg.setVisibility(View.VISIBLE);
		llMsg.setVisibility(View.GONE);
	}

	@Override
	public void showMsgView() {
		rlNoMsg.setVisibility(View.GONE);
		llMsg.setVisibility(View.VISIBLE);
	}

	@Override
	public void setState(String state) {
		// Each setter writes the given text straight into its view; no formatting or null handling
		// happens here.
		tvState.setText(state);
	}

	@Override
	public void setTime(String time) {
		tvTime.setText(time);
	}

	@Override
	public void setQuizAccount(String quizAccount) {
		tvQuizAccount.setText(quizAccount);
	}

	@Override
	public void setAskedAccount(String askedAccount) {
		tvAskedAccount.setText(askedAccount);
	}

	@Override
	public void setGame(String game) {
		tvGame.setText(game);
	}

	@Override
	public void setServer(String server) {
		tvServer.setText(server);
	}

	@Override
	public void setRoleName(String roleName) {
		tvRoleName.setText(roleName);
	}

	@Override
	public void setPhoneNumber(String phoneNumber) {
		tvPhoneNumber.setText(phoneNumber);
	}

	@Override
	public void setSituationDeso(String situationDeso) {
		tvSituationDeso.setText(situationDeso);
	}

	@Override
	public void setReplyContent(String replyContent) {
		tvReplyContent.setText(replyContent);
	}
}
