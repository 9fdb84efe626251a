/*
 * Builds the game-service hub screen, with entries for search, phone support, online support,
 * work-order entry, work-order tracking and an animation page, and routes every tap through one
 * onClick switch. Search, phone and animation are handled here directly. The online-support,
 * work-order-entry and tracking taps go to ServerCenterPresenter, which holds this fragment as its
 * IServerCenterFragment view and can answer through the interface methods below. Each screen
 * change goes through the parent FragmentContentMain's startForResult, and onActivityResult reacts
 * to the result codes the child screens send back.
 */
package cn.mividor.phonekey.view.fragment.servercenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.presenter.ServerCenterPresenter;
import cn.mividor.phonekey.ui.dialog.PhoneServerDialog;
import cn.mividor.phonekey.ui.support.BaseFragment;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.util.project.ViewUtil;
import cn.mividor.phonekey.view.fragment.FragmentContentMain;
import cn.mividor.phonekey.view.fragment.accountcenter.ReplaceQksFragment;
import cn.mividor.phonekey.view.interfaces.IServerCenterFragment;

/**
 * 描述:游戏服务页面
 */
public class ServerCenterFragment extends BaseFragment implements IServerCenterFragment, View.OnClickListener {

    /**
     * Root of the inflated layout; initView looks up every child view from it, so it must be
     * assigned before initView runs.
     */
    private View view;
    /**
     * Created in initView, so it is null until onCreateView has run.
     */
    private ServerCenterPresenter presenter;
    private ViewUtil viewUtil;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with a null parent, so the root element's layout_* attributes are not applied
        // from any container.
        view = inflater.inflate(R.layout.fragment_server_center, null);
        // Kept for showAddAccountDialog, which the presenter can trigger later.
        viewUtil = new ViewUtil(context);
        initView();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart rather than onCreateView so the title is applied again each time the
        // fragment becomes visible.
        initGyToolbar(context.getText(R.string.title_gameserver).toString());
    }

    private void initView() {
        // Created before any click listener is attached, so onClick never sees a null presenter.
        presenter = new ServerCenterPresenter(context, this);
        LinearLayout seachLayout = (LinearLayout) view.findViewById(R.id.ll_seach);
        RelativeLayout phoneServerLayout = (RelativeLayout) view.findViewById(R.id.ll_phone_server);
        RelativeLayout onlineServerLayout = (RelativeLayout) view.findViewById(R.id.ll_online_server);
        RelativeLayout worksEntryLayout = (RelativeLayout) view.findViewById(R.id.ll_works_entry);
        RelativeLayout resultTrackingLayout = (RelativeLayout) view.findViewById(R.id.ll_result_tracking);
        ImageView cartoon = (ImageView) view.findViewById(R.id.iv_cartoon);

        // All six views share this fragment as their listener, and onClick tells them apart by
        // view id.
        phoneServerLayout.setOnClickListener(this);
        onlineServerLayout.setOnClickListener(this);
        worksEntryLayout.setOnClickListener(this);
        resultTrackingLayout.setOnClickListener(this);

        seachLayout.setOnClickListener(this);
        cartoon.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ids not listed here fall through and do nothing.
        switch (view.getId()) {
            case R.id.ll_seach://去搜索界面
                // The cast requires this fragment to be a child of FragmentContentMain; under any
                // other parent, getParentFragment fails the cast with a ClassCastException.
                SearchPagerFragment searchPagerFragment = new SearchPagerFragment();
                ((FragmentContentMain) getParentFragment()).startForResult(searchPagerFragment, 0);
                break;
            case R.id.ll_phone_server://去拨打客服电话
                showPhoneServerDialog();
                break;

            case R.id.ll_online_server://去在线客服
                // No navigation happens here; any screen change arrives later through one of the
                // IServerCenterFragment callbacks below.
                presenter.personOnlineCustomerServiceFragmentAccountJudge();
                break;
            case R.id.ll_works_entry://去工单录入
                presenter.personServerOtherFunctionFragmentAccountJudge();
                break;
            case R.id.ll_result_tracking://去工单查询
                presenter.personWorkOrdersScheduleQueryFragmentAccountJudge();
                break;
            case R.id.iv_cartoon://动画切入页面
                startToCartoonFragment();
                break;
        }
    }

    public void startToCartoonFragment() {
        CartoonFragment fragment = new CartoonFragment();
        ((FragmentContentMain) getParentFragment()).startForResult(fragment, 0);
    }

    @Override
    public void showErrorMessage(String message) {
        Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void startToOnlineCustomerServiceFragment(String server) {
        // Logs the value the presenter passed before it is handed on unchanged.
        LogUtil.i("url : " + server);
        OnlineServiceFragment onlineServiceFragment = new OnlineServiceFragment();
        Bundle bundle = new Bundle();
        // The receiving fragment must read the same "data" key to get this value.
        bundle.putString("data", server);
        onlineServiceFragment.setArguments(bundle);
        ((FragmentContentMain) getParentFragment()).startForResult(onlineServiceFragment, 0);
    }

    /**
     * Request code 17 marks this start, so a result can be matched to the tracking screen by
     * request code.
     */
    @Override
    public void startToWorkOrdersScheduleQueryFragment() {
        ((FragmentContentMain) getParentFragment()).startForResult(new SubmitQuestionScheduleQueryFragment(), 17);
    }

    @Override
    public void showAddAccountDialog() {
        viewUtil.showAddAccountDialog();
    }

    /**
     * Request code 30 marks this start.
     */
    @Override
    public void startToServerOtherFunctionFragment() {
        ((FragmentContentMain) getParentFragment()).startForResult(new ServerOtherFunctionFragment(), 30);
    }

    private void showPhoneServerDialog() {
        PhoneServerDialog dialog = new PhoneServerDialog(context);
        // The same dialog_context string serves as the shown content and, in the confirm handler,
        // as the number to dial.
        dialog.setTitleText(context.getText(R.string.dialog_title).toString())
                .setContentText(context.getText(R.string.dialog_context).toString())
                .setCancelText(context.getText(R.string.dialog_cancel).toString())
                .setConfirmText(context.getText(R.string.dialog_start).toString())
                .setCancelClickListener(null)
                .setConfirmClickListener(new PhoneServerDialog.OnPhoneServerClickListener() {
                    @Override
                    public void onClick(PhoneServerDialog sweetAlertDialog) {
                        // Reads the number from the string resource again, so the displayed text
                        // must be a dialable number for the tel: URI to work.
                        String phoneNumber = context.getText(R.string.dialog_context).toString();
                        // ACTION_CALL dials at once without the dialer's confirmation, and on
                        // Android it needs the CALL_PHONE permission; without that, startActivity
                        // throws a SecurityException.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                        ServerCenterFragment.this.startActivity(intent);
                        // Dismissed only after startActivity returns, so an exception from the
                        // call leaves the dialog open.
                        dialog.dismissWithAnimation();
                    }
                });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode, so any child that returns 60 or 59 takes these
        // branches whatever screen was started.
        switch (resultCode) {
            case 60:
                // Result 60 shows a prompt dialog with the automatic-open text.
                UIThreadUtil.showPromptJumpDialog(context, context.getResources().getText(R.string.dialog_text_automatic_open_qks).toString());
                break;
            case 59:
                //进入安全手机更换页面
                ((FragmentContentMain) getParentFragment()).startForResult(new ReplaceQksFragment(), 0);
                break;
        }
    }
}
