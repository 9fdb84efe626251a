/*
 * Shows one skin's preview and lets the user download or apply it, with a SkinDetailsPresenter
 * driving the flow and calling back into the view methods here. onCreateView inflates the layout,
 * finds the widgets, then reads the "skin_type" and "skin_tag" arguments and passes the type to
 * the presenter. showDownLoadSkin starts SkinDownLoadServer, and progress comes back as broadcasts
 * to MsgReceiver, which has to be registered first through showOpenBroadcast. On failure or
 * completion the receiver clears the presenter's downloading tag, stops the service and
 * unregisters itself. Applying a downloaded skin loads it through SkinManager, saves its path and
 * pops back to FragmentContentMain.
 */
package cn.mividor.phonekey.view.fragment.settings;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.model.SkinModel;
import cn.mividor.phonekey.presenter.SkinDetailsPresenter;
import cn.mividor.phonekey.ui.server.SkinDownLoadServer;
import cn.mividor.phonekey.ui.skin.attr.SkinConfig;
import cn.mividor.phonekey.ui.skin.attr.SkinLoaderListener;
import cn.mividor.phonekey.ui.skin.attr.SkinManager;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.util.project.BitmapCut;
import cn.mividor.phonekey.util.project.FileUtils;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.fragment.FragmentContentMain;
import cn.mividor.phonekey.view.interfaces.ISkinDetailsFragment2;
import cn.mividor.phonekey.view.widget.button.ProgressButton;

import java.io.File;

/**
 * 页面名称：皮肤详情的碎片实现类</br>
 */
