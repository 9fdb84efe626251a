/*
 * Static helpers that run UI work on an Activity's main thread and build the app's dialogs:
 * toasts, a wait spinner, update and download prompts, list pickers, server and stolen-reason
 * selectors, and a verification-code input. Most pickers share one pattern: a show method rejects
 * null data, creates a MaterialDialog, and asks a matching get method for a RecyclerView whose
 * adapter callback forwards the chosen item to the listener and then dismisses that dialog. The
 * update flow runs from showUpdateDialog through localDownload (storage permission, then a prompt
 * when not on Wi-Fi) to showUpdatingDialog for progress, and on to installApp once the download
 * reports done. Two static fields keep state between calls: lastNum for the last shown download
 * percent and the layout of the latest verification dialog. The rest reads view positions, sets
 * tab margins through reflection, builds animations from XML and starts the download service.
 */
package cn.mividor.phonekey.util.project;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.SelectItemBean;
import cn.mividor.phonekey.bean.SelfTypeBean;
import cn.mividor.phonekey.bean.ServerBean;
import cn.mividor.phonekey.bean.StolenReasonBean;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.bean.netresponsebean.ServerListBean;
import cn.mividor.phonekey.context.PhoneDialogListener;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.ProjectModel;
import cn.mividor.phonekey.ui.adapter.AccountAdapter;
import cn.mividor.phonekey.ui.adapter.AccountDialogAdapter;
import cn.mividor.phonekey.ui.adapter.SelectAddressItemAdapter;
import cn.mividor.phonekey.ui.adapter.SelectItemAdapter;
import cn.mividor.phonekey.ui.adapter.SelectSelfTypeAdapter;
import cn.mividor.phonekey.ui.adapter.SyLinearLayoutManager;
import cn.mividor.phonekey.ui.dialog.MaterialDialog;
import cn.mividor.phonekey.ui.dialog.ServerListDialog;
import cn.mividor.phonekey.ui.dialog.StolenReasonDialog;
import cn.mividor.phonekey.ui.dialog.VerficationCodeDialogLayout;
import cn.mividor.phonekey.ui.listener.VerificationCodeDialogListener;
import cn.mividor.phonekey.ui.server.DownloadServer;
import cn.mividor.phonekey.util.device.DeviceUtil;
import cn.mividor.phonekey.util.device.ScreenUtil;
import cn.mividor.phonekey.util.net.download.UIProgressListener;
import cn.mividor.phonekey.view.interfaces.IServerListDialogView;

import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds only static members and is never instantiated by the code here; every dialog helper needs
 * a Context that can host a window, and most also need it to be an Activity.
 */
public class UIThreadUtil {

    /**
     * In debuggable builds the message is also written to a log file first. The toast is shown
     * only when the context is an Activity, because runOnUiThread is what lets callers on any
     * thread use it; any other Context gets no toast.
     */
    public static void showToast(Context context, String msg){
        if(AppVersionUtil.isApkDebugable()){
            FileUtils.writeNetLogToFile(msg,"tostresult");
        }
        if(context instanceof Activity){
            ((Activity)context).runOnUiThread(() -> Toast.makeText(context, msg, Toast.LENGTH_LONG).show());
        }
    }

