/*
 * Collects an account repair application, optional role details and up to two verification photos,
 * and hands them to AuxiliaryApplyInfoPresenter through the IAuxiliaryApplyInfoFragment getters.
 * onCreateView binds the widgets, then creates the presenter and date pickers and resets the
 * shared picture state. Photos come from the system camera (request 32) or LocalAlbum (0X22, which
 * is 34). They pass through LocalImageHelper's checked items, are shown as thumbnails in
 * llContainer and, once two are held, are sent one by one for compression and upload. Returned
 * URLs collect in imageList for getSecurityPhoto, and the isSelectBindPhone argument picks the
 * visible phone fields and the submission call.
 */
package cn.mividor.phonekey.business.servercenter.serviceapply.accountrepair;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.ServerBean;
import cn.mividor.phonekey.ui.dialog.UploadPhotosDialog;
import cn.mividor.phonekey.ui.dialog.datapickerdialog.SamplePhotoDialog;
import cn.mividor.phonekey.ui.photo.AlbumViewPager;
import cn.mividor.phonekey.ui.photo.FilterImageView;
import cn.mividor.phonekey.ui.photo.ImgCompress;
import cn.mividor.phonekey.ui.photo.LocalAlbum;
import cn.mividor.phonekey.ui.photo.LocalImageHelper;
import cn.mividor.phonekey.ui.photo.MatrixImageView;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.ui.timepaker.TimePickerDialog;
import cn.mividor.phonekey.ui.timepaker.Type;
import cn.mividor.phonekey.util.crypto.HOTP;
import cn.mividor.phonekey.util.device.ScreenUtil;
import cn.mividor.phonekey.util.project.LOGGER;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.util.project.ViewUtil;
import cn.mividor.phonekey.view.widget.ApplyServerTypeItemView;
import cn.mividor.phonekey.view.widget.GyEditText;
import cn.mividor.phonekey.view.widget.GyLinearLayout;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One instance acts as the presenter's view, the click listener for buttons and picker fields, the
 * single-tap listener of the full-size photo pager and the checked listener of both payment radio
 * buttons, so every interaction on the page lands in this class.
 */
