/*
 * Shows the skin list screen and routes the user's choices. The presenter loads the list and calls
 * back into the view methods here, which build a three-column grid adapter and forward item
 * clicks. Network and default items open SkinDetailsFragment with a skin type argument ("2"
 * network, "1" default, "0" previous custom skin). The custom item asks the presenter whether to
 * open the gallery or a popup. A gallery pick returns through onActivityResult with request code
 * 46 and is passed to CropImageFragment as a URI string.
 */
package cn.mividor.phonekey.business.skinsettings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.SkinListBean;
import cn.mividor.phonekey.ui.adapter.SkinListAdapter;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.fragment.settings.CropImageFragment;
import cn.mividor.phonekey.view.widget.CustomSkinPopupWindow;

import java.util.List;

/**
 * 皮肤列表
 */
public class SkinCenterFragment extends BaseBackFragment implements ISkinCenterView {

    private View view;
    private RecyclerView mRvSkinList;
    private SkinListAdapter mSkinListAdapter;

    private Uri imgUri; //剪切图片对应的路径
    private LinearLayout llSkinCenter;
    private SkinCenterPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_skin_center, null);
        initTitlebar();
        initView();
        // initData must run after initView, since the presenter may call showSkinListView, which
        // uses mRvSkinList.
        initData();
        return view;
    }

    private void initData() {
        presenter = new SkinCenterPresenter(this, context);
        presenter.programLoadSkinList();
    }

    private void initTitlebar() {
        String title = context.getText(R.string.txt_text_skin_center).toString();
        setToolbarTitleAndButtonClick(title, view);
    }

    private void initView() {
        mRvSkinList = (RecyclerView) view.findViewById(R.id.rv_skin_list);
        // A placeholder linear layout; showSkinListView replaces it with a grid once data arrives.
        mRvSkinList.setLayoutManager(new LinearLayoutManager(context));
        llSkinCenter = (LinearLayout) view.findViewById(R.id.ll_skin_center);
    }

    @Override
    public void showSkinListView(List<SkinListBean.SkinData> list, String status, Bitmap bitmap, int currentNetSkinCode) {
        // A new adapter is built on every call, so the click listeners and the selection state
        // passed in (status string, custom bitmap, current network skin code or -1 for none) are
        // reset each time the list is redrawn.
        mSkinListAdapter = new SkinListAdapter(list, status, bitmap, currentNetSkinCode, context);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        // Every position takes one of the three spans, so items fill rows three at a time; for
        // example, seven skins give rows of 3, 3 and 1.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        mRvSkinList.setLayoutManager(gridLayoutManager);
        mRvSkinList.setAdapter(mSkinListAdapter);
        mSkinListAdapter.setOnItemClickLitener(new SkinListAdapter.OnItemClickLitener() {
            @Override
            public void onItemNativeClick(int position) {
                LogUtil.d("onItemNativeClick....");
                // The presenter decides between the gallery and the custom skin popup; see
                // personCustomSkinUserd.
                presenter.personCustomSkinUserd();
            }

            @Override
            public void onItemNetClick(int position, int skinCode, String imageUrl) {
                LogUtil.d("onItemNetClick...." + skinCode);
                // Called before navigating, so the skin's new flag is updated in the model first.
                presenter.personClickNetSkin(skinCode);
                Bundle bundle = new Bundle();
                SkinDetailsFragment fragment = new SkinDetailsFragment();
                bundle.putString("skin_tag", String.valueOf(skinCode));
                bundle.putString("skin_type", "2");
                bundle.putString("skin_image_url", imageUrl);
                fragment.setArguments(bundle);
                // Request code 40 is shared by all three detail launches; onFragmentResult only
                // logs it, so the list is not refreshed from here.
                int requestCode = 40;
                startForResult(fragment, requestCode);
            }

            @Override
            public void onItemDefaultClick(int position) {
                LogUtil.d("onItemDefaultClick....");
                Bundle bundle = new Bundle();
                SkinDetailsFragment fragment = new SkinDetailsFragment();
                bundle.putString("skin_type", "1");
                fragment.setArguments(bundle);
                int requestCode = 40;
                startForResult(fragment, requestCode);
            }
        });
    }

    @Override
    public void showSelectedNativeSkinView(Bitmap bitmap) {

        // The showSelected methods need mSkinListAdapter, which exists only after showSkinListView
        // has run at least once.
        mSkinListAdapter.setNativeSkin(bitmap);
    }

    @Override
    public void showSelectedDefaultSkinView() {

        mSkinListAdapter.setDefaultSkin();
    }

    @Override
    public void showSelectedNetSkinView(int skinCode) {

        mSkinListAdapter.setNetSkin(skinCode);

    }

    @Override
    public void showUserSkinPopupWindow() {
        final CustomSkinPopupWindow skinPopupWindow = new CustomSkinPopupWindow(context);
        skinPopupWindow.showPouumWindowLocation(llSkinCenter, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        skinPopupWindow.setViewClickListener(new CustomSkinPopupWindow.SkinPopListener() {
            @Override
            public void onAlbumPager() {//进入相册

                showPictureSelectionPager();
                skinPopupWindow.dismiss();
            }

            @Override
            public void onUseBeforeSkin() {//使用之前皮肤
                Bundle bundle = new Bundle();
                SkinDetailsFragment fragment = new SkinDetailsFragment();
                // Type "0" makes SkinDetailsFragment show the stored custom skin instead of a
                // network preview.
                bundle.putString("skin_type", "0");
                fragment.setArguments(bundle);
                int requestCode = 40;
                startForResult(fragment, requestCode);
                skinPopupWindow.dismiss();
            }
        });
    }

    @Override
    public void showPictureSelectionPager() {
        // Opens the system image picker for external images; request code 46 is the one
        // onActivityResult checks.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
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
        // Cancelled or failed picks are ignored.
        if (resultCode != Activity.RESULT_OK)
            return;

        // A result carrying a URI is used only for request 46; other request codes that carry data
        // are dropped without notice.
        if (data != null && data.getData() != null) {
            if (requestCode == 46) {
                imgUri = data.getData();
                startToCropImageFragment();
            }
            return;
        }
        // An OK result with no URI falls through to a toast saying the camera feature is not
        // available.
        UIThreadUtil.showToast(context, "相机功能暂未开启");
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // Results from the details and crop fragments, such as code 49 from SkinDetailsFragment,
        // are only logged.
        LogUtil.d("onFragmentResult" + requestCode + "." + resultCode);
    }

    /**
     * 跳转到剪切图片
     */
    private void startToCropImageFragment() {
        CropImageFragment cropImagFragment = new CropImageFragment();
        int requestCode = 20;
        Bundle bundle = new Bundle();
        // imgUri is set just before this call in onActivityResult, so it is non-null here; the
        // crop screen receives it as a string under "imageUrl" with request code 20.
        bundle.putString("imageUrl", imgUri.toString());
        LogUtil.i("imagUri : " + imgUri.toString());
        cropImagFragment.setArguments(bundle);
        startForResult(cropImagFragment, requestCode);
    }
}
