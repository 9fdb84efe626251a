/*
 * A process-wide singleton that runs an identity check built from ID-card OCR, a token request and
 * a face liveness step, and it holds the state those steps share. setSignAccessKeySecretAccessKey
 * goes first: it sets request signing, resets certInfo, seeds stsToken and then runs initInternal,
 * which starts crash reporting, AppLog, the key store and a cert_init request whose risk config
 * starts the security guard and reports a token. In beginAuthorizationWithParams a web page does
 * the OCR, and its result comes back through onH5ResultCallback into ocrCallback. From there
 * startBytedToken gets a token, startFaceCertPrivate runs doCertAuth and opens
 * FaceLivePreActivity, and the face result returns through onFaceLiveFinish. Three in-progress
 * flags turn away repeat starts until a terminal callback or onForceFinishActivity clears them,
 * and the one-shot callback fields are cleared after each use.
 */
package com.bytedance.labcv.bytedcertsdk.manager

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Base64
import com.bytedance.applog.AppLog
import com.bytedance.applog.IAppLogInstance
import com.bytedance.applog.InitConfig
import com.bytedance.crash.ICommonParams
import com.bytedance.crash.Npth
import com.bytedance.labcv.bytedcertsdk.HttpHeaderProvider
import com.bytedance.labcv.bytedcertsdk.activities.FaceLivePreActivity
import com.bytedance.labcv.bytedcertsdk.activities.SDKWebActivity
import com.bytedance.labcv.bytedcertsdk.callback.H5CallBack
import com.bytedance.labcv.bytedcertsdk.callback.SDKCallBack
import com.bytedance.labcv.bytedcertsdk.config.ThemeConfig
import com.bytedance.labcv.bytedcertsdk.config.ThemeConfigAdapter
import com.bytedance.labcv.bytedcertsdk.constants.ErrorCodes
import com.bytedance.labcv.bytedcertsdk.constants.NetworkConstants
import com.bytedance.labcv.bytedcertsdk.cvlibrary.MessageEncryptionTool
import com.bytedance.labcv.bytedcertsdk.dataprocess.DefaultDataProcessor
import com.bytedance.labcv.bytedcertsdk.dialog.CertLoadingDialogImpl
import com.bytedance.labcv.bytedcertsdk.dialog.ICertLoadingDialog
import com.bytedance.labcv.bytedcertsdk.guard.GuardManager
import com.bytedance.labcv.bytedcertsdk.guard.keys.KeyStoreHelper
import com.bytedance.labcv.bytedcertsdk.model.CertConfig
import com.bytedance.labcv.bytedcertsdk.model.CertConfigV2
import com.bytedance.labcv.bytedcertsdk.model.FaceLiveParams
import com.bytedance.labcv.bytedcertsdk.model.LiveInfo
import com.bytedance.labcv.bytedcertsdk.model.SecretConfig
import com.bytedance.labcv.bytedcertsdk.net.BDResponse
import com.bytedance.labcv.bytedcertsdk.request.RequestClient
import com.bytedance.labcv.bytedcertsdk.security.SecurityApi
import com.bytedance.labcv.bytedcertsdk.security.SecurityConfig
import com.bytedance.labcv.bytedcertsdk.security.SecurityConstans
import com.bytedance.labcv.bytedcertsdk.security.SecurityProvider
import com.bytedance.labcv.bytedcertsdk.tos.BytedCertTosInfo
import com.bytedance.labcv.bytedcertsdk.utils.BLog
import com.bytedance.labcv.bytedcertsdk.utils.DeviceUtils
import com.bytedance.labcv.bytedcertsdk.utils.EventLogUtils
import com.bytedance.labcv.bytedcertsdk.utils.ILog
import java.io.UnsupportedEncodingException
import java.security.SecureRandom
import org.json.JSONException
import org.json.JSONObject

/**
 * The constructor is private, so the only instance is Holder.INSTANCE, reached through
 * getInstance.
 */
class BytedFaceLiveManager private constructor() {

    /**
     * Holds the parameters for each flow. setSignAccessKeySecretAccessKey replaces it whole, and
     * the start methods set needVerify, dataProcessor, bytedToken and clientConfig on it. The
     * token request reads stsToken, the crash reporter reads deviceId and the upload callback
     * reads bytedToken.
     */
    var certInfo: FaceLiveParams = FaceLiveParams()
        private set
    var appContext: Context? = null
        private set
    /**
     * The cast runs when the singleton is built, so a THEME_CONFIG that is not a
     * ThemeConfigAdapter throws ClassCastException on the first getInstance call.
     */
    private val themeConfig: ThemeConfigAdapter = ThemeConfig.THEME_CONFIG as ThemeConfigAdapter
    var isLoadSmash: Boolean = false
    var liveInfo: LiveInfo? = null
    private var certRequestId: String = ""
    private var certRequestKey: String = ""
    var lastOcrRequestIDFront: String = ""
    var lastOcrRequestIDBack: String = ""
    /**
     * Handed in by the web page through onH5ResultCallback. It is invoked once and set to null
     * when the OCR or face result that follows the page reaches the caller, so the page is told to
     * finish only after that downstream step ends.
     */
    private var finishCallback: H5CallBack.Finish? = null
    /**
     * A one-shot receiver for the OCR page result. onH5ResultCallback calls it once and clears it,
     * so a later page result cannot reach a flow that has already ended.
     */
    private var ocrCallback: SDKCallBack.OcrCallback? = null
    /**
     * Set only on the guide-page path of startFaceCert. onH5ResultCallback calls it after
     * ocrCallback and then clears it.
     */
    private var h5Callback: H5CallBack? = null
    /**
     * Set only after doCertAuth succeeds. onFaceLiveFinish calls it once and clears it.
     */
    private var faceLiveCallback: SDKCallBack.FaceLiveCallback? = null
    private var uploadVideoCallback: SDKCallBack.UploadVideoCallback? = null
    var requestPermissionsCallback: SDKCallBack.RequestPermissionsCallback? = null

    /**
     * for avoid repeat click
     */
    private var faceCertInProgress = false
    /**
     * Set when a token request starts. Every completion path of tokenCallback clears it, including
     * the early input checks, which go through tokenCallback too, and onForceFinishActivity clears
     * it as well.
     */
    private var bytedTokenInProgress = false
    /**
     * Set by beginAuthorizationWithParams and cleared by each terminal branch of its OCR, token
     * and face chain, or by onForceFinishActivity.
     */
    private var authorizationInProgress = false

