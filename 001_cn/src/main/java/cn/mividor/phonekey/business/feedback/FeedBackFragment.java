/*
 * Feedback screen that collects a message of up to 150 characters plus pictures counted against a
 * limit of two, and hands both to FeedBackPresenter. Adding pictures goes through a storage
 * permission check, the LocalAlbum activity and onActivityResult. Each chosen picture then gets a
 * thumbnail in llContainer and is compressed and uploaded at once, and the returned URLs collect
 * in imageList through showSingleImageUrl to be sent with the message on commit. pictures,
 * imageList and imageListPath are kept in step by index, and the LocalImageHelper singleton holds
 * the selection count read by the limit check. Tapping a thumbnail opens a full-screen pager,
 * which a single tap or the back key closes.
 */
package cn.mividor.phonekey.business.feedback;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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

import androidx.viewpager.widget.ViewPager;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.ui.photo.AlbumViewPager;
import cn.mividor.phonekey.ui.photo.FilterImageView;
import cn.mividor.phonekey.ui.photo.ImgCompress;
import cn.mividor.phonekey.ui.photo.LocalAlbum;
import cn.mividor.phonekey.ui.photo.LocalImageHelper;
import cn.mividor.phonekey.ui.photo.MatrixImageView;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.widget.GyLinearLayout;
import cn.mividor.phonekey.view.widget.PermissionNoticeDialog;

import com.bumptech.glide.Glide;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈界面
 */

