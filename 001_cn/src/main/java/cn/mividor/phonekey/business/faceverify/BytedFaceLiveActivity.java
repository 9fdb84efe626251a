/*
 * Runs a face-liveness check with the cert SDK and reports the outcome to the backend. onCreate
 * reads requestId, verifyType and scene from the launching intent, then asks the presenter for
 * temporary signing credentials. The presenter answers through startBytedFaceLive, which sets up
 * the guide page, signs the SDK, fetches a byte token and a cert token, and opens the liveness
 * page. The liveness result picks one of four presenter uploads from verifyType and scene. Each
 * upload reply comes back through showMessage, which shows a toast and closes the screen.
 */
package cn.mividor.phonekey.business.faceverify;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.view.widget.CycleLodingView;

import com.bytedance.labcv.bytedcertsdk.callback.SDKCallBack;
import com.bytedance.labcv.bytedcertsdk.manager.BytedFaceLiveManager;
import com.bytedance.labcv.bytedcertsdk.model.CertConfigV2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Description: 活体检测
 */
public class BytedFaceLiveActivity extends AppCompatActivity implements IBytedFaceLiveInterface {

    /**
     * Created in onCreate with this activity as both context and view. It fetches the credentials,
     * uploads the result and reports back through the view interface.
     */
    private BytedFaceLivePresenter presenter;
    /**
     * Request id from the intent, passed unchanged to every result upload.
     */
    private String requestId = "";
    /**
     * Loading overlay. It is hidden at start and when the token callback returns, and shown while
     * a result upload is pending.
     */
    private CycleLodingView loading;
    /**
     * Never reset, so the token request and the liveness page can start at most once for each
     * activity instance.
     */
    private boolean hasSignCallback = false;
    /**
     * Chooses the upload. 1 posts a silent-check result and 2 posts a deep-check result. Any other
     * value, including the default 0 when the extra is absent, posts nothing.
     */
    private int verifyType;
    /**
     * Compared with "GAME_FACE_VERIFY" to choose the game endpoints over the regular ones.
     */
    private String scene;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_byted_face_live);
        loading = findViewById(R.id.cl_loading);
        loading.setVisibility(View.GONE);
        requestId = getIntent().getStringExtra("requestId");
        verifyType = getIntent().getIntExtra("verifyType", 0);
        scene = getIntent().getStringExtra("scene");
        Log.d("----->ACME", "scene:" + scene);
        // Starts the flow. Nothing more happens until the presenter calls startBytedFaceLive or
        // showMessage.
        presenter = new BytedFaceLivePresenter(this, this);
        presenter.programSetSignAccessKeySecretAccessKey();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Releases the SDK manager singleton when the user backs out of this screen.
        BytedFaceLiveManager.getInstance().onDestroy();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also releases the SDK singleton when the screen is closed by finish, for example from
        // showMessage or the cancel branch.
        BytedFaceLiveManager.getInstance().onDestroy();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    /**
     * Every presenter outcome, success or failure, comes through here, so any reply ends this
     * screen after the toast.
     */
    @Override
    public void showMessage(String message) {
        loading.setVisibility(View.GONE);
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * Called by the presenter once the three credential values have arrived.
     */
    @Override
    public void startBytedFaceLive(String sessionToken, String accessKeyId, String secretAccessKey) {
        programLaunchBytedFaveLive(sessionToken, accessKeyId, secretAccessKey);
    }

    /**
     * Sets theme options on the shared manager before signing: the guide page is switched on, the
     * H5 page colour is given as a hex string, and a single protocol entry is added as a name/link
     * map.
     */
    private void programSetUseGuidePage() {
        BytedFaceLiveManager.getInstance().getThemeConfig().setUseGuidePage(true);
        BytedFaceLiveManager.getInstance().getThemeConfig().setH5PageColor("#f74c31");
        //用户协议
        List<Map<String, String>> userAgreementList = new ArrayList<>();
        Map<String, String> userAgreementMap = new HashMap<>();
        userAgreementMap.put("name", "《Acme保护隐私条款》");
        userAgreementMap.put("link", "https://www.acme.example/Resource/Privacy.html");
        userAgreementList.add(userAgreementMap);
        BytedFaceLiveManager.getInstance().getThemeConfig().setProtocolList(userAgreementList);
    }

    /**
     * 启动火山自带的活体检测页面
     */
    public void programLaunchBytedFaveLive(String sessionToken, String accessKeyId, String secretAccessKey) {
        //设置引导页
        programSetUseGuidePage();
        // Signing must finish before a token can be requested, so the token request is nested
        // inside the sign callback.
        Log.d("----->ACME", "第一步：设置鉴权参数");
        //首先调用初始化接口 根据自己后端得到的结果填入相应的参数
        BytedFaceLiveManager.getInstance().setSignAccessKeySecretAccessKey(this, sessionToken, accessKeyId, secretAccessKey,
                // SDK初始化回调
                new SDKCallBack.StringResultCallback() {
                    @Override
                    public void onResultFinish(String resultMsg) {
                        // Makes sure that if the SDK calls this sign callback more than once, only
                        // the first call starts a token request and a liveness page.
                        if (hasSignCallback) {
                            Log.e("----->ACME", "⚠️ 重复回调已拦截");
                            return;
                        }
                        hasSignCallback = true;
                        Log.d("----->ACME", "第一步：设置好鉴权参数成功 onResultFinish");
                        Log.d("----->ACME", "第二步：获取byteToken");
                        //接下来调用获取BytedToken的接口
                        HashMap<String, String> customData = new HashMap<>();
                        //获取BytedToken回调
                        BytedFaceLiveManager.getInstance().startBytedToken(2, customData,
                                new SDKCallBack.BytedTokenCallback() {
                                    @Override
                                    public void onBytedTokenFinish(int code, String message, String byteToken, String certToken, JSONObject data) {
                                        Log.d("----->ACME", "获取byteToken成功");
                                        // Hides the loading overlay before branching, whether or
                                        // not the tokens arrived.
                                        setLoadingStatus(false);
                                        // Goes on only when code is 0 and both tokens are
                                        // non-empty. Otherwise the SDK's message is shown and the
                                        // screen closes.
                                        if (code == 0 && !byteToken.isEmpty() && !certToken.isEmpty()) {
                                            Log.d("----->ACME", "第三步：启动单活体");
                                            /******* 配置活体检测参数 *****/
                                            //单活体
                                            BytedFaceLiveManager.getInstance().getThemeConfig().setOCRType(3);
                                            // The liveness result arrives in the callback below.
                                            // The upload reuses byteToken from the enclosing token
                                            // callback.
                                            BytedFaceLiveManager.getInstance().startFaceCert(BytedFaceLiveActivity.this,
                                                    new CertConfigV2(true, 2, false), byteToken, certToken, new SDKCallBack.ResultCallback() {
                                                        @Override
                                                        public void onResultFinish(int faceCertCode, String faceCertMsg, JSONObject faceCertData) {
                                                            // Nothing is uploaded for this code. The SDK is
                                                            // released and the screen closes without a toast.
                                                            if (faceCertCode == -1006) {
                                                                //用户手动取消操作
                                                                Log.d("----->ACME", "// 用户手动取消操作");
                                                                BytedFaceLiveManager.getInstance().onDestroy();
                                                                finish();
                                                            } else if (faceCertCode == 0) {
                                                                //认证成功
                                                                Log.d("----->火山活体返回", "火山 活体 检测 成功：" + faceCertCode);
                                                                // The overlay stays visible until the upload reply,
                                                                // whose showMessage hides it and finishes the
                                                                // activity.
                                                                setLoadingStatus(true);
                                                                // Success sends "1" as both code and status,
                                                                // together with requestId and byteToken.
                                                                if (verifyType == 1) {
                                                                    //静默校验
                                                                    if (scene.equals("GAME_FACE_VERIFY")) {
                                                                        presenter.programPostGameSilentFaceVerifyData("1", "1", requestId, byteToken);
                                                                    } else {
                                                                        presenter.programPostSilentFaceVerifyData("1", "1", requestId, byteToken);
                                                                    }
                                                                } else if (verifyType == 2) {
                                                                    //深度校验
                                                                    if (scene.equals("GAME_FACE_VERIFY")) {
                                                                        presenter.programPostGameDeepFaceVerifyData("1", "1", requestId, byteToken);
                                                                    } else {
                                                                        presenter.programPostDeepFaceVerifyData("1", "1", requestId, byteToken);
                                                                    }
                                                                }
                                                            } else {
                                                                //认证失败
                                                                Log.d("----->ACME", "火山 活体 检测 失败：" + faceCertCode);
                                                                // Any code other than 0 and -1006 counts as a
                                                                // failure. It sends "0" as both code and status,
                                                                // using the same choice of endpoint as the success
                                                                // branch. For example, verifyType 2 with scene
                                                                // "GAME_FACE_VERIFY" calls
                                                                // programPostGameDeepFaceVerifyData("0", "0",
                                                                // requestId, byteToken).
                                                                setLoadingStatus(true);
                                                                if (verifyType == 1) {
                                                                    //静默校验
                                                                    if (scene.equals("GAME_FACE_VERIFY")) {
                                                                        presenter.programPostGameSilentFaceVerifyData("0", "0", requestId, byteToken);
                                                                    } else {
                                                                        presenter.programPostSilentFaceVerifyData("0", "0", requestId, byteToken);
                                                                    }
                                                                } else if (verifyType == 2) {
                                                                    //深度校验
                                                                    if (scene.equals("GAME_FACE_VERIFY")) {
                                                                        presenter.programPostGameDeepFaceVerifyData("0", "0", requestId, byteToken);
                                                                    } else {
                                                                        presenter.programPostDeepFaceVerifyData("0", "0", requestId, byteToken);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    });
                                        } else {
                                            // The message here is the one passed to the token
                                            // callback.
                                            showMessage(message);
                                        }
                                    }
                                });
                    }
                });
    }

    // 是否显示加载中状态
    private void setLoadingStatus(boolean isLoading) {
        // Moves the visibility change onto the UI thread, so this method can be called from the
        // SDK callbacks whatever thread they run on.
        runOnUiThread(() -> {
            if (isLoading) {
                loading.setVisibility(View.VISIBLE);
            } else {
                loading.setVisibility(View.GONE);
            }
        });
    }

}
