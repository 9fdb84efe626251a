/*
 * Shows the details of one submitted question. It reads the item code from the "key" argument,
 * builds a SubmitQuestionScheduleQueryListDetailPresenter and starts the request. The presenter
 * reads the code back through getCode, then fills the page through the setters or switches to the
 * no-message layout. Views are looked up before the request starts so every callback finds its
 * widget.
 */
package cn.mividor.phonekey.business.servercenter.Issuetrack;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.ui.support.BaseBackFragment;

public class SubmitQuestionScheduleQueryListDetailFragment extends BaseBackFragment
        implements ISubmitQuestionScheduleQueryListDetailFragment {
    private View view;
    /**
     * Item code from the "key" argument; it stays 0 when no arguments were set, so getCode then
     * returns "0".
     */
    private int code;
    /**
     * 无消息显示
     */
    private RelativeLayout rlNoMsg;
    private LinearLayout llMsg;
    /**
     * 状态
     */
    private TextView tvState;
    /**
     * 时间
     */
    private TextView tvTime;
    /**
     * 提问账号
     */
    private TextView tvQuizAccount;
    /**
     * 被提问账号
     */
    private TextView tvAskedAccount;
    /**
     * 游戏名称
     */
    private TextView tvGame;
    /**
     * 所在服务器
     */
    private TextView tvServer;
    /**
     * 角色名
     */
    private TextView tvRoleName;
    /**
     * 联系电话
     */
    private TextView tvPhoneNumber;
    /**
     * 情况描述
     */
    private TextView tvSituationDeso;
    /**
     * 回复内容
     */
    private TextView tvReplyContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_submit_question_schedule_query_list_detail, null);
        // Arguments are read before initData so that getCode returns the passed code when the
        // presenter builds its request.
        if (getArguments() != null) {
            code = getArguments().getInt("key");
        }
        initView();
        initToolbar();
        initData();
        return view;
    }

    //改变或者添加toolbar样式
    private void initToolbar() {
        setToolbarTitleAndButtonClick(context.getText(R.string.title_workorders_schedule_query_details).toString(), view);
    }

    private void initView() {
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
        // The presenter is held only by this local variable; it keeps this fragment as its view
        // and reports back through the listener it passes to the model.
        SubmitQuestionScheduleQueryListDetailPresenter detailPresenter = new SubmitQuestionScheduleQueryListDetailPresenter(this, context);
        detailPresenter.presonWorkOrdersScheduleListDetails();
    }

    @Override
    public String getCode() {
        // The interface returns a String, which the presenter passes straight to the model call;
        // for example, code 15 becomes "15".
        return String.valueOf(code);
    }

    @Override
    public void showNoMsgView() {
        // Only one of the two layouts is visible at a time: the empty one here, or the detail
        // block in showMsgView.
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
        // State text is parsed as HTML, so markup in it is rendered as styled text, while the
        // other setters show their strings as plain text.
        tvState.setText(Html.fromHtml(state));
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
    public void setReplyContent(String replyString) {
        // Receives from the presenter either the reply text with its tags already stripped, or a
        // placeholder when the reply was empty.
        tvReplyContent.setText(replyString);
    }
}
