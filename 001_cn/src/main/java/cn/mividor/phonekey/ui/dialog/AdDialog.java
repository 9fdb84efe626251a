/*
 * Shows one advert full-screen: onCreate loads the image with Glide, wires the tap and skip
 * handlers and starts a countdown that relabels the skip button every second and closes the dialog
 * when it ends. Skip, a tap that opens the page and the end of the countdown all go through
 * dismiss, which stops the timer first.
 */
package cn.mividor.phonekey.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AdvertImageBean;
import cn.mividor.phonekey.business.webview.CommonWebViewActivity;

import com.bumptech.glide.Glide;

/**
 * 启动广告：全屏显示广告图片 imageTime 秒后关闭，可跳过；点击 AD 类型的广告打开其网页
 */
public class AdDialog extends Dialog {
    private final Activity activity;
    private final AdvertImageBean.DataBean ad;
    private CountDownTimer timer;

    public AdDialog(Activity activity, AdvertImageBean.DataBean ad) {
        super(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        this.activity = activity;
        this.ad = ad;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_ad);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Back presses and outside touches do not close it.
        setCancelable(false);
        ImageView image = findViewById(R.id.iv_ad_image);
        final TextView skip = findViewById(R.id.tv_ad_skip);
        Glide.with(activity).load(ad.getImageUrl()).into(image);
        image.setOnClickListener(v -> {
            String url = ad.getClickUrl();
            // Other click types, a null URL or a URL without an http or https scheme leave the tap
            // with no effect.
            if ("AD".equals(ad.getClickType()) && url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                Intent intent = new Intent(activity, CommonWebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", ad.getTitle());
                activity.startActivity(intent);
                dismiss();
            }
        });
        skip.setOnClickListener(v -> dismiss());
        // Runs for at least one second: an imageTime of 0 or less still gives 1000 ms, while 5
        // gives 5000 ms with a tick each second.
        timer = new CountDownTimer(Math.max(ad.getImageTime(), 1) * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time up for the label, e.g. 4999 ms left shows 5 and 999 ms
                // shows 1.
                skip.setText(activity.getString(R.string.ad_skip, (int) (millisUntilFinished / 1000) + 1));
            }

            @Override
            public void onFinish() {
                dismiss();
            }
        };
        timer.start();
    }

    @Override
    public void dismiss() {
        // Cancelling here keeps onFinish from calling dismiss again after skip or a tap has
        // already closed the dialog.
        if (timer != null) {
            timer.cancel();
        }
        super.dismiss();
    }
}