    /**
     * Created on first use by getLoadingDialog unless setLoadingDialog supplies one first.
     */
    private var loadingDialog: ICertLoadingDialog? = null

    /**
     * Once this is true, later initInternal calls reuse appLogInstance and only update its unique
     * user ID, so AppLog is set up once per process.
     */
    private var appLogInitialized = false
    var appLogInstance: IAppLogInstance? = null
        private set

    /**
     * Storage credentials from configRecordeAndUploadParams. When non-null they are copied into
     * tos_info of the token request at the moment it is built.
     */
    private var tosInfo: BytedCertTosInfo? = null

    var cameraStartType: Int = 0

    //for security
    private val securityGuard: SecurityApi = SecurityProvider.getHandler()
    /**
     * keyId and encryptedKey come from the cert_init risk config. token is set by the guard
     * callback or by the timeout, and doCertAuth sends it.
     */
    val securityInfo: SecretConfig = SecretConfig()

    var activityUUID = ""

    companion object {

        /**
         * A static flag for the whole process. startFaceCertPrivate sets it to false when a face
         * flow starts, and onFaceLiveFinish and onForceFinishActivity set it to true.
         */
        private var glPause: Boolean = false

        @JvmStatic
        fun getGLPause(): Boolean {
            return glPause
        }

        @JvmStatic
        fun setGLPause(pause: Boolean) {
            glPause = pause
        }

        /**
         * The holder object is initialised on first access, and JVM class initialisation runs that
         * once, so every caller gets the same instance.
         */
        @JvmStatic
        fun getInstance(): BytedFaceLiveManager {
            return Holder.INSTANCE
        }
    }

    //for security
    private var mainHandler: Handler? = Handler(Looper.getMainLooper())
    /**
     * The security timeout scheduled most recently. The guard's token callback and onDestroy
     * remove it from mainHandler.
     */
    private var timeoutRunnable: Runnable? = null
    /**
     * Makes sure the init callback gets a token at most once across three paths: the guard's token
     * callback, the timeout and the immediate ALREADY_INIT or ERROR return. initInternal resets it
     * on each call.
     */
    private var tokenCallbackDone = false

    private object Holder {
        val INSTANCE = BytedFaceLiveManager()
    }

    fun getSDKVersion(): String {
        return DeviceUtils.sDKVersionName
    }

    fun getThemeConfig(): ThemeConfig {
        return themeConfig
    }

    fun getDeviceId(context: Context): String {
        return DeviceUtils.getDeviceId(context)
    }

    fun setUserProtocol(userProtocolTitle: String?, userProtocolUrl: String?) {
        themeConfig.setOcrPageProtocol(userProtocolTitle, userProtocolUrl)
    }

    /**
     * @param stsToken      可为null, 为空则使用随机串
     * @param accessKey     AK
     * @param secretKey     AS
     */
    fun setSignAccessKeySecretAccessKey(context: Context, stsToken: String?, accessKey: String?, secretKey: String?, enterMode: Int,
    callback: SDKCallBack.StringResultCallback) {

        appContext = context
        // The client and its signer both get the same key pair, and the signer also gets a fixed
        // region and service.
        val requestClient = RequestClient.getInstance()
        requestClient.accessKey = accessKey
        requestClient.secretKey = secretKey
        requestClient.signer.accessKey = accessKey
        requestClient.signer.secretKey = secretKey
        requestClient.signer.region = "cn-north-1"
        requestClient.signer.service = "cv"

        // A fresh FaceLiveParams drops bytedToken, clientConfig and flags from any earlier flow.
        certInfo = FaceLiveParams()
        // One SecureRandom is used for both the device id and the random token below.
        val random = SecureRandom()
        // deviceId is replaced only when it equals 9999. The loop builds the number
        // most-significant digit first, so digits 4, 0, 7 give 407 after three steps. A leading 0
        // drops out, so the value can have fewer than 15 digits, and the largest is
        // 999999999999999, which fits in a Long.
        if (certInfo.deviceId == 9999L) {
            var did = 0L
            for (i in 0..14) {
                did = did * 10 + random.nextInt(10)
            }
            certInfo.deviceId = did
        }
        // stsToken is sent as sts_token in the token request and in doCertAuth, and it is the first
        // AppLog unique user ID. Without a token, stsToken is 15 random digits and givenStsToken stays empty.
        if (!stsToken.isNullOrEmpty()) {
            certInfo.stsToken = stsToken
            certInfo.givenStsToken = stsToken
        } else {
            // 随机15位
            var randomToken = ""
            for (i in 0..14) {
                randomToken += random.nextInt(10).toString()
            }
            certInfo.stsToken = randomToken
            certInfo.givenStsToken = ""
        }
        BLog.d("BytedFaceLiveManager", "STSToken set")
        // Returns at once. callback later gets the security token, or "" when cert_init or the
        // risk config gives none.
        initInternal(context, enterMode, callback)
    }

    fun setLogger(log: ILog?) {
        BLog.logger = log
    }

    fun setLogLevel(logLevel: Int) {
        BLog.logLevel = logLevel
    }

    /**
     * Only stored here. startBytedToken reads tosInfo when it builds a request, so this must be
     * called first for the credentials to go out, and onUploadVideoFinish uses the callback.
     */
    fun configRecordeAndUploadParams(tosInfo: BytedCertTosInfo?, uploadVideoCallback: SDKCallBack.UploadVideoCallback?) {
        this.uploadVideoCallback = uploadVideoCallback
        this.tosInfo = tosInfo
    }

    /**
     * Cancels only the pending security-token timeout. Callbacks, flags and certInfo stay as they
     * are.
     */
    fun onDestroy() {
        mainHandler?.let {
            timeoutRunnable?.let { runnable -> it.removeCallbacks(runnable) }
        }
    }

    /**
     * The provider lambda returns the same map reference each time it is asked, and this code
     * makes no copy of it.
     */
    fun setHttpHeader(headers: Map<String, String>?) {
        val provider = HttpHeaderProvider {
            headers
        }
        RequestClient.getInstance().headerProvider = provider
    }

    /**
     * The dialog is made with the first activity passed in. Later calls return that same dialog
     * whatever activity they pass, until setLoadingDialog replaces it.
     */
    fun getLoadingDialog(activity: Activity): ICertLoadingDialog? {

        if (this.loadingDialog == null) {
            loadingDialog = CertLoadingDialogImpl.create(activity, "加载中...")
        }
        return loadingDialog
    }

