/*
 * Runs UI work for the app's screens: toasts and runnables are pushed onto an Activity's UI
 * thread, and dialogs show waiting, update prompts and download progress. The update flow goes
 * from showUpdateDialog, through showDontWifiPromptDialog when Wi-Fi is off, to
 * showUpdatingDialog. showUpdatingDialog starts the download through UpdateModel and opens the
 * package installer once the file is complete. The static lastNum is shared by every progress
 * dialog, so its value carries over from one download to the next in the same process.
 */
package cn.mividor.phonekey.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.UpdateModel;
import cn.mividor.phonekey.model.interfaces.IUpdateModel;
import cn.mividor.phonekey.ui.dialog.MaterialDialog;
import cn.mividor.phonekey.util.net.download.UIProgressListener;

/**
 * 在UI线程操作工具类
 */
public class UIThreadUtil {
    //存储updateDialog显示的数字
    static int lastNum = 0;
    /**
     * 在UI线程中显示Toast框
     *
     * @param msg 展示的消息
     */
    public static void showMyToast(final Context context, final String msg) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread. The caller's context must be an Activity, or the cast
                // above throws ClassCastException before anything is posted.
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 在UI线程中运行方法
     *
     * @param runnable 要在UI线程中执行的方法
     */
    public static void runRunable(Context context, Runnable runnable) {
        ((Activity) context).runOnUiThread(runnable);
    }

    /**
     * 显示不可取消的等待框
     *
     * @param context
     * @return 已显示的等待框
     */
    public static Dialog showWaitDialog(Context context) {
        // 使用自定义的Dialog
        Dialog reDialog = new Dialog(context, R.style.draw_dialog);
        reDialog.setContentView(R.layout.dialog_loging);
        // The dialog can't be cancelled, so the back key won't close it; the caller owns the
        // returned dialog and must dismiss it.
        reDialog.setCancelable(false);
        WindowManager.LayoutParams winlp = reDialog.getWindow().getAttributes();
        // Height and width are both a third of the device width, giving a square box; for example,
        // a screen 1080 pixels wide gives 360 by 360.
        winlp.height = DeviceUtil.getDeviceWidth(context) / 3;
        winlp.width = DeviceUtil.getDeviceWidth(context) / 3;
        reDialog.getWindow().setAttributes(winlp);
        reDialog.show();
        return reDialog;
    }

    /**
     * 显示进度更新提示框
     *
     * @param context
     * @param downUrl
     * @param fileUrl
     */
    public static void showUpdatingDialog(final Context context, final String downUrl, final String fileUrl) {
        final ProgressDialog updatingDialog = new ProgressDialog(context, R.style.GyBaseDialog);
        updatingDialog.setTitle("下载更新");
        updatingDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // A maximum of 100 matches the whole-percent values computed in onUIProgress.
        updatingDialog.setMax(100);
        // The user can't close this dialog; it is only dismissed in onUIFinish.
        updatingDialog.setCancelable(false);
        updatingDialog.show();

        // The download starts right after the dialog shows, and progress and finish come back
        // through the listener below.
        IUpdateModel updateModel = new UpdateModel(context);
        updateModel.loadDownUpdateApp(downUrl, fileUrl, new UIProgressListener() {
            @Override
            public void onUIProgress(long currentBytes, long contentLength, boolean done) {
                /*在UI线程更新进度条*/
                if(lastNum==0){
                    // When lastNum is 0, it is first set to the current percent, so the bar only
                    // moves once the percent differs from that value. For example, 512 of 2048
                    // bytes gives 100*512/2048 = 25, which is stored without calling setProgress.
                    lastNum=(int) ((long) 100 * currentBytes / contentLength);
                }
                // Multiplying by 100 before dividing keeps whole-percent precision; dividing first
                // would give 0 for every partial download.
                int temNum = (int) ((long) 100 * currentBytes / contentLength);
                // setProgress is called only when the percent changes, so repeated callbacks
                // within one percent don't touch the view.
                if (temNum != lastNum) {
                    lastNum = temNum;
                    updatingDialog.setProgress(lastNum);
                }

            }

            @Override
            public void onUIFinish(long currentBytes, long contentLength, boolean done) {
                super.onUIFinish(currentBytes, contentLength, done);
                // Only a completed download opens the installer; otherwise the dialog is just
                // dismissed.
                if (done) {
                    Intent installIntent = new Intent(Intent.ACTION_VIEW);
                    // NEW_TASK lets startActivity work even when the context is not an Activity.
                    installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    installIntent.setDataAndType(Uri.parse("file://" + fileUrl), "application/vnd.android.package-archive");
                    context.startActivity(installIntent);
                }
                updatingDialog.dismiss();
            }
        });
    }

    /**
     * 显示app更新提示框
     *
     * @param context
     * @param msg     更新版本后显示的信息
     * @param downUrl 新版本下载地址
     * @param fileUrl 安装路径
     * @param isForce 是否强制更新(为true时不显示取消按钮)
     * @param listener 显示dialog后的回调
     */
    public static void showUpdateDialog(final Context context, String msg, final String downUrl, final String fileUrl, boolean isForce, final PhoneKeyListener listener) {
        final MaterialDialog updateDialog = new MaterialDialog(context);
        updateDialog.setTitle(R.string.dialog_text_update_title);
        updateDialog.setMessage(msg);
        updateDialog.setPositiveButton(R.string.dialog_text_update_sure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without Wi-Fi the user is asked first. The listener gets onSuccess(true) only
                // after the download has started, and onFail(false) if the user declines.
                if (!DeviceUtil.isWifiConnected(context)) {
                    showDontWifiPromptDialog(context, new PhoneKeyListener() {
                        @Override
                        public void onSuccess(Object result) {
                            showUpdatingDialog(context, downUrl, fileUrl);
                            listener.onSuccess(true);
                        }

                        @Override
                        public void onFail(Object result) {
                            listener.onFail(false);
                        }
                    });
                } else {
                    showUpdatingDialog(context, downUrl, fileUrl);
                    listener.onSuccess(true);
                }
                // The update dialog closes as soon as this button is pressed, even while the Wi-Fi
                // prompt is still open.
                updateDialog.dismiss();
            }
        });
        // When isForce is true, no cancel button is added, so onFail can then only come from the
        // Wi-Fi prompt.
        if (!isForce) {
            updateDialog.setNegativeButton(R.string.dialog_text_update_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onFail(false);
                    updateDialog.dismiss();
                }
            });
        }

            updateDialog.show();

    }

    /**
     * 弹窗提示不是wifi环境下，是否继续下载
     *
     * @param context
     */
    public static void showDontWifiPromptDialog(Context context, PhoneKeyListener listener) {
        final MaterialDialog dialog = new MaterialDialog(context);

        dialog.setTitle("没有链接Wifi，是否继续下载");
        // Both buttons report through the listener and then close this dialog: confirm gives
        // onSuccess(true) and cancel gives onFail(false).
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSuccess(true);
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFail(false);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