public class SkinDetailsFragment extends BaseBackFragment implements
		ISkinDetailsFragment2 {
	private Button btnUserSkin;					//使用皮肤
	private ImageView ivSkinDetails;			//皮肤详情图片
	private ProgressButton pbDownload;			//下载控件
	private View view;							//填充布局
	private String skinCode ;					//皮肤标签
	private String skinType ;					//皮肤类型
	private MsgReceiver msgReceiver;			//广播接收类
	private String skinMaterialUrl ;			//素材地址
	private Intent serviceIntent;				//下载服务
	/**
	 * True only while msgReceiver is registered: it is set after registerReceiver and cleared
	 * before each unregisterReceiver, so onDestroyView and stopService never unregister the same
	 * receiver twice.
	 */
	private boolean mReceiverTag = false; 		//广播接收者标识  
	private Dialog waitDialog;					//等待对话框
	/**
	 * Becomes true after the first failure or completion toast, so later broadcasts for the same
	 * download show no more toasts; showDownLoadSkin resets it for each new download.
	 */
	private boolean isMoreReceiver = false;		//是否已显示过下载状态提示
	private SkinDetailsPresenter presenter;		//皮肤详情实现类

	/**
	 * 视图获取事件
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The layout is inflated with no parent, so the root's own layout_* attributes are not
		// applied.
		view = inflater.inflate(R.layout.fragment_skin_details, null);
		initTitlebar();
		initView();
		// Must run after initView, because it attaches click listeners to the widgets found there.
		initData();
		return view;
	}

	/**
	 * 初始化标题对象
	 */
	private void initTitlebar() {
		setToolbarTitleAndButtonClick(context
				.getText(R.string.title_skin_details).toString(), view);
	}

	/**
	 * 获取控件对象
	 */
	private void initView() {
		ivSkinDetails = (ImageView) view.findViewById(R.id.iv_skin_details);
		pbDownload = (ProgressButton) view.findViewById(R.id.pb_download);
		btnUserSkin = (Button) view.findViewById(R.id.btn_user_skin);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		presenter = new SkinDetailsPresenter(this, context);
		Bundle bundle = getArguments();
		// Arguments are required; a null Bundle from getArguments would throw here.
		skinType = bundle.getString("skin_type");
		skinCode = bundle.getString("skin_tag");
		presenter.programInit(skinType);

		// 下载控件点击事件
		pbDownload.setOnClickListener(new View.OnClickListener() {

			// The tag is parsed as an int on every click, so a non-numeric "skin_tag" throws
			// NumberFormatException here.
			@Override
			public void onClick(View v) {
				// 储存当前下载项
				presenter.personSaveDownloaddingTad(Integer.parseInt(skinCode));
			}
		});

		// 使用皮肤事件
		btnUserSkin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				presenter.showUserLocalSkin(skinType);
			}
		});
	}

	/**
	 * 下载当前选中项皮肤
	 * @param downLoadCode	下载签名
	 */
	public void showDownLoadSkin(String downLoadCode) {
		// Disables the control first so a second tap cannot start another service. Only the
		// MsgReceiver failure paths or showButtonClickStatus turn it back on.
		showDownLoadBtnEnabled(false);
		Bundle downLoadBundle = new Bundle();
		// skinMaterialUrl is whatever showSkinMaterial last stored; if that was never called, the
		// service receives a null URL.
		downLoadBundle.putString("signatureurl", skinMaterialUrl);
		downLoadBundle.putString("downloadCode", downLoadCode);
		pbDownload.setShowProgress(true);
		pbDownload.setDownLoadBtnVisibleStatus();
		serviceIntent = new Intent().setClass(context,
				SkinDownLoadServer.class).putExtras(downLoadBundle);
		context.startService(serviceIntent);
		isMoreReceiver = false;
	}

	
	/**
	 * 获取皮肤标签
	 * @return		皮肤标签
	 */
	@Override
	public String getSkinCode() {
		LogUtil.i("onClick : " + skinCode);
		return skinCode;
	}

	/**
	 * 显示toast
	 */
	@Override
	public void showToast(String toastString) {
		UIThreadUtil.showToast(context, toastString);
	}

	/**
	 * 显示图片
	 */
	@Override
	public void showNetPicture(String imageUrl) {
		BitmapCut.loadNetImage(imageUrl, new BitmapCut.OnLoadImageListener() {
			@Override
			public void onLoadImage(Bitmap bitmap) {
				ivSkinDetails.setImageBitmap(bitmap);
			}
		});
	}

	/**
	 * 显示皮肤素材
	 * @param signatureurl	签名地址
	 */
	@Override
	public void showSkinMaterial(String signatureurl) {
		skinMaterialUrl = signatureurl;
	}

	/**
	 * 显示本地皮肤预览图
	 * @param drawRes	皮肤Drawable标签
	 */
	@Override
	public void showLocalSkinDetails(int drawRes) {
		ivSkinDetails.setImageResource(drawRes);
	}

	/**
	 * 显示皮肤预览图
	 */
	@Override
	public void showSkinPreviewImage() {
		presenter.programSkinPreviewPicture();
	}

	/**
	 * 显示默认皮肤
	 */
	@Override
	public void showDefaultSkin() {
		SkinManager.getInstance().restoreDefaultTheme();
		Bundle bundle = new Bundle();
		// Sends the same empty result as the success path of showUserNetDownLoadSkin.
		setFramgentResult(49, bundle);
		popTo(FragmentContentMain.class, false);
	}

	/**
	 * 显示下载进度
	 * @param mProgress		下载进度
	 */
	@Override
	public void setProgress(int mProgress) {
		pbDownload.setProgress(mProgress);
	}

	/**
	 * 使用用户下载的皮肤
	 * @param skinFileName	皮肤地址
	 */
	@Override
	public void showUserNetDownLoadSkin(final String skinFileName) {
		waitDialog = UIThreadUtil.showWaitDialog(context);
		// Only the name after the last '/' is passed: "a/b/blue.skin" gives "blue.skin". Without a
		// '/', lastIndexOf returns -1 and the whole string is used.
		SkinManager.getInstance().loadSkin(
				skinFileName.substring(skinFileName.lastIndexOf('/') + 1),
				new SkinLoaderListener() {

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess() {
						UIThreadUtil.showToast(context, "更换皮肤成功");
						presenter.personUsedNetSkinSuccess(skinFileName);
						// The saved path is the skin directory plus the same trimmed file name, so
						// it points at the file loadSkin was given.
						SkinConfig
								.saveSkinPath(
										context,
										FileUtils.getSkinDir(context)
												+ File.separator
												+ skinFileName
														.substring(skinFileName
																.lastIndexOf('/') + 1));
						SkinManager.getInstance().notifySkinUpdate();
						Bundle bundle = new Bundle();
						setFramgentResult(49, bundle);
						popTo(FragmentContentMain.class, false);
						// The wait dialog is closed on both success and failure; onStart and
						// onProgress leave it untouched.
						waitDialogDismiss();
					}

					@Override
					public void onFailed(String errMsg) {
						UIThreadUtil.showToast(context, "更换皮肤失败");
						waitDialogDismiss();
					}

					@Override
					public void onProgress(int progress) {
					}
				});
	}

	/**
	 * 显示使用皮肤按钮
	 */
	@Override
	public void showUserSkinBtn() {
		pbDownload.setVisibility(View.GONE);
		btnUserSkin.setVisibility(View.VISIBLE);
	}

	/**
	 * 功能：显示下载皮肤按钮</br>
	 */
	@Override
	public void showDownLoadSkinBtn() {
		btnUserSkin.setVisibility(View.GONE);
		pbDownload.setVisibility(View.VISIBLE);
	}

	/**
	 * 功能：设置下载按钮是否可用</br>
	 * 参数说明：下载按钮是否可用</br>
	 */
	@Override
	public void showDownLoadBtnEnabled(boolean enabled) {
		pbDownload.setEnabled(enabled);
	}

	/**
	 * 功能：注册广播接收者</br>
	 */
	@Override
	public void showOpenBroadcast() {
		LogUtil.e("注册广播");
		// Guards against registering a second receiver while one is still active.
		if (mReceiverTag) {
			return;
		} else {
			msgReceiver = new MsgReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("cn.i7danche.RECEIVER");
			// From Android 13 (TIRAMISU) registerReceiver accepts an export flag;
			// RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within the app.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				context.registerReceiver(msgReceiver, filter,
						Context.RECEIVER_NOT_EXPORTED);
			} else {
				context.registerReceiver(msgReceiver, filter);
			}
			mReceiverTag = true;
		}
	}

	/**
	 * 功能：按钮可用</br>
	 */
	public void showButtonClickStatus() {
		// Restores the idle look (background, text colour) as well as the clickable and enabled
		// states.
		pbDownload.setClickable(true);
		pbDownload.setBackgroundResource(R.drawable.button1);
		pbDownload.setTextColor(context.getResources().getColor(
				R.color.textcolor_on_up_widget));
		pbDownload.setEnabled(true);
	}

	public class MsgReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context mContext, Intent intent) {
			// The three checks below are independent, so one broadcast can match several branches.
			// isMoreReceiver makes sure only the first match shows a toast.
			boolean isFail = intent.getBooleanExtra("isFail", false);
			if (isFail) {
				LogUtil.i("---------接收到网络断开的回调-------->");
				if (isMoreReceiver) {
				} else {
					// 显示网络异常的提示
					UIThreadUtil
							.showToast(
									context,
									context.getText(
											R.string.netstatus_connect_error)
											.toString());
					isMoreReceiver = true;
				}
				// Clears the tag, then reads it back through a fresh SkinModel only to log the
				// result.
				presenter.programCleanDownLoadingTag();
				// 打印清除后的下载标识
				SkinModel skinModel = new SkinModel(mContext);
				String loadStatus = skinModel.loadDownLoadingTag();
				LogUtil.i("loadStatus : " + loadStatus);
				// Also unregisters this receiver, so no further broadcasts reach it unless
				// showOpenBroadcast is called again.
				stopService();
				showDownLoadBtnEnabled(true);
			}

			// Runs even after the failure branch. A missing "progress" extra defaults to 0 and
			// resets the bar to 0.
			int progress = intent.getIntExtra("progress", 0);
			int netErrorCode = intent.getIntExtra("netErrorCode", 0);
			String downLoadCode = intent.getStringExtra("downLoadCode");
			String skinUrl = intent.getStringExtra("skinUrl");
			LogUtil.i("progress : " + progress);
			LogUtil.i("downLoadCode : " + downLoadCode);
			LogUtil.i("skinUrl : " + skinUrl);
			// 更新进度条
			pbDownload.setProgress(progress);
			pbDownload.setDownLoadBtnVisibleStatus();
			// 如果图片下载失败，恢复按钮可用，清空下载记录队列项
			LogUtil.i("netErrorCode : " + netErrorCode);
			// A code of 1 counts as a failed download: the progress display is hidden and the
			// control is re-enabled so the user can retry.
			if (netErrorCode == 1) {
				if (isMoreReceiver) {
				} else {
					UIThreadUtil.showToast(context, context
							.getResources()
							.getText(R.string.txt_text_download_failed)
							.toString());
					isMoreReceiver = true;
				}
				presenter.programCleanDownLoadingTag();
				pbDownload.setShowProgress(false);
				pbDownload.setDownLoadBtnVisibleStatus();
				showDownLoadBtnEnabled(true);
				stopService();
			}
			// 下载完成,停止服务，弹出已下载完成的提示，下载按钮变为使用按钮
			if (progress == 100) {
				if (isMoreReceiver) {
				} else {
					// 若图片下载完成，弹出已经下载完成的提示
					UIThreadUtil.showToast(context,
							context.getResources()
									.getText(R.string.txt_text_download_finsh)
									.toString());
					isMoreReceiver = true;
				}

				// 保存下载完成的皮肤信息
				LogUtil.i("downLoadCode : " + downLoadCode);
				LogUtil.i("skinUrl : " + skinUrl);
				presenter.programSaveSkinName(downLoadCode, skinUrl);
				presenter.personSaveDownLoadTag();
				presenter.programCleanDownLoadingTag();
				showUserSkinBtn();
				stopService();
			}
		}

		/**
		 * 功能：停止服务</br>
		 * 参数说明：</br>
		 */
		private void stopService() {
			// Each step checks its own state: the service is stopped only if an intent was built,
			// and the receiver is unregistered only if it exists and mReceiverTag is still true.
			if (serviceIntent == null) {
			} else {
				context.stopService(serviceIntent);
			}
			if (msgReceiver == null) {

			} else {
				if (mReceiverTag) {
					mReceiverTag = false;
					context.unregisterReceiver(msgReceiver);
				} else {
					return;
				}
			}

		}
	}

	/**
	 * 显示自定义的皮肤文件
	 * @param bitmap				皮肤预览正图像
	 */
	public void showCustomSkinDetails(Bitmap bitmap) {
		// Combines the supplied bitmap with the bundled iv_preview drawable through
		// mergeThumbnailBitmap and shows the result instead of the raw bitmap.
		Bitmap bitmapCustom = BitmapFactory.decodeResource(getResources(),
				R.drawable.iv_preview);
		Bitmap bitmapPreview = BitmapCut.mergeThumbnailBitmap(bitmap,
				bitmapCustom);
		// 显示合成后的预览图
		ivSkinDetails.setImageBitmap(bitmapPreview);

	}

	/**
	 * 显示自定义的皮肤界面
	 * @param zoomBitmap			皮肤正图像
	 * @param LocalZoomBitmap		皮肤背景图像
	 */
	public void showCustomSkin(Bitmap zoomBitmap, Bitmap LocalZoomBitmap) {
		// Writes both bitmaps through BitmapCut and returns to the main fragment. Unlike the other
		// apply paths, no fragment result is set here.
		BitmapCut.saveSkinBitmapFile(zoomBitmap, context);
		BitmapCut.saveBeforeSkinBitmapFile(LocalZoomBitmap);
		popTo(FragmentContentMain.class, false);
	}

	/**
	 * 视图销毁时注销广播接收者
	 */
	@Override
	public void onDestroyView() {
		// Unregisters the receiver if a download is still in progress so it does not outlive the
		// view; the flag is cleared first to match stopService.
		if (mReceiverTag) {
			mReceiverTag = false;
			context.unregisterReceiver(msgReceiver);
		}
		super.onDestroyView();
	}

	/**
	 * 功能：等待对话框消失</br>
	 * 参数说明：</br>
	 */
	private void waitDialogDismiss() {
		// The null check makes repeated calls harmless, and clearing the field stops a dismissed
		// dialog from being dismissed again.
		if (waitDialog == null) {
		} else {
			waitDialog.dismiss();
			waitDialog = null;
		}
	}
}
