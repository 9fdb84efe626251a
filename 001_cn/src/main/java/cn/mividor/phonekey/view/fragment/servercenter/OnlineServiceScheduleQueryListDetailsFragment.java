/*
 * Shows the details of one work order schedule query. onCreateView reads an int id from the
 * arguments, finds the text views and sets the toolbar, then asks the presenter to load the
 * details. getCode returns that id as a string through the view interface, and each show method
 * writes one field into its text view. showNoMsgView and showMsgView switch between an empty panel
 * and the field list. Setting the question type also starts a second presenter request for the
 * answer content, so that request follows the details arriving.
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
import cn.mividor.phonekey.presenter.OnlineServiceScheduleQueryListDetailsPresenter;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.view.interfaces.IOnlineServiceScheduleQueryListDetailsFragment;

public class OnlineServiceScheduleQueryListDetailsFragment extends BaseBackFragment implements IOnlineServiceScheduleQueryListDetailsFragment {
    private View view;
    private TextView tvNnumber;
    private TextView tvTime;
    private TextView tvGame;
    private TextView tvQuestionType;
    private TextView tvState;
    private TextView tvAccount;
    private TextView tvServer;
    private TextView tvRole;
    private TextView tvPhone;
    private TextView tvQuestion;
    private TextView tvServerId;
    private TextView tvServerTime;
    private TextView tvMsg;
    private OnlineServiceScheduleQueryListDetailsPresenter presenter;
    private RelativeLayout rlServiceNoMsg;
    private LinearLayout llServiceMsg;
    /**
     * Id read from the arguments under "key". If no int is stored there, getInt yields 0 and
     * getCode returns "0".
     */
    private int serverCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_details_onlime_service_scjedule_query, null);
        // The arguments must be set before the view is created, since getArguments is dereferenced
        // directly.
        serverCode = getArguments().getInt("key");
        // Order matters: initView creates the presenter and finds the views that initData's
        // request and the show callbacks use.
        initView();
        initToolbar();
        initData();
        return view;
    }

    private void initToolbar() {
        setToolbarTitleAndButtonClick(context.getText(R.string.title_workorders_schedule_query_details).toString(), view);
    }

    private void initView() {
        // The presenter receives this fragment as its view interface, along with the hosting
        // activity.
        presenter = new OnlineServiceScheduleQueryListDetailsPresenter(this, getActivity());
        rlServiceNoMsg = (RelativeLayout) view.findViewById(R.id.rl_no_unlock);
        llServiceMsg = (LinearLayout) view.findViewById(R.id.ll_msg);
        tvNnumber = (TextView) view.findViewById(R.id.tv_number);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        tvGame = (TextView) view.findViewById(R.id.tv_game);
        tvQuestionType = (TextView) view.findViewById(R.id.tv_question_type);
        tvState = (TextView) view.findViewById(R.id.tv_state);
        tvServer = (TextView) view.findViewById(R.id.tv_server);
        tvAccount = (TextView) view.findViewById(R.id.tv_account);
        tvPhone = (TextView) view.findViewById(R.id.tv_phone);
        tvRole = (TextView) view.findViewById(R.id.tv_role);
        tvQuestion = (TextView) view.findViewById(R.id.tv_question);
        tvServerId = (TextView) view.findViewById(R.id.tv_server_id);
        tvServerTime = (TextView) view.findViewById(R.id.tv_server_time);
        tvMsg = (TextView) view.findViewById(R.id.tv_msg);

    }

    private void initData() {
        presenter.workOrdersScheduleListDetails();
    }

    @Override
    public String getCode() {
        // For example, a serverCode of 1024 is returned as the string "1024".
        return String.valueOf(serverCode);
    }

    @Override
    public void showNoMsgView() {
        rlServiceNoMsg.setVisibility(View.VISIBLE);
        llServiceMsg.setVisibility(View.GONE);
    }

    @Override
    public void showMsgView() {
        rlServiceNoMsg.setVisibility(View.GONE);
        llServiceMsg.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNumber(String number) {
        tvNnumber.setText(number);
    }

    @Override
    public void showTime(String time) {
        tvTime.setText(time);
    }

    @Override
    public void showGame(String game) {
        tvGame.setText(game);
    }

    @Override
    public void showQuestionType(String questionType) {
        tvQuestionType.setText(questionType);
        // Chains the answer content request onto the question type update, so the answer is
        // fetched only after this field is shown.
        presenter.workOrdersAnswerContent();
    }

    @Override
    public void showStart(String start) {
        tvState.setText(start);
    }

    @Override
    public void showAccount(String account) {
        tvAccount.setText(account);
    }

    @Override
    public void showService(String service) {
        tvServer.setText(service);
    }

    @Override
    public void showRole(String role) {
        tvRole.setText(role);
    }

    @Override
    public void showPhone(String phone) {
        tvPhone.setText(phone);
    }

    @Override
    public void showQuestion(String question) {
        tvQuestion.setText(question);
    }

    @Override
    public void showServiceId(String serviceId) {
        tvServerId.setText(serviceId);
    }

    @Override
    public void showServerTime(String serverTime) {
        // Each of these setters only replaces the text of one row and keeps no copy of the value.
        tvServerTime.setText(serverTime);
    }

    @Override
    public void showMsg(String msg) {
        tvMsg.setText(msg);
    }
}
