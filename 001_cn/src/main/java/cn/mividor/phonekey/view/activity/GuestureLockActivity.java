/*
 * Draws the gesture-pattern lock and switches between setting a new pattern and verifying an
 * existing one. The mode comes from the "guesture_password" intent extra, which the presenter
 * reads and then answers with showSetBarWithSetup or showSetBarWithVerify. Each finished gesture
 * is passed to the presenter as a string, and the presenter decides where to go next: the main
 * screen (with or without the no-network flag), the forgot-password screen, a reset run of this
 * same screen, or back.
 */
package cn.mividor.phonekey.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.business.MainActivity;
import cn.mividor.phonekey.presenter.GuestureLockPresenter;
import cn.mividor.phonekey.ui.support.BaseActivity;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.interfaces.IGuestureLockActivity;
import cn.mividor.phonekey.view.widget.gesturepassword.Drawl;
import cn.mividor.phonekey.view.widget.gesturepassword.GuestureLockView;

/**
 * Carries out the presenter's navigation and display commands for the lock screen.
 */
public class GuestureLockActivity extends BaseActivity implements IGuestureLockActivity {
    private TextView tvType;
    private TextView tvForgetGesturePassword;
    private GuestureLockPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so it already exists if the base class's creation steps
        // call initView, which uses it right away.
        presenter = new GuestureLockPresenter(this, GuestureLockActivity.this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setContainerId() {
        return 0;
    }

    @Override
    public void initView() {
        FrameLayout frameLayout = (FrameLayout) this.findViewById(R.id.framelayout);
        tvForgetGesturePassword = (TextView) findViewById(R.id.tv_forget_gesture_password);
        tvType = (TextView) findViewById(R.id.textview);
        // Decides setup or verify mode; it must run after tvType and tvForgetGesturePassword are
        // found, because the mode callbacks write to them.
        presenter.programIntentType();
        tvForgetGesturePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GuestureLockActivity.this,ForgotGesturePasswordActivity.class);
                startActivity(intent);
            }
        });
        // The view draws into the frame layout; a completed gesture's string goes to the
        // presenter, and a failed check is ignored.
        GuestureLockView customGestureView = new GuestureLockView(GuestureLockActivity.this, new Drawl.GestureCallBack() {
            @Override
            public void checkedSuccess(String password) {
                presenter.personInputPass(password);
            }

            @Override
            public void checkedFail() {
            }
        });
        customGestureView.setParentView(frameLayout);
    }

    public void refresh() {
        // Rebuilds the whole screen, which adds a new gesture view and reads the mode again.
        initView();
    }

    @Override
    public void showToMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void showToForgotGesturePasswordActivity() {
        startActivity(new Intent(this, ForgotGesturePasswordActivity.class));
        finish();
    }

    @Override
    public void showToGuestureLockActivityWithReset() {
        Intent intent = new Intent(this, GuestureLockActivity.class);
        // Starts a new copy of this screen in reset mode and finishes the current one, so only one
        // lock screen stays on the stack.
        intent.putExtra("guesture_password", "reset");
        startActivity(intent);
        finish();
    }

    @Override
    public void showSetBarWithSetup() {
        getGyToolBar().setTitleAndColor("设置手势密码");
        tvType.setText("设置手势密码");
        // INVISIBLE hides the forget link while keeping its space, so the layout does not move
        // between modes.
        tvForgetGesturePassword.setVisibility(View.INVISIBLE);
        getGyToolBar().setClickLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void showSetBarWithVerify() {
        getGyToolBar().setTitleAndColor("验证手势密码");
        tvType.setText("验证手势密码");
        tvForgetGesturePassword.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {

    }

    @Override
    public String getPageFromType() {
        // Returns null when the screen was started without this extra.
        return getIntent().getStringExtra("guesture_password");
    }

    @Override
    public void showBackActivity() {
        finish();
    }

    @Override
    public void loadGmQuestion(String authToken) {

    }

    @Override
    public void showToast(String message) {
        UIThreadUtil.showToast(GuestureLockActivity.this, message);
    }

    @Override
    public void showToNoNetMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // The value is the same as the key, so MainActivity only needs to check that the extra is
        // present.
        intent.putExtra("qksNoNetKey", "qksNoNetKey");
        startActivity(intent);
        finish();
    }

    @Override
    protected void toSetContentView() {
        setContentView(R.layout.activity_guesture_lock);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode,event);
    }

    @Override
    public void showMessage(String msg) {
        tvType.setText(msg);
        // Turns the prompt red; showResetBtn's handler is the one that sets the normal color
        // again.
        tvType.setTextColor(getResources().getColor(R.color.check_red));
    }

    @Override
    public void showResetBtn() {
        getGyToolBar().setClickRightPassListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts the prompt back to its normal text and color, then clears the stored second
                // setup entry with "" so the pattern can be drawn again.
                tvType.setText(R.string.set_lockpattern);//设置图案
                tvType.setTextColor(getResources().getColor(R.color.contenttxt_start_phone_key));
                presenter.setSecondSetupPassword("");
            }
        }, "重置");
    }
}
