/*
 * Runs one live-face capture session. onCreate checks the environment, binds the views and the
 * exit dialog, and optionally loads a speech model before initCameraView sets up the renderer and
 * starts the preview. The renderer answers through the VerifyResultCallback methods.
 * onDetectionFinish and onResult send the capture to a cert request or to a data processor, and
 * onDetectFailed refreshes liveInfo and hands off to FaceLiveFailRunnable. Ending paths report a
 * BDResponse through liveManager.onFaceLiveFinish and then call finish. Request replies are
 * matched against the manager's activityUUID, so replies meant for another instance are dropped.
 */
package com.bytedance.labcv.bytedcertsdk.activities

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.opengl.GLSurfaceView
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.provider.Settings
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.util.Pair
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.util.Consumer
import androidx.window.java.layout.WindowInfoTrackerCallbackAdapter
import androidx.window.layout.DisplayFeature
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowLayoutInfo
import com.bytedance.labcv.bytedcertsdk.R
import com.bytedance.labcv.bytedcertsdk.callback.SDKCallBack
import com.bytedance.labcv.bytedcertsdk.callback.VerifyResultCallback
import com.bytedance.labcv.bytedcertsdk.camera.render.CameraPreview.PreviewListener
import com.bytedance.labcv.bytedcertsdk.camera.render.CameraRenderer
import com.bytedance.labcv.bytedcertsdk.camera.render.CameraRendererFactory
import com.bytedance.labcv.bytedcertsdk.config.ThemeConfig
import com.bytedance.labcv.bytedcertsdk.constants.ErrorCodes
import com.bytedance.labcv.bytedcertsdk.cvlibrary.FaceVerify
import com.bytedance.labcv.bytedcertsdk.cvlibrary.StillLiveness
import com.bytedance.labcv.bytedcertsdk.dialog.CertLoadingDialogImpl
import com.bytedance.labcv.bytedcertsdk.dialog.ErrorDialog
import com.bytedance.labcv.bytedcertsdk.liveness.prompt.PromptDispatcher.PromptListener
import com.bytedance.labcv.bytedcertsdk.manager.BytedFaceLiveManager
import com.bytedance.labcv.bytedcertsdk.manager.CertRequestManager
import com.bytedance.labcv.bytedcertsdk.manager.SdkParamsManager
import com.bytedance.labcv.bytedcertsdk.manager.SpeechModelManager
import com.bytedance.labcv.bytedcertsdk.model.EncryptInfo
import com.bytedance.labcv.bytedcertsdk.model.FaceLiveInfo
import com.bytedance.labcv.bytedcertsdk.model.LiveInfo
import com.bytedance.labcv.bytedcertsdk.net.BDResponse
import com.bytedance.labcv.bytedcertsdk.dataprocess.DataInfoProcessor
import com.bytedance.labcv.bytedcertsdk.speech.LocalTextSpeaker
import com.bytedance.labcv.bytedcertsdk.speech.TextSpeaker
import com.bytedance.labcv.bytedcertsdk.tos.TosUploader
import com.bytedance.labcv.bytedcertsdk.utils.Accelerometer
import com.bytedance.labcv.bytedcertsdk.utils.BLog
import com.bytedance.labcv.bytedcertsdk.utils.EventLogUtils
import com.bytedance.labcv.bytedcertsdk.utils.FileUtils
import com.bytedance.labcv.bytedcertsdk.utils.ParamsUtils
import com.bytedance.labcv.bytedcertsdk.utils.UiUtils
import com.bytedance.labcv.bytedcertsdk.view.BytedGifView
import com.bytedance.labcv.bytedcertsdk.view.CountDownButton
import com.bytedance.labcv.bytedcertsdk.view.PromptView
import org.json.JSONException
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.util.Timer
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class FaceLiveSDKActivity : AppCompatActivity(), VerifyResultCallback, ErrorDialog, PromptView {

    private val TAG: String = "FaceLiveSDKActivity"
    var barLayout: FrameLayout? = null
    var glSurfaceView: GLSurfaceView? = null

    var countDownButton: CountDownButton? = null
    var pageResources: Resources? = null

    var faceBgLayout: RelativeLayout? = null
    var faceBgImage: ImageView? = null

    private var previewLayout: FrameLayout? = null
    var liveManager: BytedFaceLiveManager? = null
    private var backButton: ImageView? = null

    var liveInfo: LiveInfo? = null

    private var cameraStarted = false
    /**
     * True while the FaceLiveFailRunnable dialog is up. setupRenderer reads it to leave the
     * countdown alone.
     */
    var failDialogShowing: Boolean = false

    private var windowInfoAdapter: WindowInfoTrackerCallbackAdapter? = null

    private var textSpeechEnabled: Boolean = false

    private var loadingView: BytedGifView? = null

    private var textSpeaker: TextSpeaker? = null

    private var accelerometer: Accelerometer? = null
    var cameraRenderer: CameraRenderer? = null

    /**
     * Read from the manager when the activity is constructed. onCreate dereferences it with !!, so
     * a theme must be set on the manager before launch.
     */
    private var themeConfig: ThemeConfig? = BytedFaceLiveManager.getInstance().getThemeConfig()

    private var faceVerify: FaceVerify? = null
    private var stillLiveness: StillLiveness? = null
    private val promptLog = StringBuilder()
    /**
     * Set true only when setupRenderer completes every step, and cleared in onPause.
     * onDetectFailed ignores reports that arrive while it is false.
     */
    private var renderReady = false

    /**
     * Created once by showExitDialog. The back button, onBackPressed and FaceLiveFailRunnable all
     * dereference it.
     */
    var exitDialog: AlertDialog? = null
    var failDialog: AlertDialog? = null
    /**
     * Holds the last prompt text passed to the speaker, so the same prompt is not spoken twice in
     * a row.
     */
    private var lastPrompt = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BLog.d("BytedCert", "FaceLiveSDKActivity onCreate")
        // Each instance gets a fresh id. Request callbacks compare their activityTag with it, and
        // onDestroy clears it.
        BytedFaceLiveManager.getInstance().activityUUID = UUID.randomUUID().toString()

        textSpeechEnabled = intent.getBooleanExtra("textSpeech", false)
        UiUtils.setStatusBarColor(this, themeConfig!!.faceLiveScreenBgColor())
        UiUtils.setNavBarColor(this, Color.WHITE)
        this.setContentView(R.layout.byted_activity_main_sdk)
        EventLogUtils.onCommonEvent("client_face_live_create")

        // A non-null bundle means the system recreated the activity. Instead of resuming, after
        // one second the app's launch intent is started on a cleared new task and this process is
        // killed.
        if (savedInstanceState != null) {
            cameraStarted = true
            // 如果因为页面被系统回收，则APP自动冷启动一次
            Handler(Looper.getMainLooper()).postDelayed({
                val launchIntent = applicationContext.packageManager
                    .getLaunchIntentForPackage(applicationContext.packageName)
                launchIntent!!.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                applicationContext.startActivity(launchIntent)
                Process.killProcess(Process.myPid())
                System.exit(0)
            }, 1000)
            // Returns before any view setup, so every view field stays null until the process
            // ends.
            return
        }

        this.liveManager = BytedFaceLiveManager.getInstance()
        this.liveInfo = BytedFaceLiveManager.getInstance().liveInfo
        // liveInfo must be set on the manager before launch. Without it the activity closes
        // without calling onFaceLiveFinish here.
        if (this.liveInfo == null) {
            BLog.i("BytedCert", "FaceLiveSDKActivity mLiveInfo == null finish")
            finish()
            return
        }

        // Multi-window mode is checked only on API 24 and above, where isInMultiWindowMode exists,
        // and it ends the session with multiWindowExit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (isInMultiWindowMode) {
                BLog.i("BytedCert", "FaceLiveSDKActivity isInMultiWindowMode finish")
                liveManager!!.onFaceLiveFinish(buildResponse(ErrorCodes.ErrorEntries.multiWindowExit))
                finish()
                return
            }
        }

        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            BLog.i("BytedCert", "FaceLiveSDKActivity checkCameraHardware finish")
            liveManager!!.onFaceLiveFinish(buildResponse(ErrorCodes.ErrorEntries.cameraUnavailable))
            finish()
            return
        }

        // The system brightness is read with 0 as the default and uses the 0-255 scale. Below 30
        // only this window is raised to 0.8. For example, a system value of 20 gives 0.8 here,
        // while 120 leaves the window untouched.
        if (Settings.System.getInt(
                contentResolver,
                Settings.System.SCREEN_BRIGHTNESS, 0
            ) < 30
        ) {
            val lp: WindowManager.LayoutParams = getWindow().getAttributes()
            lp.screenBrightness = 0.8f
            getWindow().setAttributes(lp)
        }

        this.pageResources = this.getResources()
        this.faceBgLayout = findViewById<RelativeLayout>(R.id.face_bg)
        this.faceBgImage = findViewById<ImageView>(R.id.iv_face_bg)
        this.barLayout = findViewById<FrameLayout>(R.id.bar)
        this.previewLayout = findViewById<FrameLayout>(R.id.id_preview_layout)
        this.countDownButton = findViewById<CountDownButton>(R.id.countdown2)
        this.glSurfaceView = findViewById<GLSurfaceView>(R.id.id_gl_sv)

        barLayout!!.setBackgroundColor(themeConfig!!.faceLiveScreenBgColor())
        // Above API 23 the face background takes the theme color. On API 23 and lower both layers
        // are made transparent and the background image is hidden.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            faceBgLayout!!.setBackgroundColor(themeConfig!!.faceLiveScreenBgColor())
        } else {
            faceBgLayout!!.setBackgroundColor(Color.TRANSPARENT)
            faceBgImage!!.setBackgroundColor(Color.TRANSPARENT)
            faceBgImage!!.setVisibility(View.GONE)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            UiUtils.applyEdgeToEdgeSafeArea(barLayout)
        }


        this.loadingView = findViewById<BytedGifView>(R.id.loading_animation)
        val layoutParams = this.loadingView!!.getLayoutParams()
        // The loading animation is sized to the circle's diameter after truncation. For example, a
        // radius of 150.7 px becomes 150, so the view is 300 px square.
        layoutParams.width = UiUtils.getCircleRadius(getApplicationContext()).toInt() * 2
        layoutParams.height = UiUtils.getCircleRadius(getApplicationContext()).toInt() * 2
        this.loadingView!!.setLayoutParams(layoutParams)

        // Posted so it runs after layout. It shifts the animation up by half the radius,
        // truncated: 150.7 gives 75.35, then 75, so translationY is -75.
        this.loadingView!!.post {
            this.loadingView!!.setTranslationY(
                ((UiUtils.getCircleRadius(getApplicationContext()) / 2.0f).toInt() * -1).toFloat()
            )
        }

        this.backButton = findViewById<ImageView>(R.id.face_return_back)
        // A back image supplied by the theme wins. Otherwise the bundled mipmap is used.
        var drawable = themeConfig!!.faceLiveBackImage()
        if (drawable == null) {
            drawable = pageResources!!.getDrawable(R.mipmap.byted_back_new)
        }
        this.backButton!!.setImageDrawable(drawable)
        this.backButton!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!exitDialog!!.isShowing) {
                    exitDialog!!.show()
                }
            }
        })

        // The exit dialog must exist before the back button can be tapped, because the button's
        // listener dereferences it.
        if (exitDialog == null) {
            showExitDialog()
        }

        this.loadingDialog =
            CertLoadingDialogImpl.create(this, application.getString(R.string.byted_loading_text))

        // With speech on, the camera starts only after the model load reports back, and the
        // loading dialog covers the wait only when no model path exists yet. With speech off, the
        // camera starts at once.
        if (textSpeechEnabled) {
            if (SpeechModelManager.getModelPath().isEmpty()) {
                loadingDialog?.show()
            }
            val workSpace = this.getFilesDir().absolutePath
            val loadListener = object : SpeechModelManager.LoadListener {

                override fun onLoadFinish(code: Int, msg: String) {
                    // The load callback may arrive off the UI thread, so the speaker and the
                    // camera are set up on it. If the model path is still empty, no speaker is
                    // made and onPrompt stays silent.
                    runOnUiThread(Runnable {
                        if (!SpeechModelManager.getModelPath().isEmpty()) {
                            textSpeaker = LocalTextSpeaker(SpeechModelManager.getModelPath())
                        }

                        initCameraView()
                        loadingDialog?.dismiss()
                    })
                }

            }
            // A non-empty modelDir is taken as already loaded. The listener is then called
            // directly with code 0 and loadModels is skipped.
            if (SpeechModelManager.modelDir.length > 0) {
                loadListener.onLoadFinish(0, "success")
            } else {
                SpeechModelManager.loadModels(workSpace, loadListener)
            }
        } else {
            initCameraView()
        }

        // Window info tracker
        val tracker: WindowInfoTracker = WindowInfoTracker.getOrCreate(this)
        // Set only here. When onCreate returns early, onStart and onStop find it null and register
        // no fold listener.
        windowInfoAdapter = WindowInfoTrackerCallbackAdapter(tracker)
    }

    /**
     * Builds the exit confirmation but does not show it. Cancel only dismisses the dialog, while
     * quit reports userCancelled and finishes the activity.
     */
    private fun showExitDialog() {
        val dialogBuilder = AlertDialog.Builder(this, R.style.byted_alert_dialog)
        dialogBuilder.setTitle(R.string.byted_exit_dialog_title)
        dialogBuilder.setMessage(R.string.byted_exit_dialog_message)
        dialogBuilder.setCancelable(false)
        val negativeButtonText = this.getResources().getString(R.string.byted_exit_dialog_quit)
        dialogBuilder.setPositiveButton(
            this.getResources().getString(R.string.byted_exit_dialog_cancel),
            object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    dialog.dismiss()
                    EventLogUtils.onCommonEvent("client_live_exit_dialog_positive")
                }
            })
        dialogBuilder.setNegativeButton(
            negativeButtonText,
            object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    dialog.dismiss()
                    liveManager!!.onFaceLiveFinish(buildResponse(ErrorCodes.ErrorEntries.userCancelled))
                    finish()
                    EventLogUtils.onCommonEvent("client_live_exit_dialog_negative")
                }
            })

        exitDialog = dialogBuilder.create()
    }

    /**
     * Must follow setupRenderer because it uses cameraRenderer with !!. It marks cameraStartType 1
     * on the manager and unpauses GL rendering after start.
     */
    private fun startPreview() {
        countDownButton?.visibility = View.VISIBLE
        liveManager!!.cameraStartType = 1
        cameraRenderer!!.prepare()
        cameraRenderer!!.start()
        BytedFaceLiveManager.setGLPause(false)
        cameraStarted = true
    }

    /**
     * Runs on the single-thread executor, so finish is posted back to the UI thread. The first
     * fold state seen is recorded, and any later different state ends the session as
     * userCancelled. A HALF_OPENED report while a state is already recorded also ends it. For
     * example, FLAT recorded and then HALF_OPENED clears foldState, ends the session, and the next
     * branch records HALF_OPENED.
     */
    private val foldingCallback = Consumer<WindowLayoutInfo> { newLayoutInfo ->
        val displayFeatures: List<DisplayFeature> = newLayoutInfo.displayFeatures

        for (displayFeature in displayFeatures) { // 检查显示特性是否是折叠特性
            if (displayFeature is FoldingFeature) { // 获取折叠特征的状态
                val foldingFeature: FoldingFeature = displayFeature
                if (foldState != null && foldState != foldingFeature.state) {
                    foldState = null
                    liveManager!!.onFaceLiveFinish(buildResponse(ErrorCodes.ErrorEntries.userCancelled))
                    runOnUiThread { finish() }
                }
                if (foldState == null) {
                    foldState = foldingFeature.state
                } else if (foldingFeature.state == FoldingFeature.State.HALF_OPENED) {
                    liveManager!!.onFaceLiveFinish(buildResponse(ErrorCodes.ErrorEntries.userCancelled))
                    runOnUiThread { finish() }
                } else if (foldingFeature.state == FoldingFeature.State.FLAT) {
                }
            }
        }
        // With no display features, HALF_OPENED is recorded if nothing was. Any FoldingFeature
        // reported later then ends the session through one of the branches above, whatever its
        // state.
        if (displayFeatures.isEmpty()) {
            Log.d(TAG, "No display features found.")
            if (foldState == null) {
                foldState = FoldingFeature.State.HALF_OPENED
            }
        }
    }
    private var foldState: FoldingFeature.State? = null

    /**
     * A single background thread delivers window layout updates to foldingCallback.
     */
    private val executor: Executor = Executors.newSingleThreadExecutor()

    /**
     * Non-empty tips win over the action name, and text equal to lastPrompt is skipped. For
     * example, two calls with empty tips and the same action log and speak only once. Nothing is
     * logged when speech is off.
     */
    private var promptListener: PromptListener? = object : PromptListener {

        override fun onPrompt(action: String, tips: String) {
            if (!textSpeechEnabled) {
                return
            }
            val currentPrompt = if (!tips.isEmpty()) tips else action
            if (currentPrompt == lastPrompt) {
                return
            }
            lastPrompt = currentPrompt
            EventLogUtils.onLivePromptInfoEvent(action, tips)
            if (textSpeechEnabled && textSpeaker != null) {
                textSpeaker!!.speak(lastPrompt)
            }
        }


    }

    /**
     * Called once from onCreate, either directly or after the speech model load. It shows the
     * preview, then sets up the renderer and starts it.
     */
    private fun initCameraView() {
        BLog.i("BytedCert", "FaceLiveSDKActivity initCameraView")
        previewLayout!!.visibility = View.VISIBLE
        setupRenderer()
        startPreview()
    }

    /**
     * Runs on every onResume. Unlike onCreate, it also paints the navigation bar in the theme
     * color. It stops after the system bars when the views were never bound because onCreate
     * returned early.
     */
    fun applyThemeColors() {
        val themeConfig: ThemeConfig? = BytedFaceLiveManager.getInstance().getThemeConfig()
        if (themeConfig == null) {
            return
        }

        val bgColor: Int = themeConfig.faceLiveScreenBgColor()

        // 设置状态栏颜色
        UiUtils.setStatusBarColor(this, bgColor)
        UiUtils.setNavBarColor(this, bgColor)

        if (barLayout == null || faceBgLayout == null || countDownButton == null) {
            return
        }

        barLayout!!.setBackgroundColor(bgColor)
        faceBgLayout!!.setBackgroundColor(bgColor)

        countDownButton!!.setBgColor(bgColor)
    }

    /**
     * Creates the renderer on the first call or reinitializes it. It then pushes liveInfo, the
     * detection config and the action, in that order. The first non-zero code reports an error and
     * finishes the activity. Only full success sets renderReady and starts the accelerometer.
     */
    private fun setupRenderer() {
        if (countDownButton != null) {
            // While the failure dialog is up, the countdown is left stopped, because the retry
            // path in FaceLiveFailRunnable restarts it itself.
            if (!failDialogShowing) {
                countDownButton!!.stopCountDown()
                countDownButton!!.setMaxTime(liveInfo!!.liveTimeout)
                countDownButton!!.startCountDown(liveInfo!!.liveTimeout)
            }

        }
        if (accelerometer == null) {
            accelerometer = Accelerometer(getApplicationContext())
        }
        intent.extras
        if (cameraRenderer == null) {
            if (glSurfaceView == null) {
                val response = buildResponse(ErrorCodes.ErrorEntries.faceAlgorithmInitFailed)
                response.detailErrorCode = cameraRenderer!!.errorCode
                liveManager!!.onFaceLiveFinish(response)
                finish()
                return;
            }
            // renderListener lets the renderer ask for a relayout of the preview.
            cameraRenderer = CameraRendererFactory.create(this, renderListener, glSurfaceView!!)
        } else {
            cameraRenderer!!.reInit()
        }

        if (cameraRenderer!!.errorCode != 0) {
            val response = buildResponse(ErrorCodes.ErrorEntries.faceAlgorithmInitFailed)
            response.detailErrorCode = cameraRenderer!!.errorCode
            liveManager!!.onFaceLiveFinish(response)
            finish()
            return;
        }

        cameraRenderer!!.setPromptListener(promptListener)

        if (cameraRenderer!!.errorCode != 0) {
            val response = buildResponse(ErrorCodes.ErrorEntries.faceAlgorithmInitFailed)
            response.detailErrorCode = cameraRenderer!!.errorCode
            liveManager!!.onFaceLiveFinish(response)
            finish()
            return;
        }

        val returnCode: Int = cameraRenderer!!.setLiveInfo(liveInfo)
        if (returnCode != 0) {
            // 参数设置失败
            val response = buildResponse(ErrorCodes.ErrorEntries.algorithmParamSetFailed)
            response.detailErrorCode = returnCode
            liveManager!!.onFaceLiveFinish(response)
            finish()
            return;
        }

        // For the still liveType, a second config call with int 2 and float 0 runs, but only if
        // the first call returned 0. A non-zero code from either call becomes
        // algorithmParamSetFailed with that code as detail.
        var ret: Int = cameraRenderer!!.setDetectConfig(liveInfo!!.liveConf.intValues, liveInfo!!.liveConf.floatValues)
        if (ret == 0) {
            if ("still" == liveInfo!!.liveType) {
                val assistConf = intArrayOf(2)
                val assistConfReliability = floatArrayOf(0f)
                ret = cameraRenderer!!.setDetectConfig(assistConf, assistConfReliability)
            }
        }
        if (ret != 0) {
            // 参数设置失败
            val response = buildResponse(ErrorCodes.ErrorEntries.algorithmParamSetFailed)
            response.detailErrorCode = ret
            liveManager!!.onFaceLiveFinish(response)
            finish()
            return;
        }
        // A setAction failure reports liveActionSetupFailed without a detail code.
        val setActionRet: Int = cameraRenderer!!.setAction()
        if (setActionRet != 0) {
            liveManager!!.onFaceLiveFinish(
                buildResponse(ErrorCodes.ErrorEntries.liveActionSetupFailed)
            )
            finish()
            return;
        }

        renderReady = true
        accelerometer!!.start()
    }

    /**
     * Layout requests from the renderer may come off the UI thread, so they are posted back to it.
     */
    private var renderListener: PreviewListener? = object : PreviewListener {
        override fun onLayoutChanged() {
            runOnUiThread(object : Runnable {
                override fun run() {
                    previewLayout!!.requestLayout()
                }
            })
        }
    }

    /**
     * Acts only when the time differs; the same time is a no-op. It cancels any running Timer,
     * resets both counters to the new time, and schedules CountDownTask at once and then every 10
     * ms.
     */
    override fun resetCountDown(time: Int) {
        if (countDownButton!!.countDownTime != time) {
            countDownButton!!.countDownTime = time
            countDownButton!!.remainTime = time
            if (countDownButton!!.timer != null) {
                countDownButton!!.timer!!.cancel()
                countDownButton!!.timer = null
            }
            countDownButton!!.timer = Timer()
            countDownButton!!.timer!!.schedule(
                CountDownButton.CountDownTask(countDownButton!!),  /* delay= */
                0,  /* period= */
                10
            )
            countDownButton!!.postInvalidate()
        }
    }

    /**
     * With a data processor and verifyCode 0, detection is paused and the loader shown. The
     * processor's output is then Base64-encoded into FaceLiveInfo and either sent for online
     * verification when needVerify is set or packed locally. dataInfo must be non-null on every
     * path.
     */
    override fun onResult(verifyCode: Int, needUpload: Boolean, dataInfo: DataInfoProcessor.DataInfo?) {
        val securityCallback = BytedFaceLiveManager.getInstance().certInfo.dataProcessor
        BLog.d(
            "BytedCert",
            ("doHandleDta verifyCode: " + verifyCode + ",needVerify: " + BytedFaceLiveManager.getInstance()
                .certInfo.needVerify)
        )
        if (securityCallback != null && verifyCode == 0) {
            mainHandler.post(Runnable {
                try {
                    if (cameraRenderer != null) {
                        cameraRenderer!!.pauseDetect()
                    }
                    if (loadingView != null) {
                        loadingView!!.setVisibility(View.VISIBLE)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
            securityCallback.process(
                this,
                dataInfo
            ) { videoData, imageData ->
                val video = android.util.Base64.encodeToString(videoData, Base64.NO_WRAP)
                val image = android.util.Base64.encodeToString(imageData, Base64.NO_WRAP)
                val encryptInfo = EncryptInfo(video, image)
                val faceLiveInfo = FaceLiveInfo(encryptInfo)
                if (BytedFaceLiveManager.getInstance().certInfo.needVerify) {
                    val callback =
                        SDKCallBack.CommonRequestCallback { response, activityTag ->
                            BLog.i(
                                "BytedCert",
                                "doHandleDta doOnlineVerify finish success?" + response.success
                            )
                            BLog.i(
                                "BytedCert",
                                ("doHandleDta activityTag is " + activityTag + " getActivityUUID is " + BytedFaceLiveManager.getInstance()
                                    .activityUUID)
                            )
                            // A reply tagged for another activity instance is dropped, which
                            // leaves this screen's loader showing.
                            if (activityTag != BytedFaceLiveManager.getInstance().activityUUID) {
                                return@CommonRequestCallback
                            }
                            if (loadingDialog != null) {
                                loadingDialog?.dismiss()
                            }
                            if (loadingView != null) {
                                loadingView!!.setVisibility(View.INVISIBLE)
                            }
                            // The capture info is added to the server's JSON, or to a new object
                            // if none came back. A JSONException only logs, and the field is left
                            // out.
                            if (response.jsonData != null) {
                                try {
                                    response.jsonData
                                        .put(
                                            "facelive_info",
                                            faceLiveInfo.toJson()
                                        )
                                } catch (e: JSONException) {
                                    BLog.e("BytedCert", "doHandleDta put facelive_info error")
                                    e.printStackTrace()
                                }
                            } else {
                                val jsonObject = JSONObject()
                                try {
                                    jsonObject.put(
                                        "facelive_info",
                                        faceLiveInfo.toJson()
                                    )
                                } catch (e: JSONException) {
                                    BLog.e("BytedCert", "doHandleDta put facelive_info error")
                                }
                                response.jsonData = jsonObject
                            }
                            liveManager!!.onFaceLiveFinish(response)
                            finish()
                        }
                    BLog.i("BytedCert", "doHandleDta doOnlineVerify")
                    val header =
                        BytedFaceLiveManager.getInstance().liveInfo!!.getSdkData(
                            SdkParamsManager.getInstance().sdkParams
                        )
                    val certToken =
                        BytedFaceLiveManager.getInstance().securityInfo.token
                    CertRequestManager.SingletonHolder.getInstance()
                        .doCertAuth(header, certToken, callback)
                } else {
                    // Without online verification, the result is built locally from the stored
                    // liveInfo response. It holds risk_result, algorithm_base_resp, the capture, a
                    // risk_info made from the token, and sdk_data as Base64 of the UTF-8 header.
                    val faceLiveInfoJson = JSONObject()
                    val header =
                        BytedFaceLiveManager.getInstance().liveInfo!!.getSdkData(
                            SdkParamsManager.getInstance().sdkParams
                        )
                    val riskInfo =
                        BytedFaceLiveManager.getInstance().liveInfo!!.response
                            .jsonData
                    try {
                        faceLiveInfoJson.put(
                            "risk_result",
                            riskInfo.optString("risk_result")
                        )
                        faceLiveInfoJson.put(
                            "algorithm_base_resp",
                            riskInfo.optJSONObject("algorithm_base_resp")
                        )
                        faceLiveInfoJson.put(
                            "facelive_info",
                            faceLiveInfo.toJson()
                        )
                        val risk = ParamsUtils.generateEncryptRiskInfo(
                            BytedFaceLiveManager.getInstance().securityInfo.token
                        )
                        faceLiveInfoJson.put("risk_info", risk)
                        faceLiveInfoJson.put(
                            "sdk_data",
                            Base64.encodeToString(header.toByteArray(charset("UTF-8")), Base64.NO_WRAP)
                        )
                    } catch (ignored: UnsupportedEncodingException) {
                        BLog.e(
                            "BytedCert",
                            "doHandleDta create faceLiveInfoJson, occur some exception: " + ignored.message
                        )
                        ignored.printStackTrace()
                    } catch (ignored: JSONException) {
                        BLog.e(
                            "BytedCert",
                            "doHandleDta create faceLiveInfoJson occur some exception: " + ignored.message
                        )
                        ignored.printStackTrace()
                    }
                    if (loadingDialog != null) {
                        loadingDialog?.dismiss()
                    }
                    if (loadingView != null) {
                        loadingView!!.setVisibility(View.INVISIBLE)
                    }
                    liveManager!!.onFaceLiveFinish(BDResponse(true, faceLiveInfoJson))
                    finish()
                }
                // Runs inside the processor callback, so the upload decision waits until
                // processing has produced output, after either branch.
                uploadVideoFile(needUpload, dataInfo!!.videoDataInfo.videoPath, dataInfo.videoDataInfo.imagePath)
            }
            return
        }
        // Without a processor, or with a non-zero verifyCode, only the upload decision is made
        // here.
        uploadVideoFile(needUpload, dataInfo!!.videoDataInfo.videoPath, dataInfo.videoDataInfo.imagePath)
    }

    /**
     * Ignored before renderReady. Otherwise doCertAuth is called with the token and an empty
     * second argument. On success the new LiveInfo goes to both this activity and the manager
     * before the failure dialog shows, so a retry uses it. On failure that response ends the
     * session.
     */
    override fun onDetectFailed(title: String, message: String, errorCode: Int) {
        if (!renderReady) {
            return
        }
        liveManager!!.liveInfo = liveInfo
        CertRequestManager.SingletonHolder.getInstance().doCertAuth(
            BytedFaceLiveManager.getInstance().securityInfo.token,
            "",
            object : SDKCallBack.CommonRequestCallback {
                override fun onRequestFinish(response: BDResponse, activityTag: String?) {
                    if (response.success) {
                        liveInfo = LiveInfo(response)
                        liveManager!!.liveInfo = liveInfo
                        showFailDialog(title, message, errorCode)
                    } else {
                        liveManager!!.onFaceLiveFinish(response)
                        finish()
                    }
                }
            })
    }

    /**
     * Stops the countdown before the dialog runnable is posted to the UI thread.
     */
    private fun showFailDialog(title: String, message: String, errorCode: Int) {
        countDownButton!!.stopCountDown()
        runOnUiThread(
            FaceLiveFailRunnable(this, title, message, errorCode)
        )
    }

    /**
     * Code 1 only pauses detection and shows the loader. With a data processor set, onResult
     * handles the capture and this returns. Otherwise, empty sdkParams ends the session with
     * inputParamError. In every remaining case the capture goes to doCertAuth.
     */
    override fun onDetectionFinish(code: Int) {
        if (code == 1) {
            this.mainHandler.post(
                Runnable {
                    if (this@FaceLiveSDKActivity.cameraRenderer != null) {
                        this@FaceLiveSDKActivity.cameraRenderer!!.pauseDetect()
                    }
                    if (this@FaceLiveSDKActivity.loadingView != null) {
                        this@FaceLiveSDKActivity.loadingView!!.setVisibility(View.VISIBLE)
                    }
                })
            return
        }

        if (BytedFaceLiveManager.getInstance().certInfo.dataProcessor != null) {
            return
        }
        promptLog.append("live_detection,")
        if (TextUtils.isEmpty(
                SdkParamsManager.getInstance().sdkParams
            )
        ) {
            BytedFaceLiveManager.getInstance().executeInMainThread(object : Runnable {
                override fun run() {
                    liveManager!!.onFaceLiveFinish(buildResponse(ErrorCodes.ErrorEntries.inputParamError))
                }
            })
            this.finish()
            return
        }

        this.mainHandler.post(
            Runnable {
                try {
                    if (this@FaceLiveSDKActivity.cameraRenderer != null) {
                        this@FaceLiveSDKActivity.cameraRenderer!!.pauseDetect()
                    }
                    if (this@FaceLiveSDKActivity.loadingView != null) {
                        this@FaceLiveSDKActivity.loadingView!!.setVisibility(View.VISIBLE)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })

        val callback = SDKCallBack.CommonRequestCallback { response, activityTag ->
            BLog.i(
                "BytedCert",
                ("doVerify activityTag is " + activityTag + " getActivityUUID is " + BytedFaceLiveManager.getInstance()
                    .activityUUID)
            )
            if (activityTag != BytedFaceLiveManager.getInstance().activityUUID) {
                return@CommonRequestCallback
            }
            // The loader is hidden on the main thread whatever the code, before the result is
            // acted on.
            this@FaceLiveSDKActivity.mainHandler.post(Runnable {
                if (this@FaceLiveSDKActivity.loadingDialog != null) {
                    this@FaceLiveSDKActivity.loadingDialog?.dismiss()
                }
                if (this@FaceLiveSDKActivity.loadingView != null) {
                    this@FaceLiveSDKActivity.loadingView!!.setVisibility(View.INVISIBLE)
                }
            })
            // A non-zero detection code still waits for the server reply and then enters the
            // failure dialog flow. For example, code 3 shows the detect-failure title with
            // getErrorMessage(3).
            if (code != 0) {
                val message = this@FaceLiveSDKActivity.cameraRenderer!!.getErrorHelper()
                    .getErrorMessage(code)
                this@FaceLiveSDKActivity.onDetectFailed(
                    this@FaceLiveSDKActivity.getString(R.string.byted_detect_failure),
                    message,
                    code
                )
                return@CommonRequestCallback
            }
            this@FaceLiveSDKActivity.liveManager!!.onFaceLiveFinish(response)
            this@FaceLiveSDKActivity.finish()
        }
        val header = BytedFaceLiveManager.getInstance().liveInfo!!.getSdkData(
            SdkParamsManager.getInstance().sdkParams
        )
        val certToken = BytedFaceLiveManager.getInstance().securityInfo.token
        CertRequestManager.SingletonHolder.getInstance().doCertAuth(header, certToken, callback)
    }

    /**
     * Every finish here hides the loader and calls onForceFinishActivity on the manager before the
     * activity closes.
     */
    override fun finish() {
        BLog.i("BytedCert", "FaceLiveSDKActivity finish")
        if (loadingDialog != null) {
            loadingDialog?.dismiss()
        }
        if (loadingView != null) {
            loadingView!!.setVisibility(View.INVISIBLE)
        }
        BytedFaceLiveManager.getInstance().onForceFinishActivity()
        super.finish()
    }

    /**
     * Back never closes the screen directly. It only shows the exit confirmation, first creating
     * it if onCreate returned before doing so.
     */
    override fun onBackPressed() {
        if (exitDialog == null) {
            showExitDialog()
        }
        if (!exitDialog!!.isShowing) {
            exitDialog!!.show()
        }
    }

    /**
     * Clearing activityUUID makes any reply still in flight fail the tag check and be dropped. The
     * speaker is released and the renderer reference dropped.
     */
    override fun onDestroy() {
        super.onDestroy()
        BytedFaceLiveManager.getInstance().onDestroy()
        BytedFaceLiveManager.getInstance().activityUUID = ""
        BLog.i("BytedCert", "FaceLiveSDKActivity onDestroy")
        EventLogUtils.onCommonEvent("client_face_live_destroy")
        if (textSpeaker != null) {
            textSpeaker!!.release2()
            textSpeaker = null
        }

        if (cameraRenderer != null) {
            BLog.i("BytedCert", "mCameraDisplay set null")
            cameraRenderer = null
        }
    }

    /**
     * Leaving the foreground pauses and releases the renderer and clears renderReady, so a late
     * failure report is ignored. Because nothing here rebuilds it, onRestart ends the session
     * instead.
     */
    override fun onPause() {
        super.onPause()
        BLog.d("BytedCert", "FaceLiveSDKActivity onPause")
        EventLogUtils.onCommonEvent("client_face_live_pause")
        if (failDialog != null && failDialog!!.isShowing) {
            failDialog!!.dismiss()
        }
        accelerometer?.stop()
        if (cameraRenderer != null) {
            cameraRenderer!!.pause()
            cameraRenderer!!.release()
        }

        renderReady = false
        if (faceVerify != null) {
            faceVerify!!.native_FV_ReleaseHandle()
        }

        if (stillLiveness != null) {
            stillLiveness!!.native_SL_ReleaseHandle()
        }

        cameraStarted = false
    }

    /**
     * Returning after onStop is treated as a user cancel, because onPause has already released the
     * renderer.
     */
    override fun onRestart() {
        super.onRestart()
        EventLogUtils.onCommonEvent("client_face_live_restart")
        if (liveManager == null) {
            liveManager = BytedFaceLiveManager.getInstance()
        }
        val res = buildResponse(ErrorCodes.ErrorEntries.userCancelled)
        liveManager!!.onFaceLiveFinish(res)
        finish()
    }

    /**
     * Restarts the accelerometer if setupRenderer created it, and reapplies the theme colors.
     */
    override fun onResume() {
        super.onResume()
        BLog.i("BytedCert", "FaceLiveSDKActivity onResume")
        accelerometer?.start()

        applyThemeColors()
    }

    /**
     * Fold tracking is active only between onStart and onStop, and only when onCreate got as far
     * as creating the adapter.
     */
    override fun onStart() {
        super.onStart()
        if (windowInfoAdapter != null) {
            windowInfoAdapter!!.addWindowLayoutInfoListener(
                this, executor,
                foldingCallback
            )
        }
    }

    override fun onStop() {
        super.onStop()
        BLog.d("BytedCert", "FaceLiveSDKActivity onStop")
        EventLogUtils.onCommonEvent("client_face_live_stop")
        if (windowInfoAdapter != null) {
            windowInfoAdapter!!.removeWindowLayoutInfoListener(foldingCallback)
        }
    }

    /**
     * Shown while the speech model loads. It is dismissed on load, on request replies and in
     * finish.
     */
    private var loadingDialog: CertLoadingDialogImpl? = null
    /**
     * Brings renderer and request callbacks onto the main thread for view changes.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    companion object {
        // Base names of the native face libraries, exposed to Java as a static field through
        // JvmField.
        @JvmField
        val faceSoNames: Array<String> = arrayOf<String>(
            "tt_face_v",
            "tt_faceverify_v",
            "tt_stillliveness_v",
        )

        @JvmField
        val reflectionSoNames: Array<String> = arrayOf<String>(
            "tt_reflection_v",
        )

        // With needUpload, the video and image go to TosUploader with the cert's encTosInfo, and
        // the manager gets code 0 with an empty message on success, or the response's code and
        // message otherwise. Without it, only the local video file is deleted and the image is
        // left in place.
        private fun uploadVideoFile(
            needUpload: Boolean,
            videoPath: String,
            imagePath: String
        ) {
            BLog.d("BytedCert", "uploadVideoFile needUpload: $needUpload")
            if (needUpload) {
                TosUploader.startUpload(
                    videoPath,
                    imagePath,
                    BytedFaceLiveManager.getInstance().certInfo.encTosInfo
                ) { response ->
                    BLog.i("BytedCert", "uploadVideoFile has result: " + response.success)
                    if (response.success) {
                        BytedFaceLiveManager.getInstance()
                            .onUploadVideoFinish(0, "", videoPath)
                    } else {
                        BLog.e(
                            "BytedCert",
                            "uploadVideoFile fail code: " + response.errorCode + "msg: " + response.errorMsg
                        )
                        BytedFaceLiveManager.getInstance()
                            .onUploadVideoFinish(response.errorCode, response.errorMsg, videoPath)
                    }
                }
            } else {
                FileUtils.deleteFileByPath(videoPath)
            }
        }

        // Wraps an error-entry pair of code and message in a BDResponse for onFaceLiveFinish.
        fun buildResponse(pair: Pair<Int?, String?>?): BDResponse {
            return BDResponse(pair)
        }
    }
}