    //显示长时间toast
    public static void showLongTimeToast(Context context,String msg){
        // Builds a short toast on the UI thread and hands it to showMyToast with 6000 ms, so it
        // stays up about six seconds instead of the platform's fixed long duration.
        if(context instanceof Activity){
            ((Activity)context).runOnUiThread(() -> {
                Toast toast;
                toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
                showMyToast(toast, 6000);
            });
        }
    }
    /**
     * 自定义Toast的显示时间
     * @param toast
     * @param cnt
     */
    public static void showMyToast(final Toast toast, final int cnt) {
        // Both TimerTasks run on timer threads, not on the UI thread. Example with cnt 6000: the
        // repeating task calls show at about 0, 1000, 2000, 3000, 4000 and 5000 ms, then the
        // one-shot task cancels both the toast and the repeating timer. With cnt below 1000 only
        // the immediate show happens.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                toast.show();
            }

        }, 0, 1000);//立即开始，每隔1秒循环调用show()方法
        new Timer().schedule(new TimerTask() {

            @Override
            public void run() {//cnt毫秒之后调用：取消toast并终止循环显示的timer
                toast.cancel();
                timer.cancel();
            }
        }, cnt);

    }

    /**
     * The runnable is posted only when the context is an Activity; for any other Context it never
     * runs and nothing reports that.
     */
    public static void runRunable(Context context,Runnable runnable){
        if(context instanceof Activity){
            ((Activity)context).runOnUiThread(runnable);
        }
    }

    /**
     * Same as the two-argument form with cancel false, so the back key cannot close the spinner.
     */
    public static Dialog showWaitDialog(Context context) {
        return showWaitDialog(context, false);
    }

    /**
     * The dialog is shown before it is returned, so the caller owns it and must dismiss it; cancel
     * only decides whether the back key may close it.
     */
    public static Dialog showWaitDialog(Context context, boolean cancel) {
        final Dialog waitingDialog = new Dialog(context, R.style.draw_dialog);
        waitingDialog.setContentView(R.layout.dialog_loging);
        waitingDialog.setCancelable(cancel);
        WindowManager.LayoutParams params = waitingDialog.getWindow().getAttributes();
        // Height and width both come from the device width, so the spinner window is square: a
        // 1080 px wide screen gives 360 x 360.
        params.height= ScreenUtil.getDeviceWidth(context)/3;
        params.width= ScreenUtil.getDeviceWidth(context)/3;
        waitingDialog.getWindow().setAttributes(params);
        waitingDialog.show();
        return waitingDialog;
    }

    /**
     * Last percent pushed to the update progress bar. Being static, it keeps its value after a
     * download ends and between calls of showUpdatingDialog.
     */
    private static int lastNum;

    /**
     * Shows a non-cancelable horizontal progress dialog on a 0 to 100 scale and starts the
     * download through ProjectModel; fileUrl is the local path later handed to installApp.
     * Progress callbacks turn byte counts into whole percents and touch the bar only when the
     * percent changes, and the finish callback installs and closes the dialog.
     */
    public static void showUpdatingDialog(final Context context, String downUrl, final String fileUrl) {
        final ProgressDialog updatingDialog = new ProgressDialog(context,R.style.GyBaseDialog);
        updatingDialog.setTitle("下载更新");
        updatingDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        updatingDialog.setMax(100);
        updatingDialog.setCancelable(false);
        updatingDialog.show();
        new ProjectModel(context).loadDownUpdateApp(downUrl, fileUrl, new UIProgressListener() {
            @Override
            public void onUIProgress(long currentBytes, long contentLength, boolean done) {
                // While lastNum is still 0 it is seeded from the first callback, so that call does
                // not update the bar. Example: 250 of 1000 bytes gives 25, lastNum becomes 25 and
                // matches, so nothing is set; a later 300 of 1000 gives 30, which differs, so the
                // bar moves to 30.
                if (lastNum == 0)
                    lastNum = (int) (currentBytes * 100 / contentLength);
                // Multiplying before dividing keeps the math in long and truncates once: 333 of
                // 1000 bytes is 33300 / 1000 = 33, and 999 of 1000 is still 99 until the last
                // byte.
                int progress = (int) (currentBytes * 100 / contentLength);
                if (progress != lastNum) {
                    lastNum = progress;
                    updatingDialog.setProgress(lastNum);
                }
            }

            @Override
            public void onUIFinish(long totalBytes, long currentBytes, boolean done) {
                super.onUIFinish(totalBytes, currentBytes, done);
                // Install runs only when done is true, while dismiss runs either way, so the
                // dialog also closes when the finish callback arrives with done false.
                if (done) {
                    installApp(context, fileUrl);
                }
                updatingDialog.dismiss();
            }
        });
    }

    /**
     * Builds an install intent for the file at the given path and starts it from the context.
     * FLAG_ACTIVITY_NEW_TASK is set on both branches because the context need not be an Activity.
     */
    public static void installApp(Context context, String from) {
        File file=new File(from);
        Intent intent;
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){//判读版本是否在7.0以上
            Uri apkUri = FileProvider.getUriForFile(context, "cn.mividor.phonekey.fileprovider", file);//在AndroidManifest中的android:authorities值
            intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
            intent.setData(apkUri);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            // setFlags replaces every flag set so far, which is why NEW_TASK is then added with
            // addFlags rather than another setFlags.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else{
            try {
                // Makes the downloaded file readable by other processes so the installer can open
                // it through a file URI. A failure to start chmod is only logged, and the install
                // intent is still sent.
                new ProcessBuilder("chmod", "777", file.toString()).start();
            } catch (Exception e) {
                LOGGER.info(e);
            }
            Uri uri = Uri.fromFile(file);
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * With isWebDownload the extra web link opens downUrl in a browser and the positive button
     * starts the in-app download; otherwise the positive button opens this package's app-store
     * page and falls back to a toast when no app can handle that URI. A forced update gets no
     * cancel button; cancel reports onFail(false) to the listener.
     */
    public static void showUpdateDialog(final Context context, String message, final String downUrl,
                                        final String fileUrl, final boolean isForceUpdate, boolean isWebDownload, PhoneKeyListener listener){
        final MaterialDialog md = new MaterialDialog(context);
        md.setTitle(R.string.dialog_text_update_title);
        md.setMessage(message);
        if(isWebDownload) {
            md.setWebDownloadListener(view -> {
                Uri uri = Uri.parse(downUrl);
                context.startActivity(new Intent(Intent.ACTION_VIEW,uri));
            });
            md.setPositiveButton(R.string.dialog_text_update_sure, view -> {
                localDownload(context, downUrl, fileUrl, md, listener);
            });
        } else {
            md.setPositiveButton(R.string.dialog_text_upgrade_market, view -> {
                try {
                    Uri uri = Uri.parse("market://details?id=cn.mividor.phonekey");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e){
                    showToast(context, "跳转应用商店失败，请本地更新，或前往官网更新~");
                }
            });
        }
        if(!isForceUpdate){
            md.setNegativeButton(R.string.dialog_text_update_cancel, view -> {
                listener.onFail(false);
                md.dismiss();
            });
        }
        // isActivityFinishing is true for a finishing Activity and for any non-Activity context,
        // so in both cases the dialog is built but never shown, which avoids attaching a window to
        // an Activity that is going away.
        if(isActivityFinishing(context)){
            return;
        }
        md.show();
    }

    /**
     * Asks for external-storage write permission through the permission library. When granted, a
     * device off Wi-Fi first gets a confirm dialog: confirming starts the progress dialog and
     * reports onSuccess(true), declining reports onFail(false). The update dialog md is dismissed
     * right after the grant without waiting for the Wi-Fi answer, and also on denial, where the
     * listener is not called at all.
     */
    private static void localDownload(Context context, String downUrl, String fileUrl,
                                      MaterialDialog md, PhoneKeyListener listener) {
        SoulPermission.getInstance().checkAndRequestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                new CheckRequestPermissionListener() {
                    @Override
                    public void onPermissionOk(Permission permission) {
                        if(!DeviceUtil.isWifiConnected(context)) {
                            showDontWifiPromptDialog(context, new PhoneKeyListener() {
                                @Override
                                public void onSuccess(Object o) {
                                    showUpdatingDialog(context, downUrl, fileUrl);
                                    listener.onSuccess(true);
                                }

                                @Override
                                public void onFail(Object o) {
                                    listener.onFail(false);
                                }
                            });
                        }else {
                            showUpdatingDialog(context, downUrl, fileUrl);
                            listener.onSuccess(true);
                        }
                        md.dismiss();
                    }

                    @Override
                    public void onPermissionDenied(Permission permission) {
                        md.dismiss();
                    }
                });

    }

    /**
     * Returns true for any context that is not an Activity, so callers treat such contexts like a
     * finishing Activity.
     */
    private static boolean isActivityFinishing(Context context) {
        return context instanceof Activity ? ((Activity) context).isFinishing() : true;
    }

    /**
     * Confirm reports onSuccess(true) and cancel reports onFail(false); each dismisses the dialog
     * after notifying, and the Context is not checked before show.
     */
    public static void showDontWifiPromptDialog(Context context, PhoneKeyListener listener) {
        final MaterialDialog md = new MaterialDialog(context);
        md.setTitle("没有链接Wifi，是否继续下载");
        md.setPositiveButton("确定", view -> {
            listener.onSuccess(true);
            md.dismiss();
        });
        md.setNegativeButton("取消", view -> {
            listener.onFail(false);
            md.dismiss();
        });
        md.show();
    }

    /**
     * Only a null list is rejected with a toast; an empty list still opens an empty dialog.
     * Tapping outside closes it without calling the listener.
     */
    public static void showAccountDialog(Context context, String businessId, List<AccountInfo> accountInfoList, PhoneDialogListener<AccountInfo> listener) {
        if (accountInfoList == null) {
            Toast.makeText(context, context.getText(R.string.toast_account_null), Toast.LENGTH_SHORT).show();
            return;
        }
        MaterialDialog md = new MaterialDialog(context);
        md.setCanceledOnTouchOutside(true);
        RecyclerView rv = getAccountView(context, businessId, accountInfoList, md, listener);
        md.setContentView(rv);
        md.show();
    }

    /**
     * md must be the dialog that will hold this view, because the item click forwards the chosen
     * AccountInfo and then dismisses md; the click position is ignored.
     */
    public static RecyclerView getAccountView(Context context, String businessId, List<AccountInfo> accountInfoList, MaterialDialog md, PhoneDialogListener<AccountInfo> listener) {
        RecyclerView rv = new RecyclerView(context);
        rv.setLayoutManager(new SyLinearLayoutManager(context));
        AccountDialogAdapter adapter = new AccountDialogAdapter(context, rv, (data, position) -> {
            listener.onSuccess(data);
            md.dismiss();
        });
        adapter.setDatas(accountInfoList, businessId);
        rv.setAdapter(adapter);
        return rv;
    }

    /**
     * Same null check and outside-touch closing as the account picker, plus the base background
     * drawable; the bottom line color is applied only after show.
     */
    public static void showSelectItemDialog(Context context, List<SelectItemBean.ItemBean> itemBeanList, PhoneDialogListener<SelectItemBean.ItemBean> listener) {
        if (itemBeanList == null) {
            Toast.makeText(context, context.getText(R.string.toast_data_null), Toast.LENGTH_SHORT).show();
            return;
        }
        MaterialDialog md = new MaterialDialog(context);
        md.setCanceledOnTouchOutside(true);
        RecyclerView rv = getSelectItem(context, itemBeanList, md, listener);
        md.setContentView(rv);
        md.setBackgroundResource(R.drawable.dialog_basebackground);
        md.show();
        md.setBottomLineColor(R.color.transparent);
    }

    /**
     * The click callback forwards the chosen ItemBean and dismisses md, so the caller gets at most
     * one selection per dialog.
     */
    public static RecyclerView getSelectItem(Context context, List<SelectItemBean.ItemBean> itemBeanList, MaterialDialog md, PhoneDialogListener<SelectItemBean.ItemBean> listener) {
        RecyclerView rv = new RecyclerView(context);
        rv.setLayoutManager(new SyLinearLayoutManager(context));
        SelectItemAdapter adapter = new SelectItemAdapter(context, rv, (data, position) -> {
            listener.onSuccess(data);
            md.dismiss();
        });

        adapter.setDatas(itemBeanList);
        rv.setAdapter(adapter);
        return rv;
    }

    /**
     * Only a null array is rejected; the array itself goes to the adapter constructor and the
     * clicked string is forwarded before dismissal.
     */
    public static void showAddressDialog(Context context, String[] items, PhoneDialogListener<String> listener) {
        if (items == null) {
            Toast.makeText(context, context.getText(R.string.toast_data_null), Toast.LENGTH_SHORT).show();
            return;
        }
        MaterialDialog md = new MaterialDialog(context);
        md.setCanceledOnTouchOutside(true);
        RecyclerView rv = getSelectAddressItem(context, items, md, listener);
        md.setContentView(rv);
        md.show();
    }

    public static RecyclerView getSelectAddressItem(Context context, String[] items, MaterialDialog md, PhoneDialogListener<String> listener) {
        RecyclerView rv = new RecyclerView(context);
        rv.setLayoutManager(new SyLinearLayoutManager(context));
        SelectAddressItemAdapter adapter = new SelectAddressItemAdapter(context, items,(data, position) -> {
            listener.onSuccess(data);
            md.dismiss();
        });
        rv.setAdapter(adapter);
        return rv;
    }

    /**
     * 自助服选择服务器界面
     * @param supportFragmentManager
     * @param context
     * @param businessId
     * @param serverListener
     * @return
     */
    public static ServerListDialog showEveryGameServerDialog(FragmentManager supportFragmentManager,
                                                                    Context context, String businessId,
                                                                    String verSyType,
                                                                    PhoneDialogListener<ServerBean> serverListener){
        // A double click returns null without building anything, so callers must handle a null
        // dialog. When the dialog calls programServerList, an empty businessId loads the default
        // list with the test-server flag false, and any other businessId loads that business with
        // the flag true.
        if(DataTimeUtil.buttonIsDoubleClick()){
            return null;
        }
        ServerListDialog reServerListDialog = new ServerListDialog(context);
        reServerListDialog.setSelectServerListener(new IServerListDialogView() {
            @Override
            public void programServerList() {
                if(TextUtils.isEmpty(businessId))
                    getServerList(context, false, verSyType,reServerListDialog);
                else getServerList(context, businessId, true, verSyType, reServerListDialog);
            }

            @Override
            public void personSelectServer(ServerBean serverBean) {
                // A null bean or one without a server name is dropped; only selections with a name
                // reach serverListener.
                if (null == serverBean || null == serverBean.getServerName()){
                } else
                    serverListener.onSuccess(serverBean);
            }
        });
        reServerListDialog.show(supportFragmentManager,"dialog");
        return reServerListDialog;
    }

    /**
     * Loads the list for the default business id "2" with the caller's test-server flag.
     */
    private static void getServerList(Context context, boolean isToTestServerUrl, String verSyType,
                                      ServerListDialog serverListDialog) {
        getServerList(context, "2", isToTestServerUrl, verSyType, serverListDialog);
    }

    /**
     * Groups the server list by network type name into a LinkedHashMap, which keeps the order in
     * which each type first appears. Example: s1 of type X, s2 of type Y, s3 of type X give {X:
     * [s1, s3], Y: [s2]}. The map is created per call, so a reload starts empty.
     */
    private static void getServerList(Context context, String businessId, boolean isToTestServerUrl,
                                      String verSyType, ServerListDialog serverListDialog) {
        Map<String, List<ServerBean>> serverDataMap = new LinkedHashMap<>();
        AccountModel accountModel = new AccountModel(context);
        accountModel.loadEveryServerList(businessId, isToTestServerUrl, verSyType, new PhoneKeyListener<ServerListBean>() {
            @Override
            public void onSuccess(ServerListBean serverListBean) {
                // A response without data returns without telling the dialog, so neither the
                // success nor the failure view is shown for it.
                if (serverListBean.getData() == null) {
                    return;
                }
                for (ServerListBean.ServerBean serverData : serverListBean.getData()) {
                    // Both branches copy code, server name and net type code into a fresh
                    // ServerBean; only the first server of a type creates its list.
                    if (!serverDataMap.containsKey(serverData.getNetTypeName())) {
                        List<ServerBean> tempServerList = new ArrayList<>();
                        ServerBean server = new ServerBean();
                        server.setCode(serverData.getCode());
                        server.setServerName(serverData.getServerName());
                        server.setType(serverData.getNetTypeCode());
                        tempServerList.add(server);
                        serverDataMap.put(serverData.getNetTypeName(), tempServerList);
                    } else {
                        ServerBean server = new ServerBean();
                        server.setCode(serverData.getCode());
                        server.setServerName(serverData.getServerName());
                        server.setType(serverData.getNetTypeCode());
                        serverDataMap.get(serverData.getNetTypeName()).add(server);
                    }
                }

                serverListDialog.showServerListSuccess(serverDataMap);
            }

            @Override
            public void onFail(ServerListBean serverListBean) {
                // A failure hands the response's error message to the dialog for display.
                serverListDialog.showServerListFail(serverListBean.getErrorMessage());
            }
        });
    }

    /**
     * Layout of the most recently built verification dialog. The button callbacks read this field,
     * not a local, so they act on whichever layout the latest call stored.
     */
    private static VerficationCodeDialogLayout verficationCodeDialogLayout;
    public static void showVerificationDialog(Context activity, String title, VerificationCodeDialogListener listener) {
        MaterialDialog md = new MaterialDialog(activity);
        md.setTitle(title);
        // The SMS button clears any typed code, then asks the listener to request a code and gives
        // it a callback that calls verficationBtnStart on the layout; the field is checked for
        // null first.
        VerficationCodeDialogLayout.OnSmsBtnClickListener btnClickListener = () -> {
            if (verficationCodeDialogLayout == null)
                return;
            verficationCodeDialogLayout.cleanSmsCode();
            listener.executeGetSmsVerficationCodeClick(() -> {
                verficationCodeDialogLayout.verficationBtnStart();
            });
        };
        verficationCodeDialogLayout = new VerficationCodeDialogLayout(activity, btnClickListener);
        md.setContentView(verficationCodeDialogLayout);
        md.setCanceledOnTouchOutside(false);
        // An empty code shows an error toast and still closes the dialog without calling the
        // listener; otherwise the typed code goes to getSmsVerficationCode before dismissal.
        md.setPositiveButton(activity.getText(R.string.btn_text_ensure).toString(), v -> {
            if (TextUtils.isEmpty(verficationCodeDialogLayout.getSmsVerfication())) {
                Toast.makeText(activity, R.string.error_sms_empty_error, Toast.LENGTH_SHORT).show();
                md.dismiss();
                return;
            }
            listener.getSmsVerficationCode(verficationCodeDialogLayout.getSmsVerfication());
            md.dismiss();
        });
        md.setNegativeButton(activity.getText(R.string.btn_clean_phone_cancle).toString(), v -> {
            md.dismiss();
        });
        md.show();
        // The SMS button is triggered once right after the dialog is shown.
        verficationCodeDialogLayout.autoClickSmsCodeBtn();
    }

    /**
     * The negative button labelled bound reports onSuccess(true) and the positive button labelled
     * replace reports onFail(true); both pass true, so the caller tells them apart only by which
     * method fires.
     */
    public static void showReplacePhoneDialog(Context context, PhoneKeyListener listener) {
        MaterialDialog dialog = new MaterialDialog(context);
        dialog.setMessage(context.getText(R.string.txt_text_replace_explanation).toString());
        dialog.setPromptMessage(context.getText(R.string.error_replace_explanation).toString());
        dialog.setNegativeButton(R.string.dialog_text_bound, v->{
            dialog.dismiss();
            listener.onSuccess(true);
        });
        dialog.setPositiveButton(R.string.dialog_text_replace, v -> {
            listener.onFail(true);
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Same guard and selection filter as the per-business selector, but the list always comes from
     * the default business id with the given test-server flag.
     */
    public static ServerListDialog showServerListDialog(FragmentManager supportFragmentManager,
                                               Context context, boolean isToTestServerUrl, String verSyType,
                                                        PhoneDialogListener<ServerBean> serverListener){
        if(DataTimeUtil.buttonIsDoubleClick()){
            return null;
        }
        ServerListDialog reServerListDialog = new ServerListDialog(context);
        reServerListDialog.setSelectServerListener(new IServerListDialogView() {
            @Override
            public void programServerList() {
                getServerList(context, isToTestServerUrl, verSyType, reServerListDialog);
            }

            @Override
            public void personSelectServer(ServerBean serverBean) {
                if (null == serverBean || null == serverBean.getServerName()){
                } else
                    serverListener.onSuccess(serverBean);
            }
        });
        reServerListDialog.show(supportFragmentManager,"dialog");
        return reServerListDialog;
    }

    /**
     * A double click returns null; otherwise the dialog's reason id, reason text and time are
     * passed straight to the listener.
     */
    public static StolenReasonDialog showStolenReasonDialog(Context context, List<StolenReasonBean.StolenReasonDataBean>
            stolenReasonList, String reason, String verSyType, String businessId, StolenReasonListener listener) {
        if(DataTimeUtil.buttonIsDoubleClick()){
            return null;
        }
        StolenReasonDialog stolenReasonDialog = new StolenReasonDialog(context, stolenReasonList, reason, verSyType, businessId, (reasonID, stolenReason, time)
                -> listener.stolenReasonMsg(reasonID, stolenReason, time));
        stolenReasonDialog.show();
        return stolenReasonDialog;
    }

    /**
     * Receives the stolen-reason choice as three strings: reason id, reason text and time.
     */
    public interface StolenReasonListener{
        void stolenReasonMsg(String reasonId, String reason, String time);
    }

    /**
     * Overload that passes the current account to the adapter and reports either a listed account
     * or a typed one through OnAccountSelectionListener.
     */
    public static void showAccountDialog(Context context, String businessId, List<AccountInfo> accountInfoList, String account, AccountAdapter.OnAccountSelectionListener listener) {
        if (accountInfoList == null) {
            Toast.makeText(context, context.getText(R.string.toast_account_null), Toast.LENGTH_SHORT).show();
            return;
        }
        MaterialDialog md = new MaterialDialog(context);
        md.setCanceledOnTouchOutside(true);
        RecyclerView rv = getAccountView(context, businessId, accountInfoList, account, md, listener);
        md.setContentView(rv);
        md.show();
    }

    public static RecyclerView getAccountView(Context context, String businessId, List<AccountInfo> accountInfoList, String account, MaterialDialog md,
                                              AccountAdapter.OnAccountSelectionListener listener) {
        RecyclerView rv = new RecyclerView(context);
        rv.setLayoutManager(new SyLinearLayoutManager(context));
        // Wraps the caller's listener so that both selection paths forward first and then dismiss
        // md.
        AccountAdapter adapter = new AccountAdapter(context, account, new AccountAdapter.OnAccountSelectionListener() {
            @Override
            public void onSelectExistAccount(AccountInfo data) {
                listener.onSelectExistAccount(data);
                md.dismiss();
            }
            @Override
            public void onSelectOtherAccount(String inputAccount) {
                listener.onSelectOtherAccount(inputAccount);
                md.dismiss();
            }
        });
        adapter.setDatas(accountInfoList, businessId);
        rv.setAdapter(adapter);
        return rv;
    }

    /**
     * getLocationInWindow fills [x, y] relative to the window, not the screen; index 0 is x.
     */
    public static int getViewXPoint(View pointView){
        int[] location= new int[2];
        pointView.getLocationInWindow(location);
        return location[0];
    }
    /**
     * Same lookup as getViewXPoint; index 1 is y.
     */
    public static int getViewYPoint(View pointView){
        int[] location= new int[2];
        pointView.getLocationInWindow(location);
        return location[1];
    }

    /**
     * Reads the private mTabStrip field through reflection from the direct superclass of the tabs'
     * runtime class, so a tab view with another class layout just logs NoSuchFieldException and
     * returns. Each tab then gets zero padding, width 0 with weight 1 so all tabs share the strip
     * width evenly, and left and right margins in pixels.
     */
    public static void setIndicator(HorizontalScrollView tabs, int leftDip, int rightDip) {
        if(tabs==null){
            return;
        }
        Class<?> tabsClass = tabs.getClass();
        Field tabStripField = null;
        try {
            tabStripField = tabsClass.getSuperclass().getDeclaredField("mTabStrip");
            tabStripField.setAccessible(true);
        } catch (NoSuchFieldException e) {
            LOGGER.info(e);
        }
        if(tabStripField==null){
            return;
        }
        LinearLayout llTab;
        try {
            llTab = (LinearLayout) tabStripField.get(tabs);
            // Converts dp with the system display metrics and truncates: 10 dp at density 2.75 is
            // 27.5, cast to 27 px.
            int left = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics()));
            int right = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics()));

            for (int i = 0; i < llTab.getChildCount(); i++) {
                View child = llTab.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                param.leftMargin = left;
                param.rightMargin = right;
                child.setLayoutParams(param);
                child.invalidate();
            }
        } catch (IllegalAccessException e) {
            LOGGER.info(e);
        }
    }

    /**
     * Same null check and outside-touch closing as the other pickers, but the choice is reported
     * through PhoneKeyListener.onSuccess.
     */
    public static void showItemTypeDialog(Context context, List<SelfTypeBean> items, PhoneKeyListener<SelfTypeBean> listener) {
        if (items == null) {
            Toast.makeText(context, context.getText(R.string.toast_data_null), Toast.LENGTH_SHORT).show();
            return;
        }
        MaterialDialog md = new MaterialDialog(context);
        md.setCanceledOnTouchOutside(true);
        RecyclerView rv = getSelfSelectItem(context, items, md, listener);
        md.setContentView(rv);
        md.show();
    }

    public static RecyclerView getSelfSelectItem(Context context, List<SelfTypeBean> items, MaterialDialog md, PhoneKeyListener<SelfTypeBean> listener) {
        RecyclerView rv = new RecyclerView(context);
        rv.setLayoutManager(new SyLinearLayoutManager(context));
        SelectSelfTypeAdapter adapter = new SelectSelfTypeAdapter(context,(data, position) -> {
            listener.onSuccess(data);
            md.dismiss();
        });
        adapter.setDatas(items);
        rv.setAdapter(adapter);
        return rv;
    }

    /**
     * Delegates with a null message, which the main overload skips.
     */
    public static void showPromptJumpDialog(Context context, String title, int acceptId, PhoneDialogListener listener) {
        showPromptJumpDialog(context, title, null, acceptId, listener);
    }

    /**
     * The message is set only when userTips is non-empty. The single button reports onSuccess with
     * an empty string and then dismisses; there is no cancel button.
     */
    public static void showPromptJumpDialog(Context context, String title, String userTips, int acceptId, PhoneDialogListener listener) {
        final MaterialDialog md = new MaterialDialog(context);
        md.setTitle(title);
        if(!TextUtils.isEmpty(userTips)) {
            md.setMessage(userTips);
        }
        md.setPositiveButton(acceptId, view -> {
            listener.onSuccess("");
            md.dismiss();
        });
        md.show();
    }

    /**
     * 通用提示，跳转窗体，注意不对跳转进行操作。
     * @param context
     * @param title
     */
    public static void showPromptJumpDialog(Context context, String title) {
        // The single acknowledge button only dismisses; nothing is reported to the caller.
        final MaterialDialog md = new MaterialDialog(context);
        md.setTitle(title);
        md.setPositiveButton(R.string.txt_text_know, view -> {
            md.dismiss();
        });
        md.show();
    }

    /**
     * Starts DownloadServer with the download URL, a fixed destination file in the app's internal
     * files directory, a title, small icon, ticker text and notification id 0. The extra keys must
     * match the ones the service reads.
     */
    public static void startToQbzDownloadServer(Context context, String downloadurl) {
        Intent updateIntent = new Intent(context, DownloadServer.class);
        updateIntent.putExtra("downloadurl", downloadurl);
        updateIntent.putExtra("fileurl", context.getFilesDir() + File.separator + "qbz1.apk");
        updateIntent.putExtra("title", context.getResources().getString(R.string.dialog_text_download_qbz));
        updateIntent.putExtra("imagesmail", R.mipmap.wendao_qbz);
        updateIntent.putExtra("ticker", context.getResources().getString(R.string.txt_text_ticker_qbz));
        updateIntent.putExtra("notifyid", 0);
        context.startService(updateIntent);
    }

    /**
     * Builds an Animation by walking the parser from its current tag until the closing tag at the
     * starting depth. Known tag names map to the framework animation classes; a set recurses so
     * its children are added to it; any other name is loaded as a class with a (Context,
     * AttributeSet) constructor. Each animation reads its attributes from attrs when built, and
     * the return value is the last animation built at this level, or null if none was.
     */
    public static Animation createAnimationFromXml(Context context, XmlPullParser parser, AnimationSet parent, AttributeSet attrs)
            throws XmlPullParserException, IOException {
        Animation animation = null;
        final int depth = parser.getDepth();
        int type;
        // Continues while the event is not an END_TAG, or is an END_TAG deeper than the start, and
        // always stops at END_DOCUMENT. Example: entered at depth 1 inside a set, an alpha end tag
        // at depth 2 continues, and the set's end tag at depth 1 stops the loop.
        while (((type = parser.next()) != XmlPullParser.END_TAG ||
                parser.getDepth() > depth) && type != XmlPullParser.END_DOCUMENT){
            // Text and end events are skipped so only start tags create animations.
            if (type != XmlPullParser.START_TAG){
                continue;
            }
            String name = parser.getName();
            if ("set".equals(name)){
                animation = new AnimationSet(context, attrs);
                // The recursive call consumes the set's children up to its closing tag, so the
                // outer loop resumes after the whole set.
                createAnimationFromXml(context, parser, (AnimationSet) animation, attrs);
            } else if("alpha".equals(name)){
                animation = new AlphaAnimation(context, attrs);
            } else if("scale".equals(name)){
                animation = new ScaleAnimation(context, attrs);
            } else if("rotate".equals(name)){
                animation = new RotateAnimation(context, attrs);
            } else if("translate".equals(name)){
                animation = new TranslateAnimation(context, attrs);
            } else {
                // A class that cannot be found or built is only logged, and animation keeps its
                // previous value, which may still be null.
                try {
                    @SuppressWarnings("unchecked")
                    Class<Animation> animationClass = (Class<Animation>)Class.forName(name);
                    Constructor constructor = animationClass.getConstructor(new Class[] {Context.class, AttributeSet.class});
                    animation = (Animation)constructor.newInstance(context, attrs);
                } catch (Exception e) {
                    LOGGER.info(e);
                }
            }
            // Every animation built at this level is added to parent when one is given, including
            // the value left after a failed lookup.
            if(parent != null){
                parent.addAnimation(animation);
            }
        }
        return animation;
    }

    /**
     * 显示下载提示对话框，确认并获得权限后根据psyType下载对应的应用
     */
    public static void showDownLoadDialog(Context context, int psyType, int invalidapp, int contetView) {
        // Cancel only closes the dialog. Confirm closes it first, then asks for external-storage
        // read permission; when granted, a device off Wi-Fi is asked to confirm and declining does
        // nothing, while denial shows a toast.
        MaterialDialog md = new MaterialDialog(context, invalidapp, contetView);
        md.setNegativeButton(R.string.dialog_text_cancel, v-> {
            md.dismiss();
        });
        md.setPositiveButton(R.string.dialog_text_ensure, v -> {
            md.dismiss();
            SoulPermission.getInstance().checkAndRequestPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                    new CheckRequestPermissionListener() {
                        @Override
                        public void onPermissionOk(Permission permission) {
                            if(!DeviceUtil.isWifiConnected(context)) {
                                showDontWifiPromptDialog(context, new PhoneKeyListener() {
                                    @Override
                                    public void onSuccess(Object o) {
                                        personDownAppUrl(context, psyType);
                                    }

                                    @Override
                                    public void onFail(Object o) {

                                    }
                                });
                            }
                            else {
                                personDownAppUrl(context,psyType);
                            }
                        }

                        @Override
                        public void onPermissionDenied(Permission permission) {
                            Toast.makeText(context,"请先打开权限",Toast.LENGTH_SHORT).show();
                        }
                    });

        });
        md.show();
    }

    private static void personDownAppUrl(Context context,int psyType){
        // Type 4 skips the network and downloads from a fixed URL through the second download
        // helper. Every other type asks ProjectModel for the URL by type, but only type 1 acts on
        // success, using the response message as the download URL; a failure toasts the error
        // message.
        if (4 == psyType) {
            String newUrl = "http://download.example/Default.ashx?typeid=581&netType=1";
            startToWDDownloadServer(context, newUrl);
            return;
        }
        ProjectModel projectModel = new ProjectModel(context);
        projectModel.loadDownAppUrl(new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean netData) {
                if (1 == psyType) {
                    startToQbzDownloadServer(context, netData.getMessage());
                }
            }

            @Override
            public void onFail(NetBaseBean error) {
                Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }, psyType);
    }

    private static void startToWDDownloadServer(Context context, String url) {
        // Same extras as the other download helper plus a large icon, a different destination file
        // name and notification id 1, so its notification is kept apart from the one with id 0.
        Intent updateIntent = new Intent(context, DownloadServer.class);
        updateIntent.putExtra("downloadurl", url);
        updateIntent.putExtra("fileurl", context.getFilesDir().toString() + File.separator + "wdkdb.apk");
        updateIntent.putExtra("title", context.getResources().getString(R.string.dialog_text_download_gcxms));
        updateIntent.putExtra("imagesmail", R.drawable.wendao_app);
        updateIntent.putExtra("imagebig", R.drawable.wendao_app);
        updateIntent.putExtra("ticker", context.getResources().getString(R.string.txt_text_ticker_gcxms));
        updateIntent.putExtra("notifyid", 1);
        context.startService(updateIntent);
    }
}
