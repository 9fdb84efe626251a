/*
 * Shows the failure prompt of a live-face check and handles the user's choice between retry and
 * quit. It first hides the activity's exit dialog and builds a dialog from the given title and
 * message. It then stores that dialog in the activity's failDialog field and raises
 * failDialogShowing. Retry pushes the activity's liveInfo back into the renderer, restarts the
 * countdown and the action, and keeps GL rendering paused while it does so. Quit reports a -1006
 * pair and finishes the activity.
 */
package com.bytedance.labcv.bytedcertsdk.activities

import android.content.DialogInterface
import android.util.Pair
import androidx.appcompat.app.AlertDialog
import com.bytedance.labcv.bytedcertsdk.R
import com.bytedance.labcv.bytedcertsdk.constants.ErrorCodes
import com.bytedance.labcv.bytedcertsdk.manager.BytedFaceLiveManager
import com.bytedance.labcv.bytedcertsdk.utils.EventLogUtils

internal class FaceLiveFailRunnable(
    private val activity: FaceLiveSDKActivity,
    private val title: String,
    private val message: String,
    private val errorCode: Int
) : Runnable {

    /**
     * Posted by showFailDialog through runOnUiThread. An exception while building or showing the
     * dialog is only printed, and failDialogShowing keeps its old value.
     */
    override fun run() {
        try {
            if (activity.exitDialog!!.isShowing) {
                activity.exitDialog!!.dismiss()
            }
            val builder = AlertDialog.Builder(activity, R.style.byted_alert_dialog)
            builder.setTitle(title)
            builder.setMessage(message)
            // The dialog is not cancelable, so back presses and outside taps cannot dismiss it and
            // one of the two buttons must be chosen.
            builder.setCancelable(false)

            val positiveStr: String = activity.pageResources!!.getString(R.string.byted_face_live_try_more)
            val negativeStr: String = activity.pageResources!!.getString(R.string.byted_face_live_out)
            builder.setPositiveButton(positiveStr, object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    // 重试
                    EventLogUtils.onFaceDectionFailPopupEvent("retry", errorCode)
                    activity.failDialogShowing = false
                    BytedFaceLiveManager.setGLPause(true)
                    val returnCode: Int = activity.cameraRenderer!!.setLiveInfo(activity.liveInfo)
                    // A non-zero setLiveInfo code ends the session with algorithmParamSetFailed
                    // and carries the raw code as detailErrorCode.
                    if (returnCode != 0) {
                        val response = FaceLiveSDKActivity.buildResponse(ErrorCodes.ErrorEntries.algorithmParamSetFailed)
                        response.detailErrorCode = returnCode
                        activity.liveManager!!.onFaceLiveFinish(response)
                        activity.finish()
                        dialog.dismiss()
                        return
                    }
                    // The countdown restarts from the full liveTimeout of the liveInfo that
                    // onDetectFailed refreshed before this dialog was shown.
                    activity.countDownButton!!.setMaxTime(activity.liveInfo!!.liveTimeout)
                    activity.countDownButton!!.startCountDown(activity.liveInfo!!.liveTimeout)
                    activity.cameraRenderer!!.setAction()
                    BytedFaceLiveManager.setGLPause(false)
                    dialog.dismiss()
                }
            })
            builder.setNegativeButton(negativeStr, object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    // 退出
                    EventLogUtils.onFaceDectionFailPopupEvent("quit", errorCode)
                    activity.failDialogShowing = false
                    val errorMsg: Pair<Int?, String?> = Pair(-1006, message)
                    var errorRes: Pair<Int?, String?>
                    // For errorCode 2 the reported text is the title. For any other code, such as
                    // 5, it is Pair(-1006, message).
                    if (errorCode == 2) {
                        errorRes = Pair(-1006, title)
                    } else {
                        errorRes = errorMsg
                    }
                    activity.liveManager!!.onFaceLiveFinish(FaceLiveSDKActivity.Companion.buildResponse(errorRes))
                    activity.finish()
                }
            })
            activity.failDialog = builder.create()
            activity.failDialog!!.show()
            EventLogUtils.onFaceDectionFailPopupEvent("alert_show", errorCode)
            activity.failDialogShowing = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
