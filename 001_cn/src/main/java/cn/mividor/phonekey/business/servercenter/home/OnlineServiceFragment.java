/*
 * Shows an online customer-service web page inside a WebView and connects the page's file inputs
 * to the system file picker. The parent passes the address as the "data" argument. onCreateView
 * inflates the layout and sets up the toolbar, then initView configures the WebView with two
 * clients. A WebViewClient keeps links containing one fixed host string inside the page and sends
 * all other links to external apps. A WebChromeClient launches a picker with request code 53, and
 * onActivityResult answers whichever pending callback field is set, then clears it. Back presses
 * step through the page history before leaving the fragment.
 */
package cn.mividor.phonekey.business.servercenter.home;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.context.PhoneDialogListener;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.view.widget.CycleLodingView;
import cn.mividor.phonekey.view.widget.KeyboardUtils;

import org.jacoco.agent.rt.internal_8ff85ea.Offline;

public class OnlineServiceFragment extends BaseBackFragment {
    /**
     * Coverage flags filled lazily by $jacocoInit from the JaCoCo offline agent; setting an index
     * to true only records that a path ran and has no effect on behaviour.
     */
    private static transient boolean[] $jacocoData;
    /**
     * Assigned in initView only when arguments are present.
     */
    private WebView wbContent;
    private View view;
    private KeyboardUtils keyBoard;
    private CycleLodingView lodingView;
    /**
     * Pending callback from onShowFileChooser, answered with a Uri array. It is set when the
     * picker opens and reset to null once answered, so a non-null value means a pick is
     * outstanding.
     */
    ValueCallback mUploadCallbackAboveL;
    /**
     * Pending callback from the openFileChooser overloads, answered with a single Uri. It is
     * consulted only when mUploadCallbackAboveL is null.
     */
    ValueCallback mUploadMessage;

    public OnlineServiceFragment() {
        $jacocoInit()[0] = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    Bundle savedInstanceState) {
        boolean[] $jacocoInit = $jacocoInit();
        super.onCreateView(inflater, container, savedInstanceState);
        $jacocoInit[1] = true;
        // Inflated without a parent, so the root's layout params are not applied. It must be
        // assigned before initTitleBar and initView, because both look up views inside it.
        view = inflater.inflate(R.layout.fragment_imonline_service, null);
        $jacocoInit[2] = true;
        initTitleBar();
        $jacocoInit[3] = true;
        initView();
        $jacocoInit[4] = true;
        return view;
    }

    private void initTitleBar() {
        boolean[] $jacocoInit = $jacocoInit();
        // The title comes from a string resource. The listener runs setKeyBoard(true) before
        // pop(), the same call onDestroyView makes, so the keyboard helper is invoked whichever
        // way the screen is left.
        setToolbarTitleAndButtonClick(context
                .getText(R.string.title_imonline_server).toString(), view, new PhoneDialogListener() {
            private static transient boolean[] $jacocoData;

            {
                $jacocoInit()[0] = true;
            }

            @Override
            public void onSuccess(Object o) {
                boolean[] $jacocoInit2 = $jacocoInit();
                keyBoard.setKeyBoard(true);
                $jacocoInit2[1] = true;
                pop();
                $jacocoInit2[2] = true;
            }

            private static boolean[] $jacocoInit() {
                boolean[] probes = $jacocoData;
                if (probes == null) {
                    probes = Offline.getProbes(-2459958268267319161L,
                            "cn/mividor/phonekey/business/servercenter/home/OnlineServiceFragment$1", 3);
                    $jacocoData = probes;
                }
                return probes;
            }
        });
        $jacocoInit[5] = true;
    }

