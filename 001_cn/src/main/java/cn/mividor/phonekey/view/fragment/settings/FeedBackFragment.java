/*
 * Lets the user type feedback of up to 150 characters, attach photos picked from a local album,
 * and submit both through FeedBackPresenter. A picked photo comes back through onActivityResult
 * into showImage. showImage adds a thumbnail to llContainer, records the photo in pictures,
 * compresses it and asks the presenter to upload it. The presenter reports URLs through
 * showLoadSingleImageUrl, which fills imageList. The LocalImageHelper singleton holds the checked
 * items and the current photo count, so it is cleared on leaving and after a successful commit.
 * Tapping a thumbnail opens a full-screen pager, while its delete button removes the photo at the
 * same index from the views and lists.
 */
package cn.mividor.phonekey.view.fragment.settings;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.context.PhoneDialogListener;
import cn.mividor.phonekey.presenter.FeedBackPresenter;
import cn.mividor.phonekey.ui.photo.AlbumViewPager;
import cn.mividor.phonekey.ui.photo.FilterImageView;
import cn.mividor.phonekey.ui.photo.ImgCompress;
import cn.mividor.phonekey.ui.photo.LocalAlbum;
import cn.mividor.phonekey.ui.photo.LocalImageHelper;
import cn.mividor.phonekey.ui.photo.MatrixImageView;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.interfaces.IFragmentFeedBack;
import cn.mividor.phonekey.view.widget.GyLinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈与建议页面
 */