public class FeedBackFragment extends BaseBackFragment implements IFragmentFeedBack, MatrixImageView.OnSingleTapListener
        , View.OnClickListener {

    /**
     * Created in initData; the permission callback creates it again through initData if it is
     * still null.
     */
    private FeedBackPresenter feedBackPresenter;
    private EditText content;//输入内容
    private TextView hasNum;//输入的字符数
    private TextView imageNum;//输入的图片数
    /**
     * Root of the inflated layout; every findViewById lookup in this fragment goes through it.
     */
    private View view;
    /**
     * Character cap enforced by the TextWatcher in initView.
     */
    private static final int MAX_NUMBER = 150;
    private LinearLayout llUploadPhoto, llContainer;
    /**
     * Added to the text length for the counter; because it is 0, the counter shows the plain
     * length.
     */
    private final int num = 0;
    /**
     * Pictures shown as thumbnails, in the same order as llContainer's children, so a child index
     * is also an index into this list.
     */
    private final List<LocalImageHelper.LocalFile> pictures = new ArrayList<>();

    private GyLinearLayout gyLinearLayout;
    /**
     * URLs are appended as each upload reports back, so this list can be shorter than pictures
     * while uploads are running.
     */
    private final List<String> imageList = new ArrayList<>();//回传后台接口的图片数组
    /**
     * Original URIs of the uploaded pictures, appended alongside pictures and removed at the same
     * index on delete.
     */
    private final List<String> imageListPath = new ArrayList<>();
    private AlbumViewPager viewpager;
    private View pagerContainer;
    private TextView mCountView;
    /**
     * Non-null only while uploads are pending; dismissDialog sets it back to null so a second
     * dismiss does nothing.
     */
    private Dialog waitDialog;//弹窗

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base result is discarded; this fragment returns its own inflated layout.
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_feedback, null);
        // The layout must be inflated before the title bar and widgets are looked up in it.
        initTitleBar();
        initView();

        initData();

        return view;
    }

    private void initData() {
        feedBackPresenter = new FeedBackPresenter(this, context);
        // Clears the lists and the singleton helper's state so a new screen shows no selections
        // left from an earlier visit; init runs before getInstance is used.
        imageListPath.clear();
        this.imageList.clear();
        LocalImageHelper.init(context);
        LocalImageHelper.getInstance().clear();
    }

    private void initTitleBar() {

        // The back button clears the helper's checked and current items before popping, since the
        // singleton is not tied to this fragment.
        setToolbarTitleAndButtonClick(context.getText(R.string.title_feed_back).toString(), view, backView -> {
            LocalImageHelper.getInstance().getCheckedItems().clear();
            LocalImageHelper.getInstance().clear();
            pop();
        });
    }

    private void initView() {
        Button commit = (Button) view.findViewById(R.id.commit);
        llContainer = (LinearLayout) view.findViewById(R.id.post_pic_container);
        //初始化照片查看器
        viewpager = view.findViewById(R.id.albumviewpager);
        // Keeps the page counter in step while swiping through the enlarged pictures.
        viewpager.setOnPageChangeListener(pageChangeListener);
        // A single tap on an enlarged picture calls onSingleTap, which closes the pager.
        viewpager.setOnSingleTapListener(this);
        mCountView = (TextView) view.findViewById(R.id.header_bar_photo_count);
        pagerContainer = view.findViewById(R.id.fl_pagerview);
        llUploadPhoto = (LinearLayout) view.findViewById(R.id.ll_upload_pucture);
        llUploadPhoto.setOnClickListener(this);
        //意见输入框
        content = (EditText) view.findViewById(R.id.et_content);
        hasNum = (TextView) view.findViewById(R.id.tv_num);
        imageNum = (TextView) view.findViewById(R.id.tv_image_num);
        //提示语放到中间
        gyLinearLayout = (GyLinearLayout) view.findViewById(R.id.gy_linearlayout_textview);
        // The counter starts at 0 because no text change has fired yet.
        hasNum.setText(String.valueOf(0));
        content.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;//监听前的文本

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Holds the full text after the change; afterTextChanged reads it to test the cap.
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                int number = num + s.length();
                hasNum.setText(String.valueOf(number));
                int selectionStart = content.getSelectionStart();
                int selectionEnd = content.getSelectionEnd();
                // Over the cap, the character before the cursor is removed. Example: typing a
                // 151st character at the end gives selectionStart 151, so delete(150, 151) leaves
                // 150. setText fires the watcher again, but temp then has 150 characters, so
                // nothing more is deleted and the counter ends at 150.
                if (temp.length() > MAX_NUMBER) {
                    s.delete(selectionStart - 1, selectionEnd);
                    content.setText(s);
                    content.setSelection(s.length());
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }
        });
        // Validation and submission happen in the presenter, which reads the text and image URLs
        // back through the view interface.
        commit.setOnClickListener(v -> feedBackPresenter.personCommit());

    }

    /**
     * 获取输入框的内容
     */
    @Override
    public String getFeedBackMsg() {
        // Trimmed, so text made only of spaces counts as empty in the presenter's check.
        return content.getText().toString().trim();
    }

    @Override
    public void showCommitSuccess(String message) {
        // Resets the whole form after a successful commit: helper selection, all three lists,
        // counter, text and thumbnails.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        LocalImageHelper.getInstance().getCheckedItems().clear();
        LocalImageHelper.getInstance().clear();
        pictures.clear();
        this.imageList.clear();
        this.imageListPath.clear();
        // 2 here is the picture limit used throughout the screen.
        imageNum.setText("0" + "/" + 2);
        content.setText("");
        if (llContainer != null) {
            llContainer.removeAllViews();

        }
    }

    @Override
    public void showErrorText(String errorText) {
        // Shows the error inline in the GyLinearLayout rather than as a toast.
        gyLinearLayout.setError(errorText);
    }

    private void dismissDialog() {
        // The null check lets this be called more than once, for example from both
        // showSingleImageUrl and showCloseProgress.
        if (waitDialog != null) {
            waitDialog.dismiss();
            waitDialog = null;
        }
    }

    /**
     * 关闭进度条
     */
    @Override
    public void showCloseProgress() {
        // Wrapped in runOnUiThread so it can be called from any thread. It also drops all
        // pictures, URLs and thumbnails, so no half-uploaded picture remains after an upload
        // error.
        mActivity.runOnUiThread(() -> {
            dismissDialog();
            pictures.clear();
            LocalImageHelper.getInstance().clear();
            imageList.clear();
            imageListPath.clear();
            imageNum.setText("0" + "/" + 2);
            if (llContainer != null) {
                llContainer.removeAllViews();
            }
        });
    }

    @Override
    public List<String> getImageList() {
        // Returns the live list, not a copy, so the presenter sees every URL added before commit.
        return imageList;
    }

    @Override
    public void showErrorMessage(String errorText) {
        // Long toast, unlike the inline error shown by showErrorText.
        UIThreadUtil.showLongTimeToast(context, errorText);

    }

    @Override
    public void showSingleImageUrl(String url) {
        // The URL is added and the dialog dismissed on the UI thread, once every shown picture has
        // a URL.
        mActivity.runOnUiThread(() -> {
            // The size guard keeps imageList no longer than pictures; with two pictures, a third
            // URL would be dropped.
            if (imageList.size() < pictures.size()) {
                imageList.add(url);
            }
            // Example: with two pictures, the dialog closes when the second URL arrives.
            if (imageList.size() >= pictures.size()) {
                dismissDialog();
            }
        });

    }

    @Override
    public void onDestroy() {
        //关闭键盘
        closeSoftInput();
        super.onDestroy();
    }

    /**
     * 隐藏软键盘
     */
    public void closeSoftInput() {
        // Hides the keyboard opened for the input box, using that box's window token.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(content.getWindowToken(), 0);
    }

    @Override
    public void onSingleTap() {
        // Called by the pager's single-tap listener set in initView.
        hideViewPager();
    }

    private void hideViewPager() {
        // The container is hidden first, then a 200 ms animation shrinks it to 90% around its
        // centre and fades it out, the reverse of showViewPager.
        pagerContainer.setVisibility(View.GONE);
        // Animation
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.9f, 1f, 0.9f, pagerContainer.getWidth() / 2.0f,
                pagerContainer.getHeight() / 2.0f);// 设置缩放动画
        scaleAnimation.setDuration(200);
        animationSet.addAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);// 透明度从不透明变为透明，持续时间200毫秒
        alphaAnimation.setDuration(200);
        animationSet.addAnimation(alphaAnimation);
        pagerContainer.startAnimation(animationSet);// 启动动画
    }

    //大图显示时，返回键先关闭大图
    @Override
    public boolean onBackPressedSupport() {
        // While the enlarged view is shown, back closes it and consumes the press; only otherwise
        // does the base class handle back.
        if (pagerContainer.isShown()) {
            hideViewPager();
            return true;
        }
        return super.onBackPressedSupport();
    }

    /**
     * 大图翻页时更新页码
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            if (viewpager.getAdapter() != null) {
                // Pages are 0-based and the counter is 1-based: position 1 of 2 shows "2/2".
                // Without an adapter the counter shows "0/0".
                mCountView.setText((position + 1) + "/" + viewpager.getAdapter().getCount());
            } else {
                mCountView.setText((0 + "/" + 0));
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Notice overlay shown while the storage permission request is pending; both callbacks remove
     * it from the decor view.
     */
    private View permissionNotificationView = null;

    /**
     * 上传图片
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_upload_pucture) {
            // The notice is shown before the request starts and is removed in either callback.
            permissionNotificationView = new PermissionNoticeDialog().showPermissionNoticeView(getActivity(), "STORAGE");
            // API level 33 and later ask for READ_MEDIA_IMAGES; earlier levels ask for
            // READ_EXTERNAL_STORAGE.
            String storagePermission = Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES" : "android.permission.READ_EXTERNAL_STORAGE";
            SoulPermission.getInstance().checkAndRequestPermission(storagePermission, new CheckRequestPermissionListener() {
                @Override
                public void onPermissionOk(Permission permission) {
                    if (permissionNotificationView != null) {
                        ((ViewGroup) getActivity().getWindow().getDecorView()).removeView(permissionNotificationView);
                        permissionNotificationView = null;
                    }
                    // Creates the presenter and resets state if initData has not run.
                    if (feedBackPresenter == null) {
                        initData();
                    }
                    // Shown pictures plus pending selections are compared with the limit of two.
                    // With one shown and none pending, 1 + 0 < 2, so the album opens; with two
                    // shown, a toast appears and nothing opens.
                    if (LocalImageHelper.getInstance().getCurrentSize() + LocalImageHelper.getInstance().getCheckedItems()
                            .size() >= 2) {
                        UIThreadUtil.showToast(context, context.getText(R.string.toast_photo_size).toString());
                        return;
                    }
                    Intent intent = new Intent(context, LocalAlbum.class);
                    // 0x22 is the request code matched in onActivityResult.
                    startActivityForResult(intent, 0x22);
                }

                @Override
                public void onPermissionDenied(Permission permission) {
                    if (permissionNotificationView != null) {
                        ((ViewGroup) getActivity().getWindow().getDecorView()).removeView(permissionNotificationView);
                        permissionNotificationView = null;
                    }
                    Toast.makeText(context, "请先打开权限", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Calls upload whatever the resultCode; upload itself checks the helper's result flag.
        if (requestCode == 0x22) {
            upload();
        }
    }


    /**
     * 显示选中的图片并上传，更新上传的数量
     */
    public void showImage() {
        // Same flow as upload, except the upload loop runs over the whole pictures list, including
        // pictures added on earlier calls, and runs even when the result flag is not set.
        if (LocalImageHelper.getInstance().isResultOk()) {
            // The flag is cleared at once so the same result is not processed twice.
            LocalImageHelper.getInstance().setResultOk(false);
            List<LocalImageHelper.LocalFile> checkedFiles = LocalImageHelper.getInstance().getCheckedItems();
            if (!checkedFiles.isEmpty()) {
                llContainer.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < (checkedFiles.size()); i++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(240, 240);

                View view = View.inflate(context, R.layout.identity_view_item_layout, null);
                FilterImageView iv = (FilterImageView) view.findViewById(R.id.filter_image);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                View delete = view.findViewById(R.id.delete);
                //thumbnail「缩略图」
                Glide.with(this).load(checkedFiles.get(i).getThumbnailUri()).into(iv);
                iv.setOnClickListener(new IdentityViewClick());
                delete.setOnClickListener(new IdentityViewClick());
                pictures.add(checkedFiles.get(i));
                LocalImageHelper.getInstance().setCurrentSize(pictures.size());
                llContainer.addView(view, llContainer.getChildCount(), params);
            }
            // The selected items now live in pictures; clearing them keeps onClick's limit check
            // from counting them a second time.
            checkedFiles.clear();
            LocalImageHelper.getInstance().setCurrentSize(pictures.size());
            //弹出进度条
            waitDialog = UIThreadUtil.showWaitDialog(context);
        } else {
            LocalImageHelper.getInstance().getCheckedItems().clear();
        }
        for (int i = 0; i < pictures.size(); i++) {
            String path = Uri.parse(pictures.get(i).getImageUrl()).getPath();
            String mimeType = ImgCompress.getInstance().getMimeType(new File(path).getName());
            imageListPath.add(pictures.get(i).getOriginalUri());
            feedBackPresenter.imageCompressAndUpload(path, mimeType);
        }
        String numPhoto = pictures.size() + "/" + 2;

        imageNum.setText(numPhoto);
    }

    private void upload() {
        // Checked items are taken only when the helper's result flag is set, and the flag is
        // cleared at once so the same result is not handled twice.
        if (LocalImageHelper.getInstance().isResultOk()) {
            LocalImageHelper.getInstance().setResultOk(false);

            //获取选中图片集合
            List<LocalImageHelper.LocalFile> checkedFiles = LocalImageHelper.getInstance().getCheckedItems();
            if (!checkedFiles.isEmpty()) {
                llContainer.setVisibility(View.VISIBLE);
            }
            // Each selected file gets a thumbnail, joins pictures and imageListPath at the same
            // index, and starts its own compress-and-upload; its URL arrives later through
            // showSingleImageUrl.
            for (LocalImageHelper.LocalFile localFile : checkedFiles) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(240, 240);
                //显示照片数据View
                View view = View.inflate(context, R.layout.identity_view_item_layout, null);
                FilterImageView iv = (FilterImageView) view.findViewById(R.id.filter_image);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                View delete = view.findViewById(R.id.delete);
                //thumbnail「缩略图」
                Glide.with(this).load(localFile.getThumbnailUri()).into(iv);
                iv.setOnClickListener(new IdentityViewClick());
                delete.setOnClickListener(new IdentityViewClick());
                pictures.add(localFile);
                // currentSize is set for each item and again after the loop, always to
                // pictures.size().
                LocalImageHelper.getInstance().setCurrentSize(pictures.size());
                //添加显示
                llContainer.addView(view, llContainer.getChildCount(), params);
                //获取照片真实路径
                String path = Uri.parse(localFile.getImageUrl()).getPath();
                String mimeType = ImgCompress.getInstance().getMimeType(new File(path).getName());
                imageListPath.add(localFile.getOriginalUri());
                feedBackPresenter.imageCompressAndUpload(path, mimeType);
            }
            // Clears the selection so onClick's limit check counts these pictures only through
            // currentSize.
            checkedFiles.clear();
            LocalImageHelper.getInstance().setCurrentSize(pictures.size());
            //弹出进度条
            waitDialog = UIThreadUtil.showWaitDialog(context);
        } else {
            // Without a result, any pending selection is discarded.
            LocalImageHelper.getInstance().getCheckedItems().clear();
        }
        // Counter such as "1/2" after adding one picture.
        String numPhoto = pictures.size() + "/" + 2;

        imageNum.setText(numPhoto);
    }

    /**
     * 给图片添加点击事件
     */
    private class IdentityViewClick implements View.OnClickListener {

        /**
         * 展示滑动图片
         *
         * @param position 点击的图片角标
         */
        private void showViewPager(int position) {
            // A new adapter is built over pictures on every open, so it reflects deletions. The
            // pager then jumps to the tapped index and grows from 90% with a fade-in over 200 ms.
            pagerContainer.setVisibility(View.VISIBLE);
            viewpager.setAdapter(viewpager.
                    new LocalViewPagerAdapter(pictures));
            viewpager.setCurrentItem(position);
            mCountView.setText((position + 1) + "/" + pictures.size());
            AnimationSet animationSet = new AnimationSet(true);
            //设置放大动画
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1f, 0.9f, 1f,
                    pagerContainer.getWidth() / 2.0f, pagerContainer.getHeight() / 2.0f);
            scaleAnimation.setDuration(200);
            animationSet.addAnimation(scaleAnimation);
            // 创建一个AlphaAnimation对象，透明度从几乎透明变为不透明，持续时间200毫秒
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1f);
            alphaAnimation.setDuration(200);
            animationSet.addAnimation(alphaAnimation);
            pagerContainer.startAnimation(animationSet);// 启动动画
        }

        @Override
        public void onClick(View v) {
            //被点击图片的角标
            int position = -1;
            //被点击图片的容器
            ViewParent view = v.getParent();

            if (view != null && view.getParent() != null &&
                    view.getParent() instanceof ViewGroup) {
                // The clicked view's parent is the thumbnail item, and that item's index in its
                // own parent is the picture index; a tap on the second thumbnail gives 1.
                position = ((ViewGroup) view.getParent()).indexOfChild((View) view);
            }
            // A tap on the image opens the pager; a click from any other source, such as the
            // delete view, removes the item.
            if (v instanceof FilterImageView && position != -1) {
                //放大动画,查看大图
                showViewPager(position);
            } else {
                // 删除点击的图片
                if (position != -1 && view != null) {
                    if (pictures != null && pictures.size() > position) {
                        // Each list is trimmed at the index only if it is long enough, because
                        // imageList and imageListPath can be shorter than pictures.
                        pictures.remove(position);
                    }
                    LocalImageHelper.getInstance().setCurrentSize(pictures.size());
                    ((ViewGroup) view.getParent()).removeViewAt(position);
                    //删除imageList里的图片路径
                    if (imageList != null && // 确保 imageList 不为空
                            !imageList.isEmpty() &&
                            imageList.size() > position) {
                        imageList.remove(position);// 移除 imageList 中的项
                    }
                    if (imageListPath != null && imageListPath.size()
                            > position) {
                        imageListPath.remove(position);
                    }
                    //仅显示添加图片
                    if (pictures.size() < 2) {
                        // The add tile stays visible while fewer than two pictures remain and is
                        // hidden otherwise.
                        llUploadPhoto.setVisibility(View.VISIBLE);
                    } else {
                        llUploadPhoto.setVisibility(View.GONE);
                    }
                    // With no pictures left, the strip is hidden and any URLs are cleared.
                    if (pictures.isEmpty()) {
                        llContainer.setVisibility(View.GONE);
                        //确保该对象不为空
                        if (imageList != null && !imageList.isEmpty()) {
                            imageList.clear();
                        }
                    }
                    // Example: deleting one of two pictures shows "1/2".
                    imageNum.setText(pictures.size() + "/" + 2);
                }
            }
        }
    }
}
