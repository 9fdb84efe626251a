/*
 * Service-centre home screen that routes six tappable views to their destinations. The phone entry
 * and the cartoon image are handled locally. The online service, work entry, result tracking and
 * search entries go to a ServerCenterPresenter built with this fragment. The IServerCenterFragment
 * overrides here are the callbacks it can use to open screens, show an error toast or show the
 * add-account dialog. onActivityResult reacts to two result codes by opening another screen or a
 * prompt dialog.
 */
package cn.mividor.phonekey.business.servercenter.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.business.servercenter.Issuetrack.SubmitQuestionScheduleQueryFragment;
import cn.mividor.phonekey.business.servercenter.cartoon.CartoonFragment;
import cn.mividor.phonekey.business.servercenter.search.SearchPagerFragment;
import cn.mividor.phonekey.business.servercenter.serviceapply.ServerOtherFunctionFragment;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.util.project.ViewUtil;
import cn.mividor.phonekey.view.fragment.accountcenter.ReplaceQksFragment;

import org.jacoco.agent.rt.internal_8ff85ea.Offline;

public class ServerCenterFragment extends BaseBackFragment implements IServerCenterFragment, View.OnClickListener {
    private static transient boolean[] $jacocoData;
    private ServerCenterPresenter presenter;
    private View view;
    /**
     * Built from context in onCreateView and used only for the add-account dialog; the phone
     * dialog creates its own ViewUtil from mActivity.
     */
    private ViewUtil viewUtil;

    public ServerCenterFragment() {
        $jacocoInit()[0] = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    Bundle savedInstanceState) {
        boolean[] $jacocoInit = $jacocoInit();
        super.onCreateView(inflater, container, savedInstanceState);
        $jacocoInit[1] = true;
        // Assigned before setToolbarTitleAndButtonClick and initView, which both work on this
        // view.
        view = inflater.inflate(R.layout.fragment_server_center, null);
        $jacocoInit[2] = true;
        setToolbarTitleAndButtonClick(context
                .getText(R.string.title_gameserver).toString(), view);
        $jacocoInit[3] = true;
        // Created ahead of initView, which builds the presenter, so viewUtil already exists if the
        // presenter calls showAddAccountDialog.
        viewUtil = new ViewUtil(context);
        $jacocoInit[4] = true;
        initView();
        $jacocoInit[5] = true;
        return view;
    }

    @Override
    public void onStart() {
        $jacocoInit()[6] = true;
        super.onStart();
    }

    private void initView() {
        boolean[] $jacocoInit = $jacocoInit();
        // The presenter is handed this fragment, so the callback methods below can be invoked once
        // the clicks registered here arrive.
        presenter = new ServerCenterPresenter(context, this);
        $jacocoInit[7] = true;
        LinearLayout llSearch = (LinearLayout) view.findViewById(R.id.ll_seach);
        $jacocoInit[8] = true;
        RelativeLayout llPhoneServer = (RelativeLayout) view.findViewById(R.id.ll_phone_server);
        $jacocoInit[9] = true;
        RelativeLayout llOnlineServer = (RelativeLayout) view.findViewById(R.id.ll_online_server);
        $jacocoInit[10] = true;
        RelativeLayout llWorksEntry = (RelativeLayout) view.findViewById(R.id.ll_works_entry);
        $jacocoInit[11] = true;
        RelativeLayout llResultTracking = (RelativeLayout) view.findViewById(R.id.ll_result_tracking);
        $jacocoInit[12] = true;
        ImageView ivCartoon = (ImageView) view.findViewById(R.id.iv_cartoon);
        $jacocoInit[13] = true;
        llPhoneServer.setOnClickListener(this);
        $jacocoInit[14] = true;
        llOnlineServer.setOnClickListener(this);
        $jacocoInit[15] = true;
        llWorksEntry.setOnClickListener(this);
        $jacocoInit[16] = true;
        llResultTracking.setOnClickListener(this);
        $jacocoInit[17] = true;
        llSearch.setOnClickListener(this);
        $jacocoInit[18] = true;
        ivCartoon.setOnClickListener(this);
        $jacocoInit[19] = true;
    }

