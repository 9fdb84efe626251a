/*
 * Screen that shows the account security level and three action rows, driven by a presenter that
 * fetches the account state. onCreateView hides both the content scroll view and the reload panel,
 * then creates the presenter and calls programInit. The presenter reveals the content through one
 * of the level methods, or shows the reload panel when the load fails or returns no data. Tapping
 * the reload panel, or coming back from the auth-phone or Qks flows, runs programInit again, so
 * the rows are redrawn from fresh data.
 */
package cn.mividor.phonekey.business.accountsecurity.level;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.context.FunctionEnum;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.util.project.UIThreadUtil;

public class SecurityLevelFragment extends BaseBackFragment implements ISecurityLevel {
    public static final int LEVEL_REQUEST_CODE=1002;

    /**
     * Assigned in onCreateView before the first load; the reload and row listeners use it only
     * when tapped, which happens after it is set.
     */
    private SecurityLevelPresenter presenter;

    private LevelButton lbAuthBeyond;
    private LevelButton lbBindPhone;
    private LevelButton lbOpenQKS;
    private ImageView ivSecurityLevel;
    private TextView tvSecurityLevel;
    /**
     * Created on the first showLoading and reused after that; hideLoading calls dismiss on it
     * directly, so showLoading must have run first.
     */
    private Dialog waitDialog;

