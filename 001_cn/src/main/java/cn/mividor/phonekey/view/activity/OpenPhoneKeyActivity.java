/*
 * Drives the screen that turns on the phone key, handing the decisions to OpenPhoneKeyPresenter
 * and acting on its callbacks through IOpenPhoneKeyView. Those callbacks read the launching
 * Intent, show the masked account name or an error, and leave the screen. initData uses the button
 * that initView looks up, so initView must run first. The boolean extra "isManager" decides how
 * the screen is left. When it is true, the screen just finishes. Otherwise MainActivity is opened
 * first.
 */
package cn.mividor.phonekey.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.business.MainActivity;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.presenter.OpenPhoneKeyPresenter;
import cn.mividor.phonekey.ui.support.BaseActivity;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.interfaces.IOpenPhoneKeyView;
import cn.mividor.phonekey.view.widget.GyLinearLayout;
import cn.mividor.phonekey.view.widget.LockTimeProgressBar;
import cn.mividor.phonekey.view.widget.button.OpenPhoneKeyTimeButton;

public class OpenPhoneKeyActivity extends BaseActivity  implements IOpenPhoneKeyView{
    private Intent intent;
    private OpenPhoneKeyTimeButton btnStartKey;
    private TextView tvAccountName;
    private GyLinearLayout gyLinearLayoutError;
    private LockTimeProgressBar lockTime;
    private OpenPhoneKeyPresenter openPhoneKeyPresenter;
    /**
     * A window of 60 * 1000 = 60000 ms, or one minute. initData compares the time since
     * UrlCommonParamters.getCurrentTime() against it.
     */
    private  long interval=60*1000;
    @Override
    protected void initView() {
        btnStartKey= (OpenPhoneKeyTimeButton) findViewById(R.id.btn_start_phonekey);
        tvAccountName= (TextView) findViewById(R.id.tv_account_name);
        gyLinearLayoutError= (GyLinearLayout) findViewById(R.id.gy_linearlayout_error);
        lockTime= (LockTimeProgressBar) findViewById(R.id.pb_locktime);
        getGyToolBar().setTitleAndColor(getText(R.string.title_open_phonekey)+"");
        getGyToolBar().setClickLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar back arrow honours the same "isManager" flag as onBackPressed. If
                // the flag is absent, the default is false, so MainActivity is started.
                if(getIntent().getBooleanExtra("isManager",false)){
                    finish();
                }else{
                    LogUtil.e("is login phoneKey");
                    Intent intent=new Intent(OpenPhoneKeyActivity.this,MainActivity.class);
                    startActivity(intent);
                    finish();
                }

            }
        });
    }

    @Override
    protected void initData() {
        intent = getIntent();
        openPhoneKeyPresenter=new OpenPhoneKeyPresenter(this,this);
        long time=System.currentTimeMillis();
        // Elapsed milliseconds since the stored time. For example, if it was stored 20000 ms ago,
        // 20000 is not greater than 60000, so the button countdown is resumed.
        long nowTime=time-UrlCommonParamters.getCurrentTime();
        if(nowTime>interval){

        }else{
            // The value from the progress bar is multiplied by 1000 before it is given to
            // setLenght. Then the timer is started in place.
            btnStartKey.setLenght(lockTime.getTimeDeviation()*1000);
            btnStartKey.setClickable(true);
            btnStartKey.startTimer();
        }
        // Runs after the timer setup, so the presenter fills the view with the button state
        // already settled.
        openPhoneKeyPresenter.programInitView();
        btnStartKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPhoneKeyPresenter.personOpenPhoneKey();
            }
        });
    }


    @Override
    public Intent getIntentData() {
        // Returns the Intent captured in initData, which is null until initData has run.
        return intent;
    }

    @Override
    public void showAccountMaskName(String accountName) {
        tvAccountName.setText(getText(R.string.txt_text_account_mask_name)+accountName);
    }
    @Override
    public void showErrorMsg(String errorMsg) {
        gyLinearLayoutError.setError(errorMsg);
    }
    @Override
    public void setDoubleBack(boolean isDobule) {
        setIsDoubleClick(isDobule);
    }

    @Override
    public void showIntentAccountManagementActivity() {
        // Both failure callbacks show the same toast. This one only finishes, which returns to
        // whatever screen launched this one.
        UIThreadUtil.showToast(this, getText(R.string.toast_open_phonekey_failed)+"");
        finish();
    }

    @Override
    public void showIntentMainActivity() {
        UIThreadUtil.showToast(this, getText(R.string.toast_open_phonekey_failed)+"");
        Intent intent=new Intent(this,MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected int setContainerId() {
        return 7;
    }

    @Override
    protected void toSetContentView() {
        setContentView(R.layout.activity_start_phone_key);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The "isManager" check runs after super.onBackPressed().
        if(getIntent().getBooleanExtra("isManager",false)){
            finish();
        }else {

        }
    }
}
