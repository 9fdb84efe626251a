/*
 * Runs the gesture lock screen in one of two modes, chosen by the page-from type the activity
 * reports. In verify mode the entry is compared with the stored password and the app then routes
 * by type. Every other type is setup mode, where the pattern must be drawn twice and both entries
 * must match before it is saved. Entries that are empty or no longer than three characters are
 * rejected before either mode runs. A stored error counter limits wrong verify attempts and sends
 * the user to the forgot-password screen once it reaches five.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.view.activity.GuestureLockActivity;

public class GuestureLockPresenter extends BasePresenter {

    private GuestureLockActivity guestureLockActivity;
    private final PhoneModel phoneModel;
    /**
     * Holds the first setup entry. While it is empty, the next entry is treated as the first draw,
     * so callers can clear it with setSecondSetupPassword to restart setup.
     */
    private String secondSetupPassword;

    public GuestureLockPresenter(GuestureLockActivity guestureLockActivity, Context context) {
        super(context);
        this.guestureLockActivity = guestureLockActivity;
        phoneModel = new PhoneModel(context);

    }

    /**
     * 设置再次设置密码时的值
     */
    public void setSecondSetupPassword(String secondSetupPassword) {
        this.secondSetupPassword = secondSetupPassword;
    }

    /**
     * 设置手势密码
     *
     * @param password 手势密码
     */
    private void programSetUpGuesturePassword(String password) {
        if (TextUtils.isEmpty(secondSetupPassword)) {
            secondSetupPassword = password;
            guestureLockActivity.refresh();
            guestureLockActivity.showMessage(context.getText(R.string.set_lockpatter_again).toString());
        } else {
            // A mismatch keeps the first entry, so the following attempt is again compared against
            // it. The reset button lets the user start over.
            if (password.equals(secondSetupPassword)) {
                phoneModel.saveGuesturePassword(password);
                guestureLockActivity.showBackActivity();
            } else {
                guestureLockActivity.refresh();
                guestureLockActivity.showMessage(context.getText(R.string.set_lockpatter_diff_again).toString());
                guestureLockActivity.showResetBtn();
            }
        }
    }


    /**
     * 设置进入手势密码页面类型
     */
    public void programIntentType() {
        if (isVerifyGuesturePassWord()) {
            guestureLockActivity.showSetBarWithVerify();
        } else {
            guestureLockActivity.showSetBarWithSetup();
        }
    }

    /**
     * 验证手势密码
     *
     * @param password 手势密码
     */
    private void programVerifyGuesturePassword(String password) {
        // A correct pattern resets the stored error count to 1, not 0, and the count-down below
        // depends on that base.
        if (phoneModel.loadGuesturePassword().equals(password)) {
            phoneModel.saveGuesturePasswordErrorNumber(1);
            if ("login".equals(guestureLockActivity.getPageFromType()) ){
                guestureLockActivity.showToMainActivity();
            } else if ("close".equals(guestureLockActivity.getPageFromType())){
                phoneModel.cleanGuesturePassword();
                guestureLockActivity.showBackActivity();
            }else if ("reset_verify".equals(guestureLockActivity.getPageFromType())){
                guestureLockActivity.showToGuestureLockActivityWithReset();
            }else if ("qksNoNetKey".equals(guestureLockActivity.getPageFromType())){
                guestureLockActivity.showToNoNetMainActivity();
            }else if ("showGuestureLockKey".equals(guestureLockActivity.getPageFromType())){
                guestureLockActivity.showBackActivity();
            }
        } else {
            // Remaining tries are five minus the stored count. From a count of 1 the first wrong
            // entry shows 4, and the count becomes 2. At a count of 5 the result is 0, and the
            // forgot-password screen opens instead.
            int errorNumber = 5 - phoneModel.loadGuesturePasswordErrorNumber();
            if (errorNumber > 0) {
                guestureLockActivity.refresh();
                guestureLockActivity.showMessage(context.getText(R.string.toast_text_error_number).toString()
                        + errorNumber + context.getText(R.string.toast_text_error_number_second).toString());
            } else {
                guestureLockActivity.showToForgotGesturePasswordActivity();
            }
            // The counter is incremented after the message is chosen, and even when the user is
            // routed to the forgot-password screen.
            phoneModel.saveGuesturePasswordErrorNumber(phoneModel.loadGuesturePasswordErrorNumber() + 1);
        }
    }

    /**
     * 处理用户输入完手势密码后执行方法
     *
     * @param password 手势密码
     */
    public void personInputPass(String password) {
        // isInputPassValidate returns true when the entry is invalid. A short pattern is therefore
        // rejected here before any verify or setup logic runs.
        if (isInputPassValidate(password)) {
            guestureLockActivity.refresh();
            guestureLockActivity.showMessage(context.getText(R.string.toast_text_connect_less_than_three).toString());
        } else if (isVerifyGuesturePassWord()) {
            programVerifyGuesturePassword(password);
        } else {
            programSetUpGuesturePassword(password);
        }
    }

    /**
     * 判断输入的手势密码是否为空或不超过3位
     *
     * @param password 手势密码
     * @return boolean
     */
    private boolean isInputPassValidate(String password) {
        return TextUtils.isEmpty(password) || password.length() <= 3;
    }

    /**
     * 是否验证手势密码
     */
    private boolean isVerifyGuesturePassWord() {
        // Each of these five types requires verification. Any other type, including "open" from
        // the settings switch, leads to setup.
        return guestureLockActivity.getPageFromType().equals("login") ||
                guestureLockActivity.getPageFromType().equals("close") ||
                guestureLockActivity.getPageFromType().equals("reset_verify")
                || guestureLockActivity.getPageFromType().equals("qksNoNetKey")
                || "showGuestureLockKey".equals(guestureLockActivity.getPageFromType());
    }
}
