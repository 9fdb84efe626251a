/*
 * Concrete web screen driven by intent extras. "fullScreen" strips the title and status bar,
 * "title" labels the toolbar, and "url" is the page to load. "id" 29 instead starts
 * CommonWebViewPresenter and loads nothing until loadGmQuestion receives a token. setWebView
 * enables script, zoom, DOM storage and a web database. Its chrome client sends page file requests
 * to a system image picker, and onActivityResult returns the chosen URIs to the pending
 * ValueCallback and then clears it.
 */
package cn.mividor.phonekey.business.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.presenter.CommonWebViewPresenter;
import cn.mividor.phonekey.util.project.LogUtil;

/**
 * 描述：通用WebView页面
 */
public class CommonWebViewActivity extends BaseWebViewActivity {
    /**
     * One request code serves both the chrome-client chooser and the gallery picker, so
     * onActivityResult treats both results alike.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 1000;
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Holds the WebView's pending file callback from onShowFileChooser until a picker result
     * arrives; it is cleared after being answered.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        boolean isFullScreen = getIntent().getBooleanExtra("fullScreen", false);
        // Window features must be requested before content is set, so this runs ahead of
        // super.onCreate.
        if (isFullScreen) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        // Both steps touch the inflated views, so they follow super.onCreate.
        setTitleBar(isFullScreen);
        setWebView();
    }

    private void setTitleBar(boolean isFullScreen) {
        if (isFullScreen) {
            // In full screen the toolbar's parent is given zero margins, full width and
            // wrap-content height.
            LinearLayout toolBarFather = findViewById(R.id.toolbar_father_view);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 0);
            toolBarFather.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void initBarAndPresenter() {
        getGyToolBar().setTitleAndColor(getIntent().getStringExtra("title"));
        getGyToolBar().setRightTextVisiable(false);
        // The toolbar back arrow goes through handleBack, so it steps back in web history first
        // and otherwise finishes via onBackPressedWithoutWebBack.
        getGyToolBar().setClickLeftBackListener(view -> handleBack());
    }

    @Override
    protected String getWebViewLoadUrl() {
        // For id 29 the presenter is started and an empty URL is returned, so initData loads
        // nothing; a missing id defaults to -1 and uses the "url" extra.
        if (29 == getIntent().getIntExtra("id", -1)) {
            new CommonWebViewPresenter(this, this).programGMAuthLogin();
            return "";
        }
        return getIntent().getStringExtra("url");
    }

    @Override
    protected void onBackPressedWithoutWebBack() {
        finish();
    }

    private void setWebView() {
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);//设置是否支持缩放
        settings.setBuiltInZoomControls(true);//是否显示缩放按钮
        // Page script is what calls the bridge handlers registered in the base class, so it must
        // be enabled.
        settings.setJavaScriptEnabled(true);//允许执行js
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);//加载的页面适合手机屏幕，缩放至屏幕的大小
        settings.setDisplayZoomControls(false);// 隐藏缩放内置按钮
        settings.setDatabaseEnabled(true);
        // The web database lives under the app's internal files directory in the "froumcache"
        // folder.
        String appCacheDir = getApplication().getFilesDir().getAbsolutePath() + "/froumcache";
        settings.setDatabasePath(appCacheDir);

        webView.setWebChromeClient(new WebChromeClient() {

            // Keeps the callback and opens an image-only GET_CONTENT chooser; returning true tells
            // the WebView the callback will be answered later.
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                mUploadCallbackAboveL = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "File Browser"), FILE_CHOOSER_RESULT_CODE);
                return true;
            }

        });
    }

    /**
     * 打开图库
     */
    private void openImageChooser() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // EXTRA_ALLOW_MULTIPLE lets the gallery return several images, which arrive as ClipData in
        // onActivityResultAboveL.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(intent, FILE_CHOOSER_RESULT_CODE);
    }

    @Override
    public void loadGmQuestion(String authToken) {
        // Logs only whether a token arrived, not the token itself.
        LogUtil.d("加载完gmAuthToken：" + (authToken != null));

        LogUtil.d("GM 完整url：" + getIntent().getStringExtra("url"));
        // The token is appended as the "token" query parameter of a fixed page address.
        webView.loadUrl("https://actions.example/gmqa/wap/index.html?token=" + authToken);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 文件选取回调
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // With no callback waiting, a picker result is ignored.
            if (mUploadMessage == null && mUploadCallbackAboveL == null) return;
            // A cancelled pick or a missing intent yields a null URI.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            // The array callback takes precedence and gets the full multi-item handling.
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
    }

    /**
     * 选择图片之后的回调
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || mUploadCallbackAboveL == null) {
            return;
        }

        // Stays null on cancel or on an empty intent, and that null is passed on to the WebView as
        // the answer.
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                results = null;
            } else {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                // ClipData carries multiple selections, one URI per item.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A non-null data string replaces any ClipData result with a single URI: a result
                // with both a data URI and two clip items yields a one-element array.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        mUploadCallbackAboveL.onReceiveValue(results);
        // Cleared so the same callback is never answered twice and the next chooser request starts
        // fresh.
        mUploadCallbackAboveL = null;
    }
}