    @Override
    public void onClick(View v) {
        boolean[] $jacocoInit = $jacocoInit();
        // Ids not listed fall to the default case and do nothing.
        switch (v.getId()) {
            case R.id.ll_phone_server:
                showPhoneServerDialog();
                $jacocoInit[25] = true;
                break;
            case R.id.ll_online_server:
                // These four entries only consult the presenter; which screen, dialog or toast
                // follows depends on the callback it makes.
                presenter.personOnlineCustomerServiceFragmentAccountJudge();
                $jacocoInit[24] = true;
                break;
            case R.id.ll_works_entry:
                presenter.personServerOtherFunctionFragmentAccountJudge();
                $jacocoInit[23] = true;
                break;
            case R.id.ll_result_tracking:
                presenter.personWorkOrdersScheduleQueryFragmentAccountJudge();
                $jacocoInit[22] = true;
                break;
            case R.id.ll_seach:
                presenter.personSearchPagerFragmentAccountJudge();
                $jacocoInit[21] = true;
                break;
            case R.id.iv_cartoon:
                startToCartoonFragment();
                $jacocoInit[26] = true;
                break;
            default:
                $jacocoInit[20] = true;
                break;
        }
        $jacocoInit[27] = true;
    }

    private void startToCartoonFragment() {
        boolean[] $jacocoInit = $jacocoInit();
        // Uses request code 0, like search and online service; only work orders (17) and other
        // functions (30) use their own codes.
        startForResult(new CartoonFragment(),0);
        $jacocoInit[28] = true;
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        boolean[] $jacocoInit = $jacocoInit();
        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
        $jacocoInit[29] = true;
    }

    @Override
    public void startToOnlineCustomerServiceFragment(String url) {
        boolean[] $jacocoInit = $jacocoInit();
        // The URL is logged before the screen opens.
        LogUtil.i("url : " + url);
        $jacocoInit[30] = true;
        OnlineServiceFragment onlineServiceFragment = new OnlineServiceFragment();
        $jacocoInit[31] = true;
        Bundle bundle = new Bundle();
        $jacocoInit[32] = true;
        // The key "data" must match what OnlineServiceFragment.initView reads; with any other key,
        // that screen's WebView is never set up or loaded.
        bundle.putString("data", url);
        $jacocoInit[33] = true;
        onlineServiceFragment.setArguments(bundle);
        $jacocoInit[34] = true;
        startForResult(onlineServiceFragment,0);
        $jacocoInit[35] = true;
    }

    @Override
    public void startToWorkOrdersScheduleQueryFragment() {
        boolean[] $jacocoInit = $jacocoInit();
        startForResult(new SubmitQuestionScheduleQueryFragment(), 17);
        $jacocoInit[36] = true;
    }

    @Override
    public void showAddAccountDialog() {
        boolean[] $jacocoInit = $jacocoInit();
        viewUtil.showAddAccountDialog();
        $jacocoInit[37] = true;
    }

    @Override
    public void startToServerOtherFunctionFragment() {
        boolean[] $jacocoInit = $jacocoInit();
        startForResult(new ServerOtherFunctionFragment(), 30);
        $jacocoInit[38] = true;
    }

    private void showPhoneServerDialog() {
        boolean[] $jacocoInit = $jacocoInit();
        // A new ViewUtil is built from mActivity on each tap instead of reusing the viewUtil
        // field.
        new ViewUtil(mActivity).showPhoneServerDialog();
        $jacocoInit[39] = true;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean[] $jacocoInit = $jacocoInit();
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is tested, never requestCode, so a result from any screen started here
        // can trigger these branches. The two checks are separate ifs, but one code cannot equal
        // both 59 and 60, so at most one branch runs.
        if (resultCode != 59) {
            $jacocoInit[40] = true;
        } else {
            $jacocoInit[41] = true;
            startForResult(new ReplaceQksFragment(), 0);
            $jacocoInit[42] = true;
        }
        if (resultCode != 60) {
            $jacocoInit[43] = true;
        } else {
            $jacocoInit[44] = true;
            // The prompt text comes from a string resource and is shown through UIThreadUtil with
            // this fragment's context.
            UIThreadUtil.showPromptJumpDialog(context,context.getResources().getText(R.string.dialog_text_automatic_open_qks).toString());
            $jacocoInit[45] = true;
        }
        $jacocoInit[46] = true;
    }

    @Override
    public void startToSearchPagerFragment() {
        boolean[] $jacocoInit = $jacocoInit();
        // Search opens with request code 0, so its results reach onActivityResult and are checked
        // against the same two result codes.
        startForResult(new SearchPagerFragment(),0);
        $jacocoInit[47] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            probes = Offline.getProbes(-7343895764104372427L,
                    "cn/mividor/phonekey/business/servercenter/home/ServerCenterFragment", 48);
            $jacocoData = probes;
        }
        return probes;
    }
}