    private ScrollView svContent;
    private RelativeLayout rlReload;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_security_level, null);
        setToolbarTitleAndButtonClick(context.getText(R.string.account_title_security_level).toString(),rootView);

        rlReload=rootView.findViewById(R.id.ll_reload);
        svContent=rootView.findViewById(R.id.sv_content);
        // Both areas start hidden so nothing shows until the presenter answers: a level method
        // reveals the scroll view, and showReloadView reveals the reload panel.
        rlReload.setVisibility(View.GONE);
        svContent.setVisibility(View.GONE);

        ivSecurityLevel=rootView.findViewById(R.id.iv_account_security_level);
        tvSecurityLevel=rootView.findViewById(R.id.tv_account_security_level);
        lbAuthBeyond=rootView.findViewById(R.id.lb_auth_beyond);
        lbBindPhone=rootView.findViewById(R.id.lb_bind_phone);
        lbOpenQKS=rootView.findViewById(R.id.lb_open_qks);


        // The panel is hidden before the refetch, so only the wait dialog shows while loading;
        // another failure brings the panel back.
        rlReload.setOnClickListener(v->{
            rlReload.setVisibility(View.GONE);
            presenter.programInit();
        });

        // The presenter gets this fragment as its view, so its load callbacks call the show
        // methods below.
        presenter=new SecurityLevelPresenter(this, context);

        presenter.programInit();
        return rootView;
    }


    @Override
    public void showLoading() {
        // The first call builds and shows the dialog through the utility; later calls show the
        // same instance again, so repeated reloads reuse one dialog.
        if (waitDialog == null) {
            waitDialog = UIThreadUtil.showWaitDialog(context);
        } else {
            waitDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        waitDialog.dismiss();
    }

    @Override
    public void showReloadView() {
        // The content is hidden as well, so a reload after a successful load does not leave old
        // rows visible beside the panel.
        rlReload.setVisibility(View.VISIBLE);
        svContent.setVisibility(View.GONE);
    }

    @Override
    public void showSecurityLevelSafe() {
        // Each level method makes the content visible and sets the label and icon visible before
        // recoloring them; safe uses RGB 110,196,139 and the safe icon.
        svContent.setVisibility(View.VISIBLE);
        tvSecurityLevel.setVisibility(View.VISIBLE);
        ivSecurityLevel.setVisibility(View.VISIBLE);
        tvSecurityLevel.setTextColor(Color.rgb(110,196,139));
        tvSecurityLevel.setText(context.getText(R.string.account_security_level_safe));
        ivSecurityLevel.setImageResource(R.drawable.sl_safe_big);

    }

    @Override
    public void showSecurityLevelUnSafe() {
        svContent.setVisibility(View.VISIBLE);
        tvSecurityLevel.setVisibility(View.VISIBLE);
        ivSecurityLevel.setVisibility(View.VISIBLE);
        // Same steps as the safe level, with RGB 246,166,35 and the strengthened icon.
        tvSecurityLevel.setTextColor(Color.rgb(246,166,35));
        tvSecurityLevel.setText(context.getText(R.string.account_security_level_unsafe));
        ivSecurityLevel.setImageResource(R.drawable.sl_strengthened_big);
    }

    @Override
    public void showSecurityLevelDanger() {
        svContent.setVisibility(View.VISIBLE);
        tvSecurityLevel.setVisibility(View.VISIBLE);
        ivSecurityLevel.setVisibility(View.VISIBLE);
        // Same steps again, with RGB 228,96,82 and the danger icon.
        tvSecurityLevel.setTextColor(Color.rgb(228,96,82));
        tvSecurityLevel.setText(context.getText(R.string.account_security_level_danger));
        ivSecurityLevel.setImageResource(R.drawable.sl_danger_big);
    }

    /**
     * The only auth-row state with an enabled button; a tap opens the phone-auth function, and
     * onActivityResult reloads when a result comes back with that function's id.
     */
    @Override
    public void showBindUnAuth() {
        lbAuthBeyond.setTitle("认证手机");
        lbAuthBeyond.setButtonText("去处理");

        lbAuthBeyond.setButtonEnable(true);
        lbAuthBeyond.setButtonClickListener(v->{
            presenter.personOpenFunction(FunctionEnum.ACCOUNT_AUTH_PHONE);
        });
    }

    @Override
    public void showUnBindUnAuth() {

        lbAuthBeyond.setTitle("认证手机");
        lbAuthBeyond.setButtonText("去绑定");

        // The label asks the user to bind, but the button stays disabled, so this state offers no
        // action from this row.
        lbAuthBeyond.setButtonEnable(false);

    }

    @Override
    public void showAccountAuthing() {

        lbAuthBeyond.setTitle("认证手机");
        lbAuthBeyond.setButtonText("认证中");

        lbAuthBeyond.setButtonEnable(false);
    }

    /**
     * Same text and disabled state as showAccountAuthing; the presenter chooses between the two by
     * whether the entry is a phone account.
     */
    @Override
    public void showPhoneAuthing() {

        lbAuthBeyond.setTitle("认证手机");
        lbAuthBeyond.setButtonText("认证中");

        lbAuthBeyond.setButtonEnable(false);

    }

    @Override
    public void showAuthFinish() {
        lbAuthBeyond.setTitle("认证手机");
        lbAuthBeyond.setButtonText("已认证");

        lbAuthBeyond.setButtonEnable(false);

    }

    @Override
    public void showBindPhone() {

        lbBindPhone.setTitle("绑定App");
        lbBindPhone.setButtonText("已完成");

        lbBindPhone.setButtonEnable(false);
    }

    /**
     * Both bind-row states disable the button, and no listener is ever set on this row.
     */
    @Override
    public void showUnBindPhone() {
        lbBindPhone.setTitle("绑定App");
        lbBindPhone.setButtonText("去绑定");

        lbBindPhone.setButtonEnable(false);

    }

    @Override
    public void showHasOpenQks() {

        lbOpenQKS.setTitle("开启手机乾坤锁");
        lbOpenQKS.setButtonText("已完成");
        lbOpenQKS.setButtonEnable(false);
    }

    @Override
    public void showUnOpenQks() {
        lbOpenQKS.setTitle("开启手机乾坤锁");
        lbOpenQKS.setButtonText("去处理");
        lbOpenQKS.setButtonEnable(true);
        // Setting the listener replaces the previous one, so repeated reloads do not pile up
        // handlers.
        lbOpenQKS.setButtonClickListener(v->{
            presenter.personOpenFunction(FunctionEnum.STATE_QKS);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the two function ids opened by the enabled rows trigger a reload; any other request
        // code is ignored.
        if (requestCode==FunctionEnum.ACCOUNT_AUTH_PHONE.getId()||requestCode==FunctionEnum.STATE_QKS.getId()){
            presenter.programInit();///回来是就重新请求数据，然后更新界面
        }
    }
}