public class AuxiliaryApplyInfoFragment extends BaseBackFragment implements View.OnClickListener, MatrixImageView.OnSingleTapListener,
        IAuxiliaryApplyInfoFragment, CompoundButton.OnCheckedChangeListener {
    private View view;
    private AuxiliaryApplyInfoPresenter presenter;
    private ViewUtil viewUtil;
    private TextView tvServer;
    private ServerBean serverBean;
    private Button btnPreviousStep, btnNextStep;
    private LinearLayout llAuxiliary, llShowMore, llContainer;
    private Dialog waitDialog;
    //已选择的图片
    private List<LocalImageHelper.LocalFile> auxiliaryApplyPictures = new ArrayList<>();
    //显示选择的图片数量
    private TextView auxiliaryApplyCountView, tvShowMore, tvRegistTime, tvRegistAddress, tvLoginAddress, tvRechargeTime;
    //大图浏览时更新页码
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Shows the one-based position over the adapter's count, so the first of two photos
            // reads 1/2; with no adapter set the label falls back to 0/0.
            if (auxiliaryApplyViewpager.getAdapter() != null) {
                String text = (position + 1) + "/" + auxiliaryApplyViewpager.getAdapter().getCount();
                auxiliaryApplyCountView.setText(text);
            } else {
                auxiliaryApplyCountView.setText("0/0");
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
    private AlbumViewPager auxiliaryApplyViewpager;
    private View auxiliayApplyPagerContainer;
    /**
     * Mirrors the checked state of the auxiliary info item: it toggles llAuxiliary and is reported
     * to the presenter through getBankAuxiliarySelectStatus.
     */
    private boolean isSelectAuxiliaryInfo;
    private TimePickerDialog mDialogYearMonthDay, mDialogRechargeableTime;
    /**
     * Formats the day chosen in either date dialog; the same text with its dashes removed is then
     * compared numerically with today.
     */
    private SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * general account repair
     */
    private GyEditText etUserName, etRegistMailbox, etIdentificationNumber,
            etNewCommunityPassword, etConfirmCommunityPassword, etNewPhoneNumber, etConfirmPhoneNumber;
    private GyLinearLayout llAuxiliaryApplyError;
    /**
     * auxiliary server account stolen
     */
    private GyEditText etCertificatesNumber;
    /**
     * other account repair like this page
     */
    private GyEditText etUsedPasswordOne, etUsedPasswordTwo, etPhoneSecurity, etQks, etSecretSecurityCard, etRechargeCard, etRechargeCardPassword, etBankCardRechargeAmount;
    private GyEditText etRoleName, etRoleLevel;
    private GyEditText etBody, etSpirit, etPower, etSensitive;
    private RadioButton rbRechargeableCard, rbBankCard;
    private LinearLayout llRechargeCard, llBankCard;
    private DisplayImageOptions options;
    /**
     * Thirty-four region names shared by the registration place and login place pickers; the
     * chosen string is written unchanged into the matching TextView.
     */
    private final String[] address = {"北京市", "上海市", "天津市", "重庆市", "广东省", "江苏省", "山东省", "浙江省", "河南省", "四川省",
            "湖北省", "湖南省", "河北省", "福建省", "安徽省", "辽宁省", "陕西省", "江西省", "云南省", "山西省", "吉林省", "贵州省", "甘肃省",
            "海南省", "青海省", "黑龙江省", "西藏自治区", "内蒙古自治区", "广西壮族自治区", "宁夏回族自治区", "新疆维吾尔自治区", "香港特别行政区", "澳门特别行政区", "台湾省"};
    private static final String TAG = "----->GYYX";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated without a parent and kept in the view field, which every later
        // findViewById call reads.
        view = inflater.inflate(R.layout.fragment_auxiliary_apply, null);
        viewUtil = new ViewUtil(getContext());
        // These three calls must keep this order: initTitle wires the clear action, initView binds
        // every widget the other methods read, and initData creates the presenter and the date
        // pickers whose callbacks write into those widgets.
        initTitle();
        initView();
        initData();
        // Resize mode shrinks the window above the keyboard so the lower inputs stay reachable;
        // onShow sets it again and onHidden switches back to pan.
        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        return view;
    }

    private void initData() {
        // Created only after initView, because the presenter reads the form back through this
        // fragment's getters.
        presenter = new AuxiliaryApplyInfoPresenter(this, getContext());
        //年-月-日
        mDialogYearMonthDay = new TimePickerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .setTitleStringId(context.getText(R.string.title_regist_time).toString())
                .addCallBack((timePickerView, time) -> {
                    Log.e("GYYX", "用户点击了确定日期为：" + time);
                    // The picked milliseconds become a yyyy-MM-dd string; removing the dashes
                    // leaves an eight-digit yyyyMMdd number, and since digits run from year to day
                    // a larger number always means a later day.
                    String pickedTime = sf.format(new Date(time));
                    SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                    String currentTime = dayFormat.format(new Date());
                    int picked = Integer.parseInt(pickedTime.replaceAll("-", ""));
                    int current = Integer.parseInt(currentTime);
                    // A future day clears the field instead of showing it; today itself passes
                    // because equal values are not greater.
                    if (picked > current) {
                        tvRegistTime.setText("");
                    } else {
                        tvRegistTime.setText(pickedTime);
                    }
                })
                .build();
        // Same future-day check as the registration picker but writes into tvRechargeTime; it
        // reuses the registration-time title string.
        mDialogRechargeableTime = new TimePickerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .setTitleStringId(context.getText(R.string.title_regist_time).toString())
                .addCallBack((timePickerView, time) -> {
                    Log.e("GYYX", "用户点击了mDialogRechargeableTime确定日期为：" + time);
                    String pickedTime = sf.format(new Date(time));
                    SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                    String currentTime = dayFormat.format(new Date());
                    int picked = Integer.parseInt(pickedTime.replaceAll("-", ""));
                    int current = Integer.parseInt(currentTime);
                    if (picked > current) {
                        tvRechargeTime.setText("");
                    } else {
                        tvRechargeTime.setText(pickedTime);
                    }
                })
                .build();
        // Falls back to requireContext when the inherited context is not set; requireContext
        // throws if the fragment is not attached.
        Context appContext = context == null ? requireContext() : context;
        Log.d(TAG, "辅助申请页初始化图片能力，不再前置申请写存储权限");
        // Configures the global ImageLoader and the display options that showImage later uses for
        // thumbnails.
        initImageLoader(appContext);
        // Clearing the helper and imageList starts the page with no pictures or upload results
        // left from earlier use, since the helper state is shared by every getInstance call in
        // this class.
        LocalImageHelper.getInstance(appContext).clear();
        imageList.clear();
    }

    private void initView() {
        // Receives messages from showErrorToast, so presenter errors appear inline here rather
        // than as toasts.
        llAuxiliaryApplyError = view.findViewById(R.id.ll_account_auxiliary_apply_error);
        auxiliayApplyPagerContainer = view.findViewById(R.id.fl_pagerview);
        //选择图片数量
        auxiliaryApplyCountView = view.findViewById(R.id.header_bar_photo_count);
        //动态添加显示调整系统图片
        llContainer = view.findViewById(R.id.post_pic_container);
        // The page listener keeps the count label in step while swiping, and the single-tap
        // listener closes the pager through onSingleTap.
        auxiliaryApplyViewpager =  view.findViewById(R.id.albumviewpager);
        auxiliaryApplyViewpager.setOnPageChangeListener(pageChangeListener);
        auxiliaryApplyViewpager.setOnSingleTapListener(this);
        //user name
        etUserName = view.findViewById(R.id.et_user_name);
        //register mailbox
        etRegistMailbox = view.findViewById(R.id.et_register_mailbox);
        //identification
        etIdentificationNumber = view.findViewById(R.id.et_identification_number);
        etIdentificationNumber.setHint(context.getText(R.string.txt_text_identifications).toString());
        //confirm new community password
        etConfirmCommunityPassword = view.findViewById(R.id.et_confirm_new_community_password);
        etConfirmCommunityPassword.setPassWordType();
        //new community password
        etNewCommunityPassword = view.findViewById(R.id.et_new_community_password);
        etNewCommunityPassword.setPassWordType();
        //new phone number
        etNewPhoneNumber = view.findViewById(R.id.et_new_phone_number);
        //confirm new phone number
        etConfirmPhoneNumber = view.findViewById(R.id.et_confirm_new_phone_number);
        //user name
        etUserName.setHint(context.getText(R.string.txt_text_user_name).toString());
        //register mailbox
        etRegistMailbox.setHint(context.getText(R.string.txt_text_regist_mailbox).toString());
        //confirm new community password
        etConfirmCommunityPassword.setHint(context.getText(R.string.txt_text_confirm_new_community_password).toString());
        //new community password
        etNewCommunityPassword.setHint(context.getText(R.string.txt_text_new_community_password).toString());
        // Boolean.parseBoolean is true only for the text true in any letter case, so a missing
        // argument keeps the default hints and hidden phone fields; the same flag picks the
        // presenter call in updateConmitView.
        if (Boolean.parseBoolean(getArguments().getString("isSelectBindPhone"))) {
            etUserName.setHint(context.getText(R.string.txt_text_user_name_on).toString());
            etRegistMailbox.setHint(context.getText(R.string.txt_text_regist_mailbox_on).toString());
            etIdentificationNumber.setHint(context.getText(R.string.txt_text_identifications_on).toString());
            //new phone number
            etNewPhoneNumber.setVisibility(View.VISIBLE);
            etNewPhoneNumber.setHint(context.getText(R.string.txt_text_new_phone_number_on).toString());
            // Phone input type and the length limit from setPhoneNumberLength are applied only on
            // the bind-phone path, where these two fields become visible.
            etNewPhoneNumber.setInputType(InputType.TYPE_CLASS_PHONE);
            etNewPhoneNumber.setPhoneNumberLength();
            //confirm new phone number
            etConfirmPhoneNumber.setVisibility(View.VISIBLE);
            etConfirmPhoneNumber.setHint(context.getText(R.string.txt_text_confirm_new_phone_number_on).toString());
            etConfirmPhoneNumber.setInputType(InputType.TYPE_CLASS_PHONE);
            etConfirmPhoneNumber.setPhoneNumberLength();
        }
        //add pic
        Button btnUploadPicture = view.findViewById(R.id.bt_upload_piture);
        btnUploadPicture.setOnClickListener(this);
        //pre step
        btnPreviousStep = view.findViewById(R.id.bt_previous_step);
        //next step
        btnNextStep = view.findViewById(R.id.bt_next_step);
        btnPreviousStep.setOnClickListener(this);
        btnNextStep.setOnClickListener(this);

        //steal regist time
        tvRegistTime = view.findViewById(R.id.tv_steal_regist_time);
        tvRegistTime.setOnClickListener(this);
        // Today's date is only hint text, so getRegistTime and getBankCardRechargeTime return an
        // empty string until a day is actually picked.
        String currentTime = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault()).format(new Date());
        tvRegistTime.setHint(currentTime);
        //steal regist address
        tvRegistAddress = view.findViewById(R.id.tv_regist_place);
        tvLoginAddress = view.findViewById(R.id.tv_login_address);
        tvRegistAddress.setOnClickListener(this);
        tvLoginAddress.setOnClickListener(this);
        // regist certificates number
        etCertificatesNumber = view.findViewById(R.id.et_reg_credential_number);
        etCertificatesNumber.setHint(context.getText(R.string.txt_text_certificates_number).toString());
        //used password
        etUsedPasswordOne = view.findViewById(R.id.et_used_password_one);
        etUsedPasswordOne.setHint(context.getText(R.string.hint_used_password_one).toString());
        etUsedPasswordOne.setPassWordType();
        etUsedPasswordTwo = view.findViewById(R.id.et_used_password_two);
        etUsedPasswordTwo.setHint(context.getText(R.string.hint_used_password_two).toString());
        etUsedPasswordTwo.setPassWordType();
        //phone security
        etPhoneSecurity = view.findViewById(R.id.et_phone_security);
        etPhoneSecurity.setHint(context.getText(R.string.hint_phone_security).toString());
        //qks
        etQks = view.findViewById(R.id.et_qks);
        etQks.setHint(context.getText(R.string.hint_qks).toString());
        //security card
        etSecretSecurityCard = view.findViewById(R.id.et_secret_security_card);
        etSecretSecurityCard.setHint(context.getText(R.string.hint_secret_security_card).toString());
        //recharge card
        rbRechargeableCard = view.findViewById(R.id.rb_rechargeable_card);
        // The listener is attached only after this initial check, so it does not run
        // onCheckedChanged and the starting visibility of the two payment layouts comes from the
        // layout file.
        rbRechargeableCard.setChecked(true);
        rbRechargeableCard.setOnCheckedChangeListener(this);
        //bank card
        rbBankCard = view.findViewById(R.id.rb_bank_card);
        rbBankCard.setOnCheckedChangeListener(this);
        //bank card recharge time
        tvRechargeTime = view.findViewById(R.id.tv_recharge_time);
        tvRechargeTime.setOnClickListener(this);
        tvRechargeTime.setHint(currentTime);
        //recharge card number
        etRechargeCard = view.findViewById(R.id.et_recharge_card);
        //recharge card number
        etRechargeCard.setHint(context.getText(R.string.txt_text_recharge_card).toString());
        //recharge card password
        etRechargeCardPassword = view.findViewById(R.id.et_recharge_card_password);
        etRechargeCardPassword.setPassWordType();
        //recharge card password
        etRechargeCardPassword.setHint(context.getText(R.string.txt_text_recharge_card_password).toString());
        //bank card recharge amount
        etBankCardRechargeAmount = view.findViewById(R.id.et_bank_card_recharge_amount);
        //bank card recharge amount
        etBankCardRechargeAmount.setHint(context.getText(R.string.txt_text_bank_card_recharge_amount).toString());
        //recharge card layout
        llRechargeCard = view.findViewById(R.id.ll_recharge_card);
        //bank card layout
        llBankCard = view.findViewById(R.id.ll_bank_card);
        //show more
        tvShowMore = view.findViewById(R.id.tv_show_more);
        // The show-more link hides itself and reveals llShowMore for good; nothing in this class
        // hides the extra section again.
        tvShowMore.setOnClickListener(this);
        llShowMore = view.findViewById(R.id.ll_show_more);
        //smaple photo
        TextView tvSamplePhoto = view.findViewById(R.id.tv_smaple_photo);
        tvSamplePhoto.setOnClickListener(this);

        /**
         * auxiliary place
         */
        llAuxiliary = view.findViewById(R.id.ll_auxilary);
        RelativeLayout rlServer = view.findViewById(R.id.rl_auxiliary_server);
        rlServer.setOnClickListener(this);
        tvServer = view.findViewById(R.id.tv_auxiliary_server);
        // Shows the hint text as the label only; getServerId depends on serverBean, not on what
        // this view displays.
        tvServer.setText(context.getResources().getText(R.string.hiht_service).toString());
        GyEditText etGameName = view.findViewById(R.id.et_game);
        etGameName.setText(context.getResources().getText(R.string.txt_text_game_name).toString());
        etGameName.setEnable();
        //role name
        etRoleName = view.findViewById(R.id.et_role_name);
        etRoleName.setHint(context.getText(R.string.txt_text_role_name).toString());
        //role level
        etRoleLevel = view.findViewById(R.id.et_role_level);
        etRoleLevel.setHint(context.getText(R.string.txt_text_role_level).toString());

        etBody = view.findViewById(R.id.et_body);
        etBody.setHint(context.getResources().getText(R.string.hint_body).toString());
        etBody.setTextHorizontalCenter();
        etSpirit = view.findViewById(R.id.et_spirit);
        etSpirit.setHint(context.getResources().getText(R.string.hint_spirit).toString());
        etSpirit.setTextHorizontalCenter();
        etPower = view.findViewById(R.id.et_power);
        etPower.setHint(context.getResources().getText(R.string.hint_power).toString());
        etPower.setTextHorizontalCenter();
        etSensitive = view.findViewById(R.id.et_sensitive);
        etSensitive.setHint(context.getResources().getText(R.string.hint_sensitive).toString());
        etSensitive.setTextHorizontalCenter();
        ApplyServerTypeItemView etAuxiliaryInfo = view.findViewById(R.id.ll_auxiliary_info);
        etAuxiliaryInfo.setApplyTypeText(context.getText(R.string.txt_text_auxiliary_info).toString());
        etAuxiliaryInfo.setChecked(false);
        // Checking the item shows the auxiliary role section and unchecking hides it, while the
        // flag records the choice for the presenter.
        etAuxiliaryInfo.setOnCheckedTypeListener(isChecked -> {
            isSelectAuxiliaryInfo = isChecked;
            LogUtil.i("isChecked : " + isSelectAuxiliaryInfo);
            if (isSelectAuxiliaryInfo) {
                llAuxiliary.setVisibility(View.VISIBLE);
            } else {
                llAuxiliary.setVisibility(View.GONE);
            }
        });
    }
    private void initTitle() {
        // The toolbar's right-hand action wipes the whole form through clearViewData.
        setToolbarTitleRightClick(context.getText(R.string.title_auxiliary_apply).toString(), view, v -> clearViewData());
    }

    /**
     * Resets every input, the chosen server and all picture state, both local lists and the shared
     * helper, then empties and hides the thumbnail strip, so the next pick starts from zero photos
     * and must be uploaded again.
     */
    private void clearViewData() {
        etUserName.setText("");
        etRegistMailbox.setText("");
        etIdentificationNumber.setText("");
        etNewCommunityPassword.setText("");
        etConfirmCommunityPassword.setText("");
        etNewPhoneNumber.setText("");
        etConfirmPhoneNumber.setText("");
        tvRegistTime.setText("");
        etUsedPasswordOne.setText("");
        etUsedPasswordTwo.setText("");
        etPhoneSecurity.setText("");
        etQks.setText("");
        etSecretSecurityCard.setText("");
        etRechargeCard.setText("");
        etRechargeCardPassword.setText("");
        tvRechargeTime.setText("");
        etBankCardRechargeAmount.setText("");
        tvRechargeTime.setText("");
        tvRegistAddress.setText("");
        tvLoginAddress.setText("");
        etRoleName.setText("");
        etRoleLevel.setText("");
        tvServer.setText("");
        // With no server bean, getServerId reports 0.
        serverBean = null;
        etBody.setText("");
        etSpirit.setText("");
        etPower.setText("");
        etSensitive.setText("");
        etCertificatesNumber.setText("");
        imageList.clear();
        imageUrl = "";
        auxiliaryApplyPictures.clear();
        LocalImageHelper.getInstance().clear();
        llContainer.removeAllViews();
        llContainer.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Each case opens the matching picker or dialog; both date fields show their dialogs under
        // the same tag.
        switch (v.getId()) {
            case R.id.bt_previous_step:
                updateBeforeView();
                break;
            case R.id.bt_next_step:
                updateConmitView();
                break;
            case R.id.rl_auxiliary_server:
                showServerListDialog();
                break;
            case R.id.tv_regist_place:
                showAddressList(address);
                break;
            case R.id.tv_login_address:
                showLoginAddressList(address);
                break;
            case R.id.tv_steal_regist_time:
                mDialogYearMonthDay.show(getFragmentManager(), "year_month_day");
                break;
            case R.id.tv_recharge_time:
                mDialogRechargeableTime.show(getFragmentManager(), "year_month_day");
                break;
            case R.id.tv_smaple_photo:
                showSmaplePhotoDialog();
                break;
            //add images for verification
            case R.id.bt_upload_piture:
                showPhotoSelectDialog();
                break;
            case R.id.tv_show_more:
                tvShowMore.setVisibility(View.GONE);
                llShowMore.setVisibility(View.VISIBLE);
                break;
            default:
        }
    }

    /**
     * Moves the highlight onto the next-step button before submitting; without arguments the
     * highlight still changes but nothing is submitted.
     */
    private void updateConmitView() {
        btnPreviousStep.setBackgroundResource(R.mipmap.button_default);
        btnNextStep.setBackgroundResource(R.drawable.button3);
        btnNextStep.setTextColor(context.getResources().getColor(R.color.white));
        btnPreviousStep.setTextColor(context.getResources().getColor(R.color.customfuncon_Text_color));
        if (getArguments() != null) {
            // The bind-phone flag selects between the two presenter submissions, matching the
            // fields initView showed.
            if (Boolean.parseBoolean(getArguments().getString("isSelectBindPhone"))) {
                presenter.personAccountRepairInfoPager();
            } else {
                presenter.personAccountOtherInfoPager();
            }
        }
    }

    /**
     * Moves the highlight back onto the previous-step button and then leaves this page with pop.
     */
    private void updateBeforeView() {
        btnPreviousStep.setBackgroundResource(R.drawable.button3);
        btnNextStep.setBackgroundResource(R.mipmap.button_default);
        btnPreviousStep.setTextColor(context.getResources().getColor(R.color.white));
        btnNextStep.setTextColor(context.getResources().getColor(R.color.customfuncon_Text_color));
        pop();
    }

    private void showServerListDialog() {
        // Keeps the selected ServerBean for getServerId and shows its name; the lambda parameter
        // shadows the field, hence the explicit this.
        UIThreadUtil.showServerListDialog(getFragmentManager(), context, true, "AccountFix", serverBean -> {
            this.serverBean = serverBean;
            showServer(serverBean.getServerName());
        });
    }

    public void showServer(String server) {
        tvServer.setText(server);
    }

    @Override
    public int getServerId() {
        return serverBean == null ? 0 : serverBean.getCode();
    }

    private void showSmaplePhotoDialog() {
        new SamplePhotoDialog(context)
                .setTitleText(context.getText(R.string.txt_text_certificate_rules).toString())
                .setConfirmText(context.getText(R.string.btn_text_ensure).toString())
                .setNextClickListener(sweetAlertDialog -> sweetAlertDialog.dismissWithAnimation())
                .show();
    }

    private void showAddressList(String[] data) {
        // The picker's chosen string goes straight into the registration place view, which
        // getRegistAddress reads back.
        UIThreadUtil.showAddressDialog(context, data, address -> tvRegistAddress.setText(address));
    }

    private void showLoginAddressList(String[] data) {
        UIThreadUtil.showAddressDialog(context, data, address -> tvLoginAddress.setText(address));
    }

    @Override
    protected void onHidden() {
        super.onHidden();
        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    private void initImageLoader(Context context) {
        // Memory-only caching with the add icon for empty, loading or failing images; RGB_565 uses
        // two bytes per pixel instead of four for ARGB_8888, halving thumbnail memory.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .showImageForEmptyUri(R.mipmap.action_icon_add)
                .showImageOnFail(R.mipmap.action_icon_add)
                .showImageOnLoading(R.mipmap.action_icon_add)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer())
                .build();
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        config.threadPriority(Thread.NORM_PRIORITY);
        config.denyCacheImageMultipleSizesInMemory();
        // The cast binds before the division, so maxMemory becomes an int first; a 256 MB heap
        // gives a 64 MB memory cache.
        config.memoryCacheSize((int) Runtime.getRuntime().maxMemory() / 4);
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // 100 * 1024 * 1024 is 104,857,600 bytes of disk cache, with file names produced by MD5
        // hashing.
        config.diskCacheSize(100 * 1024 * 1024);
        // LIFO makes the most recently requested image load first.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        // Both the connect and read timeouts are 5 * 1000, which is 5000 ms.
        config.imageDownloader(new BaseImageDownloader(context, 5 * 1000, 5 * 1000));
        ImageLoader.getInstance().init(config.build());
    }

    //显示图片选择弹框
    private void showPhotoSelectDialog() {
        // Same context fallback as initData, so both dialog callbacks capture a non-null context.
        Context showAppContext = context == null ? requireContext() : context;
        UploadPhotosDialog dialog = new UploadPhotosDialog(showAppContext);
        dialog.setCameraText(showAppContext.getText(R.string.txt_text_camera)+"")
                .setLocalPhotoText(showAppContext.getText(R.string.txt_text_photo)+"")
                .setOnUploadPhotoListener(new UploadPhotosDialog.OnPhoneUploadPhotoListener() {
                    @Override
                    public void onCameraPhoto() {
                        LocalImageHelper localImageHelper = LocalImageHelper.getInstance(showAppContext);
                        // The limit counts pictures already shown plus ones picked but not yet
                        // shown; with two held, 2 + 0 >= 2 blocks a third and shows a toast
                        // instead.
                        if (localImageHelper.getCurrentSize() + localImageHelper.getCheckedItems().size() >= 2) {
                            UIThreadUtil.showToast(showAppContext, showAppContext.getText(R.string.toast_photo_size).toString());
                        } else {
                            Log.d(TAG, "二级弹窗选择拍照，开始申请相机权限");
                            dialog.dismissWithAnimation();
                            requestCameraPermissionAndOpenCamera(showAppContext);
                        }
                    }

                    @Override
                    public void onLocalPhoto() {
                        LocalImageHelper localImageHelper = LocalImageHelper.getInstance(showAppContext);
                        // Same two-photo limit as the camera branch, checked before asking for
                        // album permission.
                        if (localImageHelper.getCurrentSize() + localImageHelper.getCheckedItems().size() >= 2) {
                            UIThreadUtil.showToast(showAppContext, showAppContext.getText(R.string.toast_photo_size).toString());
                        } else {
                            Log.d(TAG, "二级弹窗选择本地相册，开始申请读图权限");
                            dialog.dismissWithAnimation();
                            requestAlbumPermissionAndOpenLocalAlbum(showAppContext);
                        }
                    }
                });
        dialog.show();
    }

    private void requestCameraPermissionAndOpenCamera(Context context) {
        // The camera is opened only from the granted callback; a denial only shows a toast and
        // leaves the form unchanged.
        SoulPermission.getInstance().checkAndRequestPermission(Manifest.permission.CAMERA, new CheckRequestPermissionListener() {
            @Override
            public void onPermissionOk(Permission permission) {
                Log.d(TAG, "用户同意相机权限，准备打开系统相机");
                openSystemCamera(context);
            }

            @Override
            public void onPermissionDenied(Permission permission) {
                Log.d(TAG, "用户拒绝相机权限");
                Toast.makeText(context, "请先同意相机权限", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void requestAlbumPermissionAndOpenLocalAlbum(Context context) {
        // API 33 and later use READ_MEDIA_IMAGES and older versions READ_EXTERNAL_STORAGE,
        // following Android 13's split of storage permissions.
        String permission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        SoulPermission.getInstance().checkAndRequestPermission(permission, new CheckRequestPermissionListener() {
            @Override
            public void onPermissionOk(Permission permission) {
                // The album screen opens only once read access is granted; a denial shows a toast.
                openLocalAlbum(context);
            }

            @Override
            public void onPermissionDenied(Permission permission) {
                Toast.makeText(context, "请先同意相册权限", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void openSystemCamera(Context context) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no installed app handles image capture; checking first
        // avoids the ActivityNotFoundException that starting such an intent would throw.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            Log.d(TAG, "打开系统相机失败：未找到可处理拍照的应用");
            Toast.makeText(context, "打开相机失败，请重试", Toast.LENGTH_SHORT).show();
        } else {
            // The helper stores this output path and jumpCameraView reads it back through
            // getCameraImgPath, so the same helper state must survive the trip to the camera app.
            String cameraImgPath = LocalImageHelper.getInstance(context).setCameraImgPath(context);
            if (TextUtils.isEmpty(cameraImgPath)){
                Log.d(TAG, "打开系统相机失败：拍照保存路径为空");
                Toast.makeText(context, "打开相机失败，请重试", Toast.LENGTH_SHORT).show();
            } else {
                // From API 24 a file URI handed to another app throws FileUriExposedException, so
                // the path goes through the FileProvider authority with a read grant flag; older
                // versions pass the file URI directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context,"cn.mividor.phonekey.fileprovider",new File(cameraImgPath)));
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }else{
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraImgPath)));
                }
                // The request code 32 used next routes the camera result to jumpCameraView in
                // onActivityResult.
                Log.d(TAG, "打开系统相机成功，拍照输出路径=" + cameraImgPath);
                //打开系统相机
                startActivityForResult(intent, 32);
            }
        }
    }

    private void openLocalAlbum(Context context) {
        //打开本地相册
        Intent intent = new Intent(context, LocalAlbum.class);
        // 0X22 is 34 in decimal, the code onActivityResult sends to showImage, which adds pictures
        // only when the helper's result flag is set.
        startActivityForResult(intent, 0X22);
    }

    /**
     * 通用public
     */
    //user name
    @Override
    public String getUserName() {
        // Most text getters trim spaces before returning, so a field holding only spaces reads as
        // empty.
        return etUserName.getText().trim();
    }

    //register mailbox
    @Override
    public String getSmailBox() {
        return etRegistMailbox.getText().trim();
    }

    //get credential number
    @Override
    public String getCertificatesNumber() {
        return etIdentificationNumber.getText().trim();
    }

    //get new community password
    @Override
    public String getNewCommunityPassword() {
        // Password values are returned without trimming, so leading or trailing spaces stay part
        // of the password; the confirmation getter behaves alike, keeping the two comparable.
        return etNewCommunityPassword.getText();
    }

    //get confirm new community password
    @Override
    public String getConfrinNewCommunityPassword() {
        return etConfirmCommunityPassword.getText();
    }

    //upload images
    @Override
    public int getImageCount() {
        // Counts thumbnails currently shown, not uploads that have finished.
        return auxiliaryApplyPictures.size();
    }

    /**
     * Holds the original URIs queued for upload followed by the URLs each upload returns; it is
     * cleared whenever the picture set changes, and getSecurityPhoto reads its tail.
     */
    private final List<String> imageList = new ArrayList<>();
    /**
     * The most recent URL from showImageUrl; cleared with imageList on deletion, clearViewData and
     * showCloseDialog.
     */
    private String imageUrl = "";

    @Override
    public void showImageUrl(String url) {
        LogUtil.i("image ： " + url);
        // Each finished upload appends one entry, so after two pictures are queued and uploaded
        // the list reads [o1, o2, u1, u2].
        imageUrl = url;
        imageList.add(imageUrl);
        dissmissDialog();
    }

    @Override
    public void showToast(String content) {
        UIThreadUtil.showToast(context, content);
    }

    @Override
    public void showCloseDialog() {
        // Posting to the UI thread lets this reset be called from any thread while still touching
        // views safely.
        mActivity.runOnUiThread(() -> {
            dissmissDialog();
            auxiliaryApplyPictures.clear();
            LocalImageHelper.getInstance().clear();
            if (llContainer != null) {
                llContainer.removeAllViews();
            }
            imageUrl = "";
            imageList.clear();
        });
    }

    /**
     * 服务器账号被盗
     */
    @Override
    public String getRoleName() {
        return etRoleName.getText().trim();
    }

    @Override
    public String getRoleLevel() {
        return etRoleLevel.getText().trim();
    }

    @Override
    public String getCertificatesPhotoNumber() {
        // Lower-cases with the default locale before trimming, so a trailing X in the number is
        // sent as x.
        return etCertificatesNumber.getText().toLowerCase(Locale.getDefault()).trim();
    }

    @Override
    public String getRoleBody() {
        return etBody.getText().trim();
    }

    @Override
    public String getRolePower() {
        return etPower.getText().trim();
    }

    @Override
    public String getRoleSpirit() {
        return etSpirit.getText().trim();
    }

    @Override
    public String getRoleSensitive() {
        return etSensitive.getText().trim();
    }

    @Override
    public boolean getBankAuxiliarySelectStatus() {
        // Reports whether the auxiliary info item is checked, which also decides whether the role
        // section is visible.
        return isSelectAuxiliaryInfo;
    }

    @Override
    public void showErrorMessage(String message) {
        // Unlike showErrorToast, this shows the message as a toast.
        UIThreadUtil.showToast(context, message);
    }

    /**
     * 换绑手机号
     */
    @Override
    public String getNewPhoneNumber() {
        return etNewPhoneNumber.getText().trim();
    }

    @Override
    public String getConfirmNewPhoneNumber() {
        return etConfirmPhoneNumber.getText().trim();
    }

    /**
     * 微端被盗
     */
    @Override
    public String getRegistTime() {
        // Reads the TextView's text, not its hint, so an unpicked date returns an empty string.
        return tvRegistTime.getText().toString();
    }

    @Override
    public String getRegistAddress() {
        return tvRegistAddress.getText().toString();
    }

    @Override
    public String getLoginAddress() {
        return tvLoginAddress.getText().toString();
    }

    @Override
    public void showWorkOrderSuccessDialog(String content) {
        // Passes this fragment along so the success dialog is tied to this page.
        viewUtil.showWorkOrderSuccDialog(content, this);
    }

    /**
     * 其他辅助申请部分方法
     */
    @Override
    public String getUsedPasswordOne() {
        return etUsedPasswordOne.getText().trim();
    }

    @Override
    public String getUsedPasswrodTwo() {
        return etUsedPasswordTwo.getText().trim();
    }

    @Override
    public String getPhoneSecurity() {
        return etPhoneSecurity.getText().trim();
    }

    @Override
    public String getQks() {
        return etQks.getText().trim();
    }

    @Override
    public String getSecurityCard() {
        return etSecretSecurityCard.getText().trim();
    }

    @Override
    public String getRechargeCardNumber() {
        return etRechargeCard.getText().trim();
    }

    @Override
    public String getRechargeCardPassword() {
        return etRechargeCardPassword.getText().trim();
    }

    @Override
    public String getBankCardRechargeTime() {
        return tvRechargeTime.getText().toString();
    }

    @Override
    public String getBankCardRechargeAmount() {
        return etBankCardRechargeAmount.getText().trim();
    }

    @Override
    public void showErrorToast(String error) {
        // Despite the name, the error is set on the inline error layout instead of a toast.
        llAuxiliaryApplyError.setError(error);
    }

    //修复格式提交的安全图片
    @Override
    public Map<String, String> getSecurityPhoto() {
        // When imageList holds more than two entries only the last two are sent; [o1, o2, u1, u2]
        // yields u1 and u2, while two or fewer entries are sent as they are.
        Map<String, String> securityMap = new HashMap<>();
        if (imageList.size() > 2) {
            List<String> securityList = new ArrayList<>();
            securityList.add(imageList.get(imageList.size() - 2));
            securityList.add(imageList.get(imageList.size() - 1));
            securityMap.put("auth_photo", HOTP.listToString(securityList));
            return securityMap;
        }
        securityMap.put("auth_photo", HOTP.listToString(imageList));
        return securityMap;
    }

    /**
     * get auxiliary info
     */
    @Override
    public Map<String, String> getRepairData() {
        // Copies eleven values passed in by the previous step into the request map; a missing key
        // maps to null, and without arguments the method returns null instead of a map.
        Bundle arguments = getArguments();
        Map<String , String> repairMap = new HashMap<>();
        if (arguments != null) {
            repairMap.put("app_phone", arguments.getString("app_phone"));
            repairMap.put("app_phone_validatecode", arguments.getString("app_phone_validatecode"));
            repairMap.put("ask_account", arguments.getString("ask_account"));
            repairMap.put("game_id", arguments.getString("game_id"));
            repairMap.put("server_id", arguments.getString("server_id"));
            repairMap.put("role", arguments.getString("role"));
            repairMap.put("server_type", arguments.getString("server_type"));
            repairMap.put("sec_type", arguments.getString("sec_type"));
            repairMap.put("closure_time", arguments.getString("closure_time"));
            repairMap.put("bind_phone", arguments.getString("bind_phone"));
            repairMap.put("ques_desc",  arguments.getString("ques_desc"));
            return repairMap;
        }
        return null;
    }
    @Override
    public void onDestroyView() {
        // Hides the keyboard before the superclass tears the views down, while the fields still
        // have window tokens.
        closeSoftInput();
        super.onDestroyView();
    }

    public void closeSoftInput() {
        // Each edit text's window token is passed in turn, so the keyboard closes whichever field
        // opened it.
        InputMethodManager inputManager =
                (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(etUserName.getWindowToken(), 0);
        inputManager.hideSoftInputFromWindow(etRegistMailbox.getWindowToken(), 0);
        inputManager.hideSoftInputFromWindow(etIdentificationNumber.getWindowToken(), 0);
        inputManager.hideSoftInputFromWindow(etNewCommunityPassword.getWindowToken(), 0);
        inputManager.hideSoftInputFromWindow(etConfirmCommunityPassword.getWindowToken(), 0);
        inputManager.hideSoftInputFromWindow(etNewPhoneNumber.getWindowToken(), 0);
        inputManager.hideSoftInputFromWindow(etConfirmPhoneNumber.getWindowToken(), 0);
        inputManager.hideSoftInputFromWindow(etUsedPasswordOne.getWindowToken(), 0);
        inputManager.hideSoftInputFromWindow(etUsedPasswordTwo.getWindowToken(), 0);
        inputManager.hideSoftInputFromWindow(etPhoneSecurity.getWindowToken(), 0);
        inputManager.hideSoftInputFromWindow(etQks.getWindowToken(), 0);
        inputManager.hideSoftInputFromWindow(etSecretSecurityCard.getWindowToken(), 0);
        inputManager.hideSoftInputFromWindow(etRechargeCard.getWindowToken(), 0);
        inputManager.hideSoftInputFromWindow(etRechargeCardPassword.getWindowToken(), 0);
        inputManager.hideSoftInputFromWindow(etBankCardRechargeAmount.getWindowToken(), 0);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code is checked; resultCode and data are ignored, so the camera path
        // relies on the photo file existing and the album path on the helper's result flag.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 32){
            jumpCameraView();
        }else if(requestCode == 34){
            showImage();
        }
    }
    private void jumpCameraView() {
        // Reads the path stored by setCameraImgPath in openSystemCamera; an empty path or a
        // missing file leads to a failure toast and nothing is added.
        String cameraImgPath = LocalImageHelper.getInstance().getCameraImgPath();
        LogUtil.i("cameraPath : " + cameraImgPath);
        if (TextUtils.isEmpty(cameraImgPath)){
            Toast.makeText(context, "图片获取失败", Toast.LENGTH_SHORT).show();
        } else {
            File cameraFile = new File(cameraImgPath);
            if (cameraFile.exists()){
                Uri cameraUri = Uri.fromFile(cameraFile);
                // The thumbnail, original and image URL are all the same file URI, so display and
                // upload both read the captured file directly.
                LocalImageHelper.LocalFile localFile = new LocalImageHelper.LocalFile();
                localFile.setThumbnailUri(cameraUri.toString());
                localFile.setOriginalUri(cameraUri.toString());
                localFile.setImageUrl(cameraUri.toString());
                //适配图片方向
                int orientation = getBitmapDegree(cameraImgPath);
                localFile.setOrientation(orientation);
                // Adding to the checked items and setting the result flag mimics what the album
                // hands back, letting showImage take one path for both sources.
                LocalImageHelper.getInstance().getCheckedItems().add(localFile);
                LocalImageHelper.getInstance().setResultOk(true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 1000);
                showImage();
            } else {
                Toast.makeText(context, "图片获取失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Keeps the two buttons exclusive and shows the matching section; the nested
        // setChecked(false) call re-enters with isChecked false and matches neither branch, so
        // there is no loop.
        if (buttonView.getId() == rbRechargeableCard.getId() && isChecked) {
            rbBankCard.setChecked(false);
            rbRechargeableCard.setChecked(true);
            llRechargeCard.setVisibility(View.VISIBLE);
            llBankCard.setVisibility(View.GONE);
        } else if (buttonView.getId() == rbBankCard.getId() && isChecked) {
            rbRechargeableCard.setChecked(false);
            rbBankCard.setChecked(true);
            llRechargeCard.setVisibility(View.GONE);
            llBankCard.setVisibility(View.VISIBLE);
        }
    }

    private void showImage() {
        // The result flag is cleared at once, so a second call without a new pick skips the
        // thumbnail step.
        if (LocalImageHelper.getInstance().isResultOk()) {
            LocalImageHelper.getInstance().setResultOk(false);
            //获取选中图片
            List<LocalImageHelper.LocalFile> files = LocalImageHelper.getInstance().getCheckedItems();
            if (!files.isEmpty()){
                llContainer.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < files.size(); i++) {
                // Each thumbnail is a square one quarter of the screen width, for example 270 by
                // 270 pixels on a 1080-pixel-wide screen.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtil.getDeviceWidth(context) / 4, ScreenUtil.getDeviceWidth(context) / 4);
                View itemView = View.inflate(context, R.layout.identity_view_item_layout, null);
                FilterImageView filterImageView = itemView.findViewById(R.id.filter_image);
                filterImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                View deleteView = itemView.findViewById(R.id.delete);
                // The EXIF rotation is applied to the square thumbnail view so it is drawn upright.
                filterImageView.setRotation(files.get(i).getOrientation());
                ImageLoader.getInstance().displayImage(files.get(i).getThumbnailUri(), new ImageViewAware(filterImageView), options, null, null);
                // Thumbnail and delete icon share one handler class, which finds the item's index
                // from its position in llContainer.
                filterImageView.setOnClickListener(new AuxiliaryApplyIdentityViewClick());
                deleteView.setOnClickListener(new AuxiliaryApplyIdentityViewClick());
                //保存显示图片
                auxiliaryApplyPictures.add(files.get(i));
                // The helper's current size tracks the shown pictures, which is what the two-photo
                // limit counts.
                LocalImageHelper.getInstance().setCurrentSize(auxiliaryApplyPictures.size());
                llContainer.addView(itemView, llContainer.getChildCount(), layoutParams);
            }
            //清空选中图片
            files.clear();
            imageList.clear();
            LocalImageHelper.getInstance().setCurrentSize(auxiliaryApplyPictures.size());
        }
        // Clearing again also covers the case where the result flag was not set, so stale picks
        // never count toward the limit.
        LocalImageHelper.getInstance().getCheckedItems().clear();
        // With the checked items empty the test amounts to current size >= 2, so uploads start
        // only when two pictures are held, each queuing its original URI and handing its file path
        // to the presenter.
        if (LocalImageHelper.getInstance().getCurrentSize() + LocalImageHelper.getInstance().getCheckedItems().size() >= 2) {
            for (int i = 0; i < auxiliaryApplyPictures.size(); i++) {
                Uri originalUri = Uri.parse(auxiliaryApplyPictures.get(i).getImageUrl());
                // The file path comes from the image URL, and the MIME type is looked up from the
                // file name for the compress-and-upload call.
                String path = originalUri.getPath();
                String imageName = new File(path).getName();
                String mimeType = ImgCompress.getInstance().getMimeType(imageName);
                imageList.add(auxiliaryApplyPictures.get(i).getOriginalUri());
                presenter.imageCompressAndUpload(path, mimeType);
            }
        }
    }

    //适配图片方向
    private int getBitmapDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three rotate tags map to 90, 180 or 270 degrees; any other tag, mirrored
            // ones included, and an IOException while reading all leave 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90: {
                    degree = 90;
                    break;
                }
                case ExifInterface.ORIENTATION_ROTATE_180: {
                    degree = 180;
                    break;
                }
                case ExifInterface.ORIENTATION_ROTATE_270: {
                    degree = 270;
                    break;
                }
            }
        } catch (IOException e) {
            LOGGER.info(e);
        }
        return degree;
    }

    /**
     * Handles taps on both the thumbnail image and its delete icon, telling them apart by view
     * type.
     */
    private class AuxiliaryApplyIdentityViewClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int index;
            // The clicked view's parent is the item view and its grandparent is llContainer, so
            // the item's child index equals its position in auxiliaryApplyPictures; without that
            // structure the index is -1 and nothing happens.
            ViewParent itemViewGroup = v.getParent();
            if (itemViewGroup != null && itemViewGroup.getParent() != null && itemViewGroup.getParent() instanceof ViewGroup) {
                View targetView = (View) itemViewGroup;
                index = ((ViewGroup) itemViewGroup.getParent()).indexOfChild(targetView);
            } else {
                index = -1;
            }
            // 点击缩略图显示相应的原图
            if (v instanceof FilterImageView && index != -1) {
                showViewPager(index);
            } else {
                // 删除图片
                if (index != -1 && itemViewGroup != null) {
                    // List entry and item view are removed at the same index, keeping both in step
                    // for later clicks.
                    auxiliaryApplyPictures.remove(index);
                    // Dropping earlier upload results means that once two pictures are held again,
                    // the next showImage uploads both afresh.
                    imageList.clear();
                    imageUrl = "";
                    // Lowering the helper's current size reopens room for another photo under the
                    // two-photo limit.
                    LocalImageHelper.getInstance().setCurrentSize(auxiliaryApplyPictures.size());
                    ((ViewGroup) itemViewGroup.getParent()).removeViewAt(index);
                    // 当所有图片都被删除时，隐藏图片容器
                    if (auxiliaryApplyPictures.isEmpty()) {
                        llContainer.setVisibility(View.GONE);
                    }
                }
            }
        }

        /**
         * A new adapter is built from the current list on every open, so deletions are reflected;
         * index 1 of two pictures shows the label 2/2.
         */
        private void showViewPager(int index) {
            auxiliayApplyPagerContainer.setVisibility(View.VISIBLE);
            auxiliaryApplyViewpager.setAdapter(auxiliaryApplyViewpager.new LocalViewPagerAdapter(auxiliaryApplyPictures));
            auxiliaryApplyViewpager.setCurrentItem(index);
            auxiliaryApplyCountView.setText((index + 1) + "/" + auxiliaryApplyPictures.size());
            AnimationSet animationSet = new AnimationSet(true);
            // The pager scales from 90% to full size around its centre and fades from 0.1 to full
            // opacity, both over 200 ms.
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f,
                    auxiliayApplyPagerContainer.getWidth() / 2, auxiliayApplyPagerContainer.getHeight() / 2);
            scaleAnimation.setDuration(200);
            animationSet.addAnimation(scaleAnimation);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
            alphaAnimation.setDuration(200);
            animationSet.addAnimation(alphaAnimation);
            auxiliayApplyPagerContainer.startAnimation(animationSet);
        }
    }

    /**
     * Reverses the opening animation, shrinking to 90% and fading out over 200 ms after the
     * container is set to gone.
     */
    private void hideViewPager() {
        auxiliayApplyPagerContainer.setVisibility(View.GONE);
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f,
                auxiliayApplyPagerContainer.getWidth() / 2, auxiliayApplyPagerContainer.getHeight() / 2);
        scaleAnimation.setDuration(200);
        animationSet.addAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(200);
        animationSet.addAnimation(alphaAnimation);
        auxiliayApplyPagerContainer.startAnimation(animationSet);
    }

    @Override
    public boolean onBackPressedSupport() {
        // While the pager is visible, back closes it and is consumed; otherwise normal back
        // handling runs.
        if (auxiliayApplyPagerContainer.isShown()) {
            hideViewPager();
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void onSingleTap() {
        // A single tap on the full-size image closes the pager, just like back.
        hideViewPager();
    }

    /**
     * 关闭已弹出的dialog
     */
    private void dissmissDialog() {
        // The field is set to null after dismissing, so repeated calls from showImageUrl or
        // showCloseDialog do nothing.
        if (waitDialog != null) {
            waitDialog.dismiss();
            waitDialog = null;
        }
    }
    @Override
    protected void onShow() {
        // Restores resize mode each time the page shows again, since onHidden switched it to pan.
        super.onShow();
        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }
}
