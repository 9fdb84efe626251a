/*
 * Abstract base for captcha dialogs. onCreate calls initView before initData, so subclasses can
 * look up views before filling them. Fetching an image is delegated to GetCaptchaPicListener, the
 * fetched bitmap is handed back to setVeriticationBitmap, and the entered result is reported
 * through CaptchaListener. The dialog is not cancelable.
 */
package cn.mividor.phonekey.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;

import cn.mividor.phonekey.R;

/**
 * Description: 封装基本的验证码dialog
 */
abstract public class GyBaseCaptchaDialog extends Dialog {

    protected Context context;
    protected String captchaCookies;
    protected CaptchaListener captchaListener;
    protected GetCaptchaPicListener getCaptchaPicListener;
    protected Bitmap cacheBitmap;


    public GyBaseCaptchaDialog(Context context, CaptchaListener captchaListener, GetCaptchaPicListener getCaptchaPicListener) {
        super(context, R.style.gy_captcha_dialog);
        this.getCaptchaPicListener = getCaptchaPicListener;
        this.captchaListener = captchaListener;
        this.context = context;
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    abstract void setData();

    abstract void initView();

    abstract void initData();

    public void getCaptcha() {
        // Throws if the dialog was built with a null GetCaptchaPicListener, since the call is not
        // guarded.
        getCaptchaPicListener.getCaptchaPic();
    }

    public void updateBitmapNet() {
        // Clears the cached bitmap before requesting a new image, so a subclass checking
        // cacheBitmap cannot show the old one.
        cacheBitmap = null;
        getCaptcha();
    }

    public abstract void cleanCache4Pic();

    /**
     * 网络访问返回
     *
     * @param bitmap
     */
    public abstract void setVeriticationBitmap(Bitmap bitmap);

    /**
     * 设置一个View的背景
     *
     * @param layout
     * @param bitmap
     */
    public void setBackground(View layout, Bitmap bitmap) {
        // Wraps the bitmap with the context's resources so it scales for the screen density before
        // it is used as the view background.
        layout.setBackgroundDrawable(new BitmapDrawable(getContext().getResources(
                ), bitmap));
    }

    /**
     * 返回对象
     */
    public interface CaptchaListener {
        /**
         * Receives the entered text together with the cookie value from the captcha request.
         */
        void getCaptcha(String captcha, String captchaCookies);
    }

    /**
     * 去网络获取图片
     */
    public interface GetCaptchaPicListener {
        void getCaptchaPic();
    }
}
