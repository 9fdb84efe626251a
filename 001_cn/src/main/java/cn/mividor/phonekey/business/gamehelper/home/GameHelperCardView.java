/*
 * Account card for the game helper page, reusing the base card view and its presenter, which
 * forwards state changes to listeners set by the host. After the base class shows the QR and
 * quick-start state, it notifies the account switch listener if data is present and hides the
 * account manager area. After the base class shows a not-logged-in state, it reports a logout to
 * the login listener, tagged "account" or "phone".
 */
package cn.mividor.phonekey.business.gamehelper.home;

import android.content.Context;
import android.util.AttributeSet;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.QksStartBean;
import cn.mividor.phonekey.business.accountcard.BaseCardPresenter;
import cn.mividor.phonekey.business.accountcard.BaseCardView;
import cn.mividor.phonekey.util.project.UIThreadUtil;

public class GameHelperCardView extends BaseCardView {
    public GameHelperCardView(Context context) {
        super(context);
    }

    public GameHelperCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int inflateLayout() {
        return R.layout.widget_game_helper_card;
    }

    @Override
    public void init() {
        super.init();
    }

    private BaseCardPresenter presenter;

    @Override
    public BaseCardPresenter getPresenter() {
        // Created lazily on the first call and reused afterwards, so every caller gets the same
        // presenter bound to this card.
        if (presenter == null) {
            presenter = new BaseCardPresenter(this);
        }
        return presenter;
    }

    @Override
    public void showQrAndQksState(QksStartBean.DataEntity data) {
        super.showQrAndQksState(data);
        // The listener is optional, and a null data entity does not trigger it, so only a state
        // that carries data counts as an account switch.
        if(null != accountSwitchListener && null != data){
            accountSwitchListener.onStateChange();
        }
        // Runs whether or not data is null, so the account manager area is hidden after every
        // state update.
        setAccountManagerShowState(GONE);
    }
    private AccountSwitchListener accountSwitchListener;

    @Override
    public void showAccountNotLogin() {
        super.showAccountNotLogin();
        // Only a false login state is reported here; "account" tells the host which of the two
        // logins ended.
        if(null != loginStateChangeListener){
            loginStateChangeListener.onLoginStateChange("account",false);
        }
    }

    @Override
    public void showPhoneNotLogin() {
        super.showPhoneNotLogin();
        if(null != loginStateChangeListener){
            loginStateChangeListener.onLoginStateChange("phone",false);
        }
    }

    public interface AccountSwitchListener{
        //当账号切换的时候调用
        void onStateChange();
    }

    public interface LoginStateChangeListener{
        //当登录状态发生改变的时候回调该接口，第一个参数用来区分手机还是账号，true登录，false退出
        void onLoginStateChange(String type,boolean isLogin);
    }

    public void setAccountSwitchListener(AccountSwitchListener accountSwitchListener) {
        this.accountSwitchListener = accountSwitchListener;
    }
    private LoginStateChangeListener loginStateChangeListener;
    public void setLoginStateChangeListener(LoginStateChangeListener loginStateChangeListener) {
        this.loginStateChangeListener = loginStateChangeListener;
    }

    @Override
    public void showMessage(String message) {
        // Presenter messages for this card are shown as toasts through the UI thread helper.
        UIThreadUtil.showToast(getContext(),message);
    }
}
