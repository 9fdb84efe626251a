/*
 * Screen that opens the key for the selected account. initData creates the presenter and restarts
 * the button countdown when the last recorded time is recent enough. It then has the presenter
 * load the account token and show the masked name. Only after that does it attach the click that
 * sends the open request. Results come back as error text on the screen, or as a toast followed by
 * finish.
 */
package cn.mividor.phonekey.business.accountsecurity.openqks;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.ui.support.BaseActivity;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.widget.GyLinearLayout;
import cn.mividor.phonekey.view.widget.LockTimeProgressBar;
import cn.mividor.phonekey.view.widget.button.OpenPhoneKeyTimeButton;

public class OpenPhoneKeyActivity extends BaseActivity implements IOpenPhoneKeyView {
    private LockTimeProgressBar lockTime;
    /**
     * Window in milliseconds, compared against the difference between System.currentTimeMillis and
     * the recorded time.
     */
    private long interval = 60000;
    private Intent intent;
    private GyLinearLayout gyLinearLayoutError;
    private TextView tvAccountName;
    private OpenPhoneKeyTimeButton btnStartKey;
    private OpenPhoneKeyPresenter openPhoneKeyPresenter;

    @Override
    protected void initView() {
        btnStartKey = findViewById(R.id.btn_start_phonekey);
        tvAccountName = findViewById(R.id.tv_account_name);
        gyLinearLayoutError = findViewById(R.id.gy_linearlayout_error);
        lockTime = findViewById(R.id.pb_locktime);
        getGyToolBar().setTitleAndColor(getText(R.string.title_open_phonekey) + "");
        getGyToolBar().setClickLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        intent = getIntent();
        //presenter实例化
        openPhoneKeyPresenter = new OpenPhoneKeyPresenter(this, this);
        //如果距上次记录的时间不超过60秒 开启倒计时
        if (System.currentTimeMillis() - UrlCommonParamters.getCurrentTime() <= interval) {
            // The progress bar's time deviation is multiplied by 1000 to give the button's length.
            // Example: a time recorded 45000 ms ago passes the check (45000 <= 60000) and the
            // timer starts, while one recorded 61000 ms ago is skipped.
            btnStartKey.setLenght(lockTime.getTimeDeviation() * 1000);
            btnStartKey.setClickable(true);
            btnStartKey.startTimer();
        }
        //初始化
        openPhoneKeyPresenter.programInitView();
        //点击事件监听
        btnStartKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPhoneKeyPresenter.personOpenPhoneKey();
            }
        });

    }

    @Override
    public Intent getIntentData() {
        return intent;
    }

    @Override
    protected int setContainerId() {
        return 7;
    }

    @Override
    public void loadGmQuestion(String authToken) {
    }

    @Override
    public void showAccountMaskName(String maskAccountName) {
        // Puts the label resource directly in front of the mask with %s%s, adding no separator
        // between them.
        tvAccountName.setText(String.format("%s%s", getText(R.string.txt_text_account_mask_name), maskAccountName));
    }

    @Override
    public void showErrorMsg(String info) {
        gyLinearLayoutError.setError(info);
    }

    /**
     * Called by the presenter after a successful open request. The toast is queued before finish
     * closes the screen.
     */
    @Override
    public void showFinish() {
        UIThreadUtil.showToast(OpenPhoneKeyActivity.this, getText(R.string.toast_open_phonekey_failed) + "");
        this.finish();
    }

    @Override
    protected void toSetContentView() {
        setContentView(R.layout.activity_start_phone_key);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }
}
