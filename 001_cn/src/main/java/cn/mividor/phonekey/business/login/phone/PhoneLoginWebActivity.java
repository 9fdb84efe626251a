/*
 * Hosts the web page that performs phone login and connects it to native code through JavaScript
 * bridge handlers. The page URL carries the device id, model, app and OS versions as query
 * parameters. The page calls "checkcode" to have PhoneLoginWebPresenter compute a code, which
 * comes back through "checkcodeback", and calls "phoneloginSuccess" with the login result. After a
 * successful login the screen either returns a result to its caller or continues to the account
 * login web screen.
 */
package cn.mividor.phonekey.business.login.phone;

import android.content.Intent;
import android.widget.Toast;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.business.MainActivity;
import cn.mividor.phonekey.business.login.account.AccountLoginWebActivity;
import cn.mividor.phonekey.business.webview.BaseWebViewActivity;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.ui.receiver.UserStatusChangeNotifyReceiver;
import cn.draritix.BridgeHandler;
import cn.draritix.CallBackFunction;

public class PhoneLoginWebActivity extends BaseWebViewActivity implements IPhoneLoginWebActivity {

    private PhoneLoginWebPresenter presenter;

    @Override
    protected String getWebViewLoadUrl() {
        // Device details are added to the page URL as query parameters, with osType always set to
        // android.
        String params = "?deviceId=" + UrlCommonParamters.getDeviceId() +
                "&deviceModel=" + UrlCommonParamters.getDeviceModel() +
                "&appVersion=" + UrlCommonParamters.getAppVersion() +
                "&osVersion=" + UrlCommonParamters.getOsVersion() +
                "&osType=android";
        String url = "https://api.example/phone/phoneLogin" + params;
        return url;
    }

    @Override
    protected void initBarAndPresenter() {
        getGyToolBar().setTitleAndColor(getText(R.string.title_phone_login_text) + "");
        getGyToolBar().setRightTextVisiable(true);
        presenter = new PhoneLoginWebPresenter(this, this);
        getGyToolBar().setClickLeftBackListener(v->handleBack());
        // The skip action appears only when no first-start flag is stored yet.
        if (presenter.isFirstStartAppFlag()) {
            getGyToolBar().setClickRightPassListener(v -> pass(), "跳过");
        } else {
            getGyToolBar().setRightTextVisiable(false);
        }
        // The flag is saved after the check, so only the first launch shows the skip action.
        presenter.saveFirstStartAppFlag();
    }

    @Override
    protected void registerBaseHandler() {
        super.registerBaseHandler();
        // The page sends JSON with checkCode and inputPhoneNum; the answer goes back through
        // sendVerifyCodeToWeb and not through callBackFunction.
        webView.registerHandler("checkcode", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBackFunction) {
                //计算验证码并回传给网页
                presenter.programCalculateVerifyCode(data);
            }
        });
        // The page sends the login response as JSON that matches PhoneLoginBean.
        webView.registerHandler("phoneloginSuccess", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBackFunction) {
                presenter.programLoginSuccess(data);
            }
        });
    }

    @Override
    protected void onBackPressedWithoutWebBack() {
        // Back with no web history left leads to MainActivity rather than the previous screen.
        startActivity(new Intent(PhoneLoginWebActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public void loadGmQuestion(String authToken) {

    }

    @Override
    public void sendVerifyCodeToWeb(String code) {
        // Calls the page's "checkcodeback" handler with a null callback, so no reply from the page
        // is expected.
        webView.callHandler("checkcodeback", code, null);
    }

    @Override
    public void pass() {
        // Same destination as a back press with no web history: MainActivity, with this screen
        // finished.
        startActivity(new Intent(PhoneLoginWebActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public void phoneLoginSuccess() {
        UserStatusChangeNotifyReceiver.sendPhoneLoginNotify(this);
        // A caller that passes phone_login_key 100 gets RESULT_OK back; a missing key reads as -1
        // and takes the other branch.
        if (getIntent().getIntExtra("phone_login_key", -1) == 100) {
            setResult(RESULT_OK);
        } else {
            // Otherwise the account login web screen opens with ACCOUNT_BIND_TAG set and the
            // caller's callback tag passed through.
            Intent intent = new Intent(this, AccountLoginWebActivity.class);
            intent.putExtra("RECEIVER_CALLBACK_TAG",
                    getIntent().getStringExtra("RECEIVER_CALLBACK_TAG"));
            intent.putExtra("ACCOUNT_BIND_TAG", true);
            startActivity(intent);
        }
        // The screen finishes in both branches.
        finish();
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
