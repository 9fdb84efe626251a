/*
 * Shows a bottom share sheet with a grid of share channels and a QR code, then hands the chosen
 * channel's share result back to the Tencent or Weibo SDK. onCreate builds the views and asks
 * SharePresenter for the channel list, which arrives in showShareView. A grid click stores the
 * channel in currentChannel and asks the presenter for share data. That field decides later which
 * SDK receives onActivityResult. Weibo outcomes come back through the WbShareCallback methods and
 * are forwarded with ShareUtil.sendShareResReceiver.
 */
package cn.mividor.phonekey.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.ShareChannelsBean;
import cn.mividor.phonekey.presenter.SharePresenter;
import cn.mividor.phonekey.thirdparty.share.ShareContent;
import cn.mividor.phonekey.thirdparty.share.ShareUtil;
import cn.mividor.phonekey.ui.adapter.ShareGridViewAdapter;
import cn.mividor.phonekey.ui.support.SupportFragment;
import cn.mividor.phonekey.ui.support.helper.FragmentationNullException;
import cn.mividor.phonekey.util.device.ScreenUtil;
import cn.mividor.phonekey.util.project.DataTimeUtil;
import cn.mividor.phonekey.util.project.LOGGER;
import cn.mividor.phonekey.util.project.StatisticsDataUtils;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.interfaces.IShareView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.tencent.tauth.Tencent;

import java.util.HashMap;
import java.util.Map;

public class ShareActivity extends Activity implements WbShareCallback, IShareView {
    private SharePresenter sharePresenter;
    private GridView mShareChannelView;
    private RelativeLayout shareMainView;
    private LinearLayout shareContent;
    private ImageView qrImg;
    //分享url
    private static final String SHARE_URL = "http://wd.vendor.example/m/app/index.html";
    /**
     * Stays null until a grid item is clicked, so a result that arrives before any click matches
     * neither SDK branch in onActivityResult.
     */
    private ShareContent.ShareChannel currentChannel;//当前选择分享的渠道

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the window throws because its
        // decor has already been built.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_share);

        shareContent = (LinearLayout) findViewById(R.id.rl_share_context);
        shareMainView = findViewById(R.id.rl_share_main);
        mShareChannelView = (GridView) findViewById(R.id.gv_share_content);
        qrImg = (ImageView) findViewById(R.id.iv_share_qr);
        //设置点击隐藏窗口的监听
        findViewById(R.id.view_share_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
        findViewById(R.id.rl_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });

        //加载动画效果
        Animation shareEnterAnim = AnimationUtils.loadAnimation(this, R.anim.share_enter);
        Animation shareEmptyEnterAnim = AnimationUtils.loadAnimation(this, R.anim.share_empty_enter);

        // The enter animations are attached before showShareView makes both panels visible, so
        // they play when the panels first appear.
        shareContent.setAnimation(shareEnterAnim);
        shareMainView.setAnimation(shareEmptyEnterAnim);

        //初始化
        sharePresenter = new SharePresenter(this, this);
        // The channel list is expected back through showShareView, the IShareView callback that
        // builds the grid.
        sharePresenter.programGetChannel();
    }

    @Override
    public void showShareView(final ShareChannelsBean channels) {
        //设置分享面板
        mShareChannelView.setAdapter(new ShareGridViewAdapter(this, ShareUtil.parseShareChannelParam(channels, this)));
        //设置点击事件
        mShareChannelView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //获取图标上绑定的渠道对象
                currentChannel = (ShareContent.ShareChannel) ((Map) ShareUtil.parseShareChannelParam(channels, ShareActivity.this).get(position)).get("flag");
                sharePresenter.presonGetShareInfo(ShareActivity.this);
            }
        });
        //获取二维码，并设置二维码图片和下载地址
        Bitmap qr = createQRImage(SHARE_URL, ScreenUtil.getDeviceWidth(this) / 2, ScreenUtil.getDeviceWidth(this) / 2);
        // If QR encoding fails, the panels are not made visible at all.
        if (qr == null) {
            return;
        }
        qrImg.setImageBitmap(qr);
        shareContent.setVisibility(View.VISIBLE);
        shareMainView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideShareView() {
        exit();
    }

    @Override
    public ShareContent.ShareChannel getCurrentChannel() {
        return this.currentChannel;
    }

    @Override
    public void showErrorToast(String msg) {
        UIThreadUtil.showToast(this, msg);
    }

    /**
     * 处理分享结果回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Routes the result by the channel picked last: QQ and QZONE go to the Tencent SDK,
        // SINA_WEIBO goes to the Weibo handler, and anything else (including null) only reaches
        // super.
        if (getCurrentChannel() == ShareContent.ShareChannel.QQ || getCurrentChannel() == ShareContent.ShareChannel.QZONE) {
            //处理腾讯的回调
            ShareUtil.getTencentShareAPI(this);
            Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtil.getQQUIListener(this));
        }
        else if (getCurrentChannel() == ShareContent.ShareChannel.SINA_WEIBO) {
            //新浪分享
            ShareUtil.getSinaShareAPI(this).doResultIntent(data, this);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // Share state kept in ShareUtil is released before the activity is torn down.
        ShareUtil.destoryShareInfo();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back skips super.onKeyDown, so leaving goes through exit() and its double-click guard.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Both the outside-area tap and the cancel button end up here.
     */
    private void exit() {
        // Runs even when the double-click guard then ignores the tap.
        StatisticsDataUtils.continueTime();
        if (DataTimeUtil.buttonIsDoubleClick()) {
            return;
        }
        this.finish();
    }

    //生成二维码
    Bitmap createQRImage(String strUrl, int qrWidth, int qrHeight) {
        try {
            if (strUrl == null || "".equals(strUrl) || strUrl.length() < 1) {
                return null;
            }

            // The UTF-8 hint makes the encoder treat the text as UTF-8.
            Map<EncodeHintType, String> hints = new HashMap();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix martix = writer.encode(strUrl, BarcodeFormat.QR_CODE, qrWidth, qrHeight, hints);

            int width = qrWidth;
            int height = qrHeight;
            // One int per pixel in row-major order: a 540 by 540 code needs 291,600 entries, and
            // cell (x, y) sits at y * width + x.
            int[] pixels = new int[width * height];

            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Set matrix cells become opaque black and clear cells opaque white.
                    if (martix.get(x, y))
                        pixels[y * width + x] = 0xff000000;
                    else
                        pixels[y * width + x] = 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            LOGGER.info(e);
        }
        return null;
    }

    @Override
    public void startForResult(SupportFragment fragment, int requestCode) {
        // Always throws, so callers using IShareView must not start fragments for a result through
        // this activity.
        throw new FragmentationNullException("not startForResult");
    }

    @Override
    public void loadGmQuestion(String authToken) {

    }

    @Override
    public void onComplete() {
        // The three WbShareCallback methods send ShareUtil.sendShareResReceiver a success, error
        // or cancel code with a message. Error messages come from the SDK's UiError.
        ShareUtil.sendShareResReceiver(ShareContent.SHARE_RES_SUCCESS, "分享成功", this);
    }

    @Override
    public void onError(UiError error) {

        ShareUtil.sendShareResReceiver(ShareContent.SHARE_RES_ERROR, error.errorMessage, this);
    }

    @Override
    public void onCancel() {

        ShareUtil.sendShareResReceiver(ShareContent.SHARE_RES_CANCEL, "取消分享", this);
    }

    @Override
    public void toPhoneLoginView() {

    }

    @Override
    public Context getContext() {
        return this;
    }

}