    fun setLoadingDialog(dialog: ICertLoadingDialog?) {
        this.loadingDialog = dialog
    }

    fun getAlgoActionVersion(): String {
        return "3.3"
    }
    fun setBoe(isBoe: Boolean){
        // Sets the global debug flag that NetworkConstants reads, for all later requests.
        NetworkConstants.debugEnabled = isBoe
    }

    /**
     * Switches the guide page off while the OCR page is shown, sets OCR type 2 and opens the web
     * page. The result arrives through onH5ResultCallback, and the guide-page setting is restored
     * only when that result is delivered.
     */
    fun doOCRH5(context: Context, ocrCallback: SDKCallBack.OcrCallback) {
        val ifUseGuidePage = themeConfig.isUseGuidePage()
        themeConfig.setUseGuidePage(false)
        // Wraps the caller's callback so the page's finishCallback runs first and the saved
        // guide-page flag is put back before the caller sees the result.
        this.ocrCallback = object : SDKCallBack.OcrCallback {

            override fun onOcrFinish(errorCode: Int, errorMsg: String, idCardNumber: String?, idCardName: String?, frontImageUrl: String?, backImageUrl: String?) {
                finishCallback?.let {
                    it.onFinish()
                    finishCallback = null
                }
                themeConfig.setUseGuidePage(ifUseGuidePage)
                ocrCallback.onOcrFinish(errorCode, errorMsg, idCardNumber, idCardName, frontImageUrl, backImageUrl)
            }
        }

        getInstance().getThemeConfig().setOCRType(2)
        val ocrIntent = Intent(context, SDKWebActivity::class.java)
        ocrIntent.putExtra("web_url", NetworkConstants.getH5Url())
        context.startActivity(ocrIntent)
    }

    /**
     * The start event is logged before the repeat check. A repeated call while a flow is running
     * therefore logs a start but gets no callback.
     */
    fun beginAuthorizationWithParams(context:Context, bytedCertConfig: CertConfig, commonParams:MutableMap<String, String>, callback: SDKCallBack.ResultCallback) {
        BLog.i(
            "BytedFaceLiveManager",
            "beginAuthorizationWithParams ,isStart: " + authorizationInProgress + "needVerify: " + this@BytedFaceLiveManager.certInfo.needVerify
        )
        EventLogUtils.onAuthVerifyStartEvent("0", if (bytedCertConfig.refSource) 1 else 0, bytedCertConfig.textSpeech)

        //重复点击
        if (authorizationInProgress) {
            return
        }

        // needVerify and a fresh DefaultDataProcessor are set on certInfo before the flow starts,
        // for the steps that follow.
        this.certInfo.needVerify = bytedCertConfig.needVerify
        this.certInfo.dataProcessor = DefaultDataProcessor()

        authorizationInProgress = true

        // Drives the chain after OCR. A successful OCR leads to startBytedToken with the OCR name
        // and number, and a successful token leads to startFaceCertPrivate. Each failure reports
        // to the caller, finishes the page and clears authorizationInProgress.
        ocrCallback = object : SDKCallBack.OcrCallback {
            override fun onOcrFinish(
                errorCode: Int,
                errorMsg: String,
                idCardNumber: String?,
                idCardName: String?,
                frontImageUrl: String?,
                backImageUrl: String?
            ) {
                if (errorCode == 0) {
                    // With error code 0, onH5ResultCallback passes empty strings when the identity
                    // fields are missing, so these values are non-null. With refSource set, the
                    // empty values then fail the check in startBytedToken with inputParamError.
                    commonParams["idcard_name"] = idCardName!!
                    commonParams["idcard_no"] = idCardNumber!!
                    startBytedToken(bytedCertConfig.refSource, commonParams, object : SDKCallBack.BytedTokenCallback {
                        override fun onBytedTokenFinish(
                            errorCode: Int,
                            message: String,
                            bytedToken: String,
                            clientConfig: String?,
                            response: JSONObject?
                        ) {
                            // An empty bytedToken counts as failure even with errorCode 0, and
                            // the face flow is not started.
                            if (errorCode != 0 || bytedToken.isEmpty()) {
                                EventLogUtils.onAuthVerifyEndEvent(false, errorCode, message)
                                callback.onResultFinish(errorCode, message, null)
                                finishCallback?.let {
                                    it.onFinish()
                                    finishCallback = null
                                }
                                authorizationInProgress = false
                                return
                            }
                            // bytedToken becomes certInfo.bytedToken for the face flow.
                            startFaceCertPrivate(
                                context,
                                CertConfigV2(bytedCertConfig.needVerify, if (bytedCertConfig.refSource) 1 else 0, bytedCertConfig.textSpeech),
                                bytedToken,
                                clientConfig,
                                object : SDKCallBack.ResultCallback {
                                    override fun onResultFinish(
                                        errorCode: Int,
                                        codeMsg: String,
                                        data: JSONObject?
                                    ) {
                                        // Logs success only for error code 0, then gives the face
                                        // result to the caller.
                                        EventLogUtils.onAuthVerifyEndEvent(errorCode == 0, errorCode, codeMsg)
                                        callback.onResultFinish(errorCode, codeMsg, data)
                                        finishCallback?.let {
                                            it.onFinish()
                                            finishCallback = null
                                        }
                                        authorizationInProgress = false
                                    }
                                }
                            )
                        }
                    })
                } else {
                    EventLogUtils.onAuthVerifyEndEvent(false, errorCode, errorMsg)
                    callback.onResultFinish(errorCode, errorMsg, null)
                    finishCallback?.let {
                        it.onFinish()
                        finishCallback = null
                    }
                    authorizationInProgress = false
                }
            }

        }
        // Posted to the main looper, so the OCR web page is started from the main thread.
        mainHandler!!.post(object : Runnable{
            override fun run() {
                val ocrIntent = Intent(context, SDKWebActivity::class.java)
                ocrIntent.putExtra("web_url", NetworkConstants.getH5Url())
                context.startActivity(ocrIntent)

            }
        })

    }