    //加载要打开的url
    private void initView() {
        boolean[] $jacocoInit = $jacocoInit();
        // Casting context to Activity requires the host to be an Activity. The same cast is used
        // later to launch the file picker. This helper is shared with the toolbar listener and
        // onDestroyView.
        keyBoard = new KeyboardUtils((Activity) context);
        $jacocoInit[6] = true;
        // This is hidden in onPageFinished; if no arguments arrive, no page loads and it stays
        // visible.
        this.lodingView = (CycleLodingView) this.view.findViewById(R.id.loging);
        $jacocoInit[7] = true;
        Bundle arguments = getArguments();
        // Without arguments the WebView is neither configured nor loaded.
        if (arguments == null) {
            $jacocoInit[8] = true;
        } else {
            $jacocoInit[9] = true;
            this.wbContent = (WebView) this.view.findViewById(R.id.wb_content);
            $jacocoInit[10] = true;
            WebSettings mWebSetting = this.wbContent.getSettings();
            $jacocoInit[11] = true;
            //设置是否开启JavaScript脚本支持
            mWebSetting.setJavaScriptEnabled(true);
            $jacocoInit[12] = true;
            //设置缓存模式
            mWebSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
            $jacocoInit[13] = true;
            //缓存数据如LocalStorage
            mWebSetting.setDomStorageEnabled(true);
            $jacocoInit[14] = true;
            this.wbContent.requestFocus();
            $jacocoInit[15] = true;
            // Set before loadUrl so the very first navigation already goes through
            // MyWebViewClient's link filter and SSL handling.
            this.wbContent.setWebViewClient(new MyWebViewClient());
            $jacocoInit[16] = true;
            // Reads the address under the key "data", which is the key ServerCenterFragment
            // writes; a missing key gives null.
            this.wbContent.loadUrl(arguments.getString("data"));
            $jacocoInit[17] = true;
            // Turns file inputs in the page into a GET_CONTENT chooser started on the host
            // activity. Each entry point stores its callback before launching, so onActivityResult
            // can later answer it.
            this.wbContent.setWebChromeClient(new WebChromeClient() {
                private static transient boolean[] $jacocoData;

                {
                    $jacocoInit()[0] = true;
                }

                // The chosen files are delivered in onActivityResult with request code 53
                @SuppressWarnings("unused")
                public void openFileChooser(ValueCallback uploadMsg) {
                    // These overloads are not part of the public WebChromeClient API and nothing
                    // in this code calls them, hence the unused suppression. This form limits the
                    // picker to images.
                    boolean[] $jacocoInit2 = $jacocoInit();
                    OnlineServiceFragment.this.mUploadMessage = uploadMsg;
                    $jacocoInit2[1] = true;
                    Intent intent = new Intent("android.intent.action.GET_CONTENT");
                    $jacocoInit2[2] = true;
                    intent.addCategory("android.intent.category.OPENABLE");
                    $jacocoInit2[3] = true;
                    intent.setType("image/*");
                    $jacocoInit2[4] = true;
                    ((Activity) OnlineServiceFragment.this.context)
                            .startActivityForResult(
                                    Intent.createChooser(intent, "File Chooser"), 53);
                    $jacocoInit2[5] = true;
                }

                @SuppressWarnings("unused")
                public void openFileChooser(ValueCallback uploadMsg,
                                            String acceptType) {
                    boolean[] $jacocoInit2 = $jacocoInit();
                    OnlineServiceFragment.this.mUploadMessage = uploadMsg;
                    $jacocoInit2[6] = true;
                    Intent intent = new Intent("android.intent.action.GET_CONTENT");
                    $jacocoInit2[7] = true;
                    intent.addCategory("android.intent.category.OPENABLE");
                    $jacocoInit2[8] = true;
                    intent.setType("*/*");
                    $jacocoInit2[9] = true;
                    ((Activity) OnlineServiceFragment.this.context)
                            .startActivityForResult(
                                    Intent.createChooser(intent, "File Browser"), 53);
                    $jacocoInit2[10] = true;
                    $jacocoInit2[11] = true;
                    $jacocoInit2[12] = true;
                }

                @SuppressWarnings("unused")
                public void openFileChooser(ValueCallback uploadMsg,
                                            String acceptType, String capture) {
                    boolean[] $jacocoInit2 = $jacocoInit();
                    // acceptType and capture are ignored; like the one-argument form, only images
                    // are offered.
                    OnlineServiceFragment.this.mUploadMessage = uploadMsg;
                    $jacocoInit2[13] = true;
                    Intent intent = new Intent("android.intent.action.GET_CONTENT");
                    $jacocoInit2[14] = true;
                    intent.addCategory("android.intent.category.OPENABLE");
                    $jacocoInit2[15] = true;
                    intent.setType("image/*");
                    $jacocoInit2[16] = true;
                    ((Activity) OnlineServiceFragment.this.context)
                            .startActivityForResult(
                                    Intent.createChooser(intent, "File Chooser"), 53);
                    $jacocoInit2[17] = true;
                }

                @Override
                public boolean onShowFileChooser(WebView webView,
                                                 ValueCallback<Uri[]> filePathCallback,
                                                 FileChooserParams fileChooserParams) {
                    boolean[] $jacocoInit2 = $jacocoInit();
                    // fileChooserParams is ignored and any type may be picked. Returning true
                    // tells the WebView the request was taken, so the stored callback must later
                    // receive either URIs or null.
                    mUploadCallbackAboveL = filePathCallback;
                    $jacocoInit2[18] = true;
                    Intent intent = new Intent("android.intent.action.GET_CONTENT");
                    $jacocoInit2[19] = true;
                    intent.addCategory("android.intent.category.OPENABLE");
                    $jacocoInit2[20] = true;
                    intent.setType("*/*");
                    $jacocoInit2[21] = true;
                    ((Activity) OnlineServiceFragment.this.context)
                            .startActivityForResult(
                                    Intent.createChooser(intent, "File Browser"), 53);
                    $jacocoInit2[22] = true;
                    $jacocoInit2[23] = true;
                    $jacocoInit2[24] = true;
                    return true;
                }

                private static boolean[] $jacocoInit() {
                    boolean[] probes = $jacocoData;
                    if (probes == null) {
                        probes = Offline.getProbes(-8045758821556697547L,
                                "cn/mividor/phonekey/business/servercenter/home/OnlineServiceFragment$2", 25);
                        $jacocoData = probes;
                    }
                    return probes;
                }
            });
            $jacocoInit[18] = true;
        }
        $jacocoInit[19] = true;
    }