public class FeedBackFragment extends BaseBackFragment implements
		IFragmentFeedBack, MatrixImageView.OnSingleTapListener, View.OnClickListener {
	private View view;
	/**
	 * Length limit enforced in afterTextChanged.
	 */
	private static final int MAX_NUMBER = 150;
	private EditText content;
	private TextView hasnum;
	/**
	 * Offset added to the text length for the counter; it stays 0 here, so the counter shows the
	 * plain length.
	 */
	int num = 0;
	private Dialog waitDialog;
	private FeedBackPresenter feedBackPresenter;
	private LinearLayout llContainer;
	FilterImageView imageView;
	AlbumViewPager viewpager;
	private View pagerContainer;
	private TextView mCountView;
	/**
	 * Photos shown in llContainer, in the same order as its child views; deletion relies on this
	 * shared index.
	 */
	private List<LocalImageHelper.LocalFile> pictures = new ArrayList<>();
	/**
	 * Upload URLs reported back, never more than pictures.size(); the presenter can read them
	 * through getImageList.
	 */
	private List<String> imageList = new ArrayList<>();
	/**
	 * Original URIs already sent for upload, so showImage does not upload the same photo twice.
	 */
	private List<String> imageListPath = new ArrayList<>();
	private LinearLayout llUploadPhoto;
	private GyLinearLayout gyLinearLayout;
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			if (viewpager.getAdapter() != null) {
				// position is zero-based, so page 0 of 3 shows "1/3".
				mCountView.setText(position + 1 + "/"
						+ viewpager.getAdapter().getCount());
			} else {
				mCountView.setText("0/0");
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_feedback, null);
		feedBackPresenter = new FeedBackPresenter(this, context);
		initTitlebar();
		initView();

		return view;
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitlebar() {
		imageListPath.clear();
		// The toolbar back action clears the helper's checked items and state before popping, so
		// the next feedback page starts with no photos.
		setToolbarTitleAndButtonClick(context.getText(R.string.title_feed_back)
				.toString(), view, new PhoneDialogListener() {
			@Override
			public void onSuccess(Object obj) {
				LocalImageHelper.getInstance().getCheckedItems().clear();
				LocalImageHelper.getInstance().clear();
				pop();
			}
		});
	}

	/**
	 * 初始化页面控件
	 */
	private void initView() {
		llContainer = (LinearLayout) view.findViewById(R.id.post_pic_container);
		viewpager = (AlbumViewPager) view.findViewById(R.id.albumviewpager);
		viewpager.setOnPageChangeListener(pageChangeListener);
		viewpager.setOnSingleTapListener(FeedBackFragment.this);
		mCountView = (TextView) view.findViewById(R.id.header_bar_photo_count);
		pagerContainer = view.findViewById(R.id.fl_pagerview);

		llUploadPhoto = (LinearLayout) view.findViewById(R.id.ll_upload_pucture);
		llUploadPhoto.setOnClickListener(this);
		content = (EditText) view.findViewById(R.id.et_content);
		hasnum = (TextView) view.findViewById(R.id.tv_num);
		Button commitButton = (Button) view.findViewById(R.id.commit);
		gyLinearLayout = (GyLinearLayout) view.findViewById(R.id.gy_linearlayout_textview);

		hasnum.setText(String.valueOf(num));
		content.addTextChangedListener(new TextWatcher() {
			private CharSequence currentText;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				currentText = s;
			}

			@Override
			public void afterTextChanged(Editable s) {

				// For example, with num 0 and 12 characters typed, the counter reads 12.
				int textCount = num + s.length();
				hasnum.setText(String.valueOf(textCount));
				// The selection is read before any deletion so the cursor can be put back one
				// place left of the extra character.
				int selectionStart = content.getSelectionStart();
				int selectionEnd = content.getSelectionEnd();
				// When the text passes MAX_NUMBER (150), the character just before the cursor is
				// removed, so typing a 151st character takes it back out. setText runs this
				// watcher again, but currentText is then 150 long, so it stops there.
				if (currentText.length() > MAX_NUMBER) {
					s.delete(selectionStart - 1, selectionEnd);
					content.setText(s);
					content.setSelection(selectionStart - 1);
				}
			}
		});

		commitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The presenter handles the commit; it can read the text and URLs through
				// getFeedBackMsg and getImageList.
				feedBackPresenter.personCommit();
			}
		});
		// Drops helper state left over from an earlier session, so no old selections appear.
		LocalImageHelper.getInstance().clear();
	}

	@Override
	public String getFeedBackMsg() {
		// Trimmed, so input of only spaces gives an empty string.
		String mFeedBackMsg = content.getText().toString().trim();
		return mFeedBackMsg;
	}

	@Override
	public void showCommitSuccess(String mSuccessMessage) {
		Toast.makeText(context, mSuccessMessage, Toast.LENGTH_SHORT).show();
		LocalImageHelper.getInstance().getCheckedItems().clear();
		LocalImageHelper.getInstance().clear();
		pop();
	}

	@Override
	public void showCommitError(String mErrorMessage) {
		Toast.makeText(context, mErrorMessage, Toast.LENGTH_SHORT).show();
		// Popping on error leaves the helper's checked items and state as they are, unlike
		// showCommitSuccess.
		this.pop();
	}

	@Override
	public void showErrorText(String mError) {
		// The error is shown on the layout around the text field rather than as a toast.
		gyLinearLayout.setError(mError);
	}

	/**
	 * Setting the field to null after dismissing makes a second call return early.
	 */
	private void dissmissDialog() {
		if (waitDialog == null) {
			return;
		}
		waitDialog.dismiss();
		waitDialog = null;
	}

	@Override
	public void showCloseProgress() {
		// Posted to the UI thread because it touches views and the dialog, so callers on any
		// thread can use it.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dissmissDialog();
				pictures.clear();
				LocalImageHelper.getInstance().clear();
				imageList.clear();
				imageListPath.clear();
				if (llContainer == null) {
					return;
				}
				llContainer.removeAllViews();
			}
		});
	}

	@Override
	public void showLoadSingleImageUrl(final List<String> singleUrl) {
		// The URLs are added and the dialog closed on the UI thread, once every shown picture has
		// a URL.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				for (String oneUrl : singleUrl) {
					// For example, with 2 pictures, 1 stored URL and 3 new URLs, only the first
					// new URL is added.
					if (imageList.size() < pictures.size()) {
						imageList.add(oneUrl);
					}
				}
				// Closes the wait dialog opened in showImage once URLs cover every picture.
				if (imageList.size() >= pictures.size()) {
					dissmissDialog();
				}
			}
		});
	}

	@Override
	public List<String> getImageList() {
		return imageList;
	}

	@Override
	public void showErrorMessage(String toastMessage) {
		UIThreadUtil.showLongTimeToast(context, toastMessage);
	}

	@Override
	public void onDestroy() {
		closeSoftInput();
		super.onDestroy();
	}

	public void closeSoftInput() {
		InputMethodManager inputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the text field's window token, so the view must already have been created.
		inputMethodManager.hideSoftInputFromWindow(content.getWindowToken(), 0);
	}

	@Override
	public void onSingleTap() {
		hideViewPager();

	}

	private void hideViewPager() {
		pagerContainer.setVisibility(View.GONE);
		AnimationSet set = new AnimationSet(true);
		// The pivot is the container centre, so it shrinks to 90% around the middle while fading;
		// the view is set GONE before the animation starts.
		float px = pagerContainer.getWidth() / 2;
		float py = pagerContainer.getHeight() / 2;
		ScaleAnimation scale = new ScaleAnimation(1, 0.9f, 1, 0.9f, px, py);
		scale.setDuration(200);
		set.addAnimation(scale);
		AlphaAnimation alpha = new AlphaAnimation(1, 0);
		alpha.setDuration(200);
		set.addAnimation(alpha);
		pagerContainer.startAnimation(set);
	}

	@Override
	public boolean onBackPressedSupport() {
		// Returning true consumes the back press when it only closes the pager.
		boolean isShown = true;
		if (pagerContainer.isShown()) {
			hideViewPager();
		} else {
			isShown = super.onBackPressedSupport();
		}
		return isShown;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_upload_pucture:
			// currentSize is the number of photos shown (set by showImage) and currSize the number
			// checked but not yet shown; for example, 1 + 1 = 2 is refused.
			int currentSize = LocalImageHelper.getInstance().getCurrentSize();
			int currSize = LocalImageHelper.getInstance().getCheckedItems().size();
			if (currentSize + currSize >= 2) {
				UIThreadUtil.showToast(context,
						context.getText(R.string.toast_photo_size).toString());
				return;
			}
			Intent intent = new Intent(context, LocalAlbum.class);
			// Request code 0x22 is matched in onActivityResult.
			startActivityForResult(intent, 0x22);
			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// resultCode is not checked; showImage relies on the helper's isResultOk flag instead.
		case 0x22:
			showImage();
			break;

		default:
			break;
		}
	}

	public void showImage() {
		if (LocalImageHelper.getInstance().isResultOk()) {
			// The flag is reset so the same album result is not handled twice.
			LocalImageHelper.getInstance().setResultOk(false);
			// 获取选中的图片
			LocalImageHelper helper = LocalImageHelper.getInstance();
			List<LocalImageHelper.LocalFile> checked = helper.getCheckedItems();
			if (!checked.isEmpty()) {
				llContainer.setVisibility(View.VISIBLE);
			}
			for (int i = 0; i < checked.size(); i++) {
				// Each thumbnail is 240 by 240 pixels.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(240,
						240);
				// 拿到ImageView并赋值
				View view = View.inflate(context, R.layout.identity_view_item_layout,
						null);
				imageView = (FilterImageView) view.findViewById(R.id.filter_image);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				View delete = view.findViewById(R.id.delete);
				ImageLoader.getInstance().displayImage(checked.get(i).getThumbnailUri(),
						new ImageViewAware(imageView), null, null, null, 
								checked.get(i).getOrientation());
				// One listener class serves both the image and its delete button and tells them
				// apart by view type.
				imageView.setOnClickListener(new IdentityViewClick());
				delete.setOnClickListener(new IdentityViewClick());
				pictures.add(checked.get(i));
				// Keeps the helper's count equal to the photos shown.
				LocalImageHelper.getInstance().setCurrentSize(pictures.size());
				llContainer.addView(view, llContainer.getChildCount(), params);
			}
			// Clearing checked items leaves the upload-button check counting only the photos
			// already shown.
			checked.clear();
			LocalImageHelper.getInstance().setCurrentSize(pictures.size());
			// The dialog stays up until showLoadSingleImageUrl holds URLs for all pictures.
			waitDialog = UIThreadUtil.showWaitDialog(context);
		} else {
			LocalImageHelper.getInstance().getCheckedItems().clear();
		}
		// Every held photo is compressed on each call, but only those whose original URI is not
		// yet in imageListPath are uploaded; adding a second photo uploads just that one.
		for (int i = 0; i < pictures.size(); i++) {
			Uri mImageUri = Uri.parse(pictures.get(i).getImageUrl());
			String path = ImgCompress.getInstance().starCompressImage(
					mImageUri.getPath());
			LogUtil.i("imagePath :" + path);
			if (imageListPath.contains(pictures.get(i).getOriginalUri())) {
				
			} else {
				imageListPath.add(pictures.get(i).getOriginalUri());
				LogUtil.i("pictures.get(i).getOriginalUri() :" + pictures.get(i).getOriginalUri());
				feedBackPresenter.programLoadImage(path);
			}
		}
	}

	private class IdentityViewClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// -1 means the item's position was not found, and the click is then ignored.
			int index = -1;
			ViewParent parent = v.getParent();
			if (parent == null) {
			} else if (parent.getParent() == null) {
			} else if (parent.getParent() instanceof ViewGroup) {
				// The clicked view's parent is the inflated item and its parent is llContainer, so
				// the index is the item's place in the container.
				View element = (View) parent;
				ViewGroup viewGroup = (ViewGroup) parent.getParent();
				// 得到当前单击的第几个View
				index = viewGroup.indexOfChild(element);

			}
			// A thumbnail click opens the pager; any other view in the item is treated as delete.
			if (v instanceof FilterImageView) { // 显示图片
				if (index != -1) {
					showViewPager(index);
					return;
				}
			}
			if (index == -1) {
				return;
			}
			// 删除图片
			if (parent != null) {
				pictures.remove(index);
				LocalImageHelper.getInstance().setCurrentSize(pictures.size());
				ViewGroup viewGroup = (ViewGroup) parent.getParent();
				viewGroup.removeViewAt(index);
				// imageList can be shorter than pictures while uploads are pending, so it is
				// trimmed only when the index is in range.
				if (imageList == null) {

				} else if (imageList.isEmpty()) {

				} else if (index < imageList.size()) {
					imageList.remove(index);
				}
				imageListPath.remove(index);
				// The upload button shows again once fewer than two photos remain.
				if (pictures.size() < 2) {
					llUploadPhoto.setVisibility(View.VISIBLE);
				} else {
					llUploadPhoto.setVisibility(View.GONE);
				}
				if (pictures.isEmpty()) {
					llContainer.setVisibility(View.GONE);
					if (imageList == null) {

					} else if (imageList.isEmpty()) {

					} else {
						imageList.clear();
					}
				}
			}
		}

		private void showViewPager(int index) {
			pagerContainer.setVisibility(View.VISIBLE);
			// A new adapter over the current pictures is built each time, so earlier deletions are
			// reflected.
			viewpager.setAdapter(viewpager.new LocalViewPagerAdapter(pictures));
			viewpager.setCurrentItem(index);
			// For example, index 1 of 2 pictures shows "2/2".
			mCountView.setText(index + 1 + "/" + pictures.size());
			AnimationSet set = new AnimationSet(true);
			float px = pagerContainer.getWidth() / 2;
			float py = pagerContainer.getHeight() / 2;
			ScaleAnimation scale = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, px, py);
			scale.setDuration(200);
			set.addAnimation(scale);
			AlphaAnimation alpha = new AlphaAnimation(0.1f, 1.0f);
			alpha.setDuration(200);
			set.addAnimation(alpha);
			pagerContainer.startAnimation(set);
		}
	}

}