    /**
     * Maps refSource 0 to false and 1 to true. Any other value fails at once with
     * actionTypeCheckFailed, with no event logged and no flag set.
     */
    fun beginAuthorizationWithParams(context:Context, bytedCertConfigV2: CertConfigV2, commonParams:MutableMap<String,String>, callback: SDKCallBack.ResultCallback){
        when (bytedCertConfigV2.refSource){
            0 -> beginAuthorizationWithParams(context, CertConfig(bytedCertConfigV2.needVerify, false, bytedCertConfigV2.textSpeech),commonParams,callback)
            1 -> beginAuthorizationWithParams(context, CertConfig(bytedCertConfigV2.needVerify, true, bytedCertConfigV2.textSpeech),commonParams,callback)
            else -> {
                callback.onResultFinish(
                    ErrorCodes.ErrorEntries.actionTypeCheckFailed.first,ErrorCodes.ErrorEntries.actionTypeCheckFailed.second,null)
            }
        }
    }

    /**
     * Called when the face step ends. It gives the result to the one-shot faceLiveCallback, pauses
     * GL, logs the end event and drops the callback so a second call reaches nobody.
     */
    fun onFaceLiveFinish(resultJSON: BDResponse) {
        if (faceLiveCallback != null) {
            faceLiveCallback!!.onFaceLiveFinish(resultJSON)
        }

        setGLPause(true)

        EventLogUtils.onAuthVerifyEndEvent(resultJSON.success, resultJSON.errorCode, resultJSON.errorMsg)

        faceLiveCallback = null
    }

    /**
     * Clears all three in-progress flags so new flows can start. Callback fields are left as they
     * are.
     */
    fun onForceFinishActivity() {
        setGLPause(true)
        faceCertInProgress = false
        bytedTokenInProgress = false
        authorizationInProgress = false
    }