    @Override
    public boolean onBackPressedSupport() {
        boolean[] $jacocoInit = $jacocoInit();
        // When the WebView has history, back moves one page back within it and consumes the press.
        // Only at the first page does the fragment itself handle back.
        if (this.wbContent.canGoBack()) {
            $jacocoInit[20] = true;
            this.wbContent.goBack();
            $jacocoInit[21] = true;
            return true;
        }
        boolean onBackPressedSupport = super.onBackPressedSupport();
        $jacocoInit[22] = true;
        return onBackPressedSupport;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean[] $jacocoInit = $jacocoInit();
        // The chooser was started on the host activity, so this runs only when that activity
        // passes its results on. Request codes other than 53 are ignored. The array callback is
        // checked first, so if both fields were set only it is answered and mUploadMessage stays
        // pending.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 53) {
            $jacocoInit[23] = true;
        } else if (this.mUploadCallbackAboveL != null) {
            $jacocoInit[24] = true;
            onActivityResultAboveL(requestCode, resultCode, data);
            $jacocoInit[25] = true;
            return;
        } else if (this.mUploadMessage == null) {
            $jacocoInit[26] = true;
        } else {
            $jacocoInit[27] = true;
            // A cancelled pick or missing data yields null, which tells the WebView no file was
            // chosen. The field is then cleared so the next input stores a fresh callback.
            Uri result = null;
            if (data == null) {
                $jacocoInit[28] = true;
                $jacocoInit[30] = true;
            } else if (resultCode != Activity.RESULT_OK) {
                $jacocoInit[29] = true;
                $jacocoInit[30] = true;
            } else {
                $jacocoInit[31] = true;
                result = data.getData();
            }
            $jacocoInit[32] = true;
            this.mUploadMessage.onReceiveValue(result);
            this.mUploadMessage = null;
            $jacocoInit[33] = true;
        }
        $jacocoInit[34] = true;
    }

    /**
     * Builds the Uri array. It is null on a cancelled result or missing data. A multi-pick arrives
     * as ClipData and is copied one Uri per item; a non-null data string then replaces that array
     * with a single element. For example, three clip items with no data string give an array of 3,
     * and one pick with a data string gives an array of 1.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        boolean[] $jacocoInit = $jacocoInit();
        // These checks repeat the caller's; both already hold when this is reached from
        // onActivityResult.
        if (requestCode != 53) {
            $jacocoInit[35] = true;
        } else if (this.mUploadCallbackAboveL == null) {
            $jacocoInit[36] = true;
        } else {
            Uri[] results = null;
            if (resultCode != Activity.RESULT_OK) {
                $jacocoInit[38] = true;
            } else if (data == null) {
                $jacocoInit[39] = true;
            } else {
                $jacocoInit[40] = true;
                String dataString = data.getDataString();
                $jacocoInit[41] = true;
                ClipData clipData = data.getClipData();
                if (clipData == null) {
                    $jacocoInit[42] = true;
                } else {
                    $jacocoInit[43] = true;
                    results = new Uri[clipData.getItemCount()];
                    $jacocoInit[44] = true;
                    int i = 0;
                    $jacocoInit[45] = true;
                    while (i < clipData.getItemCount()) {
                        $jacocoInit[47] = true;
                        ClipData.Item item = clipData.getItemAt(i);
                        $jacocoInit[48] = true;
                        results[i] = item.getUri();
                        i++;
                        $jacocoInit[49] = true;
                    }
                    $jacocoInit[46] = true;
                }
                if (dataString == null) {
                    $jacocoInit[50] = true;
                } else {
                    $jacocoInit[51] = true;
                    results = new Uri[]{Uri.parse(dataString)};
                    $jacocoInit[52] = true;
                }
            }
            // Answered once per pick and then cleared, so a later onShowFileChooser stores its own
            // callback.
            this.mUploadCallbackAboveL.onReceiveValue(results);
            this.mUploadCallbackAboveL = null;
            $jacocoInit[53] = true;
            return;
        }
        $jacocoInit[37] = true;
    }

    @Override
    public void onDestroyView() {
        boolean[] $jacocoInit = $jacocoInit();
        super.onDestroyView();
        $jacocoInit[54] = true;
        // Makes the same setKeyBoard(true) call as the toolbar back listener, covering screens
        // that are left by other routes.
        this.keyBoard.setKeyBoard(true);
        $jacocoInit[55] = true;
    }

    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            probes = Offline.getProbes(2166108912937179513L,
                    "cn/mividor/phonekey/business/servercenter/home/OnlineServiceFragment", 64);
            $jacocoData = probes;
        }
        return probes;
    }

    /**
     * Decides which links stay in the page, cancels loads on SSL errors, and hides the loading
     * view once a page finishes.
     */
    private class MyWebViewClient extends WebViewClient {
        private transient boolean[] $jacocoData;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean[] $jacocoInit = $jacocoInit();
            // This is a substring match anywhere in the URL. Matching links return false, so the
            // WebView loads them itself. Any other link goes to an external app through
            // ACTION_VIEW, and returning true stops the WebView from loading it.
            if (url.contains("https://qiyukf.com/")) {
                $jacocoInit[1] = true;
            } else {
                Uri contentUrl = Uri.parse(url);
                $jacocoInit[2] = true;
                Intent intent = new Intent(Intent.ACTION_VIEW, contentUrl);
                $jacocoInit[3] = true;
                intent.setData(contentUrl);
                $jacocoInit[4] = true;
                try {
                    OnlineServiceFragment.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No installed app handles this link, so nothing is opened.
                }
                $jacocoInit[5] = true;
                return true;
            }
            return false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            $jacocoInit()[6] = true;
            // Any SSL error cancels the load, so that page never displays.
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            boolean[] $jacocoInit = $jacocoInit();
            super.onPageFinished(view, url);
            $jacocoInit[7] = true;
            // Runs after every finished page, including later navigations; nothing here makes the
            // loading view visible again.
            lodingView.setVisibility(View.GONE);
            $jacocoInit[8] = true;
        }

        private MyWebViewClient() {
            $jacocoInit()[0] = true;
        }

        private boolean[] $jacocoInit() {
            boolean[] probes = $jacocoData;
            if (probes == null) {
                probes = Offline.getProbes(-3753555877938940297L,
                        "cn/mividor/phonekey/business/servercenter/home/OnlineServiceFragment$MyWebViewClient", 10);
                $jacocoData = probes;
            }
            return probes;
        }
    }
}
