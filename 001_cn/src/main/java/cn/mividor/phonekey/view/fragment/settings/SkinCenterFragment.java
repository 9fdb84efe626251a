/*
 * Lists the available skins in a three-column grid and routes each choice either to the presenter
 * or to a detail screen. onCreateView sets the title, binds the list and creates
 * SkinCenterPresenter; showSkinListView is the callback that builds the adapter and its click
 * handlers. A downloaded skin, the default skin, or the earlier skin offered in the popup opens
 * SkinDetailsFragment with request code 40 and a skin_type of "2", "1" or "0". Choosing a photo
 * goes through the system gallery (request 46) and then CropImageFragment (request 20). Every
 * fragment result calls the presenter's personBackSkinCenter.
 */
package cn.mividor.phonekey.view.fragment.settings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.SkinListBean;
import cn.mividor.phonekey.presenter.SkinCenterPresenter;
import cn.mividor.phonekey.ui.adapter.SkinListAdapter;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.interfaces.ISkinCenter1View;
import cn.mividor.phonekey.view.widget.CustomSkinPopupWindow;

import java.util.List;

public class SkinCenterFragment extends BaseBackFragment implements
		ISkinCenter1View {

	private View view; // F界面
	private RecyclerView mRvSkinList; // Rv皮肤列表
	/**
	 * Created in initData and used by the click handlers and onFragmentResult, so those depend on
	 * onCreateView having run first.
	 */
	private SkinCenterPresenter presenter;
	private SkinListAdapter mSkinListAdapter; // 皮肤列表适配器
	/**
	 * Set from the gallery result just before startToCropImageFragment reads it.
	 */
	private Uri imgUri; // 选中图片Uri
	private LinearLayout llSkinCenter;
	public SkinCenterFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_skin_center, null);
		initTitlebar();
		initView();
		initData();
		return view;
	}

	/**
	 * 处理业务
	 */
	private void initData() {
		presenter = new SkinCenterPresenter(this, context);
		// 加载皮肤列表
		presenter.programLoadSkinList();
	}

	/**
	 * 标题栏
	 */
	private void initTitlebar() {
		String dataString = context.getText(R.string.txt_text_skin_center).toString();
		setToolbarTitleAndButtonClick(dataString, view);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		mRvSkinList = (RecyclerView) view.findViewById(R.id.rv_skin_list);
		// Placeholder linear layout; showSkinListView replaces it with a three-column grid.
		mRvSkinList.setLayoutManager(new LinearLayoutManager(context));
		llSkinCenter = (LinearLayout)view.findViewById(R.id.ll_skin_center);
	}

	@Override
	public void showSkinListView(List<SkinListBean.SkinData> skinList,
			String skinName, Bitmap skinBitmap, int postion) {
		mSkinListAdapter = new SkinListAdapter(skinList, skinName, skinBitmap,
				postion, context);
		// Three columns, and the lookup gives every item a span of 1, so e.g. seven skins fill
		// rows of 3, 3 and 1.
		GridLayoutManager manager = new GridLayoutManager(getContext(),3);
		manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				return 1;
			}
		});
		mRvSkinList.setLayoutManager(manager);
		mRvSkinList.setAdapter(mSkinListAdapter);
		mSkinListAdapter.setOnItemClickLitener(new SkinListAdapter.OnItemClickLitener() {
			@Override
			public void onItemNativeClick(int type) {
				LogUtil.d("onItemNativeClick....");
				// A click on the custom local skin goes straight to the presenter; no detail
				// screen is opened.
				presenter.personCustomSkinUserd(); // 使用自定义皮肤
			}

			@Override
			public void onItemNetClick(int type,int skin_id) {
				LogUtil.d("onItemNetClick...." +skin_id);
				// The presenter is told about the selection first; the detail screen then gets the
				// skin id as a string under skin_tag, with type "2".
				presenter.personClickNetSkin(skin_id);
				Bundle bundle = new Bundle();
				SkinDetailsFragment skinDetailsFragment = new SkinDetailsFragment();
				bundle.putString("skin_tag", String.valueOf(skin_id));
				bundle.putString("skin_type", String.valueOf("2"));
				skinDetailsFragment.setArguments(bundle);
				// Request code 40 is shared by all three detail launches, and onFragmentResult
				// does not tell them apart.
				startForResult(skinDetailsFragment,40);
			}

			@Override
			public void onItemDefaultClick(int type) {
				LogUtil.d("onItemDefaultClick....");
				Bundle bundle = new Bundle();
				SkinDetailsFragment skinDetailsFragment = new SkinDetailsFragment();
				bundle.putString("skin_type", String.valueOf("1"));
				skinDetailsFragment.setArguments(bundle);
				startForResult(skinDetailsFragment,40);
			}
		});


	}


	@Override
	public void showSelectedNativeSkinView(Bitmap skinBitmap) {
		mSkinListAdapter.setNativeSkin(skinBitmap);
	}

	@Override
	public void showSelectedDefaultSkinView() {
		mSkinListAdapter.setDefaultSkin();
	}

	@Override
	public void showSelectedNetSkinView(int skinId) {
		mSkinListAdapter.setNetSkin(skinId);
	}

	/**
	 * 显示用户皮肤弹出窗口
	 */
	@Override
	public void showUserSkinPopupWindow() {
		final CustomSkinPopupWindow skinPopupWindow = new CustomSkinPopupWindow(context);
		// Anchored on the root layout, at the bottom centre with no offset.
		skinPopupWindow.showPouumWindowLocation(llSkinCenter, Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL,
				0,0);
		skinPopupWindow.setViewClickListener(new CustomSkinPopupWindow.SkinPopListener() {
			@Override
			public void onAlbumPager() {
					// 显示选择图片
					showPictureSelectionPager();
					// The picker is launched before the popup is dismissed.
					skinPopupWindow.dismiss();
			}

			@Override
			public void onUseBeforeSkin() {
				Bundle bundle = new Bundle();
				SkinDetailsFragment skinDetailsFragment = new SkinDetailsFragment();
				bundle.putString("skin_type", String.valueOf("0"));
				skinDetailsFragment.setArguments(bundle);
				SkinCenterFragment.this.startForResult(skinDetailsFragment,40);
				skinPopupWindow.dismiss();
			}
		});
	}

	/**
	 * 开启图片选择界面
	 */
	@Override
	public void showPictureSelectionPager() {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI); // 返回图片地址
		intent.setType("image/*");
		// Request code 46 is the only one onActivityResult acts on.
		startActivityForResult(intent, 46);
	}

	@Override
	public void showErrorMsg(String msg) {
		UIThreadUtil.showToast(context, msg);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.d("onActivityResult" + requestCode + "." + resultCode);
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are handled, so a cancelled picker does nothing; a successful
		// result carrying no image Uri shows a toast whatever the request code.
		if (resultCode == Activity.RESULT_OK) {
			if (data != null && data.getData() != null) {
				if (requestCode == 46) {
					imgUri = data.getData();
					// 跳入图片裁剪界面
					startToCropImageFragment();
				}
			} else {
				UIThreadUtil.showToast(context, "相机功能暂未开启");
			}
		}
	}

	@Override
	protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
		LogUtil.d("onFragmentResult" + requestCode + "." + resultCode);
		 // Runs for every request and result code, whether from a detail screen (40) or the crop
		 // screen (20), so the presenter is called the same way each time.
		 presenter.personBackSkinCenter();
	}

	/**
	 * 跳入图片裁剪
	 */
	private void startToCropImageFragment() {
		CropImageFragment cropImageFragment = new CropImageFragment();
		Bundle b = new Bundle();
		// The Uri travels as a string under imageUrl; imgUri must already be set, which only the
		// request-46 path in onActivityResult does.
		b.putString("imageUrl", imgUri.toString());
		LogUtil.i("imagUri : " + imgUri.toString());
		cropImageFragment.setArguments(b);
		startForResult(cropImageFragment, 20);
	}
}