    /**
     * The common face path: it checks for a repeat, runs doCertAuth, and on success stores a
     * one-shot faceLiveCallback and opens FaceLivePreActivity.
     */
    private fun startFaceCertPrivate(
        context: Context, bytedCertConfigV2: CertConfigV2, bytedToken: String?, clientConfig: String?, callback: SDKCallBack.ResultCallback
    ) {
        BLog.i("BytedFaceLiveManager", "startFaceCertPrivate isStartFacelice: " + faceCertInProgress)
        //重复点击
        if (faceCertInProgress) {
            if (callback != null) {
                val bdResponse = BDResponse(ErrorCodes.ErrorEntries.operationTooFrequent)
                callback.onResultFinish(bdResponse.errorCode, bdResponse.errorMsg, bdResponse.jsonData)
            }
            return
        }

        setGLPause(false)

        faceCertInProgress = true


        // Reports to the security guard under a fixed tag before the auth request.
        securityGuard.report("BytedCert")

        // bytedToken, clientConfig and requestMode are set before the request and again in its
        // success branch, so the values from this call are in place when the face activity starts
        // even if certInfo changed in the meantime.
        getInstance().certInfo.bytedToken = bytedToken
        getInstance().certInfo.clientConfig = clientConfig
        CertRequestManager.SingletonHolder.getInstance().requestMode = bytedCertConfigV2.refSource
        // Sends the security token from initInternal along with certInfo.stsToken. An absent token is
        // sent as "".
        CertRequestManager.SingletonHolder.getInstance().doCertAuth(securityInfo.token, certInfo.stsToken ?: "", object : SDKCallBack.CommonRequestCallback {
            // On success the face callback and liveInfo are set and the activity starts. On
            // failure the end event, the caller callback and the flag reset run on the main
            // thread.
            override fun onRequestFinish(response: BDResponse, requestUuid: String) {
                BLog.i("BytedFaceLiveManager", "doCertAuth onRequestFinish success: " + response.success)
                if (response.success) {
                    // Clears faceCertInProgress after the caller gets the result. The verify event
                    // records algorithm_base_resp and result when the response has them, and ""
                    // and false when it does not.
                    faceLiveCallback = object : SDKCallBack.FaceLiveCallback {
                        override fun onFaceLiveFinish(response: BDResponse) {
                            if (callback != null) {
                                callback.onResultFinish(
                                    response.errorCode,
                                    response.errorMsg,
                                    response.jsonData
                                )
                            }
                            faceCertInProgress = false

                            if(response.jsonData!=null&&response.jsonData.has("algorithm_base_resp")){
                                EventLogUtils.onVerifyCallbackEvent(response.errorCode,response.errorMsg,response.jsonData.optString("algorithm_base_resp",""),response.jsonData.optBoolean("result",false))
                            }else{
                                EventLogUtils.onVerifyCallbackEvent(response.errorCode,response.errorMsg,"",false)
                            }
                        }

                    }
                    getInstance().certInfo.bytedToken = bytedToken
                    getInstance().certInfo.clientConfig = clientConfig
                    CertRequestManager.SingletonHolder.getInstance().requestMode = bytedCertConfigV2.refSource
                    // Keeps the doCertAuth response, wrapped as LiveInfo, on the singleton.
                    liveInfo = LiveInfo(response)
                    val certIntent = Intent(context, FaceLivePreActivity::class.java)
                    certIntent.putExtra("textSpeech", bytedCertConfigV2.textSpeech)
                    // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context
                    // that is not an Activity.
                    if (context !is Activity) {
                        certIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(certIntent)
                } else {
                    getInstance().executeInMainThread {
                        EventLogUtils.onAuthVerifyEndEvent(false,response.errorCode,response.errorMsg)
                        callback.onResultFinish(response.errorCode, response.errorMsg, response.jsonData)
                        faceCertInProgress = false
                    }
                }
            }

        })
    }

    /**
     * Always posts, even on the main thread, so the runnable runs later and never inside the
     * calling frame.
     */
    fun executeInMainThread(runnable: Runnable) {
        if (mainHandler != null) {
            mainHandler!!.post(runnable)
        }
    }

    /**
     * Turns the Boolean refSource into the Int form, true to 1 and false to 0.
     */
    fun startFaceCert(context: Context, bytedCertConfig: CertConfig, bytedToken: String?, clientConfig: String?, callback: SDKCallBack.ResultCallback) {
        if (bytedCertConfig.refSource) {
            startFaceCert(context, CertConfigV2(bytedCertConfig.needVerify, 1, bytedCertConfig.textSpeech), bytedToken, clientConfig, callback)
        } else {
            startFaceCert(context, CertConfigV2(bytedCertConfig.needVerify, 0, bytedCertConfig.textSpeech), bytedToken, clientConfig, callback)
        }

    }

    /**
     * The direct entry point with a known bytedToken. It logs the start as "1", where
     * beginAuthorizationWithParams logs "0", and sets certInfo. When the guide page is on it shows
     * the web page first, otherwise it goes straight to startFaceCertPrivate.
     */
    fun startFaceCert(context: Context, bytedCertConfigV2: CertConfigV2, bytedToken: String?, clientConfig: String?, callback: SDKCallBack.ResultCallback){

        EventLogUtils.onAuthVerifyStartEvent(
            "1",
            bytedCertConfigV2.refSource,
            bytedCertConfigV2.textSpeech
        )

        certInfo.needVerify = bytedCertConfigV2.needVerify
        certInfo.dataProcessor = DefaultDataProcessor()
        certInfo.bytedToken = bytedToken
        BLog.i(
            "BytedFaceLiveManager",
            "startFaceCert new needVerify: " + certInfo.needVerify
        )

        // A null or empty bytedToken leaves the AppLog unique user ID as it was.
        if(!TextUtils.isEmpty(bytedToken)) {
            appLogInstance?.let {
                it.setUserUniqueID(bytedToken)
                BLog.i("BytedFaceLiveManager", "AppLog setUserUniqueID : " + bytedToken)
            }
        }

        // Saves the current OCR type, switches to type 3 for the guide page and restores the saved
        // type when the page closes, whatever the outcome.
        if(themeConfig.isUseGuidePage()){
            val ocrType = (getInstance().getThemeConfig() as ThemeConfigAdapter).getOCRType()
            getInstance().getThemeConfig().setOCRType(3)
            h5Callback = object : H5CallBack {
                override fun onH5Close(jsonObject: JSONObject?) {
                    getInstance().getThemeConfig().setOCRType(ocrType)
                    if(jsonObject!=null){
                        // A page result without error_code counts as the
                        // faceRecognitionInterrupted code, which is not 0, so the caller gets
                        // userCancelled.
                        val errorCode: Int = jsonObject.optInt("error_code",ErrorCodes.ErrorEntries.faceRecognitionInterrupted.first)
                        if(errorCode == 0){
                            // The face step runs only when the page reports 0. The wrapper
                            // finishes the page before the caller gets the face result.
                            startFaceCertPrivate(context,bytedCertConfigV2,bytedToken,clientConfig, object : SDKCallBack.ResultCallback {
                                override fun onResultFinish(
                                    errorCode: Int,
                                    codeMsg: String,
                                    data: JSONObject?
                                ) {
                                    finishCallback?.let {
                                        it.onFinish()
                                        finishCallback = null
                                    }
                                    callback.onResultFinish(errorCode,codeMsg,data)
                                }

                            })
                        }else{
                            callback.onResultFinish(ErrorCodes.ErrorEntries.userCancelled.first,ErrorCodes.ErrorEntries.userCancelled.second,jsonObject)
                        }
                    }else{
                        callback.onResultFinish(ErrorCodes.ErrorEntries.userCancelled.first,ErrorCodes.ErrorEntries.userCancelled.second,null)
                    }
                }
            }

            val ocrIntent = Intent(context, SDKWebActivity::class.java)
            ocrIntent.putExtra("web_url", NetworkConstants.getH5Url())
            context.startActivity(ocrIntent)
        }else{
            startFaceCertPrivate(context,bytedCertConfigV2,bytedToken,clientConfig,callback)
        }

    }

    /**
     * Takes a result from the web page. ocrCallback, if set, gets the parsed OCR fields, then
     * h5Callback, if set, gets the raw JSON. Each is cleared after use, and both receive finish as
     * finishCallback.
     */
    fun onH5ResultCallback(jsonObject: JSONObject?, finish: H5CallBack.Finish?) {
        if (ocrCallback != null) {
            finishCallback = finish

            if (jsonObject != null) {
                try {
                    val idCardNumber: String
                    val idCardName: String
                    val idCardFrontUrl: String
                    val idCardBackUrl: String
                    // The identity fields are read only when both code and name are present. The
                    // front and back image keys are then required too, and a missing one raises
                    // JSONException, which is reported as packetParseFailed.
                    if (jsonObject.has("identity_code") && jsonObject.has("identity_name")) {
                        idCardNumber = jsonObject.getString("identity_code")
                        idCardName = jsonObject.getString("identity_name")
                        idCardFrontUrl = jsonObject.getString("identity_front_img")
                        idCardBackUrl = jsonObject.getString("identity_back_img")
                    } else {
                        idCardNumber = ""
                        idCardName = ""
                        idCardFrontUrl = ""
                        idCardBackUrl = ""
                    }
                    // error_code and errorMessage are required. Without either, the catch reports
                    // packetParseFailed with empty fields.
                    ocrCallback!!.onOcrFinish(
                        jsonObject.getInt("error_code"),
                        jsonObject.getString("errorMessage"),
                        idCardNumber,
                        idCardName,
                        idCardFrontUrl,
                        idCardBackUrl
                    )
                } catch (e: JSONException) {
                    ocrCallback!!.onOcrFinish(
                        ErrorCodes.ErrorEntries.packetParseFailed.first,
                        ErrorCodes.ErrorEntries.packetParseFailed.second,
                        "",
                        "",
                        "",
                        ""
                    )
                    e.printStackTrace()
                }
            } else {
                ocrCallback!!.onOcrFinish(
                    ErrorCodes.ErrorEntries.packetParseFailed.first,
                    ErrorCodes.ErrorEntries.packetParseFailed.second,
                    "",
                    "",
                    "",
                    ""
                )
            }
            ocrCallback = null
        }
        if (h5Callback != null) {
            finishCallback = finish
            h5Callback!!.onH5Close(jsonObject)
            h5Callback = null
        }

    }

    fun onUploadVideoFinish(errorCode: Int, errorMsg: String, extra: String) {
        BLog.i("BytedFaceLiveManager", "onUploadVideoFinish errorCode: $errorCode,errorMsg: $errorMsg")
        // Does nothing when no upload callback was set through configRecordeAndUploadParams.
        if (uploadVideoCallback != null) {
            // Runs on the main thread. certInfo.bytedToken is read when the post runs, not when this
            // method was called.
            getInstance().executeInMainThread {
                uploadVideoCallback!!.onUploadFinsh(
                    certInfo.bytedToken,
                    errorCode,
                    errorMsg,
                    extra
                )

            }
        }
    }

    /**
     * Turns the Boolean into refSource 1 or 0 and delegates.
     */
    fun startBytedToken(isRefSource: Boolean, commonParams: MutableMap<String, String>, callback: SDKCallBack.BytedTokenCallback?) {
        BLog.d("BytedFaceLiveManager", "startBytedToken old isStartBytedToken: " + bytedTokenInProgress)
        startBytedToken(if (isRefSource) 1 else 0, commonParams, callback)
    }

    /**
     * Builds, signs and posts the token request. A repeat call while a request is running returns
     * with no callback. commonParams is changed: the keys this method uses are removed from it,
     * and what remains goes into the request body.
     */
    fun startBytedToken(refSource: Int, commonParams: MutableMap<String, String>, callback: SDKCallBack.BytedTokenCallback?) {
        BLog.d("BytedFaceLiveManager", "startBytedToken isStartBytedToken: " + bytedTokenInProgress)
        //重复点击
        if (bytedTokenInProgress) {
            return
        }
        bytedTokenInProgress = true
        val requestManager = CertRequestManager.SingletonHolder.getInstance()
        val tosInfo = this.tosInfo
        // On success with byted_token, callback runs on the response thread with
        // certInfo.clientConfig rather than a value from the response. A failure or a missing
        // byted_token is reported on the main thread with an empty token and an empty
        // clientConfig. Both paths clear bytedTokenInProgress.
        val tokenCallback = object : SDKCallBack.CommonRequestCallback {
            override fun onRequestFinish(response: BDResponse, requestUuid: String) {
                if (response.success) {
                    try {
                        val jsonData = response.jsonData
                        callback?.onBytedTokenFinish(
                            0,
                            "",
                            jsonData!!.getString("byted_token"),
                            certInfo.clientConfig,
                            response.jsonData
                        )
                        bytedTokenInProgress = false
                        return
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                getInstance().executeInMainThread {
                    callback?.onBytedTokenFinish(response.errorCode, response.errorMsg, "", "", response.jsonData)
                    bytedTokenInProgress = false
                }
            }
        }
        val startTime = System.currentTimeMillis()
        BLog.i("BytedCert", "->> doCertToken params:" + commonParams.keys + "refSource:" + refSource)
        EventLogUtils.onCertRequestStartEvent("cert_token_for_sdk")
        requestManager.requestMode = refSource
        val params = HashMap<String, String?>()
        params["sts_token"] = getInstance().certInfo.stsToken
        params["zt_version"] = "1.0"
        params["ref_source"] = refSource.toString()
        // refSource 1 needs the name and number, which are encrypted. refSource 0 needs
        // binary_data_base64, which is sent as ref_image. Any other value adds neither.
        if (refSource != 0) {
            if (refSource == 1) {
                val idCardName = commonParams["idcard_name"]
                val idCardNo = commonParams["idcard_no"]
                if (idCardName == null || idCardNo == null || idCardName.isEmpty() || idCardNo.isEmpty()) {
                    tokenCallback.onRequestFinish(BDResponse(ErrorCodes.ErrorEntries.inputParamError), getInstance().activityUUID)
                    return
                }
                params["idcard_name"] = MessageEncryptionTool.native_AES_256_CBC_Encrypt(idCardName)
                params["idcard_no"] = MessageEncryptionTool.native_AES_256_CBC_Encrypt(idCardNo)
                commonParams.remove("idcard_name")
                commonParams.remove("idcard_no")
            }
        } else {
            if (commonParams["binary_data_base64"].isNullOrEmpty()) {
                tokenCallback.onRequestFinish(BDResponse(ErrorCodes.ErrorEntries.inputParamError), getInstance().activityUUID)
                return
            }
            val refImage = commonParams["binary_data_base64"]
            commonParams.remove("binary_data_base64")
            params["ref_image"] = refImage
        }
        // Added after the fixed keys, so a commonParams entry named sts_token, zt_version or
        // ref_source replaces the value set above.
        params.putAll(commonParams)
        val requestJson = JSONObject(params)
        try {
            BLog.d("BytedCert", "->> tosInfo ? null: " + tosInfo)
            if (tosInfo != null) {
                val tosJson = JSONObject()
                tosJson.put("sts_ak", tosInfo.accessKey)
                tosJson.put("sts_sk", tosInfo.secretKey)
                tosJson.put("sts_token", tosInfo.stsToken)
                tosJson.put("bucket", tosInfo.bucket)
                tosJson.put("endpoint", tosInfo.endpoint)
                tosJson.put("region", tosInfo.region)
                requestJson.put("tos_info", tosJson)
            }
            requestJson.put("encryption_mode", 0)
            // The risk_* values arrive as strings and are parsed back into nested JSON objects.
            // For the list and count keys an empty string removes the key entirely. isNull is true
            // for a missing key as well as for JSON null.
            if (!requestJson.isNull("risk_motion_list")) {
                requestJson.remove("risk_motion_list")
                if (!commonParams["risk_motion_list"]!!.isEmpty()) {
                    requestJson.put("risk_motion_list", JSONObject(commonParams["risk_motion_list"]))
                }
            }
            if (!requestJson.isNull("risk_motion_count")) {
                requestJson.remove("risk_motion_count")
                if (!commonParams["risk_motion_count"]!!.isEmpty()) {
                    requestJson.put("risk_motion_count", JSONObject(commonParams["risk_motion_count"]))
                }
            }
            if (!requestJson.isNull("risk_fixed_motion_list")) {
                requestJson.remove("risk_fixed_motion_list")
                if (!commonParams["risk_fixed_motion_list"]!!.isEmpty()) {
                    requestJson.put("risk_fixed_motion_list", JSONObject(commonParams["risk_fixed_motion_list"]))
                }
            }
            if (!requestJson.isNull("risk_liveness_type")) {
                requestJson.remove("risk_liveness_type")
                requestJson.put("risk_liveness_type", JSONObject(commonParams["risk_liveness_type"]))
            }
            // Integer fields are parsed from strings: "30" becomes 30, while "abc" throws
            // NumberFormatException and the request ends with inputParamError.
            if (!requestJson.isNull("liveness_timeout")) {
                requestJson.remove("liveness_timeout")
                requestJson.put("liveness_timeout", Integer.parseInt(commonParams["liveness_timeout"]))
            }
            if (!requestJson.isNull("max_liveness_trial")) {
                requestJson.remove("max_liveness_trial")
                requestJson.put("max_liveness_trial", Integer.parseInt(commonParams["max_liveness_trial"]))
            }
            if (!requestJson.isNull("reflection_mode")) {
                requestJson.remove("reflection_mode")
                requestJson.put("reflection_mode", Integer.parseInt(commonParams["reflection_mode"]))
            }
            // Set last, so any req_key a caller passed in commonParams is replaced.
            requestJson.put("req_key", "cert_pro_token_for_sdk")
        } catch (e: NumberFormatException) {
            BLog.w("BytedCert", "doCertToken create jsonObject occur exception NumberFormatException:" + e.message)
            tokenCallback.onRequestFinish(BDResponse(ErrorCodes.ErrorEntries.inputParamError), getInstance().activityUUID)
            return
        } catch (e: JSONException) {
            BLog.w("BytedCert", "doCertToken create jsonObject occur exception JSONException:" + e.message)
            e.printStackTrace()
            tokenCallback.onRequestFinish(BDResponse(ErrorCodes.ErrorEntries.inputParamError), getInstance().activityUUID)
            return
        }
        // This one string is signed, sent as the body and passed to CertTokenCallback, so all
        // three see the same bytes.
        val requestBody = requestJson.toString()
        val tokenRequest = RequestClient.getInstance().buildRequest("POST", "CertTokenForSDK", "2022-08-31", requestBody)
        val clientData = HashMap<String, String>()
        try {
            // The UTF-8 body is encrypted by GuardManager and sent Base64 with NO_WRAP as
            // req_sign. If encrypt returns null, req_sign is left out and the header carries "{}".
            val signature = GuardManager.getInstance().encrypt(requestBody.toByteArray(Charsets.UTF_8))
            if (signature != null) {
                clientData["req_sign"] = Base64.encodeToString(signature, Base64.NO_WRAP)
            }
        } catch (e: UnsupportedEncodingException) {
            throw RuntimeException(e)
        }
        // Each token request carries the client certificate alongside the signed data.
        tokenRequest.addHeader("bytedcert-client-cert", GuardManager.getInstance().getCertificateBase64())
        tokenRequest.addHeader("bytedcert-client-data", JSONObject(clientData).toString())
        BLog.w("BytedCert", "bytedcert-client-cert : " + GuardManager.getInstance().getCertificateBase64())
        BLog.w("BytedCert", "bytedcert-client-data : " + JSONObject(clientData))
        CertRequestManager.SingletonHolder.getInstance().doHttpPostByBody(
            CertRequestManager.CertTokenCallback(requestManager, startTime, tokenCallback, requestBody),
            tokenRequest.getUrl(), tokenRequest.headers, requestBody, getInstance().activityUUID)
    }

    /**
     * Sets things up in order: crash reporting, AppLog, the key store, then the asynchronous
     * cert_init request, which leads to the security token reaching callback.
     */
    private fun initInternal(context: Context, enterMode: Int, callback: SDKCallBack.StringResultCallback) {
        //init slardar
        Npth.setApplication(context.applicationContext as Application)
        Npth.init(context, object : ICommonParams {
            override fun getUserId(): Long {

                BLog.d("BytedFaceLiveManager", "Slardar getUserId ")
                val logInstance = appLogInstance
                // The AppLog user ID is used when set and must parse as an Int, since toInt is
                // applied before widening. Otherwise the random value in certInfo.deviceId is
                // reported.
                if (logInstance != null && !TextUtils.isEmpty(logInstance.getUserID())) {
                    // The user ID goes through toInt before widening, so an ID outside the Int
                    // range throws here instead of reaching the reporter.
                    return logInstance.getUserID().toInt().toLong()
                }
                BLog.d(
                    "BytedFaceLiveManager",
                    "Slardar getUserId ------->: " + certInfo.deviceId
                )
                return certInfo.deviceId
            }

            override fun getDeviceId(): String {
                BLog.d("BytedFaceLiveManager", "Slardar getDeviceId ------->: ")
                BLog.d(
                    "BytedFaceLiveManager",
                    "Set Slardar did ------->: " + certInfo.deviceId
                )
                // The crash reporter's device id is the same certInfo.deviceId, read at call time,
                // so it follows later changes to certInfo.
                return certInfo.deviceId.toString()
            }

            override fun getSessionId(): String? {
                return null
            }

            override fun getCommonParams(): Map<String, Any> {
                val map: MutableMap<String, Any> = HashMap()
                map["aid"] = "YOUR_SLARDAR_AID"
                map["channel"] = "face_verify"
                map["app_version"] = getSDKVersion()
                map["version_code"] = DeviceUtils.sDKVersionCode
                map["update_version_code"] = DeviceUtils.sDKVersionCode
                return map
            }

            override fun getPatchInfo(): List<String?>? {
                return null
            }

            override fun getPluginInfo(): Map<String, Int>? {
                return null
            }
        }, true, true, true)

        //init Applog
        if (appLogInitialized && appLogInstance != null) {
            if(certInfo.bytedToken!=null){
                appLogInstance!!.setUserUniqueID(certInfo.bytedToken)
            }
        } else {

            //applog init
            appLogInstance = AppLog.newInstance()
            appContext = context
            // The config sets an app name, region and language and turns auto-start and auto-track
            // on, and the device-identifier setters here are set to off.
            val config = InitConfig("YOUR_APPLOG_APP_ID", "local_test")
            config.setAppName("face")
            config.setUriConfig(0)
            config.setAutoStart(true)
            config.setSerialNumberEnable(false)
            config.setMacEnable(false)
            config.setImeiEnable(false)
            config.setOaidEnabled(false)
            config.setAutoTrackEnabled(true)
            config.setLogEnable(false)
            config.setLanguage("zh-cn")
            config.setRegion("cn")
            appLogInstance!!.setEncryptAndCompress(true)
            appLogInstance!!.init(context, config)
            // The first unique user ID is certInfo.stsToken: the STS token or the random 15 digits.
            appLogInstance!!.setUserUniqueID(certInfo.stsToken)
            appLogInstance!!.start()
            BLog.d("BytedFaceLiveManager", "initApplogSdk finish")
            appLogInitialized = true
        }

        //init GuardManager
        val guardManager = GuardManager.getInstance()
        // GuardManager gets the context and a KeyStoreHelper. The subject uses the guard tag as CN
        // with empty OU, O and C, so a tag "T" gives "CN=T, OU=, O=, C=".
        guardManager.context = context
        val keyAlias = GuardManager.keyAlias
        val commonName = GuardManager.tag
        val subject = String.format("CN=%s, OU=%s, O=%s, C=%s", commonName, "", "", "")
        guardManager.keyHelper = KeyStoreHelper(context, keyAlias, subject)
        val keyStoreHelper = guardManager.keyHelper
        // The tryGetKey result is only logged, and init goes on whether it succeeds or fails.
        val keyMessage = if (keyStoreHelper!!.tryGetKey(GuardManager.KEY_SPEC)) {
            "tryGetKey success"
        } else {
            "tryGetKey failed!"
        }
        BLog.w(GuardManager.tag, keyMessage)


        // Reset for each init, so the new request can deliver a token even if an earlier init
        // already did.
        tokenCallbackDone = false
        val riskConfigCallback = object : SDKCallBack.CommonRequestCallback {
            override fun onRequestFinish(response: BDResponse, requestUuid: String) {
                if(response.success){
                    BLog.d("BytedFaceLiveManager", "BytedCert" + "result : " + response.jsonData)
                    // account_id is stored in certInfo. optString gives "" when the response has
                    // none.
                    val accountId = response.jsonData.optString("account_id")
                    certInfo.accountId = accountId
                    val riskConfig = response.jsonData.optJSONObject("risk_config")
                    if(riskConfig!=null){
                        val fraudAppID = riskConfig.optString("app_id")
                        val fraudKey = riskConfig.optString("license")

                        // keyId is replaced only by a non-empty app_id, and the license is
                        // decrypted only when that new keyId is not "0". An empty app_id keeps the
                        // keyId held before.
                        if((fraudAppID != null) && fraudAppID.isNotEmpty()){
                            securityInfo.keyId = fraudAppID
                            if(securityInfo.keyId != "0" && (fraudKey != null)){
                                securityInfo.encryptedKey = MessageEncryptionTool.native_AES_256_CBC_Decrypt(fraudKey)
                            }
                        }

                        // A keyId of "0" skips guard setup and reports "" at once.
                        if(securityInfo.keyId != "0"){
                            val secConfig = SecurityConfig(securityInfo.keyId, securityInfo.encryptedKey, enterMode)
                            val keyStartTime = System.currentTimeMillis()
                            EventLogUtils.onSecurityStartEvent(securityInfo.keyId,enterMode)
                            // falls back to the guard's current token if no token arrives in time
                            val timeout = Runnable {
                                securityInfo.token = securityGuard.getToken()
                                EventLogUtils.onRiskTokenTimeoutEvent(securityGuard.getToken())
                                if (!tokenCallbackDone) {
                                    tokenCallbackDone = true
                                    callback.onResultFinish(securityInfo.token)
                                }
                            }
                            timeoutRunnable = timeout
                            // The timeout runs after TOKEN_TIMEOUT_MS unless the token callback
                            // below removes it first.
                            mainHandler!!.postDelayed(timeout, SecurityConstans.TOKEN_TIMEOUT_MS.toLong())
                            // init returns a status at once, and the token lambda may run later.
                            // The lambda cancels the timeout, stores the token and reports it only
                            // if nothing has been reported yet.
                            val securityError = securityGuard.init(context, secConfig, keyStartTime) { token ->
                                BLog.i(
                                    "BytedFaceLiveManager",
                                    "token back success, token len:" + token.length
                                )

                                if(mainHandler!= null && timeoutRunnable != null){
                                    mainHandler!!.removeCallbacks(timeoutRunnable!!)
                                }
                                securityInfo.token = token
                                if (!tokenCallbackDone) {
                                    tokenCallbackDone = true
                                    callback.onResultFinish(token)
                                }
                            }
                            BLog.i("BytedFaceLiveManager", "initSecurity:" + securityError)
                            if (!tokenCallbackDone) {
                                // ALREADY_INIT reports the token already held and ERROR reports "". Other
                                // return values wait for the token callback or the timeout.
                                if (securityError == SecurityConstans.ALREADY_INIT) {
                                    tokenCallbackDone = true
                                    mainHandler!!.removeCallbacks(timeout)
                                    callback.onResultFinish(securityInfo.token)
                                } else if (securityError == SecurityConstans.ERROR) {
                                    tokenCallbackDone = true
                                    mainHandler!!.removeCallbacks(timeout)
                                    callback.onResultFinish("")
                                }
                            }
                        }else{
                            // This branch and the two below report "" without setting
                            // tokenCallbackDone.
                            callback.onResultFinish("")
                        }
                    }else{
                        BLog.i("BytedFaceLiveManager", "doBytedCertInit riskConfig == null")
                        callback.onResultFinish("")
                    }

                }else{
                    callback.onResultFinish("")
                }
            }
        }
        BLog.i("BytedCert", "doBytedCertInit")
        val startTime = System.currentTimeMillis()
        EventLogUtils.onCertRequestStartEvent("cert_init")
        val requestBody: String
        try {
            val initJson = JSONObject()
            initJson.put("req_key", "cert_init")
            initJson.put("device_type", "0")
            requestBody = initJson.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            riskConfigCallback.onRequestFinish(BDResponse(ErrorCodes.ErrorEntries.packetParseFailed), getInstance().activityUUID)
            return
        }
        // The cert_init body asks for device_type "0". The wrapper logs the elapsed time, then
        // hands the response to riskConfigCallback.
        val initRequest = RequestClient.getInstance().buildRequest("POST", "CertInit", "2022-08-31", requestBody)
        CertRequestManager.SingletonHolder.getInstance().doHttpPostByBody(object : SDKCallBack.CommonRequestCallback {
            override fun onRequestFinish(response: BDResponse, requestUuid: String) {
                BLog.d("BytedCert", "cert_init cost: " + (System.currentTimeMillis() - startTime))
                riskConfigCallback.onRequestFinish(response, requestUuid)
            }
        }, initRequest.getUrl(), initRequest.headers, requestBody, getInstance().activityUUID)
    }

    /**
     * The same as the full overload with enterMode 0, which reaches SecurityConfig and the
     * security start event.
     */
    fun setSignAccessKeySecretAccessKey(context: Context, stsToken: String?, accessKey: String?, secretKey: String?, callback: SDKCallBack.StringResultCallback){
        setSignAccessKeySecretAccessKey(context,stsToken,accessKey,secretKey,0,callback)
    }


}
